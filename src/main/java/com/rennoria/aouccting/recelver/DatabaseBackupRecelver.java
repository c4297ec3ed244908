/*
 * Receives the alarm broadcast armed by ServiceDatabasseBackup, posts a sound notification that
 * opens MainActivity, then starts the service again. The service backs up if a backup is due and
 * arms the next alarm. Below API 11 the notification is built from the older Notification fields,
 * and Notification.Builder is used otherwise.
 */
package com.rennoria.aouccting.recelver;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.bc.aouccting.R;
import com.rennoria.aouccting.Activity.base.MainActivity;
import com.rennoria.aouccting.service.ServiceDatabasseBackup;

/** 
 * 类描述：在我们广播器接收到发送过来的广播后。进行备份。即广播器和服务的联动。
 * 注：服务不一定一直存在。所以由服务调用广播。广播去拉起服务。
 */
 
public class DatabaseBackupRecelver extends BroadcastReceiver {

	NotificationManager notificationManager;
	Notification notification;
	Intent mainIntent;
	PendingIntent pendingIntent;
	@SuppressLint("NewApi")
	@Override
	public void onReceive(Context context, Intent intent) {
		notificationManager=(NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		// The service stores its last backup time under the "date" extra, and 0 is used when the
		// extra is missing; the value is only printed here.
		long gb=intent.getLongExtra("date", 0L);//gb表示data备份
		System.out.println("gb------------>"+gb);
		String mtickerStr = "记账小能手通知您";
		String mCotent="记账小能手以执行通知备份";
		mainIntent=new Intent(context, MainActivity.class);
		// SINGLE_TOP reuses a MainActivity already at the top of the stack instead of stacking
		// another copy.
		mainIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		// Request code 100 with FLAG_CANCEL_CURRENT replaces any earlier pending intent for the
		// same target, so each notification carries a fresh one.
		pendingIntent=PendingIntent.getActivity(context, 100, mainIntent,PendingIntent.FLAG_CANCEL_CURRENT);
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {//api低于11（android 3.0）  
            notification = new Notification();  
            notification.icon = R.drawable.ic_launcher;  
            notification.defaults = Notification.DEFAULT_SOUND;//声音默认  
            notification.setLatestEventInfo(context, mtickerStr, mCotent, pendingIntent);  
        } else {//api 11及以上    
            Notification.Builder builder = new Notification.Builder(context);  
            builder.setSmallIcon(R.drawable.ic_launcher);  
            builder.setContentTitle(mtickerStr);  
            builder.setContentText(mCotent);  
            builder.setDefaults(Notification.DEFAULT_SOUND);//声音默认  
            builder.setContentIntent(pendingIntent);  
            notification = builder.build();  
        } 
		// The fixed id 10 makes each new backup notification replace the previous one instead of
		// adding another.
		notificationManager.notify(10, notification);
		// Starting the service here is what runs the backup check and arms the next one-shot
		// alarm; without it the cycle ends after this alarm.
		Intent mIntent=new Intent(context, ServiceDatabasseBackup.class);
		context.startService(mIntent);
	}
	
	
}
