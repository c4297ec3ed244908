/*
 * Lists the payouts of one account book, starting with the default book, and puts the book name
 * and payout count in the title. A long press stores the selected payout, which is then edited in
 * the add/edit screen or deleted after confirmation. A slide-menu dialog switches to another
 * account book. Every change goes through bindData, which builds a fresh adapter for accountbookid
 * and resets the title.
 */
package com.rennoria.aouccting.Activity.base;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.bc.aouccting.R;
import com.rennoria.aouccting.Adapter.PayoutAdapter;
import com.rennoria.aouccting.Adapter.SelectAdapter;
import com.rennoria.aouccting.View.SlidMenuItem;
import com.rennoria.aouccting.View.SlidmenuView;
import com.rennoria.aouccting.entitys.Account;
import com.rennoria.aouccting.entitys.Payout;
import com.rennoria.aouccting.service.AccountService;
import com.rennoria.aouccting.service.PayoutService;
import com.rennoria.aouccting.service.UserService;

public class PayoutActivity extends FrameActivity implements
		SlidmenuView.OnSlidMenuListener {

	ListView listview;
	PayoutAdapter payoutAdapter;
	PayoutService payoutService;
	AccountService accountService;
	UserService userService;
	/**
	 * Payout from the last long press; the edit and delete handlers use this field.
	 */
	private Payout payout;
	/**
	 * Delete confirmation dialog; kept so the yes listener can dismiss it.
	 */
	AlertDialog dia;
	/**
	 * Id of the book whose payouts are listed; set to the default book's id at start and changed
	 * by the book picker.
	 */
	int accountbookid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.appendMainBody(R.layout.account_book_list);
		// Must run before bindData, which needs the services and accountbookid set here.
		this.initVariable();
		this.initView();
		this.initListeners();
		bindData();
		super.createslidmenuView(R.array.SlideMenuPayout);
	}

	public void setTitles() {
		// Looks up the book by accountbookid to get its name, and takes the count from the
		// adapter, so it must run after payoutAdapter is set.
		super.settopBarTiele(getString(R.string.title_payout, accountService
				.getaccountBookByAccountId(accountbookid).getAccountBookName(),
				payoutAdapter.getCount()));
	}

	public void initVariable() {
		payoutService = new PayoutService(PayoutActivity.this);
		accountService = new AccountService(PayoutActivity.this);
		userService = new UserService(PayoutActivity.this);
		accountbookid = accountService.getDefaultAccountBook()
				.getAccountBookId();
	}

	public void initView() {
		this.listview = (ListView) findViewById(R.id.account_book_list_lv);
	}

	public void initListeners() {
		this.registerForContextMenu(listview);
	}

	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		AdapterView.AdapterContextMenuInfo acml = (AdapterView.AdapterContextMenuInfo) menuInfo;
		ListAdapter listadapter = this.listview.getAdapter();
		// The row position indexes the list's current adapter, so the stored payout is the
		// long-pressed row's item.
		payout = (Payout) listadapter.getItem(acml.position);
		menu.setHeaderIcon(R.drawable.dice_1);
		// The menu header shows the name of the user recorded on the payout.
		menu.setHeaderTitle(userService.getUserNameByUserId(payout
				.getPayoutUserid()));
		super.createConTextMenu(menu);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		bindData();
	}
	
	
	@Override
	public boolean onContextItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case 1:
			Intent intet = new Intent(PayoutActivity.this,
					PayoutAddOrCancel.class);
			intet.putExtra("payout", payout);
			// Request code 111 leads to onActivityResult, which reloads the list whatever the
			// result.
			startActivityForResult(intet, 111);
			break;
		case 2:
			delete(payout);
			break;
		}
		// Returns false for every item, including the handled ones.
		return false;
	}

	public void bindData() {
		// A new adapter is built on each call rather than refreshing the old one, so the list
		// always reflects accountbookid as it stands now.
		payoutAdapter = new PayoutAdapter(this, payoutService, accountbookid);
		listview.setAdapter(payoutAdapter);
		this.setTitles();
	}

	public void onSlidMenuItemClick(View view, SlidMenuItem item) {
		super.SlidMenuToggle();
		// Only slide id 0 (first entry of SlideMenuPayout) has an action: picking an account book.
		if (item.getId() == 0) {
			showAccountBookSelectDialog();
		}
	}

	/**
	 * 显示 选择账本的Dialog
	 */
	private void showAccountBookSelectDialog() {
		AlertDialog.Builder build = new AlertDialog.Builder(PayoutActivity.this);
		// Reuses the list layout from the main body, filled with SelectAdapter's account books.
		View view = View.inflate(PayoutActivity.this,
				R.layout.account_book_list, null);
		ListView lv = (ListView) view.findViewById(R.id.account_book_list_lv);
		SelectAdapter ada = new SelectAdapter(PayoutActivity.this);
		lv.setAdapter(ada);
		build.setTitle(R.string.button_text_sele_account_book).setNegativeButton(
				R.string.button_text_cancel, null).setView(view);

		AlertDialog diaLog = build.create();
		diaLog.show();
		// The listener holds the dialog so that it can close it after a book is picked.
		lv.setOnItemClickListener(new OnAccountBookItemClickListener(diaLog));

	}

	/**
	 * 账本列表点击事件
	 * 
	 * @ClassName OnAccountBookItemClickListener
	 */
	private class OnAccountBookItemClickListener implements
			AdapterView.OnItemClickListener {
		private AlertDialog dialog;

		public OnAccountBookItemClickListener(AlertDialog dialog) {
			this.dialog = dialog;
		}

		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			Account account = (Account) parent.getAdapter().getItem(position);
			settopBarTiele(getString(R.string.title_payout, account
					.getAccountBookName(), payoutAdapter.getCount()));
			// The id is stored before bindData, which builds the adapter and the title from it.
			accountbookid = account.getAccountBookId();
			bindData();
			// Sets the title from the new adapter's count.
			setTitles();
			dialog.dismiss();
		}
	}

	/**
	 * 删除支出
	 * 
	 * @param payout
	 */
	private void delete(Payout payout) {
		AlertDialog.Builder builder = new AlertDialog.Builder(PayoutActivity.this);
		builder.setTitle(R.string.dialog_title_delete).setNegativeButton(
				R.string.button_text_no, null).setPositiveButton(
				R.string.button_text_yes, new OnDeleteClickListener());
		dia = builder.create();
		dia.show();
	}
	/**
	 * 删除按钮点击
	 * @ClassName OnDeleteClickListener
	 */
	private class OnDeleteClickListener implements
			DialogInterface.OnClickListener {
		public void onClick(DialogInterface dialog, int which) {
			// Deletes by the id of the payout stored at the long press, then closes the dialog and
			// reloads the list.
			payoutService.delete(payout.getPayoutId());
			dia.dismiss();
			bindData();
		}
	}
}
