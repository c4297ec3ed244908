/*
 * Controls a bottom panel inside the activity's layout that opens into a full-height submenu and
 * collapses back into a 68dp bar. The panel switches between the two layouts when it is tapped or
 * when the menu key is released. Menu items are collected with add and bound to the activity's
 * ListView by bindList. Item clicks are forwarded to the activity through OnSlidMenuListener.
 */
package com.rennoria.aouccting.View;

import android.app.Activity;
import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.bc.aouccting.R;
import com.rennoria.aouccting.Adapter.SlidmenuAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 侧滑菜单
 */
public class SlidmenuView {

	private OnSlidMenuListener slidMenuListener;
	private RelativeLayout bottomLayout;
	private List<SlidMenuItem> menulist;
	/**
	 * Records which of the two layouts open and close last applied, so toggle knows which one to
	 * apply next.
	 */
	private boolean isClosed;
	private Activity activity;

	public SlidmenuView(Activity activity) {
		this.activity = activity;

		initView();
		
		// The item list, the starting closed state and the panel listeners are set up only when
		// the activity implements OnSlidMenuListener. The add, toggle and bindList methods rely on
		// this setup.
		if (activity instanceof OnSlidMenuListener) {
			slidMenuListener = (OnSlidMenuListener) activity;
			initVariable();
			initListeners();
		}

	}

	private void initListeners() {
		bottomLayout.setOnClickListener(new OnSlidMenuClickListener());
		// The panel has to be focusable in touch mode to receive key events in the listener below.
		bottomLayout.setFocusableInTouchMode(true); // 这个面板先要获得焦点
		bottomLayout.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent Event) {
				if (keyCode == KeyEvent.KEYCODE_MENU&&Event.getAction()==KeyEvent.ACTION_UP) { // 菜单键松开时切换子菜单
					toggle();
				}
				// Returning false leaves the key event unconsumed, so other handlers still receive
				// it.
				return false;
			}
		});
	}

	private void initView() {
		bottomLayout = (RelativeLayout) activity.findViewById(R.id.includ_but); 
	}

	private void initVariable() {
		menulist = new ArrayList<SlidMenuItem>();
		isClosed = true;
	}

	// 打开字菜单
	private void open() {
		// In the open state the panel fills the parent below the title view.
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		layoutParams.addRule(RelativeLayout.BELOW, R.id.include_title);
		bottomLayout.setLayoutParams(layoutParams);
		isClosed = false;
	}

	// 关闭子菜单
	private void close() {
		// In the closed state the panel is a 68dp-high strip pinned to the parent's bottom.
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				dip2px(activity, 68));
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		bottomLayout.setLayoutParams(layoutParams);
		isClosed = true;

	}

	/** 根据手机的分辨率从 dp 的单位 转成为 px(像素) */
	public static int dip2px(Context context, float dpValue) {
		float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before truncating rounds to the nearest pixel. For example, 68dp at density
		// 1.5 gives 102.5, which becomes 102.
		return (int) (dpValue * scale + 0.5f);
	}

	// 子菜单的转换
	public void toggle() {
		if (isClosed) {
			open();
		} else {
			close();
		}
	}

	// 添加没一个子菜单到菜单列表
	public void add(SlidMenuItem slidmenuitem) {
		menulist.add(slidmenuitem);
	}

	// 绑定添加到子菜单的列表
	public void bindList() {
		// Call this after the items are added, so the adapter is built over the filled list.
		SlidmenuAdapter ada = new SlidmenuAdapter(activity, menulist);
		ListView listview = (ListView) activity.findViewById(R.id.listview);
		listview.setAdapter(ada);
		listview.setOnItemClickListener(new OnSlidMenuItemClickListener());
	}
	
	// 绑定添加到子菜单的列表
	public void bindList1() {
		SlidmenuAdapter ada = new SlidmenuAdapter(activity, menulist);
		ListView listview = (ListView) activity.findViewById(R.id.listview);
		listview.setAdapter(ada);
		listview.setOnItemClickListener(new OnSlidMenuItemClickListener());
	}
    //去掉底部展开部分
	public void removeBottomBox(){
		RelativeLayout re = (RelativeLayout) activity.findViewById(R.id.main);
	    re.removeView(bottomLayout);
	    // After this, bottomLayout is null, so toggle, open and close must not be called again.
	    bottomLayout=null;
	   
	}
	
	// 作为监听的接口暴露给外部
	public interface OnSlidMenuListener {
		void onSlidMenuItemClick(View view, SlidMenuItem slidmenuItem);
	}

	// 点击子菜单子项跳转
	private class OnSlidMenuItemClickListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> adapter, View view, int poistion, long id) {
			SlidMenuItem slidmenuItem = (SlidMenuItem) adapter.getItemAtPosition(poistion);
			// The listener receives the bottom panel, not the tapped row, along with the item
			// taken from the adapter.
			slidMenuListener.onSlidMenuItemClick(bottomLayout, slidmenuItem);
		}
	}

	
	// 点击子布局切换开关关和开
	private class OnSlidMenuClickListener implements View.OnClickListener {

		@Override
		public void onClick(View view) {

			toggle();
		}
	}
}
