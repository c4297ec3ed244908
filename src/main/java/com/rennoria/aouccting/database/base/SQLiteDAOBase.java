/*
 * Base for the table DAOs. Each subclass gives its table name and key and a way to turn a cursor
 * row into an entity. This class runs raw queries, deletes and transaction calls on the writable
 * database of the shared SQLiteHelper.
 */
package com.rennoria.aouccting.database.base;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：DAO基类，建表由 SQLiteHelper 在 onCreate 中调用
 */
public abstract class SQLiteDAOBase implements SQLiteHelper.SQLiteDataTable {
	private Context context;

	public SQLiteDAOBase(Context context) {
		this.context = context;
	}

	// 表名和主键
	protected abstract String[] getTableNameAndpk();

	// 把游标的当前行转换为实体
	protected abstract Object findModel(Cursor cursor);

	protected Context getContext() {
		return context;
	}

	public SQLiteDatabase getDataBase() {
		return SQLiteHelper.getInstance(context).getWritableDatabase();
	}

	/**
	 * Each row goes through the subclass's findModel. The cursor is closed only after every row
	 * has been read.
	 */
	protected List getList(String sql) {
		Cursor cursor = getDataBase().rawQuery(sql, null);
		List list = new ArrayList();
		while (cursor.moveToNext()) {
			list.add(findModel(cursor));
		}
		cursor.close();
		return list;
	}

	// condition 以 " and ..." 开头
	protected boolean delete(String table, String condition) {
		// The condition follows "1=1 ", so an empty condition deletes every row. The method
		// returns true only if at least one row was removed.
		return getDataBase().delete(table, "1=1 " + condition, null) > 0;
	}

	/**
	 * Every call fetches the database from the helper again. Callers must call begin, then
	 * setTransactionSuccessful, then end, in that order, as SQLiteDatabase requires.
	 */
	public void beginTransaction() {
		getDataBase().beginTransaction();
	}

	public void setTransactionSuccessful() {
		getDataBase().setTransactionSuccessful();
	}

	public void endTransaction() {
		getDataBase().endTransaction();
	}
}
