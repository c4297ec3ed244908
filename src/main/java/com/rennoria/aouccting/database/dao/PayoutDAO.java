/*
 * Stores expense records in the payout table and maps rows to Payout objects. Writes go straight
 * to the table through createParms, while getPayout reads from the v_payout view, so each record
 * also carries its category name, path and account book name. Amounts move between BigDecimal and
 * text, and dates are converted to and from strings through datatosting.
 */
package com.rennoria.aouccting.database.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.rennoria.aouccting.database.base.SQLiteDAOBase;
import com.rennoria.aouccting.entitys.Payout;
import com.rennoria.aouccting.utils.datatosting;

import java.math.BigDecimal;
import java.util.List;

public class PayoutDAO  extends SQLiteDAOBase{

	public PayoutDAO(Context context) {
		super(context);
	}

	@Override
	protected String[] getTableNameAndpk() {
		String[] str={"payout","payoutId"};
		return str;
	}

	@Override
	protected Object findModel(Cursor cursor) {
		Payout payout = new Payout();
		payout.setPayoutId(cursor.getInt(cursor.getColumnIndex("payoutId")));
		payout.setPayoutbookName(cursor.getString(cursor.getColumnIndex("accountBookname")));
		payout.setAccountBookId(cursor.getInt(cursor.getColumnIndex("accountBookId")));
		payout.setPayoutDate(datatosting.Stringtodata(cursor.getString(cursor.getColumnIndex("payoutDate"))));
		payout.setCategoryId(cursor.getInt(cursor.getColumnIndex("categoryId")));
		payout.setCategoryName(cursor.getString(cursor.getColumnIndex("categoryname")));
		payout.setPath(cursor.getString(cursor.getColumnIndex("path")));
		// new BigDecimal throws NumberFormatException if the text is not numeric; the NOT NULL
		// amount column keeps the value from being null.
		payout.setAmount(new BigDecimal(cursor.getString(cursor.getColumnIndex("amount"))));
		payout.setPayoytType(cursor.getString(cursor.getColumnIndex("payoytType")));
		payout.setPayoutUserid(cursor.getString(cursor.getColumnIndex("payoutUserid")));
		payout.setComment(cursor.getString(cursor.getColumnIndex("comment")));
		payout.setCreateDate(datatosting.Stringtodata(cursor.getString(cursor.getColumnIndex("createDate"))));
		payout.setState(cursor.getInt(cursor.getColumnIndex("state")));
		return payout;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		StringBuilder builder = new StringBuilder();
		builder.append("Create  TABLE [payout](");
		// Column names here must match the keys used in createParms and findModel, including the
		// spelling payoytType.
		builder.append("\t\t[payoutId] integer PRIMARY KEY AUTOINCREMENT NOT NULL");
		builder.append("\t,[accountBookId] int NOT NULL");
		builder.append("\t,[categoryId] int NOT NULL");
		builder.append("\t,[payoutUserid] text NOT NULL");
		builder.append("\t,[amount] decimal NOT NULL");
		builder.append("\t,[comment] text NOT NULL");
		
		builder.append("\t,[payoytType] text NOT NULL");
		builder.append("\t,[state] int NOT NULL");
		builder.append("\t,[createDate] text NOT NULL");
		builder.append("\t,[payoutDate] text NOT NULL");
		builder.append("\t)");
		db.execSQL(builder.toString());
		
	}

	@Override
	public void onUpgrade(SQLiteDatabase db) {
		
	}

	public boolean insertPayout(Payout model) {
		ContentValues contenvalues= createParms(model);
		// A failed insert returns -1, which becomes the model's id and makes the method return
		// false.
		long rowid=getDataBase().insert(getTableNameAndpk()[0],null, contenvalues);
		model.setPayoutId((int) rowid);
		return rowid>0;
		
	}

	public ContentValues createParms(Payout model) {
		ContentValues contenvalues =new  ContentValues();
		contenvalues.put("accountBookId", model.getAccountBookId());
		contenvalues.put("payoutDate", datatosting.datatoString(model.getPayoutDate()));
		contenvalues.put("categoryId", model.getCategoryId());
		// Stored as the BigDecimal's string form rather than a double, so the Java side keeps the
		// exact digits it was given.
		contenvalues.put("amount", model.getAmount().toString());
		contenvalues.put("payoytType", model.getPayoytType());
		contenvalues.put("payoutUserid", model.getPayoutUserid());
		contenvalues.put("comment", model.getComment());
		// 旧版本写入的创建时间无法解析时为null，此时保留原值
		if (model.getCreateDate() != null) {
			contenvalues.put("createDate", datatosting.datatoString(model.getCreateDate()));
		}
		contenvalues.put("state", model.getState());
		return contenvalues;
	}

	public boolean delerePayout(String value) {
		return delete(getTableNameAndpk()[0],value);
	}

	public boolean updatePayout(String where, Payout model) {
		ContentValues contenvalues= createParms(model);
		System.out.println();
		return updatePayout(where, contenvalues);
	}

	public boolean updatePayout(String where, ContentValues contenvalues) {
		// The where text gets no bind arguments; the call returns true when at least one row was
		// changed.
		return getDataBase().update(getTableNameAndpk()[0],contenvalues,where,null)>0;
	}

	public List<Payout> getPayout(String where) {
		// The where fragment follows "1=1", so it must begin with a connective such as " and ...";
		// an empty string returns every payout.
		String SQl="select * from v_payout " +" where 1=1 "+where;
		return getList(SQl);
	}

}
