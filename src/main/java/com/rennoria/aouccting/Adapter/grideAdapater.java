/*
 * Shows six fixed grid cells, each pairing a dice drawable with a label string read from resources
 * at the same index. The labels are resolved once in the constructor, and getView fills an
 * inflated (or reused) cell with the picture and label for a position.
 */
package com.rennoria.aouccting.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bc.aouccting.R;

public class grideAdapater extends BaseAdapter {
   Context c;
   /**
    * Index i here must line up with index i in text, because getView reads both arrays with the
    * same position.
    */
   private Integer[] image = {
		   R.drawable.dice_1,R.drawable.dice_2,R.drawable.dice_3,
		   R.drawable.dice_4,R.drawable.dice_5,R.drawable.dice_6,
   };
   private String[] text;
   
   public grideAdapater(Context c){
	   this.c=c;
	    text=new String[]{c.getString(R.string.t1),
			   c.getString(R.string.t2),c.getString(R.string.t3),
			   c.getString(R.string.t4),c.getString(R.string.t5),
			   c.getString(R.string.t6)};
   }
	@Override
	public int getCount() {
		// The count comes from the image array, so text must hold at least as many entries or
		// getItem and getView would index past its end.
		return image.length;
	}

	@Override
	public Object getItem(int position) {
		return text[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
	  // A recycled cell is reused as is, and only its picture and label are overwritten below.
	  if(convertView==null){
		  convertView = View.inflate(c,R.layout.main_body_item,null);
	  }
	  ImageView images =(ImageView) convertView.findViewById(R.id.main_item_pic);
	  // The size is 100 by 100 raw pixels, not dp, and FIT_XY stretches each drawable to fill that
	  // square.
	  LinearLayout.LayoutParams lay =new LinearLayout.LayoutParams(100, 100);
	  images.setLayoutParams(lay);
	  images.setScaleType(ImageView.ScaleType.FIT_XY);
	  
	  TextView texts = (TextView) convertView.findViewById(R.id.main_item);
	  images.setImageResource(image[position]);
	  texts.setText(text[position]);
		return convertView;
	}

}
