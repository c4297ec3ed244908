/*
 * Thin service over PayoutDAO. It adds and edits payouts, lists a book's payouts, and builds the
 * count and total text shown for a book or a single day. Every count and total goes through
 * getCountAndSum, which runs one aggregate query on the payout table.
 */
package com.rennoria.aouccting.service;

import android.content.Context;
import android.database.Cursor;

import com.rennoria.aouccting.database.dao.PayoutDAO;
import com.rennoria.aouccting.entitys.Payout;
import com.rennoria.aouccting.service.base.BaseService;

import java.util.List;

/**
 * 类描述：消费记录的服务类
 */
public class PayoutService extends BaseService {
	private PayoutDAO payoutDAO;

	public PayoutService(Context context) {
		super(context);
		payoutDAO = new PayoutDAO(context);
	}

	public boolean insertPayout(Payout payout) {
		return payoutDAO.insertPayout(payout);
	}

	public boolean updatePayout(Payout payout) {
		// The DAO's update gets a bare where clause, so there is no " and" here.
		return payoutDAO.updatePayout("payoutId=" + payout.getPayoutId(), payout);
	}

	public boolean delete(int payoutId) {
		// The delete condition starts with " and" because the base class puts "1=1 " in front of
		// it.
		return payoutDAO.delerePayout(" and payoutId=" + payoutId);
	}

	/**
	 * 描述：账本的消费记录，日期新的在前
	 */
	public List<Payout> getPayoutByAccountBookId(int accountBookId) {
		// Newest payoutDate comes first. Payouts on the same date come newest id first.
		return payoutDAO.getPayout(" and accountBookId=" + accountBookId
				+ " order by payoutDate desc, payoutId desc");
	}

	public int getcountByaccountbookid(int accountBookId) {
		// The count column is always a whole number, so parseInt does not fail on it.
		return Integer.parseInt(getCountAndSum(" and accountBookId=" + accountBookId)[0]);
	}

	/**
	 * 描述：账本的消费合计
	 */
	public String getPayoutToalMesage(int accountBookId) {
		return "合计：" + getCountAndSum(" and accountBookId=" + accountBookId)[1] + "元";
	}

	/**
	 * 描述：账本某一天的消费笔数和合计
	 */
	public String getPayoutToalMesage(String date, int accountBookId) {
		// date() on both sides compares only the day, so a payoutDate that also holds a time still
		// matches a date like "2026-01-02".
		String[] total = getCountAndSum(" and accountBookId=" + accountBookId
				+ " and date(payoutDate)=date('" + date + "')");
		return "共" + total[0] + "笔，合计：" + total[1] + "元";
	}

	public List<Payout> getPayoutOrderBypayoutUserId(String condition) {
		// condition must be empty or start with " and". The sort is by the text of payoutUserid,
		// so "1,2," comes before "2,".
		return payoutDAO.getPayout(condition + " order by payoutUserid");
	}

	// 笔数和金额合计
	private String[] getCountAndSum(String condition) {
		// An aggregate with no group by always returns exactly one row, so moveToFirst always
		// succeeds. ifnull turns the sum of an empty set into 0 instead of null.
		Cursor cursor = payoutDAO.getDataBase().rawQuery(
				"select count(*), ifnull(sum(amount), 0) from payout where 1=1 " + condition, null);
		cursor.moveToFirst();
		String[] result = { cursor.getString(0), cursor.getString(1) };
		cursor.close();
		return result;
	}
}
