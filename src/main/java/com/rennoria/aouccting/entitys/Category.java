/*
 * Serializable spending category that points to its parent through parentId, with 0 for a
 * top-level one, and also carries a dotted path string. state defaults to 1 (enabled) and
 * createDate to the moment of construction. toString gives only the name.
 */
package com.rennoria.aouccting.entitys;

import java.io.Serializable;
import java.util.Date;

/**
 * 类描述：消费类别
 */
public class Category implements Serializable {
	private int categoryId;
	private String categoryName;
	// 父类别id，大分类为0
	private int parentId;
	// 路径，如 "1.6."
	private String path;
	// 1：启用 0：隐藏
	private int state = 1;
	/**
	 * Set at construction time unless overwritten by setCreateDate.
	 */
	private Date createDate = new Date();

	public int getCategoryId() {
		return categoryId;
	}

	public void setCategoryId(int categoryId) {
		this.categoryId = categoryId;
	}

	public String getCategoryName() {
		return categoryName;
	}

	public void setCategoryName(String categoryName) {
		this.categoryName = categoryName;
	}

	public int getParentId() {
		return parentId;
	}

	public void setParentId(int parentId) {
		this.parentId = parentId;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	public Date getCreateDate() {
		return createDate;
	}

	public void setCreateDate(Date createDate) {
		this.createDate = createDate;
	}

	// 下拉框和自动完成框显示类别名
	@Override
	public String toString() {
		// Returns null when no name has been set.
		return categoryName;
	}
}
