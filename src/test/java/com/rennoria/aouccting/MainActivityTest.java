package com.rennoria.aouccting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bc.aouccting.R;
import com.rennoria.aouccting.Activity.base.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Test
	public void startShowsGridAndMenu() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertNotNull(activity.findViewById(R.id.top_title_textview));
		GridView grid = (GridView) activity.findViewById(R.id.gridView1);
		assertEquals(6, grid.getAdapter().getCount());
		ListView menu = (ListView) activity.findViewById(R.id.listview);
		assertEquals(1, menu.getAdapter().getCount());
		RelativeLayout box = (RelativeLayout) activity.findViewById(R.id.includ_but);
		box.performClick();
		assertEquals(-1, box.getLayoutParams().height);
		box.performClick();
		Intent service = shadowOf(activity).getNextStartedService();
		assertNotNull(service);
	}
}
