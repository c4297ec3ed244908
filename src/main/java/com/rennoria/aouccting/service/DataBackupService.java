/*
 * Copies the app's accounting.db between the app's databases directory and an
 * Accounting/DataBaseBak folder on external storage. The last backup time is kept in the
 * "DatebaseBackup" shared preferences under the key "time". ServiceDatabasseBackup reads that time
 * to decide when a backup is due, and databaseBackup writes it after copying. databaserestore
 * copies the external file back to the local database path.
 */
package com.rennoria.aouccting.service;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;

import com.rennoria.aouccting.service.base.BaseService;
import com.rennoria.aouccting.utils.FileUtil;

import java.io.File;
import java.util.Date;

/**
 * 类描述：数据备份服务
 * 
 */
public class DataBackupService extends BaseService {

	// 数据库保存到SD卡上的路径
	private static final String SDCARD_PATH = Environment
			.getExternalStorageDirectory().getPath() + "/Accounting/DataBaseBak/";

	// 数据库在手机中的路径
	private final String DATA_PATH = Environment.getDataDirectory() + "/data/"
			+ context.getPackageName() + "/databases/";

	/**
	 * Instance initialisers run after super(context) returns, so DATA_PATH reads the context field
	 * only after the base constructor has finished.
	 */
	public DataBackupService(Context context) {
		super(context);
	}

	/**
	 * 描述：获得上一次备份的时间。从SP文件中。
	 */
	public long loadDatebaseBackup() {
		// A value of 0 means no backup time was ever saved, and the service treats that as a
		// reason to back up at once.
		long DatebaseBackup = 0;
		SharedPreferences sp = context.getSharedPreferences(
				"DatebaseBackup", Context.MODE_PRIVATE);
		if (sp != null) {
			DatebaseBackup = sp.getLong("time", 0);
		}
		return DatebaseBackup;
	}

	/**
	 * 描述：备份文件
	 * 
	 * @param backupdate
	 *            备份时间。同时记录该时间。每隔2天备份一次
	 */
	public boolean databaseBackup(Date backupdate) {
		boolean result=false;
		try {// 数据库文件存在时复制到SD卡
			File file_source = new File(DATA_PATH + "accounting.db");
			// A missing local database is not an error: nothing is copied, but the time is still
			// saved and true is returned.
			if (file_source.exists()) {
				// 复制到sdcard
				// 判断SD卡上的文件夹是否存在
				File file = new File(SDCARD_PATH);
				if (!file.exists()) {
					file.mkdirs();// 如果不存在就创建该文件夹
				}
				FileUtil.cp(DATA_PATH + "accounting.db", SDCARD_PATH + "/"
						+ "accounting.db");
			}

			//保存备份时间
			this.saveDatabaseBackupDate(backupdate.getTime());
			result=true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
		
	}

	/**
	 * 描述：记录备份时间
	 */
	private void saveDatabaseBackupDate(long time) {
		SharedPreferences sha = context.getSharedPreferences(
				"DatebaseBackup", Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = sha.edit();
		edit.putLong("time", time);
		// commit writes synchronously, and the service reads this value back right after
		// databaseBackup returns.
		edit.commit();
	}
	
	/**
	 * 描述：恢复备份文件
	 */
	public boolean databaserestore(){
		boolean result=false;
		
		try {
			File file_source = new File(SDCARD_PATH + "/"+"accounting.db");
			// When no backup file exists, nothing is copied and false is returned.
			if (file_source.exists()) {
				// 复制到phone
				// 判断SD卡上的文件夹是否存在
				File file = new File(SDCARD_PATH);
				if (!file.exists()) {
					file.mkdirs();// 如果不存在就创建该文件夹
				}
				// Copies the external backup onto the path of the local database file.
				FileUtil.cp(SDCARD_PATH + "/"+"accounting.db", DATA_PATH + "accounting.db");
				result=true;
			} 
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		
		
		return result;
	}
}
