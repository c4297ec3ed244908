/*
 * Form for creating or editing a category: a name and an optional parent picked from a spinner of
 * root categories. onCreate runs in a fixed order. initVariable reads the "category" intent extra,
 * initView finds the widgets, and bindData fills the spinner. setTitle then calls initData when
 * editing, which needs the spinner adapter already set. On save the name is checked, the parent id
 * is set, and the category is inserted when its id is 0 or updated otherwise; the screen closes
 * only on success.
 */
package com.rennoria.aouccting.Activity.base;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import com.bc.aouccting.R;
import com.rennoria.aouccting.View.SlidMenuItem;
import com.rennoria.aouccting.View.SlidmenuView;
import com.rennoria.aouccting.entitys.Category;
import com.rennoria.aouccting.service.CategoryService;
import com.rennoria.aouccting.utils.zhengze;

public class CategoryAddOrCancel extends FrameActivity implements
		View.OnClickListener, SlidmenuView.OnSlidMenuListener {
	Button savebtn;
	Button calcelbtn;
	EditText editText;
	Spinner spinner;
	private CategoryService categoryService;
	private Category category;

	/**
	 * Slide menu clicks are ignored on this screen.
	 */
	@Override
	public void onSlidMenuItemClick(View view, SlidMenuItem item) {

	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.category_save_bt:
			addOrEditCategory();
			break;
		case R.id.category_cancel_bt:
			finish();
			break;
		}
	}

	private void addOrEditCategory() {
		String categoryName = editText.getText().toString().trim();
		boolean checkresut = zhengze.ifusername(categoryName);
		if (!checkresut) {
			showMsg(getString(R.string.check_text_num_english,
					getString(R.string.textview_category)));
		} else {
			if (category == null) {
				category = new Category();
				// New categories start with an empty path.
				category.setPath("");
			}
			category.setCategoryName(categoryName);
			// 选了父分类时作为子分类保存
			if (!getString(R.string.spinner_please_choose).equals(
					spinner.getSelectedItem().toString())) {
				Category parentcategory = (Category) spinner
						.getSelectedItem();
				// A category cannot become its own parent; if the chosen entry has the category's
				// own id, parentId stays as it was.
				if (parentcategory != null && parentcategory.getCategoryId() != category.getCategoryId()) {
					category.setParentId(parentcategory.getCategoryId());
				}
			} else {
				category.setParentId(0);
			}

			boolean resulet;
			System.out.println(category.getCategoryId());
			// Id 0 means a new category, so it is inserted; any other id is updated.
			if (category.getCategoryId() == 0) {
				resulet = categoryService.insertCategory(category);
			} else {
				resulet = categoryService.updateCategory(category);
			}
			if (resulet) {
				showMsg(getString(R.string.tips_add_success));
				finish();
			} else {
				showMsg(getString(R.string.tips_add_fail));
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		appendMainBody(R.layout.category_add_or_edit);
		removeBottomBox();
		initVariable();
		initView();
		initListeners();
		bindData();
		setTitle();
	}

	private void initData(Category existingCategory) {
		editText.setText(existingCategory.getCategoryName());

		// This cast depends on bindData having already set an ArrayAdapter of Category on the
		// spinner.
		ArrayAdapter<Category> ada = (ArrayAdapter<Category>) spinner
				.getAdapter();
		if (existingCategory.getParentId() != 0) {
			// If no entry matches the parent id, the position stays 0 and the first entry is
			// shown.
			int positon = 0;

			for (int i = 0; i < ada.getCount(); i++) {
				Category categoryitem = ada.getItem(i);
				if (categoryitem.getCategoryId() == existingCategory
						.getParentId()) {
					positon = ada.getPosition(categoryitem);
					break;
				}
			}
			// 获得父Id的位置，再让系统自动把这个项显示、
			spinner.setSelection(positon);
		} else {
			// 大分类下还有子分类时，不允许修改其父分类
			int count = categoryService
					.getNoteHideCountByParentid(existingCategory.getCategoryId());
			// A count other than 0 disables the spinner, so a root with child categories cannot be
			// moved under a parent.
			if (count != 0) {
				spinner.setEnabled(false);
			}
		}

	}

	/**
	 * 绑定数据，注意，只绑定大分类。父类标签信息。
	 */
	private void bindData() {
		ArrayAdapter<Category> arrayAdapter = categoryService
				.getRootCategoryArrayAdapter();

		spinner.setAdapter(arrayAdapter);

	}

	private void initListeners() {
		savebtn.setOnClickListener(this);// 点击监听
		calcelbtn.setOnClickListener(this);

	}

	private void initView() {// 初始化控件
		savebtn = (Button) findViewById(R.id.category_save_bt);
		calcelbtn = (Button) findViewById(R.id.category_cancel_bt);
		editText = (EditText) findViewById(R.id.category_name_et);
		spinner = (Spinner) findViewById(R.id.category_parent_sp);
	}

	private void initVariable() {// 初始化服务和待编辑的分类
		categoryService = new CategoryService(this);
		// Null when the intent has no "category" extra, which puts the screen in add mode.
		category = (Category) getIntent().getSerializableExtra("category");
	}

	// 根据新增或编辑设置标题
	private void setTitle() {
		String title;
		if (category == null) {
			title = getString(R.string.title_add_or_edit,
					getString(R.string.title_add));
		} else {
			title = getString(R.string.title_add_or_edit,
					getString(R.string.title_edit));
			// Prefilling happens here, after bindData, so the spinner already holds its items when
			// initData searches them.
			initData(category);
			showMsg(category.getCategoryName());
		}
		settopBarTiele(title);
	}

}
