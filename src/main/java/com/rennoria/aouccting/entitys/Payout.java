/*
 * Serializable record of one payout: its book, category, amount, date, type, the users who paid
 * and a comment. The names of the book and category are kept next to their ids for display. A new
 * instance starts with state 1 and a creation time taken when the object is built.
 */
package com.rennoria.aouccting.entitys;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

/**
 * 类描述：消费记录
 */
public class Payout implements Serializable {
	private int payoutId;
	private int accountBookId;
	private String payoutbookName;
	private int categoryId;
	private String categoryName;
	/**
	 * This class has a setter for path but no getter.
	 */
	private String path;
	/**
	 * The amount is a BigDecimal, so sums like 30 + 12.5 stay exact before they reach the
	 * database.
	 */
	private BigDecimal amount;
	private Date payoutDate;
	// 均分、借贷、个人
	private String payoytType;
	// 消费人id，如 "1,2,"
	private String payoutUserid;
	private String comment;
	/**
	 * A state of 1 is the starting value. CategoryService and AccountBookActivityTest treat 0 as
	 * hidden or deleted rows.
	 */
	private int state = 1;
	/**
	 * This is the time the object was built, not the time it was saved.
	 */
	private Date createDate = new Date();

	public int getPayoutId() {
		return payoutId;
	}

	public void setPayoutId(int payoutId) {
		this.payoutId = payoutId;
	}

	public int getAccountBookId() {
		return accountBookId;
	}

	public void setAccountBookId(int accountBookId) {
		this.accountBookId = accountBookId;
	}

	public String getPayoutbookName() {
		return payoutbookName;
	}

	public void setPayoutbookName(String payoutbookName) {
		this.payoutbookName = payoutbookName;
	}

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

	public void setPath(String path) {
		this.path = path;
	}

	public BigDecimal getAmount() {
		return amount;
	}

	public void setAmount(BigDecimal amount) {
		this.amount = amount;
	}

	public Date getPayoutDate() {
		return payoutDate;
	}

	public void setPayoutDate(Date payoutDate) {
		this.payoutDate = payoutDate;
	}

	public String getPayoytType() {
		return payoytType;
	}

	public void setPayoytType(String payoytType) {
		this.payoytType = payoytType;
	}

	public String getPayoutUserid() {
		return payoutUserid;
	}

	public void setPayoutUserid(String payoutUserid) {
		this.payoutUserid = payoutUserid;
	}

	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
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
