/*
 * Broadcast receiver that starts ServiceDatabasseBackup for any broadcast it gets; the service
 * then checks whether a backup is due and arms the next alarm.
 */
package com.rennoria.aouccting.recelver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.rennoria.aouccting.service.ServiceDatabasseBackup;

/** 
 * 类描述：在重启系统时启动服务。
 * 开机启动广播接受者。完成开机启动
 * 
 */
public class BootStartReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		Intent mIntent = new Intent(context, ServiceDatabasseBackup.class);
		context.startService(mIntent);
	}
}
