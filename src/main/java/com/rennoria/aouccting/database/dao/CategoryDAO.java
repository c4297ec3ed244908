/*
 * Stores spending categories in a SQLite table named category and maps its rows to Category
 * objects. Creating the table also seeds one row per name in a string-array resource, each with
 * parent 0 and a path of its own id followed by a dot. Inserts and updates build their column
 * values through createParms, while reads and deletes go through the inherited getList and delete
 * helpers with where fragments built by the caller.
 */
package com.rennoria.aouccting.database.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.bc.aouccting.R;
import com.rennoria.aouccting.database.base.SQLiteDAOBase;
import com.rennoria.aouccting.entitys.Category;
import com.rennoria.aouccting.utils.datatosting;

import java.util.List;

public class CategoryDAO   extends SQLiteDAOBase{

	public CategoryDAO(Context context) {
		super(context);
	}

	@Override
	protected String[] getTableNameAndpk() {
		String[] str={"category","categoryid"};
		return str;
	}

	@Override
	protected Object findModel(Cursor cursor) {
		Category category = new Category();
		category.setCategoryId(cursor.getInt(cursor.getColumnIndex("categoryid")));
		category.setCategoryName(cursor.getString(cursor.getColumnIndex("categoryname")));
		category.setCreateDate(datatosting.Stringtodata(cursor.getString(cursor.getColumnIndex("createDate"))));
		category.setState(cursor.getInt(cursor.getColumnIndex("state")));
		 category.setParentId(cursor.getInt(cursor.getColumnIndex("parentId")));
		 category.setPath(cursor.getString(cursor.getColumnIndex("path")));
		return category;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		StringBuilder builder = new StringBuilder();
		builder.append("Create  TABLE [category](");
		builder.append("[categoryid] integer PRIMARY KEY AUTOINCREMENT NOT NULL,");
		
		builder.append("[categoryname] varchar NOT NULL,");
		builder.append("[parentId] varchar NOT NULL,");
		
		builder.append("[path] varchar NOT NULL,");
		builder.append("[createDate] varchar NOT NULL,");
		builder.append("[state] int NOT NULL");
		builder.append(")");
		db.execSQL(builder.toString());
		// Seeds through the db handle passed to onCreate, so the default rows are written in the
		// same creation call as the table.
		InitDefaultData(db);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db) {
		
	}

	/**
	 * SQLiteDatabase.insert returns -1 on failure, so the model's id becomes -1 and the method
	 * returns false; on success the model carries its new key.
	 */
	public boolean insertCategory(Category model) {
		ContentValues contenvalues= createParms(model);
		long rowid=getDataBase().insert(getTableNameAndpk()[0],null, contenvalues);
		model.setCategoryId((int) rowid);
		return rowid>0;
		
	}

	public ContentValues createParms(Category model) {
		ContentValues contenvalues =new  ContentValues();
		contenvalues.put("categoryname", model.getCategoryName());
		contenvalues.put("createDate", datatosting.datatoString(model.getCreateDate()));
		contenvalues.put("parentId", model.getParentId());
		contenvalues.put("path", model.getPath());
		contenvalues.put("state", model.getState());
		return contenvalues;
	}

	public boolean delereCategory(String value) {
		return delete(getTableNameAndpk()[0],value);
	}

	public boolean updateCategory(String where, Category model) {
		ContentValues contenvalues= createParms(model);
		return updateCategory(where, contenvalues);
	}

	public boolean updateCategory(String where, ContentValues contenvalues) {
		// No bind arguments are passed, so any values must be written into the where text; the
		// result is true when at least one row changed.
		return getDataBase().update(getTableNameAndpk()[0],contenvalues,where,null)>0;
	}

	public List<Category> getCategory(String where) {
		// The where fragment is appended after "1=1", so it must start with a connective such as "
		// and state=1"; an empty string returns every row.
		String SQl="select * from category " +" where 1=1 "+where;
		return getList(SQl);
	}
	// Seeds the default categories; each row's path is set to "<id>." after insert
	private void InitDefaultData(SQLiteDatabase db){
		Category category =new Category();
		
		category.setPath("");
		category.setParentId(0);
		String[] CategroupName=getContext().getResources().getStringArray(R.array.InitDefaultCategroupName);
		// The same Category object is reused, so each insert first carries the previous row's
		// path, e.g. "1.", until the update right after replaces it with the new id, e.g. "2.".
		for (int i = 0; i < CategroupName.length; i++) {
			category.setCategoryName(CategroupName[i]);
			ContentValues contenvalues=createParms(category);
			long id=db.insert(getTableNameAndpk()[0], null, contenvalues);
			 category.setPath(id+".");
			 contenvalues=createParms(category);
			db.update(getTableNameAndpk()[0],contenvalues,"categoryid=?",new String[]{id+""});
		}
	}

}
