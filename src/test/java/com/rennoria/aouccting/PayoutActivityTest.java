/*
 * Checks the payout list of the current account book. Rows are grouped by date, and a header shows
 * only on each day's first row. The title counts the book's payouts, editing goes through
 * PayoutAddOrCancel, deletion is confirmed in a dialog, and the slide menu switches books. list is
 * looked up again after the switch, and the later checks run against the view found then.
 */
package com.rennoria.aouccting;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.bc.aouccting.R;
import com.rennoria.aouccting.Activity.base.PayoutActivity;
import com.rennoria.aouccting.Activity.base.PayoutAddOrCancel;
import com.rennoria.aouccting.entitys.Account;
import com.rennoria.aouccting.entitys.Payout;
import com.rennoria.aouccting.service.AccountService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

public class PayoutActivityTest extends AppTest {

	private PayoutActivity activity;
	private ListView list;

	private String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	private String title() {
		return text(activity.findViewById(R.id.include_title), R.id.top_title_textview);
	}

	@Test
	public void listSwitchEditAndDelete() {
		// A second book, 旅游 (id 2), gives the switch a target and holds one payout.
		Account trip = new Account();
		trip.setAccountBookName("旅游");
		new AccountService(RuntimeEnvironment.getApplication()).InsertAccount(trip);
		addPayout(1, 1, "10", "2025-01-01", "个人", "1,");
		addPayout(1, 2, "30", "2025-02-01", "均分", "1,2,");
		addPayout(1, 3, "5.5", "2025-02-01", "借贷", "2,3,");
		// Book 2's only payout, so the default book lists three.
		addPayout(2, 4, "100", "2025-03-01", "个人", "3,");
		activity = Robolectric.buildActivity(PayoutActivity.class).setup().get();
		list = (ListView) activity.findViewById(R.id.account_book_list_lv);
		assertEquals(3, list.getAdapter().getCount());
		assertEquals(activity.getString(R.string.title_payout, "默认账本", 3), title());

		// The newest date comes first: 2025-02-01 holds the 30 and 5.5 payouts, which sum to 35.5.
		View first = row(list, 0);
		assertEquals(View.VISIBLE, first.findViewById(R.id.lintop).getVisibility());
		assertEquals("2025-02-01", text(first, R.id.textViewhouse));
		assertEquals("共2笔，合计：35.5元", text(first, R.id.textallmoney));
		assertEquals("购物", text(first, R.id.textView3));
		// Row 0 is the 借贷 payout by users 2 and 3 (李四 and 王五), followed by its type; category 3 is
		// 购物.
		assertEquals("李四,王五, 借贷", text(first, R.id.textView4));
		assertEquals(activity.getString(R.string.payout_amount, "5.5"), text(first, R.id.textView5));
		// Row 1 has the same date as row 0, so its header is hidden.
		assertEquals(View.GONE, row(list, 1).findViewById(R.id.lintop).getVisibility());
		View third = row(list, 2);
		assertEquals(View.VISIBLE, third.findViewById(R.id.lintop).getVisibility());
		// Row 2 is the older payout of 10, alone on its day, so it has a header again.
		assertEquals("共1笔，合计：10元", text(third, R.id.textallmoney));

		// edit opens the form with the payout; the saved change is listed
		longPress(list, 2, 0);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(PayoutAddOrCancel.class.getName(), intent.getComponent().getClassName());
		assertEquals("10", ((Payout) intent.getSerializableExtra("payout")).getAmount().toString());
		PayoutAddOrCancel form = Robolectric.buildActivity(PayoutAddOrCancel.class, intent).setup().get();
		// form.back("12") puts 12 in as the amount, which the list then shows, without using the
		// calculator.
		form.back("12");
		form.findViewById(R.id.payout_save_bt).performClick();
		// The result is delivered by hand; the list reloads and row 2 shows the new amount.
		shadowOf(activity).receiveResult(intent, Activity.RESULT_CANCELED, null);
		assertEquals(activity.getString(R.string.payout_amount, "12"), text(row(list, 2), R.id.textView5));

		// Menu item 1 on row 1 asks for deletion, and the positive button confirms it.
		longPress(list, 1, 1);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals(2, list.getAdapter().getCount());
		// The payout row is removed from the table, 3 down to 2, unlike categories and users,
		// which keep a row with state 0.
		assertEquals("2", query("select count(*) from payout where accountBookId=1"));

		((ListView) activity.findViewById(R.id.listview)).performItemClick(null, 0, 0);
		click((ListView) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.account_book_list_lv), 1);
		list = (ListView) activity.findViewById(R.id.account_book_list_lv);
		assertEquals(1, list.getAdapter().getCount());
		// Category 4 is 娱乐.
		assertEquals("娱乐", text(row(list, 0), R.id.textView3));
		assertEquals(activity.getString(R.string.title_payout, "旅游", 1), title());
		longPress(list, 0, 1);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		// Deleting the book's only payout brings the title count to 0.
		assertEquals(activity.getString(R.string.title_payout, "旅游", 0), title());
	}
}
