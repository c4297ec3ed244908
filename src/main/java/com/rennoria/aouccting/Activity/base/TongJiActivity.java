/*
 * Shows a statistics text for one account book and, from a side menu, lets the user export it or
 * switch to another book. onCreate first loads the default book through AccountService. It then
 * starts a worker thread that asks TongjiService for the text and posts it to the handler as a
 * message with what 1. The handler, on the main thread, puts the text in the TextView and
 * dismisses the progress dialog. Choosing another book in the selection dialog replaces the shared
 * account field, stores its id in accountbookid and starts a second thread that queries by that
 * id.
 */
package com.rennoria.aouccting.Activity.base;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.bc.aouccting.R;
import com.rennoria.aouccting.Adapter.SelectAdapter;
import com.rennoria.aouccting.View.SlidMenuItem;
import com.rennoria.aouccting.View.SlidmenuView;
import com.rennoria.aouccting.entitys.Account;
import com.rennoria.aouccting.service.AccountService;
import com.rennoria.aouccting.service.TongjiService;

/**
 * 统计界面：显示账本的统计结果，可切换账本或导出统计数据
 */
public class TongJiActivity extends FrameActivity implements SlidmenuView.OnSlidMenuListener {

	private TextView text;
	/**
	 * Book currently shown; initVariable sets it to the default book and the selection listener
	 * replaces it. The title, the export and BindDataThread all read it.
	 */
	private Account account;
	/**
	 * Id of the book chosen in the dialog; only the selection listener assigns it, just before
	 * BindDataThreads reads it.
	 */
	int accountbookid;
	TongjiService tongjiService;
	AccountService accountService;

	/**
	 * Runs on the thread that created the activity, so the TextView is only touched there. Message
	 * 1 carries the text in obj; other what values are ignored and leave the progress dialog
	 * showing.
	 */
	Handler handler = new Handler() {

		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);

			switch (msg.what) {
			case 1:

				String resulet = (String) msg.obj;
				text.setText(resulet);
				dismisspro();
				break;
			}
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		appendMainBody(R.layout.tongji);

		// initVariable must come before settitle and bindData, because both read account, which it
		// loads.
		initVariable();
		initView();
		settitle();
		initListeners();
		bindData();
		createslidmenuView(R.array.SlideMenuPayouts2);
	}

	private void settitle() {
		settopBarTiele(getString(R.string.title_tongji, account.getAccountBookName()));
	}

	/**
	 * The progress dialog is shown before the thread starts; the handler dismisses it once the
	 * text arrives.
	 */
	private void bindData() {
		showprogressDialog(R.string.dialog_OTngji, R.string.dialog_OTngji_tishi);
		new BindDataThread().start();
	}

	private void bindDatas() {
		showprogressDialog(R.string.dialog_OTngji, R.string.dialog_OTngji_tishi);
		new BindDataThreads().start();
	}

	private void initListeners() {

	}

	private void initView() {
		text = (TextView) findViewById(R.id.textView1tongji);
	}

	private void initVariable() {
		tongjiService = new TongjiService(this);
		accountService = new AccountService(this);
		account = accountService.getDefaultAccountBook();

	}

	@Override
	public void onSlidMenuItemClick(View view, SlidMenuItem item) {
		SlidMenuToggle();

		// The menu item with id 1 exports; any other id opens the book chooser.
		if (item.getId() == 1) {
			exportData();
		} else {
			showAccountBookSelectDialog();
		}
	}

	private void exportData() {
		try {
			// The service's result string is shown as is; any exception is reported with the
			// generic export-failure message instead.
			String result = tongjiService.exportStatistics(account.getAccountBookId());
			showMsg(result);
		} catch (Exception e) {
			showMsg(getString(R.string.export_data_fail));
		}

	}

	private void showAccountBookSelectDialog() {
		// 1.创建一个对话框
		AlertDialog.Builder build = new AlertDialog.Builder(this);
		// 2.创建账本列表
		View view = View.inflate(this, R.layout.account_book_list, null);
		ListView lv = (ListView) view.findViewById(R.id.account_book_list_lv);
		// 3.listview设置Adapter属性
		SelectAdapter ada = new SelectAdapter(this);
		lv.setAdapter(ada);
		// 4.指定标题、否定按钮，并把view指定给对话框
		build.setTitle(R.string.button_text_sele_account_book).setNegativeButton(R.string.button_text_cancel, null).setView(view);

		final AlertDialog diaLog = build.create();
		diaLog.show();
		// 5.设置listview的点击事件
		lv.setOnItemClickListener(new OnAccountBookItemClickListener(diaLog));

	}

	/**
	 * Keeps the dialog so that a click can close it after the book is switched.
	 */
	private class OnAccountBookItemClickListener implements AdapterView.OnItemClickListener {

		private AlertDialog dialog;

		public OnAccountBookItemClickListener(AlertDialog dialog) {
			this.dialog = dialog;
		}

		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// 1.根据当前position找到用户被点击的item对应的账本
			account = (Account) parent.getAdapter().getItem(position);
			settitle();
			// 2.按所选账本重新统计
			accountbookid = account.getAccountBookId();
			bindDatas();
			// 3.关闭对话框
			dialog.dismiss();
		}
	}

	/**
	 * Loader for the initial book: it fetches the text off the main thread by the id of account,
	 * then hands it to handler.
	 */
	public class BindDataThread extends Thread {

		@Override
		public void run() {

			super.run();

			String resulet = tongjiService.getTongJiTextByAccountBookId(account.getAccountBookId());

			// obtainMessage returns a Message already targeted at handler; what 1 is the only case
			// the handler acts on.
			Message msg = handler.obtainMessage();
			msg.obj = resulet;
			msg.what = 1;
			handler.sendMessage(msg);

		}

	}

	/**
	 * Same as BindDataThread, but it queries by accountbookid, the id set by the selection
	 * listener.
	 */
	public class BindDataThreads extends Thread {

		@Override
		public void run() {

			super.run();

			String resulet = tongjiService.getTongJiTextByAccountBookId(accountbookid);

			Message msg = handler.obtainMessage();
			msg.obj = resulet;
			msg.what = 1;
			handler.sendMessage(msg);

		}

	}

}
