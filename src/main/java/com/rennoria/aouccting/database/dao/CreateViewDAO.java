/*
 * Creates the view v_payout, which adds each payout's category parent, name and path and its
 * account book name. Left joins keep payouts that have no matching category or account book row,
 * and leave those added columns null.
 */
package com.rennoria.aouccting.database.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.rennoria.aouccting.database.base.SQLiteHelper;

public class CreateViewDAO implements SQLiteHelper.SQLiteDataTable{
	
	private Context context;
	
	public CreateViewDAO(Context context) {
		super();
		this.context = context;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		StringBuilder builder = new StringBuilder();
		builder.append(" Create  View [v_payout] as ");
		builder.append(" select p.*,c.parentId,c.categoryname,c.path,a.accountBookname");
		builder.append(" from payout p left join category c on p.categoryId=c.categoryid");
		builder.append(" left join accountBook a on p.accountBookId=a.accountBookid ");
		db.execSQL(builder.toString());
		
	}

	@Override
	public void onUpgrade(SQLiteDatabase db) {
		
	}

}
