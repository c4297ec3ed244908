/*
 * Serializable user record with an id, a name, a state and a creation time. state defaults to 1
 * (enabled) and createDate to the moment the object is built.
 */
package com.rennoria.aouccting.entitys;

import java.io.Serializable;
import java.util.Date;

/**
 * 类描述：用户
 */
public class User implements Serializable {
	private int userId;
	private String userName;
	// 1：启用 0：隐藏
	private int state = 1;
	/**
	 * Set at construction time; setCreateDate replaces it with a stored value.
	 */
	private Date createDate = new Date();

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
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
