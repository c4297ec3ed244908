/*
 * Base screen for the app's activities. It sets a title-less window with a shared frame layout and
 * adds each screen's own layout into that frame's body container. It also builds the slide menu
 * from a string array and adds the shared edit/delete long-press menu entries. Subclasses must
 * call onCreate here first, because the other helpers look up views that exist only after
 * setContentView.
 */
package com.rennoria.aouccting.Activity.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bc.aouccting.R;
import com.rennoria.aouccting.View.SlidMenuItem;
import com.rennoria.aouccting.View.SlidmenuView;

public class FrameActivity extends BaseActivity {
	
	private SlidmenuView  slidmenuview;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The window feature has to be requested before setContentView, which is why it comes
		// first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.activity_main);
	}
	
	
	/**
	 * Inflates the given layout and adds it to the body container so that it fills the container
	 * in both directions.
	 */
	protected  void  appendMainBody(int  resid){
		LinearLayout  liner = (LinearLayout) findViewById(R.id.main_bodys);
		
		View view = LayoutInflater.from(FrameActivity.this).inflate(resid, null);
		LinearLayout.LayoutParams  layoutParms = 	new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT) ;
		liner.addView(view, layoutParms);
	}
	
	
	
	protected void  appendMainBody(View  view){
		LinearLayout  liner = (LinearLayout) findViewById(R.id.main_bodys);
		LinearLayout.LayoutParams  layoutParms = 	new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT) ;
		liner.addView(view, layoutParms);
	}
	
	/**
	 * Each slide item gets its array index as its id (0, 1, 2, …). Subclasses compare
	 * SlidMenuItem.getId against these indexes.
	 */
	protected  void createslidmenuView(int   resid) {
		slidmenuview = new SlidmenuView(this);
		String  []  menuitem = getResources().getStringArray(resid);
		for (int i = 0; i < menuitem.length; i++) {
			SlidMenuItem item = new SlidMenuItem(i, menuitem[i]);
			slidmenuview.add(item);
		}
		slidmenuview.bindList();
	
	}
	
	/**
	 * Works only after createslidmenuView has set slidmenuview.
	 */
	protected void SlidMenuToggle() {
		slidmenuview.toggle();
	}
	
	/**
	 * Item ids 1 and 2 are the ones subclasses switch on in onContextItemSelected.
	 */
	protected  void  createConTextMenu(Menu menu){
		menu.add(0, 1, 0, R.string.menu_text_edit);
		menu.add(0, 2, 0, R.string.menu_text_dele);
	}
	
	protected void  settopBarTiele(String  title){
		TextView  top_title_tv	= (TextView) findViewById(R.id.top_title_textview);
		top_title_tv.setText(title);
	}
	
	
	protected  void  removeBottomBox(){
		slidmenuview = new SlidmenuView(this);
		slidmenuview.removeBottomBox();
	}
}
