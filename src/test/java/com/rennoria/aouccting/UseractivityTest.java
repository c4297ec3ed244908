/*
 * Checks the user screen. It lists the three seeded users with the count in the title and adds
 * users through a dialog opened from the slide menu. A refused name leaves that dialog open for
 * correction, and the long-press menu edits or soft-deletes a user. save fills the name field and
 * presses the dialog's neutral button, which saves.
 */
package com.rennoria.aouccting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.bc.aouccting.R;
import com.rennoria.aouccting.Activity.base.Useractivity;
import com.rennoria.aouccting.entitys.User;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class UseractivityTest extends AppTest {

	private Useractivity activity;
	private ListView list;

	private AlertDialog save(AlertDialog dialog, String name) {
		((EditText) dialog.findViewById(R.id.user_name_et)).setText(name);
		// Neutral, not positive, is the save button; a refused name leaves the dialog showing.
		dialog.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
		idle();
		return dialog;
	}

	private AlertDialog openAdd() {
		((ListView) activity.findViewById(R.id.listview)).performItemClick(null, 0, 0);
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	private String title() {
		return ((TextView) activity.findViewById(R.id.top_title_textview)).getText().toString();
	}

	@Test
	public void addEditAndDeleteUsers() {
		activity = Robolectric.buildActivity(Useractivity.class).setup().get();
		list = (ListView) activity.findViewById(R.id.userlistview);
		assertEquals(3, list.getAdapter().getCount());
		assertEquals(activity.getString(R.string.title_user, 3), title());

		assertFalse(save(openAdd(), "Alice").isShowing());
		assertFalse(save(openAdd(), "赵六").isShowing());
		assertEquals(5, list.getAdapter().getCount());
		assertEquals(activity.getString(R.string.title_user, 5), title());

		// a refused name keeps the dialog open, and it can be corrected there
		AlertDialog dialog = save(openAdd(), "A");
		assertEquals(activity.getString(R.string.check_text_num_english, activity.getString(R.string.hint_user_name)),
				ShadowToast.getTextOfLatestToast());
		assertTrue(dialog.isShowing());
		save(dialog, "Alice");
		// Alice already exists, so the corrected name is refused as a duplicate.
		assertEquals(activity.getString(R.string.check_text_user_exits), ShadowToast.getTextOfLatestToast());
		assertTrue(dialog.isShowing());
		save(dialog, "Bob");
		assertFalse(dialog.isShowing());
		assertEquals(6, list.getAdapter().getCount());

		// Row 3 is Alice, the first user added after the three seeded; menu item 0 edits her in
		// the same dialog.
		longPress(list, 3, 0);
		save(ShadowAlertDialog.getLatestAlertDialog(), "Alicia");
		assertEquals("Alicia", ((User) list.getAdapter().getItem(3)).getUserName());

		// Menu item 1 asks for deletion, and the positive button confirms it.
		longPress(list, 3, 1);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals(5, list.getAdapter().getCount());
		// Deletion is soft: the row keeps state 0, and the list drops to 5.
		assertEquals("0", query("select state from user where username='Alicia'"));
	}
}
