/*
 * Keeps the database file name and version in one place, and reads the DAO class names whose
 * tables get created from the string array R.array.sqliteDao.
 */
package com.rennoria.aouccting.database.base;

import android.content.Context;

import com.bc.aouccting.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 类描述：数据库配置：库名、版本和要创建的表（DAO类名，见 R.array.sqliteDao）
 */
public class SQLiteDataBaseConfig {
	private static final String DATABASE_NAME = "accounting.db";
	private static final int VERSION = 1;
	private static SQLiteDataBaseConfig INSTANCE;
	private Context context;

	private SQLiteDataBaseConfig(Context context) {
		this.context = context;
	}

	/**
	 * The Context passed on the first call is kept and used for every later call.
	 */
	public static SQLiteDataBaseConfig getInstance(Context context) {
		if (INSTANCE == null) {
			INSTANCE = new SQLiteDataBaseConfig(context);
		}
		return INSTANCE;
	}

	public String getDatabaseName() {
		return DATABASE_NAME;
	}

	public int getVersion() {
		return VERSION;
	}

	public List<String> getTables() {
		String[] tables = context.getResources().getStringArray(R.array.sqliteDao);
		// The names are copied into an ArrayList, so the caller can add or remove entries.
		return new ArrayList<String>(Arrays.asList(tables));
	}
}
