/*
 * Unbound service that backs up the database when no backup time is recorded or the last backup is
 * at least two days old. It then arms a one-shot RTC_WAKEUP alarm that fires
 * DatabaseBackupRecelver two days after the recorded backup time. Because the receiver starts this
 * service again, each start both checks for a due backup and reschedules.
 */
package com.rennoria.aouccting.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.rennoria.aouccting.recelver.DatabaseBackupRecelver;

import java.util.Date;

/**
 * 类描述：数据库备份服务。实现定时对数据库进行备份。
 * 
 */
public class ServiceDatabasseBackup extends Service {
	/**
	 * Two days in milliseconds: 2 × 86,400,000 = 172,800,000.
	 */
	private static final long SPACING_INTERVAL = AlarmManager.INTERVAL_DAY * 2;// 备份间隔时间

	@Override
	public IBinder onBind(Intent arg0) {
		// The service is only started and never bound.
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// 求现在时间与上次备份时间的间隔
		DataBackupService dataBackupservice = new DataBackupService(this);
		// 上一次备份的时间
		long backupMillise = dataBackupservice.loadDatebaseBackup();
		// 求出服务启动时间
		Date backupdate = new Date();
		// 如果等于0，表示第一次启动服务备份，则直接备份。
		if (backupMillise == 0) {
			// 覆盖备份
			dataBackupservice.databaseBackup(backupdate);
			// 更新备份时间
			backupMillise = dataBackupservice.loadDatebaseBackup();
		} else if ((backupdate.getTime() - backupMillise) >= SPACING_INTERVAL) {
			// 备份间隔时间不少于两天，备份数据并更新备份时间进入下次操作
			dataBackupservice.databaseBackup(backupdate);
			backupMillise = dataBackupservice.loadDatebaseBackup();
		}
		// 备份失败时备份时间未更新，下次备份从本次启动时间算起，不定在已过去的时间
		if ((backupdate.getTime() - backupMillise) >= SPACING_INTERVAL) {
			// For example, if the last backup was on day 0 and a copy failed on day 5,
			// backupMillise stays at day 0, so the alarm would fall on day 2, which has already
			// passed; moving it to now sets the alarm for day 7.
			backupMillise = backupdate.getTime();
		}
		// 启动广播设置下次备份时间调用
		System.out.println("服务" + backupMillise);
		Intent mIntent = new Intent(this, DatabaseBackupRecelver.class);
		// 把备份时间传给广播中
		mIntent.putExtra("date", backupMillise);
		// 定时器机制
		PendingIntent pendingIntent = PendingIntent
				.getBroadcast(this, 0, mIntent, PendingIntent.FLAG_ONE_SHOT);
		AlarmManager alarmManager = (AlarmManager) this
				.getSystemService(Context.ALARM_SERVICE);
		// The alarm wakes the device at the recorded time plus two days; for example, a backup at
		// time T schedules T + 172,800,000 ms.
		alarmManager.set(AlarmManager.RTC_WAKEUP, backupMillise
				+ SPACING_INTERVAL, pendingIntent);
		return super.onStartCommand(intent, flags, startId);
	}

}
