/*
 * Base list adapter that keeps a context and a raw List and answers count, item and id from that
 * list, leaving view building to subclasses.
 */
package com.rennoria.aouccting.Adapter.base;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * 列表适配器基类：持有上下文和数据列表
 */
public abstract class SimpleBaseAdapter extends BaseAdapter {
	protected Context context;
	protected List datas;

	public SimpleBaseAdapter(Context context, List datas) {
		this.context = context;
		this.datas = datas;
	}

	public void setList(List datas) {
		this.datas = datas;
	}

	public void clear() {
		if (datas != null) {
			datas.clear();
		}
	}

	@Override
	public int getCount() {
		// A null list counts as zero rows.
		return datas == null ? 0 : datas.size();
	}

	@Override
	public Object getItem(int position) {
		// The position must be below getCount().
		return datas.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the row position itself.
		return position;
	}
}
