/*
 * Robolectric test of the account book screen. It stores two payouts through PayoutService, then
 * checks the totals and the default mark on the first row. It then adds, edits and deletes books
 * through the screen's dialogs and long-press menus, and checks the rows, the toasts and the
 * accountBook table after each step. Each step depends on the state the step before left behind.
 */
package com.rennoria.aouccting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bc.aouccting.R;
import com.rennoria.aouccting.Activity.base.AccountBookActivity;
import com.rennoria.aouccting.entitys.Account;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class AccountBookActivityTest extends AppTest {

	private AccountBookActivity activity;
	private ListView list;

	/**
	 * Fills in the name and default checkbox of a book dialog and presses its neutral button. The
	 * main looper is then run so toasts and list refreshes happen before the asserts.
	 */
	private AlertDialog save(AlertDialog dialog, String name, boolean isDefault) {
		((EditText) dialog.findViewById(R.id.account_book_name_et)).setText(name);
		((CheckBox) dialog.findViewById(R.id.account_book_check_default_cb)).setChecked(isDefault);
		dialog.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
		idle();
		return dialog;
	}

	/**
	 * Item 0 of the R.id.listview menu opens the add dialog. The method returns the latest
	 * AlertDialog.
	 */
	private AlertDialog openAdd() {
		((ListView) activity.findViewById(R.id.listview)).performItemClick(null, 0, 0);
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	/**
	 * Builds a fresh row view from the adapter, so the text shows the adapter's current data.
	 */
	private String rowText(int position, int id) {
		return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
	}

	/**
	 * Menu item 1 of the long press is delete, and the positive button confirms it.
	 */
	private void delete(int position) {
		longPress(list, position, 1);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
	}

	@Test
	public void addEditAndDeleteBooks() {
		// Two payouts of 30 and 12.5 in book 1 should make its row read 合计：42.5元 and 共2笔.
		addPayout(1, 1, "30", "2026-01-02", "个人", "1,");
		addPayout(1, 1, "12.5", "2026-01-03", "个人", "1,");
		activity = Robolectric.buildActivity(AccountBookActivity.class).setup().get();
		list = (ListView) activity.findViewById(R.id.account_book_list_lv);
		assertEquals(activity.getString(R.string.title_account, 1),
				((TextView) activity.findViewById(R.id.top_title_textview)).getText().toString());
		assertEquals("合计：42.5元", rowText(0, R.id.account_book_item_tv_down));
		assertEquals("共2笔", rowText(0, R.id.account_book_item_tv_right));
		ImageView mark = (ImageView) list.getAdapter().getView(0, null, list).findViewById(R.id.account_book_item);
		assertEquals(R.drawable.common_checkbox_checked, shadowOf(mark.getDrawable()).getCreatedFromResId());

		// A new name closes the dialog. For "X" the test expects the dialog to stay open.
		assertFalse(save(openAdd(), "旅游", false).isShowing());
		AlertDialog dialog = save(openAdd(), "X", false);
		assertTrue(dialog.isShowing());
		// Saving a name that is already taken shows the "exists" toast and keeps the dialog open.
		save(dialog, "旅游", false);
		assertEquals(activity.getString(R.string.check_text_account_exits), ShadowToast.getTextOfLatestToast());
		assertTrue(dialog.isShowing());
		save(dialog, "Home", true);
		// After 旅游 and Home are added, the list shows three rows. Home is the only default book,
		// so marking a new book as default takes the mark away from the old one.
		assertEquals(3, list.getAdapter().getCount());
		assertEquals("1", query("select count(*) from accountBook where isDefault=1"));
		assertEquals("Home", query("select accountBookname from accountBook where isDefault=1"));

		// editing the default book renames it and keeps it default
		longPress(list, 2, 0);
		save(ShadowAlertDialog.getLatestAlertDialog(), "Home2", false);
		assertEquals("Home2", query("select accountBookname from accountBook where isDefault=1"));

		// Row 2 is the default Home2 and cannot be deleted. Row 0 still holds the two payouts from
		// above, so it cannot be deleted either.
		delete(2);
		assertEquals("默认账本不能被删除", ShadowToast.getTextOfLatestToast());
		delete(0);
		assertEquals("请先删除账本内的消费记录", ShadowToast.getTextOfLatestToast());
		// Deleting 旅游 sets its state to 0 in the table and drops it from the list.
		delete(1);
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("0", query("select state from accountBook where accountBookname='旅游'"));
		for (int i = 0; i < 2; i++) {
			assertFalse("旅游".equals(((Account) list.getAdapter().getItem(i)).getAccountBookName()));
		}
	}
}
