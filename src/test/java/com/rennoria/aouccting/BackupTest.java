/*
 * Robolectric test of database backup and restore. It covers the main menu's backup dialog, the
 * backup service that backs up at most every two days and sets the next alarm, and the two
 * receivers that notify the user or start that service. Each test starts from a copy of
 * accounting.db at the device data path and with no backup file.
 */
package com.rennoria.aouccting;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Environment;
import android.widget.ListView;

import com.bc.aouccting.R;
import com.rennoria.aouccting.Activity.base.MainActivity;
import com.rennoria.aouccting.database.base.SQLiteHelper;
import com.rennoria.aouccting.recelver.BootStartReceiver;
import com.rennoria.aouccting.recelver.DatabaseBackupRecelver;
import com.rennoria.aouccting.service.DataBackupService;
import com.rennoria.aouccting.service.ServiceDatabasseBackup;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class BackupTest extends AppTest {

	/**
	 * INTERVAL_DAY is 86,400,000 ms, so two days is 172,800,000 ms.
	 */
	private static final long DAY = AlarmManager.INTERVAL_DAY;
	private Application app;
	private File database;
	private File backup;

	/** Places accounting.db where a device keeps it, which is where DataBackupService reads it. */
	@Before
	public void placeDatabase() throws Exception {
		app = RuntimeEnvironment.getApplication();
		// Opening the database creates accounting.db, so there is a file to copy.
		SQLiteHelper.getInstance(app).getWritableDatabase();
		database = new File(Environment.getDataDirectory() + "/data/" + app.getPackageName() + "/databases/accounting.db");
		database.getParentFile().mkdirs();
		Files.copy(app.getDatabasePath("accounting.db").toPath(), database.toPath(), StandardCopyOption.REPLACE_EXISTING);
		// The backup folder is read from DataBackupService's private static field. This way the
		// test checks the same file the service writes.
		Field field = DataBackupService.class.getDeclaredField("SDCARD_PATH");
		field.setAccessible(true);
		backup = new File(field.get(null) + "/accounting.db");
		backup.delete();
	}

	/**
	 * The "time" key in this preference file holds the time of the last successful backup, in
	 * milliseconds.
	 */
	private SharedPreferences prefs() {
		return app.getSharedPreferences("DatebaseBackup", Context.MODE_PRIVATE);
	}

	/**
	 * Item 0 of the main menu opens the backup dialog. button picks the backup or restore view,
	 * and the dialog must close after the press.
	 */
	private void pressInBackupDialog(MainActivity activity, int button) {
		((ListView) activity.findViewById(R.id.listview)).performItemClick(null, 0, 0);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.findViewById(button).performClick();
		idle();
		assertFalse(dialog.isShowing());
	}

	@Test
	public void backupAndRestoreFromTheMenu() throws Exception {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Restoring before any backup exists shows the failure toast.
		pressInBackupDialog(activity, R.id.huanyuan);
		assertEquals("数据还原失败", ShadowToast.getTextOfLatestToast());
		pressInBackupDialog(activity, R.id.back);
		assertEquals("数据备份成功", ShadowToast.getTextOfLatestToast());
		// The backup must match the database byte for byte, and the recorded time must be within
		// the last minute.
		assertArrayEquals(Files.readAllBytes(database.toPath()), Files.readAllBytes(backup.toPath()));
		assertTrue(System.currentTimeMillis() - prefs().getLong("time", 0) < 60000);

		// Overwriting the database with three bytes shows that restore copies the backup back over
		// it.
		Files.write(database.toPath(), new byte[] { 1, 2, 3 });
		pressInBackupDialog(activity, R.id.huanyuan);
		assertEquals("数据还原成功", ShadowToast.getTextOfLatestToast());
		assertArrayEquals(Files.readAllBytes(backup.toPath()), Files.readAllBytes(database.toPath()));
	}

	/**
	 * Starts ServiceDatabasseBackup once and returns the alarm it set. The alarm must wake the
	 * device and target DatabaseBackupRecelver.
	 */
	private ShadowAlarmManager.ScheduledAlarm startService() {
		Robolectric.buildService(ServiceDatabasseBackup.class).create().startCommand(0, 1);
		ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
		ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
		assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
		assertEquals(DatabaseBackupRecelver.class.getName(),
				shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
		return alarm;
	}

	@Test
	public void serviceBacksUpEveryTwoDays() {
		// a failed first backup sets the next try two days on, not in the past
		backup.mkdirs();
		long now = System.currentTimeMillis();
		assertTrue(startService().getTriggerAtMs() >= now + 2 * DAY);
		assertEquals(0, prefs().getLong("time", 0));
		backup.delete();

		// With no time recorded, the service backs up right away and stores the time.
		startService();
		long first = prefs().getLong("time", 0);
		assertTrue(backup.exists());
		backup.delete();

		// Example: the last backup was an hour ago, so no copy is made and the alarm is set for
		// that time + 172,800,000 ms.
		long hourAgo = System.currentTimeMillis() - DAY / 24;
		prefs().edit().putLong("time", hourAgo).commit();
		assertEquals(hourAgo + 2 * DAY, startService().getTriggerAtMs());
		assertFalse(backup.exists());

		// A backup three days old is overdue. A new copy is made, and the alarm is set two days
		// after the new time.
		prefs().edit().putLong("time", System.currentTimeMillis() - 3 * DAY).commit();
		ShadowAlarmManager.ScheduledAlarm alarm = startService();
		assertTrue(backup.exists());
		assertTrue(prefs().getLong("time", 0) >= first);
		assertEquals(prefs().getLong("time", 0) + 2 * DAY, alarm.getTriggerAtMs());
	}

	@Test
	public void receiversNotifyAndStartTheService() throws Exception {
		// The "date" extra is given as 1L. The receiver must post notification 10, which opens
		// MainActivity, and must also start the backup service.
		new DatabaseBackupRecelver().onReceive(app, new Intent().putExtra("date", 1L));
		Notification notification = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
				.getNotification(10);
		assertEquals(R.drawable.ic_launcher, notification.getSmallIcon().getResId());
		assertEquals("记账小能手通知您", notification.extras.getString(Notification.EXTRA_TITLE));
		assertEquals(MainActivity.class.getName(),
				shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
		assertEquals(ServiceDatabasseBackup.class.getName(),
				shadowOf(app).getNextStartedService().getComponent().getClassName());

		// After boot, BootStartReceiver starts the same service.
		new BootStartReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
		assertEquals(ServiceDatabasseBackup.class.getName(),
				shadowOf(app).getNextStartedService().getComponent().getClassName());

		// The first receiver the package has for BOOT_COMPLETED must be BootStartReceiver.
		// getReceiverInfo and getServiceInfo throw NameNotFoundException if a component is not
		// declared in the manifest, which fails the test.
		assertEquals(BootStartReceiver.class.getName(), app.getPackageManager()
				.queryBroadcastReceivers(new Intent(Intent.ACTION_BOOT_COMPLETED).setPackage(app.getPackageName()), 0)
				.get(0).activityInfo.name);
		app.getPackageManager().getReceiverInfo(new ComponentName(app, DatabaseBackupRecelver.class), 0);
		app.getPackageManager().getServiceInfo(new ComponentName(app, ServiceDatabasseBackup.class), 0);
	}
}
