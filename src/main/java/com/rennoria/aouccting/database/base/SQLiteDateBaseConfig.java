package com.rennoria.aouccting.database.base;

import android.content.Context;

import com.bc.aouccting.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 类描述：数据库配置：库名、版本和要创建的表（DAO类名，见 R.array.sqliteDao）
 */
public class SQLiteDateBaseConfig {
	private static final String DATABASE_NAME = "accounting.db";
	private static final int VERSION = 1;
	private static SQLiteDateBaseConfig INSTANCE;
	private Context context;

	private SQLiteDateBaseConfig(Context context) {
		this.context = context;
	}

	public static SQLiteDateBaseConfig getInstance(Context context) {
		if (INSTANCE == null) {
			INSTANCE = new SQLiteDateBaseConfig(context);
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
		return new ArrayList<String>(Arrays.asList(tables));
	}
}
