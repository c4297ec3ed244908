/*
 * Lists users and lets the user add, rename or delete them. UserAdapter supplies the rows:
 * bindDate builds it once, later reloads it from UserService, then puts the row count in the
 * title. A long press stores the pressed user in the user field before the context menu shows, and
 * the edit and delete actions of that menu act on that field. The side-menu item with id 0 opens
 * the same dialog empty in order to add a user. After each successful change the list is reloaded
 * rather than edited row by row.
 */
package com.rennoria.aouccting.Activity.base;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.bc.aouccting.R;
import com.rennoria.aouccting.Adapter.UserAdapter;
import com.rennoria.aouccting.View.SlidMenuItem;
import com.rennoria.aouccting.View.SlidmenuView;
import com.rennoria.aouccting.entitys.User;
import com.rennoria.aouccting.service.UserService;
import com.rennoria.aouccting.utils.zhengze;

public class Useractivity extends FrameActivity implements SlidmenuView.OnSlidMenuListener {

	ListView listview;
	UserService userSevice;
	UserAdapter userada;
	/**
	 * User under the last long press; onCreateContextMenu sets it, and the edit and delete
	 * handlers read it.
	 */
	private User user;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.appendMainBody(R.layout.user);
		userSevice = new UserService(this);
		listview = (ListView) this.findViewById(R.id.userlistview);
		// Registering the list lets a long press on a row open the context menu built below.
		this.registerForContextMenu(listview);
		bindDate();
		this.createslidmenuView(R.array.slidmenuuser);
	}

	private void bindDate() {


		// The first call creates and attaches the adapter; later calls clear and reload it, so the
		// same adapter stays attached.
		if (userada == null) {
			userada = new UserAdapter(this);
			listview.setAdapter(userada);
		} else {
			userada.clear();
			userada.updateList();
		}
		setTitle();
	}

	/**
	 * The title shows the adapter's count, so it is set only after the adapter is filled.
	 */
	private void setTitle() {
		this.settopBarTiele(
				getString(R.string.title_user, userada.getCount()));
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		// menuInfo carries the pressed row position, which picks the user from the adapter.
		AdapterView.AdapterContextMenuInfo acml = (AdapterView.AdapterContextMenuInfo) menuInfo;
		ListAdapter listadapter = listview.getAdapter();
		user = (User) listadapter.getItem(acml.position);
		menu.setHeaderIcon(R.drawable.dice_1);
		menu.setHeaderTitle(user.getUserName());
		createConTextMenu(menu);

	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		// Item 1 edits the pressed user and item 2 asks for confirmation before deleting; other
		// ids do nothing here.
		switch (item.getItemId()) {
		case 1:
			this.showUserAddOrEditDiaLog(user);
			break;
		case 2:
			delete();
			break;
		default:
			break;
		}
		return super.onContextItemSelected(item);
	}

	private void delete() {
		String msg = this.getString(R.string.dialog_message_user_delete,
				user.getUserName());
		this.showAlertDialog(R.string.dialog_title_delete, msg,
				new OnDeleteClickListener());
	}

	private class OnDeleteClickListener implements
			android.content.DialogInterface.OnClickListener {

		public void onClick(DialogInterface dialog, int which) {
			// On success the list is rebuilt from the service, so its reloaded contents replace
			// the shown rows; on failure the list stays as it was.
			boolean resulet = userSevice.hideUserByUserid(user.getUserId());
			if (resulet) {
				bindDate();
			} else {
				showMsg(getString(R.string.tips_delete_fail));

			}
		}

	}

	@Override
	public void onSlidMenuItemClick(View view, SlidMenuItem item) {
		this.SlidMenuToggle();// 关闭侧边菜单

		if (item.getId() == 0)// 添加用户
		{
			showUserAddOrEditDiaLog(null);

		}
	}

	/**
	 * A null user means add: the title uses the add text and the field starts empty. Otherwise the
	 * title uses the edit text and the field is filled with the current name.
	 */
	private void showUserAddOrEditDiaLog(User user) {
		String title = "";
		// 通过一个Inflater把xml布局文件转换为View对象
		View view = this.getInflater().inflate(R.layout.user_add_or_edit, null);
		EditText user_name_et = (EditText) view
				.findViewById(R.id.user_name_et);
		if (user == null) {
			title = this.getString(R.string.dialog_title_user,
					this.getString(R.string.title_add));
		} else {
			// user不为空表明是编辑操作
			user_name_et.setText(user.getUserName());
			title = this.getString(R.string.dialog_title_user,
					this.getString(R.string.title_edit));

		}
		AlertDialog.Builder build = new AlertDialog.Builder(this);
		// The save button gets the user and the text field; the cancel button gets nulls and only
		// closes the dialog.
		build.setTitle(title).setView(view).setIcon(R.drawable.dice_1)
				.setNeutralButton(this.getString(R.string.button_text_save),
						new AddorEditUserListener(user, user_name_et, true))
				.setNegativeButton(this.getString(R.string.button_text_cancel),
						new AddorEditUserListener(null, null, false)).show();

	}

	/**
	 * Handles both buttons of the add/edit dialog; isSaveButton picks the branch.
	 */
	private class AddorEditUserListener implements
			DialogInterface.OnClickListener {
		private User user;
		private EditText usernameet;
		private boolean isSaveButton;

		public AddorEditUserListener(User user, EditText user_name_et,
				boolean isSaveButton) {
			this.user = user;
			this.usernameet = user_name_et;
			this.isSaveButton = isSaveButton;
		}

		public void onClick(DialogInterface dialog, int which) {
			if (!isSaveButton) {
				setAlertDiaLogIsClose(dialog, true);
			} else {

				// When adding, a new User is created here; later, a user id of 0 selects insert
				// and any other id selects update.
				if (user == null) {
					user = new User();
				}
				String username = usernameet.getText().toString().trim();

				// 1. 判断用户名是否输入正确
				boolean checkReslut = zhengze.ifusername(username);
				// An invalid name keeps the dialog open through setAlertDiaLogIsClose(false), so
				// the user can correct it. The field's hint is put into the message.
				if (!checkReslut) {
					showMsg(getString(R.string.check_text_num_english,
							usernameet.getHint()));
					setAlertDiaLogIsClose(dialog, false);
				} else {
					// The existence check below receives the user's own id along with the trimmed
					// name.
					setAlertDiaLogIsClose(dialog, true);
					// 判断用户名是否存在
					if (userSevice.isExisUserByUserName(username,
							user.getUserId())) {
						// A name reported as existing also keeps the dialog open.
						showMsg(getString(R.string.check_text_user_exits));
						setAlertDiaLogIsClose(dialog, false);
					} else {
						setAlertDiaLogIsClose(dialog, true);
						user.setUserName(username);
						boolean result;
						// Id 0 means the user has not been stored yet, so it is inserted;
						// otherwise the existing row is updated.
						if (user.getUserId() == 0) {
							result = userSevice.InsertUser(user);
						} else {
							result = userSevice.updateUser(user);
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
