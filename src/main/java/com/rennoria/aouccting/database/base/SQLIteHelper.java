package com.rennoria.aouccting.database.base;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.rennoria.aouccting.utils.Reflection;

import java.util.List;

public class SQLIteHelper extends SQLiteOpenHelper{
     private static SQLIteHelper INSTANCE;
     private static SQLiteDateBaseConfig CONFIG;
     private Context context;
     private Reflection refle;
	private SQLIteHelper(Context context) {
		super(context, CONFIG.getDatabaseName(), null, CONFIG.getVersion());
		this.context=context;
	}
    
     public static SQLIteHelper getInstance(Context context){
		 if (INSTANCE == null) {
			   CONFIG=SQLiteDateBaseConfig.getInstance(context);
    		   INSTANCE= new SQLIteHelper(context);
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
				SQLiteDateTabble sqlitedatetable=(SQLiteDateTabble) refle.newInstance(list.get(i), new Object[]{context},new Class[]{Context.class});
				sqlitedatetable.onCreate(db);
             } catch (Exception e) {
				e.printStackTrace();
			}
	}
}
    
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		
	}
	
	public interface SQLiteDateTabble{
		void onCreate(SQLiteDatabase db);
		void onUpgrade(SQLiteDatabase db);
	}
}
