/*
 * Feeds an expandable list: root categories from getNotHideRootCategory are the groups, and
 * categories fetched by parent id are the children. The group list is kept in list. Children and
 * their counts are queried from CategoryService again on every call, using the parent group's
 * category id. Group rows show the name and the child count; updateList reloads the root list and
 * notifies the view.
 */
package com.rennoria.aouccting.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.bc.aouccting.R;
import com.rennoria.aouccting.entitys.Category;
import com.rennoria.aouccting.service.CategoryService;

import java.util.List;

public class CategoryAdapter extends BaseExpandableListAdapter {
	private Context context;
	/**
	 * Root categories backing the groups; an index into it is a group position.
	 */
	private List list;
	CategoryService categoryservice;

	public CategoryAdapter(Context context) {
		super();
		this.context = context;
		categoryservice = new CategoryService(context);
		list = categoryservice.getNotHideRootCategory();

	}

	/**
	 * Fetches the child list afresh on each call and indexes into it. The position must therefore
	 * be below the count that getChildrenCount reports for the same parent.
	 */
	@Override
	public Object getChild(int groupPosition, int childPosition) {
		Category parentcategory = (Category) this.getGroup(groupPosition);
		List<Category> childlist = categoryservice
				.getNotHideCategoryListByParentid(parentcategory.getCategoryId());
		return childlist.get(childPosition);
	}

	/**
	 * Ids are plain positions, which fits hasStableIds returning false.
	 */
	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Child rows use the category_group_item layout, while group rows below use
			// category_children_item.
			convertView = LayoutInflater.from(context).inflate(
					R.layout.category_group_item, null);
		}
		TextView category_children_name_tv = (TextView) convertView
				.findViewById(R.id.category_children_name_tv);
		Category category = (Category) getChild(groupPosition, childPosition);
		category_children_name_tv.setText(category.getCategoryName());
		return convertView;
	}

	/**
	 * Asks the service for the count for the group's category id rather than measuring a fetched
	 * child list.
	 */
	@Override
	public int getChildrenCount(int groupPosition) {
		Category parentcategory = (Category) this.getGroup(groupPosition);
		int count = categoryservice.getNoteHideCountByParentid(parentcategory
				.getCategoryId());
		return count;

	}

	@Override
	public Object getGroup(int groupPosition) {

		return list.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return list.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {

		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.category_children_item, null);
		}
		TextView category_group_name_tv = (TextView) convertView
				.findViewById(R.id.category_group_name_tv);
		TextView category_group_count_tv = (TextView) convertView
				.findViewById(R.id.category_group_count_tv);
		Category category = (Category) getGroup(groupPosition);
		category_group_name_tv.setText(category.getCategoryName());
		// The count is put into a formatted string resource; for example, 4 children fill
		// textview_text_chile_category with 4.
		int count = getChildrenCount(groupPosition);
		category_group_count_tv.setText(context.getString(
				R.string.textview_text_chile_category, count));
		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	/**
	 * Empties the current list in place; the view is not notified here.
	 */
	public void clear() {
		list.clear();

	}

	/**
	 * Replaces list with a fresh query result, then notifies the view.
	 */
	public void updateList() {
		this.setlistfrom();
		this.notifyDataSetChanged();
	}

	private void setlistfrom() {
		List<Category> list = categoryservice.getNotHideRootCategory();
		setList(list);
	}
	
	
	public void setList(List datas) {
		this.list = datas;
	}

}
