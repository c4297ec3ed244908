/*
 * Opens the app's SQLite database through a single shared helper whose name, version and table
 * list come from SQLiteDataBaseConfig. When the database is first created, each configured table
 * class is built by name through Reflection with a Context argument, and that object's onCreate
 * creates its schema.
 */
package com.rennoria.aouccting.database.base;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.rennoria.aouccting.utils.Reflection;

import java.util.List;

public class SQLiteHelper extends SQLiteOpenHelper{
     private static SQLiteHelper INSTANCE;
     private static SQLiteDataBaseConfig CONFIG;
     private Context context;
     private Reflection refle;
	private SQLiteHelper(Context context) {
		super(context, CONFIG.getDatabaseName(), null, CONFIG.getVersion());
		this.context=context;
	}
    
     public static SQLiteHelper getInstance(Context context){
		 if (INSTANCE == null) {
			   // CONFIG has to be set before the constructor runs, because the super call reads
			   // the database name and version from it.
			   CONFIG=SQLiteDataBaseConfig.getInstance(context);
    		   INSTANCE= new SQLiteHelper(context);
    	}
    	 return INSTANCE;
     }
     
	//创建多张表
	@Override
	public void onCreate(SQLiteDatabase db) {
	  List<String> list= CONFIG.getTables();
	  refle = new Reflection();
          for (int i = 0; i < list.size(); i++) {
             try {
				// Each name in the list must refer to a class that implements SQLiteDataTable and
				// takes a single Context constructor argument.
				SQLiteDataTable sqliteDataTable=(SQLiteDataTable) refle.newInstance(list.get(i), new Object[]{context},new Class[]{Context.class});
				sqliteDataTable.onCreate(db);
             } catch (Exception e) {
				e.printStackTrace();
			}
	}
}
    
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		
	}
	
	public interface SQLiteDataTable{
		void onCreate(SQLiteDatabase db);
		void onUpgrade(SQLiteDatabase db);
	}
}
