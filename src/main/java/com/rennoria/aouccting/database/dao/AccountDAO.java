/*
 * Maps the accountBook table to Account entities. When the table is created, one book is inserted
 * per name in R.array.InitDefaulAccountBookName, and the first one is marked as default.
 * createDate goes through datatosting in both directions, so it is stored as text and read back as
 * a Date.
 */
package com.rennoria.aouccting.database.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.bc.aouccting.R;
import com.rennoria.aouccting.database.base.SQLiteDAOBase;
import com.rennoria.aouccting.entitys.Account;
import com.rennoria.aouccting.utils.datatosting;

import java.util.List;

public class AccountDAO extends SQLiteDAOBase {

	public AccountDAO(Context context) {
		super(context);
	}

	@Override
	protected String[] getTableNameAndpk() {
		String[] str = { "accountBook", "accountBookid" };
		return str;
	}

	@Override
	protected Object findModel(Cursor cursor) {
		Account account = new Account();
		// The column names here must match those in the CREATE TABLE statement below, or
		// getColumnIndex returns -1.
		account.setAccountBookId(cursor.getInt(cursor.getColumnIndex("accountBookid")));
		account.setAccountBookName(cursor.getString(cursor.getColumnIndex("accountBookname")));
		account.setIsDefault(cursor.getInt(cursor.getColumnIndex("isDefault")));
		account.setState(cursor.getInt(cursor.getColumnIndex("state")));
		account.setCreateDate(datatosting.Stringtodata(cursor.getString(cursor.getColumnIndex("createDate"))));
		return account;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		StringBuilder builder = new StringBuilder();
		builder.append("Create  TABLE [accountBook](");
		builder.append("[accountBookid] integer PRIMARY KEY AUTOINCREMENT NOT NULL,");
		builder.append("[accountBookname] varchar NOT NULL,");
		builder.append("[isDefault] int NOT NULL,");
		builder.append("[createDate] varchar NOT NULL,");
		builder.append("[state] int NOT NULL");
		builder.append(")");
		db.execSQL(builder.toString());
		// The rows are inserted through the db handed to onCreate, not through getDataBase(),
		// because the helper is still opening the database at this point.
		InitDefaultData(db);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db) {

	}

	public boolean insertAccount(Account model) {
		ContentValues contenvalues = createParms(model);
		long rowid = getDataBase().insert(getTableNameAndpk()[0], null, contenvalues);
		// insert returns -1 on failure. The id is then set to -1 and the method returns false.
		model.setAccountBookId((int) rowid);
		return rowid > 0;
	}

	/**
	 * accountBookid is left out, so inserts get an autoincrement id and updates leave the key
	 * unchanged.
	 */
	public ContentValues createParms(Account model) {
		ContentValues contenvalues = new ContentValues();
		contenvalues.put("accountBookname", model.getAccountBookName());
		contenvalues.put("isDefault", model.getIsDefault());
		contenvalues.put("createDate", datatosting.datatoString(model.getCreateDate()));
		contenvalues.put("state", model.getState());
		return contenvalues;
	}

	/**
	 * where is passed to update as it stands, with no "1=1" in front. By contrast, getAccount's
	 * condition must start with " and".
	 */
	public boolean updateAccount(String where, Account model) {
		ContentValues contenvalues = createParms(model);
		return updateAccount(where, contenvalues);
	}

	public boolean updateAccount(String where, ContentValues contenvalues) {
		return getDataBase().update(getTableNameAndpk()[0], contenvalues, where, null) > 0;
	}

	public List<Account> getAccount(String where) {
		String SQl = "select * from accountBook " + " where 1=1 " + where;
		return getList(SQl);
	}

	// 初始化默认账本，第一个为默认账本
	private void InitDefaultData(SQLiteDatabase db) {
		Account account = new Account();
		String[] accountBookName = getContext().getResources().getStringArray(R.array.InitDefaulAccountBookName);
		for (int i = 0; i < accountBookName.length; i++) {
			account.setAccountBookName(accountBookName[i]);
			// Only index 0 gets isDefault = 1. The same Account object is reused for every row,
			// and only its name and flag change.
			account.setIsDefault(i == 0 ? 1 : 0);
			db.insert(getTableNameAndpk()[0], null, createParms(account));
		}
	}
}
