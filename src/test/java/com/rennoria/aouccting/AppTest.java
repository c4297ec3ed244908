package com.rennoria.aouccting;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.widget.AbsListView;

import com.rennoria.aouccting.database.base.SQLiteHelper;
import com.rennoria.aouccting.entitys.Payout;
import com.rennoria.aouccting.service.PayoutService;
import com.rennoria.aouccting.utils.datatosting;

import java.lang.reflect.Field;
import java.math.BigDecimal;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Base of the tests: each starts on a new accounting.db (SQLiteHelper keeps its instance in a static field,
 * which outlives a Robolectric test), and shares helpers to run the main looper, long press a list row and
 * read the app's database.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

	@Before
	public void newDatabase() throws Exception {
		Field field = SQLiteHelper.class.getDeclaredField("INSTANCE");
		field.setAccessible(true);
		field.set(null, null);
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The view of a list's row, after the list is laid out tall enough to hold it. */
	static View row(AbsListView list, int position) {
		idle();
		// A 4000px exact layout gives the list children for its rows; getChildAt counts from the
		// first visible row.
		int size = View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY);
		list.measure(size, size);
		list.layout(0, 0, 4000, 4000);
		return list.getChildAt(position - list.getFirstVisiblePosition());
	}

	/** Clicks a list's row as a finger does. */
	static void click(AbsListView list, int position) {
		list.performItemClick(row(list, position), position, list.getItemIdAtPosition(position));
		idle();
	}

	/** Long presses the row at position and picks the context menu's item at menuIndex. */
	static void longPress(AbsListView list, int position, int menuIndex) {
		row(list, position).performLongClick();
		// The row's context menu shows as an AlertDialog.
		AlertDialog menu = (AlertDialog) ShadowDialog.getLatestDialog();
		shadowOf(menu).clickOnItem(menuIndex);
		idle();
	}

	/** The first column of the first row of a query on accounting.db. */
	static String query(String sql) {
		Cursor cursor = SQLiteHelper.getInstance(RuntimeEnvironment.getApplication())
				.getReadableDatabase().rawQuery(sql, null);
		try {
			// Null when the query returns no rows; a null column also reads as null.
			return cursor.moveToFirst() ? cursor.getString(0) : null;
		} finally {
			cursor.close();
		}
	}

	/** Stores a payout through the app's PayoutService, as a saved form does. */
	static Payout addPayout(int bookId, int categoryId, String amount, String date, String type, String userIds) {
		// Category, book and user ids are taken as given and must exist for the rows to show in
		// the screens.
		Payout payout = new Payout();
		payout.setAccountBookId(bookId);
		payout.setCategoryId(categoryId);
		payout.setAmount(new BigDecimal(amount));
		// date must be in the form datatosting parses, such as "2026-01-02".
		payout.setPayoutDate(datatosting.Stringtodata(date));
		payout.setPayoytType(type);
		payout.setPayoutUserid(userIds);
		payout.setComment("");
		new PayoutService(RuntimeEnvironment.getApplication()).insertPayout(payout);
		return payout;
	}
}
