/*
 * Checks the settlement screen. Opening it, or switching book, starts a worker behind a progress
 * dialog that writes the book's settlement text. Slide menu item 1 exports to an .xls workbook
 * named after today's date, which is read back with jxl. settlement must run straight after the
 * action that starts the worker, because it takes the latest dialog as the progress dialog.
 */
package com.rennoria.aouccting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Environment;
import android.widget.ListView;
import android.widget.TextView;

import com.bc.aouccting.R;
import com.rennoria.aouccting.Activity.base.TongJiActivity;
import com.rennoria.aouccting.entitys.Account;
import com.rennoria.aouccting.entitys.User;
import com.rennoria.aouccting.service.AccountService;
import com.rennoria.aouccting.service.TongjiService;
import com.rennoria.aouccting.service.UserService;
import com.rennoria.aouccting.utils.datatosting;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Date;

import jxl.Sheet;
import jxl.Workbook;

public class TongJiActivityTest extends AppTest {

	private TongJiActivity activity;

	/** Waits for the worker thread's result, with the progress dialog up until it comes. */
	private String settlement() throws InterruptedException {
		Dialog progress = ShadowDialog.getLatestDialog();
		assertTrue(progress instanceof ProgressDialog);
		TextView text = (TextView) activity.findViewById(R.id.textView1tongji);
		// Polls up to 100 times at 20 ms, about two seconds: sleeping gives the worker time, and
		// idling applies the result it posts to the main thread.
		for (int i = 0; i < 100 && progress.isShowing(); i++) {
			Thread.sleep(20);
			idle();
		}
		assertFalse(progress.isShowing());
		return text.getText().toString();
	}

	private String title() {
		return ((TextView) activity.findViewById(R.id.top_title_textview)).getText().toString();
	}

	/** Exports with storage mounted and opens the day's workbook. */
	private Workbook export() throws Exception {
		// Export needs mounted storage; without it export is refused with a toast, as the test
		// checks first.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		menu(1);
		// The file is the service's SDCARD_PATH plus today's date and .xls.
		File file = new File(TongjiService.SDCARD_PATH + datatosting.datatoString2(new Date()) + ".xls");
		assertEquals("数据已经导出！位置在：" + file.getPath(), ShadowToast.getTextOfLatestToast());
		return Workbook.getWorkbook(file);
	}

	private void menu(int position) {
		((ListView) activity.findViewById(R.id.listview)).performItemClick(null, position, position);
		idle();
	}

	@Test
	public void settlementSwitchBookAndExport() throws Exception {
		UserService users = new UserService(RuntimeEnvironment.getApplication());
		// Ann, Bob and Cat become users 4, 5 and 6 after the three seeded users.
		for (String name : new String[] { "Ann", "Bob", "Cat" }) {
			User user = new User();
			user.setUserName(name);
			users.InsertUser(user);
		}
		Account trip = new Account();
		trip.setAccountBookName("旅游");
		new AccountService(RuntimeEnvironment.getApplication()).InsertAccount(trip);
		// 均分 of 90 among 4, 5, 6 gives each 30: Ann's own share, with Bob and Cat each owing Ann
		// 30. 借贷 50 by 5,4 has Ann owing Bob 50. 个人 20 is Cat's own. The 15 belongs only to book
		// 2.
		addPayout(1, 1, "90", "2025-01-01", "均分", "4,5,6,");
		addPayout(1, 1, "50", "2025-01-02", "借贷", "5,4,");
		addPayout(1, 1, "20", "2025-01-03", "个人", "6,");
		addPayout(2, 1, "15", "2025-01-03", "个人", "5,");

		activity = Robolectric.buildActivity(TongJiActivity.class).setup().get();
		assertEquals("Ann个人消费30.00元\r\nBob应支付给Ann30.00元\r\nCat应支付给Ann30.00元\r\n"
				+ "Ann应支付给Bob50元\r\nCat个人消费20元\r\n", settlement());
		assertEquals(activity.getString(R.string.title_tongji, "默认账本"), title());

		menu(1);
		assertEquals("抱歉！未检测到sd卡，数据无法导出！", ShadowToast.getTextOfLatestToast());
		Workbook workbook = export();
		Sheet sheet = workbook.getSheet(0);
		assertEquals("默认账本", sheet.getName());
		// Row 0 is the header and each settlement line adds one row: 5 + 1 = 6 here and 1 + 1 = 2
		// for 旅游.
		assertEquals(6, sheet.getRows());
		assertEquals("姓名", sheet.getCell(1, 0).getContents());
		assertEquals("Ann", sheet.getCell(1, 2).getContents());
		assertEquals("30", sheet.getCell(2, 2).getContents());
		assertEquals("Bob应支付给Ann30.00元\r\n", sheet.getCell(3, 2).getContents());
		assertEquals("均分", sheet.getCell(4, 2).getContents());
		assertEquals("Ann应支付给Bob50元\r\n", sheet.getCell(3, 4).getContents());
		// Both exports write the same path for today, so the first workbook is closed before the
		// second export.
		workbook.close();

		menu(0);
		// Book picker row 1 is 旅游, and choosing it reruns the worker.
		click((ListView) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.account_book_list_lv), 1);
		assertEquals("Bob个人消费15元\r\n", settlement());
		assertEquals(activity.getString(R.string.title_tongji, "旅游"), title());
		workbook = export();
		sheet = workbook.getSheet(0);
		assertEquals("旅游", sheet.getName());
		assertEquals(2, sheet.getRows());
		assertEquals("Bob个人消费15元\r\n", sheet.getCell(3, 1).getContents());
		workbook.close();
	}
}
