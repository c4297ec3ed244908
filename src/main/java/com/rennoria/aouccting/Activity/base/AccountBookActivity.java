/*
 * Lists the account books and lets the user add one from the slide menu, or edit or delete one
 * through a long-press context menu. A long press stores the pressed Account in selectedAccount,
 * and the edit dialog and the delete listener both read it later. Each save or delete goes through
 * AccountService, and on success bindDate reloads the list and the title count. The save listener
 * checks the name with the regex helper, then asks AccountService whether the name exists for the
 * book's id, and inserts when the id is 0 or updates otherwise.
 */
package com.rennoria.aouccting.Activity.base;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.bc.aouccting.R;
import com.rennoria.aouccting.Adapter.AccountAdapter;
import com.rennoria.aouccting.View.SlidMenuItem;
import com.rennoria.aouccting.View.SlidmenuView;
import com.rennoria.aouccting.entitys.Account;
import com.rennoria.aouccting.service.AccountService;
import com.rennoria.aouccting.service.PayoutService;
import com.rennoria.aouccting.utils.zhengze;

public class AccountBookActivity extends FrameActivity implements
		SlidmenuView.OnSlidMenuListener {
	AccountService accountSevice;
	AccountAdapter accountada;
	ListView listview;
	/**
	 * Overwritten on every long press, so the context-menu actions always work on the last pressed
	 * row.
	 */
	private Account selectedAccount;
	private boolean wasDefault;// 记录正在编辑的账本原本是否为默认账本
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		appendMainBody(R.layout.account_book_list);
		accountSevice = new AccountService(this);
		listview = (ListView) findViewById(R.id.account_book_list_lv);
		registerForContextMenu(listview);
		bindDate();
		createslidmenuView(R.array.slidmenuaccount);

	}

	/**
	 * 绑定或刷新账本列表，并更新标题
	 */
	private void bindDate() {
		// The first call creates and attaches the adapter; later calls clear and reload that same
		// adapter, so the ListView keeps one adapter.
		if (accountada == null) {
			accountada = new AccountAdapter(this);
			listview.setAdapter(accountada);
		} else {
			accountada.clear();
			accountada.updateList();
		}
		setTitle();
	}

	private void setTitle() {
		// The title shows the adapter's count, so it must run after the adapter has been filled or
		// reloaded.
		settopBarTiele(getString(R.string.title_account, accountada.getCount()));
	}

	/**
	 * 长按创建长按数据菜单
	 */
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		// The menu position indexes the list adapter, which gives the Account for the pressed row.
		AdapterView.AdapterContextMenuInfo acml = (AdapterView.AdapterContextMenuInfo) menuInfo;
		ListAdapter listadapter = listview.getAdapter();
		selectedAccount = (Account) listadapter.getItem(acml.position);
		menu.setHeaderIcon(R.drawable.dice_1);
		menu.setHeaderTitle(selectedAccount.getAccountBookName());
		createConTextMenu(menu);
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		// Id 1 opens the edit dialog and id 2 asks to delete; any other id only goes to the
		// superclass.
		case 1:
			showAccountAddOrEditDiaLog(selectedAccount);
			break;
		case 2:
			delete();
			break;
		}
		return super.onContextItemSelected(item);
	}

	private void delete() {
		String msg = getString(R.string.dialog_message_account_delete,
				selectedAccount.getAccountBookName());
		showAlertDialog(R.string.dialog_title_delete, msg,
				new OnDeleteClickListener());
	}

	private class OnDeleteClickListener implements DialogInterface.OnClickListener {

		@Override
		public void onClick(DialogInterface dialog, int which) {
			boolean flag;
			// A book with isDefault 1 is never deleted; any other book is blocked while it still
			// has one or more payouts.
			if (selectedAccount.getIsDefault() == 1) {
				showMsg("默认账本不能被删除");

			} else {
				flag = (new PayoutService(AccountBookActivity.this)
						.getcountByaccountbookid(selectedAccount.getAccountBookId()) > 0);
				if (flag) {
					showMsg("请先删除账本内的消费记录");
				} else {
					// On success bindDate refreshes the list and the count in the title; on
					// failure a message is shown.
					boolean resulet = accountSevice
							.hideAccountByAccountid(selectedAccount
									.getAccountBookId());

					// resulet为真时刷新当前数据。
					if (resulet) {
						bindDate();
					} else {
						showMsg(getString(R.string.tips_delete_fail));
					}
				}
			}
		}

	}

	// 侧滑菜单点击
	@Override
	public void onSlidMenuItemClick(View view, SlidMenuItem item) {
		SlidMenuToggle();
		// Only the item with id 0 acts here; it opens the dialog with null, which means add mode.
		if (item.getId() == 0) {
			showAccountAddOrEditDiaLog(null);
		}

	}

	/**
	 * 显示增加或者修改的dialog
	 */
	private void showAccountAddOrEditDiaLog(Account account) {
		View view = getInflater().inflate(R.layout.account_book_add_or_edit,
				null);
		EditText account_name_et = (EditText) view
				.findViewById(R.id.account_book_name_et);
		CheckBox ck = (CheckBox) view
				.findViewById(R.id.account_book_check_default_cb);
		ck.setTextColor(Color.BLACK);
		// 如果账本为空，就显示增加对话框、否则显示修改对话框
		String title;
		if (account == null) {
			title = getString(R.string.dialog_title_account,
					getString(R.string.title_add));

		} else {
			// The checkbox is not prefilled from the book, so wasDefault is what keeps an edited
			// default book default when it is saved.
			account_name_et.setText(account.getAccountBookName());
			title = getString(R.string.dialog_title_account,
					getString(R.string.title_edit));
			// 记录账本原本是否为默认账本
			wasDefault = account.getIsDefault() == 1;

		}

		AlertDialog.Builder build = new AlertDialog.Builder(this);
		// Save is the neutral button and gets the account, the name field and the checkbox; Cancel
		// gets a null account and no field, because it only closes the dialog.
		build.setTitle(title)
				.setView(view)
				.setIcon(R.drawable.dice_1)
				.setNeutralButton(
						getString(R.string.button_text_save),
						new AddorEditAccountListener(account, account_name_et,
								true, ck))
				.setNegativeButton(
						getString(R.string.button_text_cancel),
						new AddorEditAccountListener(null, null, false, ck))
				.show();

	}

	private class AddorEditAccountListener implements DialogInterface.OnClickListener {
		public AddorEditAccountListener(Account account, EditText accountnameet,
				boolean isSaveButton, CheckBox ck) {
			this.account = account;
			this.accountnameet = accountnameet;
			this.isSaveButton = isSaveButton;
			this.checkbox = ck;
		}

		private boolean isSaveButton;
		private Account account;
		private EditText accountnameet;
		private CheckBox checkbox;

		@Override
		public void onClick(DialogInterface dialog, int which) {
       
			// Cancel passes true to setAlertDiaLogIsClose; Save passes false whenever the name
			// fails the regex or already exists.
			if (!isSaveButton) {
				setAlertDiaLogIsClose(dialog, true);
			} else {
				// In add mode a new Account is made here and filled from the form.
				if (account == null)
					account = new Account();
				String accountname = accountnameet.getText().toString().trim();
				// 用正则表达式检查账本名
				boolean checkReslut = zhengze.ifusername(accountname);
				if (!checkReslut) {
					showMsg(getString(R.string.check_text_num_english,
							accountnameet.getHint()));
					setAlertDiaLogIsClose(dialog, false);
				} else {
					setAlertDiaLogIsClose(dialog, true);
					// The book's own id goes with the name to the existence check.
					if (accountSevice.isExisAccountByAccountName(accountname,
							account.getAccountBookId())) {
						showMsg(getString(R.string.check_text_account_exits));
						setAlertDiaLogIsClose(dialog, false);
					} else {
						setAlertDiaLogIsClose(dialog, true);
						account.setAccountBookName(accountname);

						// 判断是否选中
						if (checkbox.isChecked()) {
							account.setIsDefault(1);
						} else {
							account.setIsDefault(0);
						}

						System.out.println(account.getIsDefault());
						boolean result;
						// Id 0 means a new book, so it is inserted. Otherwise wasDefault forces
						// isDefault back to 1: editing a default book with the box left unchecked
						// still saves 1.
						if (account.getAccountBookId() == 0) {

							result = accountSevice.InsertAccount(account);
						} else {
							// 原本是默认账本的，编辑后仍保持默认
							if(wasDefault){
								account.setIsDefault(1);
							}

							result = accountSevice.updateAccount(account);
						}

						if (result) {
							bindDate();
						} else {
							showMsg(getString(R.string.tips_add_fail));
						}
					}
				}
			}
		}
	}
}
