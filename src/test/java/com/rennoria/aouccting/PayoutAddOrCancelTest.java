/*
 * Drives the payout form through several pickers: book, amount calculator, category tree and
 * autocomplete, date, payment type and users. It then checks save's validations one at a time and
 * the editing of a stored payout. The helpers share the form field set by open, and each one
 * clicks a button and then acts on the newest dialog, so it depends on that dialog being the
 * latest shown. open(null) builds a form for a new payout, while an intent with a "payout" extra
 * fills the form for editing.
 */
package com.rennoria.aouccting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.bc.aouccting.R;
import com.rennoria.aouccting.Activity.base.PayoutAddOrCancel;
import com.rennoria.aouccting.entitys.Account;
import com.rennoria.aouccting.entitys.Category;
import com.rennoria.aouccting.entitys.Payout;
import com.rennoria.aouccting.service.AccountService;
import com.rennoria.aouccting.service.CategoryService;
import com.rennoria.aouccting.service.PayoutService;
import com.rennoria.aouccting.utils.datatosting;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.Date;

public class PayoutAddOrCancelTest extends AppTest {

	private PayoutAddOrCancel form;

	private PayoutAddOrCancel open(Intent intent) {
		form = Robolectric.buildActivity(PayoutAddOrCancel.class, intent).setup().get();
		return form;
	}

	private String text(int id) {
		return ((TextView) form.findViewById(id)).getText().toString();
	}

	private void press(int id) {
		form.findViewById(id).performClick();
		idle();
	}

	private ListView dialogList(int id) {
		return (ListView) ShadowAlertDialog.getLatestAlertDialog().findViewById(id);
	}

	/** Types on the calculator and presses OK; returns the calculator's dialog. */
	private Dialog calculate(int... keys) {
		press(R.id.payout_select_enter_amout_bt);
		Dialog calculator = ShadowDialog.getLatestDialog();
		for (int key : keys) {
			calculator.findViewById(key).performClick();
		}
		// The yes key is the calculator's OK; whether the dialog closes depends on the value,
		// which the tests check.
		calculator.findViewById(R.id.yes).performClick();
		return calculator;
	}

	private void pickDate(Calendar c) {
		press(R.id.payout_select_date_bt);
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// updateDate sets the picker, and the positive button passes the date to the form.
		picker.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
	}

	private void pickType(int position) {
		press(R.id.payout_select_type_bt);
		click(dialogList(R.id.payout_list_lv), position);
	}

	/** Picks the users at these rows; for 均分 the dialog is closed with its back button. */
	private void pickUsers(int... positions) {
		press(R.id.payout_select_ed);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		for (int position : positions) {
			click(dialogList(R.id.userlistview), position);
		}
		// A dialog that has already closed is left alone; closing one that is still open with the
		// negative button keeps the picks.
		if (dialog.isShowing()) {
			dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
			idle();
		}
	}

	private String saveRefused() {
		press(R.id.payout_save_bt);
		// A refused save stores nothing, so this helper assumes the payout table starts empty.
		assertEquals("0", query("select count(*) from payout"));
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void eachFieldsPicker() {
		// 旅游 becomes row 1 of the book picker, and 早餐, as a child of category 1, becomes the first
		// child of group 0.
		Account trip = new Account();
		trip.setAccountBookName("旅游");
		new AccountService(RuntimeEnvironment.getApplication()).InsertAccount(trip);
		Category breakfast = new Category();
		breakfast.setCategoryName("早餐");
		breakfast.setParentId(1);
		new CategoryService(RuntimeEnvironment.getApplication()).insertCategory(breakfast);
		open(null);
		assertEquals("默认账本", text(R.id.payout_select_account_book_et));
		// The defaults are the default book, today's date and type 均分.
		assertEquals(datatosting.datatoString2(new Date()), text(R.id.payout_select_date_ed));
		assertEquals("均分", text(R.id.payout_select_type_ed));

		press(R.id.payout_select_account_btn);
		click(dialogList(R.id.account_book_list_lv), 1);
		assertEquals("旅游", text(R.id.payout_select_account_book_et));

		// Keys 1 2 . . 9 no 5 give 12.5: the repeated dot has no effect and no removes the 9; the
		// calculator then closes.
		assertFalse(calculate(R.id.num1, R.id.num2, R.id.dian, R.id.dian, R.id.num9, R.id.no, R.id.num5).isShowing());
		assertEquals("12.5", text(R.id.payout_select_enter_ed));
		int[] eight = { R.id.num1, R.id.num2, R.id.num3, R.id.num4, R.id.num5, R.id.num6, R.id.num7, R.id.num8 };
		// Eight digits, 12345678, are refused on OK with a toast, and the calculator stays open.
		assertTrue(calculate(eight).isShowing());
		assertEquals("钱太多", ShadowToast.getTextOfLatestToast());

		press(R.id.payout_select_category_bt);
		ExpandableListView categories = (ExpandableListView) ShadowAlertDialog.getLatestAlertDialog()
				.findViewById(R.id.category_list_elv);
		// Expanding group 0 puts its first child, 早餐, at flat row 1.
		categories.expandGroup(0);
		click(categories, 1);
		assertEquals("早餐", text(R.id.payout_selete_category_actv));
		AutoCompleteTextView auto = (AutoCompleteTextView) form.findViewById(R.id.payout_selete_category_actv);
		auto.setText("交");
		((android.widget.Filterable) auto.getAdapter()).getFilter().filter("交");
		// Filter results arrive asynchronously, so the loop idles up to 50 times until only one
		// match, 交通, remains.
		for (int i = 0; i < 50 && auto.getAdapter().getCount() != 1; i++) {
			idle();
		}
		assertEquals("交通", auto.getAdapter().getItem(0).toString());

		Calendar day = Calendar.getInstance();
		// 2025-03-04 lies in the past and is shown as yyyy-MM-dd.
		day.set(2025, Calendar.MARCH, 4);
		pickDate(day);
		assertEquals("2025-03-04", text(R.id.payout_select_date_ed));

		// Rows 0, 1, 2, then 1 again: the second click on 李四 drops him, which leaves 张三 and 王五 in
		// click order.
		pickUsers(0, 1, 2, 1);
		assertEquals("张三,王五,", text(R.id.payout_select_user_ed));
		// a choice left half made by the back key is not kept for the next one
		press(R.id.payout_select_ed);
		click(dialogList(R.id.userlistview), 0);
		// Cancelling drops the half-made pick of 张三, so the next pick of rows 0 and 1 gives 张三,李四
		// instead of turning 张三 off.
		ShadowAlertDialog.getLatestAlertDialog().cancel();
		pickUsers(0, 1);
		assertEquals("张三,李四,", text(R.id.payout_select_user_ed));
		// Type row 1 is 借贷, and changing the type empties the users.
		pickType(1);
		assertEquals("借贷", text(R.id.payout_select_type_ed));
		assertEquals("", text(R.id.payout_select_user_ed));
		pickUsers(1, 0);
		// Users are listed in click order, so 李四 comes first.
		assertEquals("李四,张三,", text(R.id.payout_select_user_ed));
		pickType(2);
		// Under type row 2 a single pick fills the field.
		pickUsers(2);
		assertEquals("王五,", text(R.id.payout_select_user_ed));
	}

	@Test
	public void saveChecksEachFieldThenStores() {
		open(null);
		((EditText) form.findViewById(R.id.payout_select_enter_ed)).setText("1.234");
		assertEquals(form.getString(R.string.check_isMoney), saveRefused());
		// 90 entered through the calculator passes, so the next refusal is for the missing
		// category.
		calculate(R.id.num9, R.id.num0);
		assertEquals(form.getString(R.string.check_notype), saveRefused());
		press(R.id.payout_select_category_bt);
		// Flat row 0 with nothing expanded is group 0, category 1, stored as categoryId 1.
		click((ExpandableListView) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.category_list_elv), 0);
		Calendar tomorrow = Calendar.getInstance();
		tomorrow.add(Calendar.DAY_OF_MONTH, 1);
		pickDate(tomorrow);
		// A date after today is refused.
		assertEquals(form.getString(R.string.check_date), saveRefused());
		pickDate(Calendar.getInstance());
		assertEquals(form.getString(R.string.check_user_isNULL), saveRefused());
		pickUsers(0);
		// 均分 with a single user is refused with check_user_payuser.
		assertEquals(form.getString(R.string.check_user_payuser), saveRefused());
		pickUsers(0, 1);
		// Picking a type, even the current 均分 again, empties the users, so the user check fails
		// again.
		pickType(0);
		assertEquals(form.getString(R.string.check_user_isNULL), saveRefused());
		pickUsers(0, 1);
		((EditText) form.findViewById(R.id.payout_comment_et)).setText("午饭");
		press(R.id.payout_save_bt);
		assertEquals(form.getString(R.string.tips_add_success), ShadowToast.getTextOfLatestToast());
		assertTrue(form.isFinishing());
		String today = datatosting.datatoString2(new Date());
		// The stored row has book 1, category 1, amount 90, the date with a midnight time, type
		// 均分, users 1 and 2, the comment and today's creation date.
		assertEquals("1|1|90|" + today + " 00:00:00|均分|1,2,|午饭|" + today,
				query("select accountBookId||'|'||categoryId||'|'||amount||'|'||payoutDate||'|'||payoytType"
						+ "||'|'||payoutUserid||'|'||comment||'|'||substr(createDate,1,10) from payout"));

		// A second new form: flat row 1 with nothing expanded is group 1, and a single user under
		// type row 2 saves, making two payouts.
		open(null);
		calculate(R.id.num5);
		press(R.id.payout_select_category_bt);
		click((ExpandableListView) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.category_list_elv), 1);
		pickType(2);
		pickUsers(1);
		press(R.id.payout_save_bt);
		assertEquals("2", query("select count(*) from payout"));
	}

	@Test
	public void editFillsTheFormAndUpdates() {
		// A 借贷 payout by users 2 and 3, filed under category 2 (交通).
		addPayout(1, 2, "30", "2025-05-06", "借贷", "2,3,");
		Payout payout = new PayoutService(RuntimeEnvironment.getApplication()).getPayoutByAccountBookId(1).get(0);
		open(new Intent().putExtra("payout", payout));
		assertEquals("30", text(R.id.payout_select_enter_ed));
		assertEquals("交通", text(R.id.payout_selete_category_actv));
		// The stored date keeps its time part when shown in the form.
		assertEquals("2025-05-06 00:00:00", text(R.id.payout_select_date_ed));
		assertEquals("借贷", text(R.id.payout_select_type_ed));
		assertEquals("李四,王五,", text(R.id.payout_select_user_ed));
		pickUsers(0, 1);
		// The second pick replaces the first rather than adding to it, leaving 王五,张三, stored as
		// ids 3,1.
		pickUsers(2, 0);
		assertEquals("王五,张三,", text(R.id.payout_select_user_ed));
		calculate(R.id.num4, R.id.num5);
		press(R.id.payout_save_bt);
		// The edit updates the one row in place with amount 45.
		assertEquals("1|45|3,1,", query("select count(*)||'|'||amount||'|'||payoutUserid from payout"));
	}
}
