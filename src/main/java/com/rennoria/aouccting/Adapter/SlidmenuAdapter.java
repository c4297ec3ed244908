/*
 * Renders side-menu entries from a list handed in by the caller; each row shows the title of a
 * SlidMenuItem.
 */
package com.rennoria.aouccting.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bc.aouccting.R;
import com.rennoria.aouccting.Adapter.base.SimpleBaseAdapter;
import com.rennoria.aouccting.View.SlidMenuItem;

import java.util.List;

/**
 * 侧边菜单列表的适配器，每条数据显示一个菜单项标题
 */
public class SlidmenuAdapter extends SimpleBaseAdapter {

	public SlidmenuAdapter(Context context, List datas) {
		super(context, datas);

	}

	@Override
	public View getView(int position, View converView, ViewGroup parent) {
		if (converView == null) {
			// 通过context 把R.layout.list_item布局转换成view对象
			converView = View.inflate(context, R.layout.list_item, null);
		}
		TextView tx = (TextView) converView.findViewById(R.id.slid_menu_list_item);
		// The rows must hold SlidMenuItem objects, since each one is cast before its title is
		// read.
		SlidMenuItem item = (SlidMenuItem) datas.get(position);
		tx.setText(item.getTitle());

		return converView;
	}

}
