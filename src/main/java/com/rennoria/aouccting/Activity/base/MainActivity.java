/*
 * Home screen: a grid of six shortcuts, each opening one of the app's main screens by its
 * position. It also starts the backup service and offers a backup/restore dialog from the slide
 * menu. The dialog's two buttons are handled by this activity's onClick, which runs
 * DataBackupService and then dismisses the dialog through the stored field.
 */
package com.rennoria.aouccting.Activity.base;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;

import com.bc.aouccting.R;
import com.rennoria.aouccting.Adapter.grideAdapater;
import com.rennoria.aouccting.View.SlidMenuItem;
import com.rennoria.aouccting.View.SlidmenuView;
import com.rennoria.aouccting.service.DataBackupService;
import com.rennoria.aouccting.service.ServiceDatabasseBackup;

import java.util.Date;

public class MainActivity extends FrameActivity implements SlidmenuView.OnSlidMenuListener,View.OnClickListener {
	
	GridView   gridview;
	grideAdapater  gdadapters;
	/**
	 * Holds the dialog opened by showDataBasebackup so the button handlers can dismiss it.
	 */
	private AlertDialog databaseBackupdialog;
	DataBackupService dataBackupService;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.appendMainBody(R.layout.main_body); 
		dataBackupService = new DataBackupService(this);
		this.gridview = (GridView) findViewById(R.id.gridView1);
		gdadapters = new grideAdapater(this);
		this.gridview.setAdapter(gdadapters);
		this.gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Positions are fixed to screens, so the grid adapter's item order must match this
				// switch (0 add payout … 5 users).
				switch (position) {
				case 0:
					openAvtivity(PayoutAddOrCancel.class);
					break;
				case 1:
					openAvtivity(PayoutActivity.class);
					break;
				case 2:
					openAvtivity(AccountBookActivity.class);
					break;
				case 3:
					openAvtivity(TongJiActivity.class);
					break;
				case 4:
					openAvtivity(Categoryactivity.class);
					break;
				case 5:
					openAvtivity(Useractivity.class);
					break;
				}
			}
		});
		super.createslidmenuView(R.array.SlidMenuActivityMain);

		
	
				// Starts the backup service each time this activity is created.
				startService();
	
	}
	
	private void startService(){
		// The one-argument startService(Intent) called below is the Context method, not this
		// no-argument helper.
		Intent intent = new Intent(MainActivity.this,ServiceDatabasseBackup.class);
		startService(intent);
	}
	
	public void onSlidMenuItemClick(View view, SlidMenuItem item) {
		// Shows the clicked item's title as a message before acting on it.
		showMsg(item.getTitle());
		super.SlidMenuToggle();
		//数据备份
		if(item.getId() == 0){
			showDataBasebackup();
		}
	}
	
	private  void  showDataBasebackup(){
		LayoutInflater   inflater = LayoutInflater.from(this);
		View   view = inflater.inflate(R.layout.backup,null);
		Button  backup = (Button) view.findViewById(R.id.back);
		Button  huanyuan = (Button) view.findViewById(R.id.huanyuan);
		// Both buttons route to this activity's onClick, which tells them apart by view id.
		backup.setOnClickListener(this);
		huanyuan.setOnClickListener(this);
		String  title = "数据备份";
		AlertDialog.Builder build = new  AlertDialog.Builder(this);
		// The dialog's built-in negative button has no listener, so it only closes the dialog.
		build.setTitle(title).setView(view).setIcon(R.drawable.dice_1).setNegativeButton("数据备份", null);
		databaseBackupdialog = build.show();
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			databaseBackup();
			break;
        case R.id.huanyuan:
        	databaseRestore();
            break;
		}
		
	}
	
	private void databaseBackup(){
		// Passes the current time to the backup call; the boolean result picks the success or
		// failure message.
		boolean exist = dataBackupService.databaseBackup(new Date());
		if(exist){
			showMsg("数据备份成功");
		}else{
			showMsg("数据备份失败");
		}
		// Uses the field set in showDataBasebackup, so this runs only while that dialog exists.
		databaseBackupdialog.dismiss();
	}
	
	private void databaseRestore(){
		boolean exist = dataBackupService.databaserestore();
		if(exist){
			showMsg("数据还原成功");
		}else{
			showMsg("数据还原失败");
		}
		databaseBackupdialog.dismiss();
	}

}
