package com.rennoria.aouccting.database.base;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：DAO基类，建表由 SQLIteHelper 在 onCreate 中调用
 */
public abstract class SQLaiteDAOBase implements SQLIteHelper.SQLiteDateTabble {
	private Context context;

	public SQLaiteDAOBase(Context context) {
		this.context = context;
	}

	// 表名和主键
	protected abstract String[] getTableNameAndpk();

	// 把游标的当前行转换为实体
	protected abstract Object findModel(Cursor cursor);

	protected Context getContext() {
		return context;
	}

	public SQLiteDatabase getDAtaBase() {
		return SQLIteHelper.getInstance(context).getWritableDatabase();
	}

	protected List getList(String sql) {
		Cursor cursor = getDAtaBase().rawQuery(sql, null);
		List list = new ArrayList();
		while (cursor.moveToNext()) {
			list.add(findModel(cursor));
		}
		cursor.close();
		return list;
	}

	// condition 以 " and ..." 开头
	protected boolean delete(String table, String condition) {
		return getDAtaBase().delete(table, "1=1 " + condition, null) > 0;
	}

	public void beginTransaction() {
		getDAtaBase().beginTransaction();
	}

	public void setTransactionSuccessful() {
		getDAtaBase().setTransactionSuccessful();
	}

	public void endTranscation() {
		getDAtaBase().endTransaction();
	}
}
