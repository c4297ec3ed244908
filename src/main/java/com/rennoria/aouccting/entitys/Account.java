/*
 * Serializable account book record with an id, a name, a default flag, a state and a creation
 * time. state starts at 1 (enabled), and createDate starts at the moment the object is built. A
 * new object therefore needs only the id, name and isDefault set by the caller.
 */
package com.rennoria.aouccting.entitys;

import java.io.Serializable;
import java.util.Date;

/**
 * 类描述：账本
 */
public class Account implements Serializable {
	private int accountBookId;
	private String accountBookName;
	// 是否默认账本 1：默认 0：非默认
	private int isDefault;
	// 1：启用 0：隐藏
	private int state = 1;
	/**
	 * Set when the object is constructed, not when it is saved; setCreateDate replaces it with a
	 * stored value.
	 */
	private Date createDate = new Date();

	public int getAccountBookId() {
		return accountBookId;
	}

	public void setAccountBookId(int accountBookId) {
		this.accountBookId = accountBookId;
	}

	public String getAccountBookName() {
		return accountBookName;
	}

	public void setAccountBookName(String accountBookName) {
		this.accountBookName = accountBookName;
	}

	public int getIsDefault() {
		return isDefault;
	}

	public void setIsDefault(int isDefault) {
		this.isDefault = isDefault;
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
}
