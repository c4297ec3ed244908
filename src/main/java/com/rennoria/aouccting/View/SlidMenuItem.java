/*
 * Immutable side-menu entry holding an id and a title, both set once in the constructor.
 */
package com.rennoria.aouccting.View;

/**
 * 侧滑菜单的一项
 */
public class SlidMenuItem {
	private int id;
	private String title;

	public SlidMenuItem(int id, String title) {
		this.id = id;
		this.title = title;
	}

	public int getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}
}
