/*
 * Category management on top of CategoryDAO. Each category stores a dotted path of ids from its
 * root down to itself. Insert saves the row and then computes the path, hiding a category uses a
 * path prefix to reach its whole subtree, and the totals query sums payouts whose path starts with
 * a category's path. The same service also builds spinner adapters from the visible categories.
 */
package com.rennoria.aouccting.service;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.widget.ArrayAdapter;

import com.bc.aouccting.R;
import com.rennoria.aouccting.database.dao.CategoryDAO;
import com.rennoria.aouccting.entitys.Category;
import com.rennoria.aouccting.entitys.CategoryTotal;
import com.rennoria.aouccting.service.base.BaseService;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：类别管理的服务类
 */
public class CategoryService extends BaseService {
	private CategoryDAO categoryDAO;

	public CategoryService(Context context) {
		super(context);
		categoryDAO = new CategoryDAO(context);
	}

	/**
	 * 描述：添加类别，路径为父类别路径加自己的id，如 "1.6."
	 */
	public boolean insertCategory(Category category) {
		// The path is empty until the insert, because updateCategory below builds it from
		// getCategoryId(). So the id has to be on the object by the time updateCategory runs.
		category.setPath("");
		if (!categoryDAO.insertCategory(category)) {
			return false;
		}
		return updateCategory(category);
	}

	/**
	 * 描述：修改类别，按父类别重新计算路径
	 */
	public boolean updateCategory(Category category) {
		// Example: category 6 under parent 1, whose path is "1.", gets "1.6.". A root category 6
		// gets "6.".
		String path = category.getCategoryId() + ".";
		if (category.getParentId() != 0) {
			// The parent must exist. getCategoryById calls get(0) on the query result, which
			// throws if no row matches.
			path = getCategoryById(category.getParentId()).getPath() + path;
		}
		category.setPath(path);
		return categoryDAO.updateCategory("categoryid=" + category.getCategoryId(), category);
	}

	private Category getCategoryById(int categoryId) {
		return categoryDAO.getCategory(" and categoryid=" + categoryId).get(0);
	}

	/**
	 * 描述：隐藏该路径的类别和它下面的所有类别
	 */
	public boolean hideCategoryBypath(String path) {
		ContentValues values = new ContentValues();
		values.put("state", 0);
		// The prefix "1." matches "1." and "1.6.9." but not "11.", because every path ends with a
		// dot. Setting state to 0 hides the rows but keeps them in the table.
		return categoryDAO.updateCategory("path like '" + path + "%'", values);
	}

	public List<Category> getNotHideRootCategory() {
		return categoryDAO.getCategory(" and parentId=0 and state=1");
	}

	public List<Category> getNotHideCategoryListByParentid(int parentId) {
		return categoryDAO.getCategory(" and parentId=" + parentId + " and state=1");
	}

	public int getNoteHideCountByParentid(int parentId) {
		return getNotHideCategoryListByParentid(parentId).size();
	}

	public int getNotHideCunt() {
		return categoryDAO.getCategory(" and state=1").size();
	}

	/**
	 * 描述：父类别下拉框，第一项为“请选择”，其后为大分类
	 */
	public ArrayAdapter<Category> getRootCategoryArrayAdapter() {
		List<Category> list = new ArrayList<Category>();
		Category choose = new Category();
		// The "please choose" entry is a new Category with only its name set, and it always sits
		// at position 0. The visible root categories follow it.
		choose.setCategoryName(context.getString(R.string.spinner_please_choose));
		list.add(choose);
		list.addAll(getNotHideRootCategory());
		return new ArrayAdapter<Category>(context, R.layout.simple_spinner_item, list);
	}

	public ArrayAdapter<Category> getAllCategoryArrayAdapter() {
		List<Category> list = categoryDAO.getCategory(" and state=1");
		return new ArrayAdapter<Category>(context, R.layout.simple_spinner_item, list);
	}

	/**
	 * 描述：每个大分类下消费的笔数和金额
	 */
	public List<CategoryTotal> getCategoryTongJiByRootId() {
		return getCategoryTongJiByParentId(0);
	}

	/**
	 * 描述：该父类别下每个类别（含其子类别）消费的笔数和金额
	 */
	public List<CategoryTotal> getCategoryTongJiByParentId(int parentId) {
		// Each visible child c of parentId is joined with every payout whose path starts with
		// c.path, so payouts in subcategories count toward their ancestor. Example: payouts in
		// "1." and in "1.6." both add to category "1.". Because this is an inner join, categories
		// with no payouts are left out, so sum is never null here.
		String sql = "select c.categoryname, count(p.payoutId), sum(p.amount) from category c"
				+ " join v_payout p on p.path like c.path || '%'"
				+ " where c.state=1 and c.parentId=" + parentId
				+ " group by c.categoryid order by c.categoryid";
		Cursor cursor = categoryDAO.getDataBase().rawQuery(sql, null);
		List<CategoryTotal> list = new ArrayList<CategoryTotal>();
		while (cursor.moveToNext()) {
			CategoryTotal total = new CategoryTotal();
			// Columns are read by position, in the order of the select: name, count, then sum. The
			// count and sum are kept as the text SQLite returns.
			total.categoryName = cursor.getString(0);
			total.count = cursor.getString(1);
			total.sumAcount = cursor.getString(2);
			list.add(total);
		}
		cursor.close();
		return list;
	}
}
