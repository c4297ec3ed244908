/*
 * Opens the main screen and checks four things: it starts the backup service; it shows six grid
 * entries whose text, icon and target screen match by index; the bottom slide menu's height
 * toggles; and the first open seeded the default users, book and root categories. Each grid click
 * is checked by taking the next started intent and building that screen. Because of this, the
 * three arrays must stay in the grid's order.
 */
package com.rennoria.aouccting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bc.aouccting.R;
import com.rennoria.aouccting.Activity.base.AccountBookActivity;
import com.rennoria.aouccting.Activity.base.Categoryactivity;
import com.rennoria.aouccting.Activity.base.MainActivity;
import com.rennoria.aouccting.Activity.base.PayoutActivity;
import com.rennoria.aouccting.Activity.base.PayoutAddOrCancel;
import com.rennoria.aouccting.Activity.base.TongJiActivity;
import com.rennoria.aouccting.Activity.base.Useractivity;
import com.rennoria.aouccting.service.ServiceDatabasseBackup;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MainActivityTest extends AppTest {

	@Test
	public void startShowsGridMenuAndOpensEachScreen() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertEquals(activity.getString(R.string.app_name),
				((TextView) activity.findViewById(R.id.top_title_textview)).getText().toString());
		// The backup service is started while the activity comes up, so it is the next queued
		// service.
		assertEquals(ServiceDatabasseBackup.class.getName(),
				shadowOf(activity).getNextStartedService().getComponent().getClassName());

		GridView grid = (GridView) activity.findViewById(R.id.gridView1);
		// texts, icons and screens are parallel arrays: entry i of each describes grid item i.
		int[] texts = { R.string.t1, R.string.t2, R.string.t3, R.string.t4, R.string.t5, R.string.t6 };
		int[] icons = { R.drawable.dice_1, R.drawable.dice_2, R.drawable.dice_3, R.drawable.dice_4,
				R.drawable.dice_5, R.drawable.dice_6 };
		Class<?>[] screens = { PayoutAddOrCancel.class, PayoutActivity.class, AccountBookActivity.class,
				TongJiActivity.class, Categoryactivity.class, Useractivity.class };
		assertEquals(6, grid.getAdapter().getCount());
		for (int i = 0; i < 6; i++) {
			View item = grid.getAdapter().getView(i, null, grid);
			assertEquals(activity.getString(texts[i]),
					((TextView) item.findViewById(R.id.main_item)).getText().toString());
			ImageView icon = (ImageView) item.findViewById(R.id.main_item_pic);
			// getCreatedFromResId is Robolectric's record of the resource id the drawable was
			// loaded from.
			assertEquals(icons[i], shadowOf(icon.getDrawable()).getCreatedFromResId());

			grid.performItemClick(item, i, i);
			// Each click queues one intent, and taking it here leaves the queue empty for the next
			// pass.
			Intent intent = shadowOf(activity).getNextStartedActivity();
			assertEquals(screens[i].getName(), intent.getComponent().getClassName());
			// buildActivity needs a Class of an Activity subtype, hence asSubclass; every screen
			// must contain main_bodys.
			Activity screen = Robolectric.buildActivity(screens[i].asSubclass(Activity.class), intent).setup().get();
			assertNotNull(screen.findViewById(R.id.main_bodys));
		}

		// the bottom slide menu opens and closes on a click on its bar
		ListView menu = (ListView) activity.findViewById(R.id.listview);
		assertEquals(activity.getResources().getStringArray(R.array.SlidMenuActivityMain)[0],
				((TextView) menu.getAdapter().getView(0, null, menu).findViewById(R.id.slid_menu_list_item))
						.getText().toString());
		View box = activity.findViewById(R.id.includ_but);
		// The first click expands the box to full height, and the second brings it back.
		box.performClick();
		assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, box.getLayoutParams().height);
		box.performClick();
		// The collapsed height is 68 dp converted to pixels and rounded, for example 136 px at
		// density 2.
		assertEquals(Math.round(68 * activity.getResources().getDisplayMetrics().density),
				box.getLayoutParams().height);

		// the default data is seeded at the first open
		assertEquals("3", query("select count(*) from user"));
		assertEquals("默认账本", query("select accountBookname from accountBook where isDefault=1"));
		assertEquals("5", query("select count(*) from category where parentId=0"));
	}
}
