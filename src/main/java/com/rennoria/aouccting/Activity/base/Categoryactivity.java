/*
 * Shows the category tree in an expandable list, with the category count in the top bar. It lets
 * the user edit, delete or chart a category from a long-press menu, and add a category or chart
 * the root categories from the slide menu. The long-press handler stores the chosen category and
 * its group position in fields, and the menu-item and delete-confirmation handlers read them
 * later. After the add/edit screen returns, the list and title are rebuilt.
 */
package com.rennoria.aouccting.Activity.base;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ExpandableListView;

import com.bc.aouccting.R;
import com.rennoria.aouccting.Adapter.CategoryAdapter;
import com.rennoria.aouccting.View.SlidMenuItem;
import com.rennoria.aouccting.View.SlidmenuView;
import com.rennoria.aouccting.entitys.Category;
import com.rennoria.aouccting.entitys.CategoryTotal;
import com.rennoria.aouccting.service.CategoryService;

import java.io.Serializable;
import java.util.List;

public class Categoryactivity extends FrameActivity implements
		SlidmenuView.OnSlidMenuListener {

	/**
	 * Long-press menu registration, binding and the group/child decoding below all depend on this
	 * view.
	 */
	ExpandableListView listview;
	CategoryAdapter categoryada;
	CategoryService categorySevice;
	/**
	 * Group index of the last long-pressed row, set in onCreateContextMenu; the delete listener
	 * reads it to count that group's children.
	 */
	int  groupposition;
	/**
	 * Category of the last long-pressed row; the menu-item and delete handlers act on it.
	 */
	private Category  category;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.appendMainBody(R.layout.category);
		this.categorySevice = new CategoryService(this);
		this.listview = (ExpandableListView) findViewById(R.id.category_list_elv);
		// Lets a long press on any group or child row open the menu built in onCreateContextMenu.
		this.registerForContextMenu(listview);
		this.bindDate();
		this.createslidmenuView(R.array.slidmenucategory);
	}
	
	/**
	 * The first call creates and attaches the adapter; later calls clear the same adapter and call
	 * its updateList, then refresh the title.
	 */
	private void bindDate() {
		if(categoryada == null){
			categoryada = new CategoryAdapter(this);
			this.listview.setAdapter(categoryada);
		}else{
			categoryada.clear();
			categoryada.updateList();
		}
		setTitle();
	}
	
	private void setTitle() {
		// The count comes from the service's getNotHideCunt and is formatted into the title
		// string.
		int count = categorySevice.getNotHideCunt();
		super.settopBarTiele(getString(R.string.title_category, count));
	}
	
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		//获取数据
		ExpandableListView.ExpandableListContextMenuInfo elcm = (ExpandableListView.ExpandableListContextMenuInfo) menuInfo;
		// The packed position holds both the row kind and its indexes; for a group row only the
		// group index is meaningful.
		long pakpos = elcm.packedPosition;
		int type = ExpandableListView.getPackedPositionType(pakpos);
		groupposition =ExpandableListView.getPackedPositionGroup(pakpos);
		switch (type) {
		case ExpandableListView.PACKED_POSITION_TYPE_GROUP://group被点中。
			category = (Category) categoryada.getGroup(groupposition);
			break;
		case ExpandableListView.PACKED_POSITION_TYPE_CHILD://child被点中的

			 // For a child row, the child is fetched by its group index and child index together.
			 int   childposition =	ExpandableListView.getPackedPositionChild(pakpos);
			 category =  (Category) categoryada.getChild(groupposition, childposition);
			break;
		}
		//创建界面
		menu.setHeaderIcon(R.drawable.dice_1);
		if(category != null){
			menu.setHeaderTitle(category.getCategoryName());
		}
		// The base menu adds item 1 (edit) and item 2 (delete); item 3 opens the chart.
		super.createConTextMenu(menu);
		menu.add(0, 3, 0, R.string.category_menu_item);
		// For a top-level category (parent id 0) that still has children, delete is disabled. For
		// example, a root with 3 subcategories cannot be deleted until they are removed.
		if(categoryada.getChildrenCount(groupposition) != 0 && category.getParentId() ==0){
			menu.findItem(2).setEnabled(false);
		}
	}
	
	@Override
	public boolean onContextItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case 1:
			Intent inten = new Intent(Categoryactivity.this,CategoryAddOrCancel.class);
			inten.putExtra("category", category);
			// Request code 1 brings control back to onActivityResult, which rebinds the list.
			startActivityForResult(inten, 1);
			break;
		case 2:
			delete (category);
			break;
		case 3:
			// Totals are queried by the selected category's parent id. The cast on the next line
			// works only if the returned list's runtime class is Serializable.
			List<CategoryTotal> list = categorySevice.getCategoryTongJiByParentId(category.getParentId());
			Intent inten2 = new Intent(Categoryactivity.this,CategoryCharActivity.class);
			inten2.putExtra("total", (Serializable)list);
			startActivity(inten2);
		break;
		}
		return super.onContextItemSelected(item);
	
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Rebinds on every result, whatever the request or result code, so edits and cancels both
		// refresh the list.
		bindDate();
	}

	private void delete(Category category) {
		String msg = getString(R.string.dialog_message_category_delete, category
				.getCategoryName());
		showAlertDialog(R.string.dialog_title_delete, msg,
				new OnDeleteClickListener());
	}
	
	private class  OnDeleteClickListener  implements DialogInterface.OnClickListener{

		public void onClick(DialogInterface dialog, int which) {
			// Repeats the menu's rule: a root with children shows a hint and is left as is.
			if(category.getParentId() == 0 && categoryada.getChildrenCount(groupposition) != 0){
				showMsg(getString(R.string.hint_enter_cosdd));
			}else{
				// The service hides the category by its path; the list is rebuilt only when the
				// call returns true.
				boolean  resulet = categorySevice.hideCategoryBypath(category.getPath());
				if(resulet){
					bindDate();
				}else{
					showMsg(getString(R.string.tips_delete_fail));
				}
			}
		}
	}

	@Override
	public void onSlidMenuItemClick(View view, SlidMenuItem item) {
		super.SlidMenuToggle();
		// Slide-menu ids are indexes into the slidmenucategory array: 0 opens an empty add screen,
		// 1 charts totals by root.
		if(item.getId()==0){
			Intent inten = new Intent(Categoryactivity.this,CategoryAddOrCancel.class);
			startActivityForResult(inten, 1);
		}else if(item.getId() == 1){
			List<CategoryTotal> list = categorySevice.getCategoryTongJiByRootId();
			Intent inten2 = new Intent(Categoryactivity.this,CategoryCharActivity.class);
			inten2.putExtra("total", (Serializable)list);
			startActivity(inten2);
		}
	}
}
