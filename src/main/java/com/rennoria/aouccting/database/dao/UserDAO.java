/*
 * Maps the user table to User entities. When the table is created, one user is inserted for each
 * name in R.array.InitDefaulruserName. createDate is stored as text through datatosting and read
 * back as a Date.
 */
package com.rennoria.aouccting.database.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.bc.aouccting.R;
import com.rennoria.aouccting.database.base.SQLiteDAOBase;
import com.rennoria.aouccting.entitys.User;
import com.rennoria.aouccting.utils.datatosting;

import java.util.List;

public class UserDAO extends SQLiteDAOBase {

	public UserDAO(Context context) {
		super(context);
	}

	@Override
	protected String[] getTableNameAndpk() {
		String[] str = { "user", "userid" };
		return str;
	}

	@Override
	protected Object findModel(Cursor cursor) {
		User user = new User();
		user.setUserId(cursor.getInt(cursor.getColumnIndex("userid")));
		user.setUserName(cursor.getString(cursor.getColumnIndex("username")));
		user.setState(cursor.getInt(cursor.getColumnIndex("state")));
		user.setCreateDate(datatosting.Stringtodata(cursor.getString(cursor.getColumnIndex("createDate"))));
		return user;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		StringBuilder builder = new StringBuilder();
		builder.append("Create  TABLE [user](");
		builder.append("[userid] integer PRIMARY KEY AUTOINCREMENT NOT NULL,");
		builder.append("[username] varchar NOT NULL,");
		builder.append("[createDate] varchar NOT NULL,");
		builder.append("[state] int NOT NULL");
		builder.append(")");
		db.execSQL(builder.toString());
		// The default users are inserted through the db given to onCreate, because the helper is
		// still opening the database and cannot hand it out through getDataBase().
		InitDefaultData(db);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db) {

	}

	public boolean insertUser(User model) {
		ContentValues contenvalues = createParms(model);
		long rowid = getDataBase().insert(getTableNameAndpk()[0], null, contenvalues);
		// On a failed insert the id becomes -1 and the method returns false.
		model.setUserId((int) rowid);
		return rowid > 0;
	}

	/**
	 * userid is not put into the values, so inserts get an autoincrement key and updates do not
	 * change it.
	 */
	public ContentValues createParms(User model) {
		ContentValues contenvalues = new ContentValues();
		contenvalues.put("username", model.getUserName());
		contenvalues.put("createDate", datatosting.datatoString(model.getCreateDate()));
		contenvalues.put("state", model.getState());
		return contenvalues;
	}

	/**
	 * condition must start with " and", because the base delete puts "1=1 " in front of it. An
	 * empty string removes every user.
	 */
	public boolean delereUser(String condition) {
		return delete(getTableNameAndpk()[0], condition);
	}

	public boolean updateUser(String where, User model) {
		ContentValues contenvalues = createParms(model);
		return updateUser(where, contenvalues);
	}

	/**
	 * where is used with no prefix, for example "userid=3".
	 */
	public boolean updateUser(String where, ContentValues contenvalues) {
		return getDataBase().update(getTableNameAndpk()[0], contenvalues, where, null) > 0;
	}

	public List<User> getUser(String condition) {
		// condition is appended after "where 1=1", so it must be empty or start with " and".
		String SQl = "select * from user " + " where 1=1 " + condition;
		return getList(SQl);
	}

	// 初始化默认用户
	private void InitDefaultData(SQLiteDatabase db) {
		User user = new User();
		String[] userName = getContext().getResources().getStringArray(R.array.InitDefaulruserName);
		// All rows share one User object. Only the name changes between inserts.
		for (int i = 0; i < userName.length; i++) {
			user.setUserName(userName[i]);
			db.insert(getTableNameAndpk()[0], null, createParms(user));
		}
	}
}
