/*
 * Drives the category screen under Robolectric. The first test adds, edits and deletes categories
 * through the slide menu, the long-press menu and the started form, then checks the stored
 * parentId, path and state columns with SQL. The second test seeds payouts and draws the
 * per-category pie on a recording canvas. The helpers share the activity and list fields, so open
 * must run before saveForm, delete or drawChart. saveForm and drawChart each take the activity's
 * next started intent, so each must follow the click that starts its screen.
 */
package com.rennoria.aouccting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.bc.aouccting.R;
import com.rennoria.aouccting.Activity.base.CategoryAddOrCancel;
import com.rennoria.aouccting.Activity.base.CategoryCharActivity;
import com.rennoria.aouccting.Activity.base.Categoryactivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

public class CategoryactivityTest extends AppTest {

	private Categoryactivity activity;
	private ExpandableListView list;

	private void open() {
		// setup runs the activity through create, start and resume, so the list adapter is filled
		// before the test reads it.
		activity = Robolectric.buildActivity(Categoryactivity.class).setup().get();
		list = (ExpandableListView) activity.findViewById(R.id.category_list_elv);
	}

	private String title(Activity screen) {
		return ((TextView) screen.findViewById(R.id.top_title_textview)).getText().toString();
	}

	/** Opens the form that the category screen started, saves it with a name and a parent, and returns. */
	private CategoryAddOrCancel saveForm(String name, int parentPosition) {
		// getNextStartedActivity removes the intent from Robolectric's queue, so each call uses up
		// one started form; a second call with no new start gets null.
		Intent intent = shadowOf(activity).getNextStartedActivity();
		CategoryAddOrCancel form = Robolectric.buildActivity(CategoryAddOrCancel.class, intent).setup().get();
		idle();
		((EditText) form.findViewById(R.id.category_name_et)).setText(name);
		// A negative parentPosition leaves the spinner at whatever the form selected on its own.
		if (parentPosition >= 0) {
			((Spinner) form.findViewById(R.id.category_parent_sp)).setSelection(parentPosition, false);
		}
		((Button) form.findViewById(R.id.category_save_bt)).performClick();
		// Robolectric does not hand a finishing activity's result to its caller, so it is
		// delivered by hand; the checks that follow see new rows, so the screen reloads even on
		// RESULT_CANCELED.
		shadowOf(activity).receiveResult(intent, Activity.RESULT_CANCELED, null);
		return form;
	}

	private void delete(int flatPosition) {
		// Menu item 1 of the long-pressed row brings up a confirm dialog, and its positive button
		// performs the delete.
		longPress(list, flatPosition, 1);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
	}

	@Test
	public void addEditAndDeleteCategories() {
		open();
		// Five root categories exist at first open, matching the five roots that MainActivityTest
		// finds seeded.
		assertEquals(5, list.getExpandableListAdapter().getGroupCount());
		// title_category counts roots and children together: it reads 5 here and 7 after one root
		// and one child are added.
		assertEquals(activity.getString(R.string.title_category, 5), title(activity));

		((ListView) activity.findViewById(R.id.listview)).performItemClick(null, 0, 0);
		// Spinner position 0 keeps the new category a root, so its path is its own new id 6
		// followed by a dot; a saved form finishes itself.
		assertTrue(saveForm("零食", 0).isFinishing());
		assertEquals("6.", query("select path from category where categoryname='零食'"));
		((ListView) activity.findViewById(R.id.listview)).performItemClick(null, 0, 0);
		saveForm("早餐", 1);
		// Position 1 makes 早餐 a child of category 1, so its path is the parent's id followed by
		// its own id 7: 1.7.
		assertEquals("1.7.", query("select path from category where categoryname='早餐'"));
		((ListView) activity.findViewById(R.id.listview)).performItemClick(null, 0, 0);
		// A one-letter name is refused: the form stays open and the toast names the category
		// field.
		assertFalse(saveForm("X", 0).isFinishing());
		assertEquals(activity.getString(R.string.check_text_num_english, activity.getString(R.string.textview_category)),
				ShadowToast.getTextOfLatestToast());

		// Groups are only roots (five seeded plus 零食), while the title counts 7 because it
		// includes the child 早餐.
		assertEquals(6, list.getExpandableListAdapter().getGroupCount());
		assertEquals(activity.getString(R.string.title_category, 7), title(activity));
		// a root picked as its own parent stays a root
		longPress(list, 5, 0);
		saveForm("零食", 6);
		// parentId stays 0 and the path stays 6., so the self-parent pick changed nothing.
		assertEquals("0|6.", query("select parentId||'|'||path from category where categoryname='零食'"));
		// getGroupView with a null convertView builds a fresh row for group 0, and its counter
		// shows the one child 早餐.
		View group = list.getExpandableListAdapter().getGroupView(0, false, null, list);
		assertEquals(activity.getString(R.string.textview_text_chile_category, 1),
				((TextView) group.findViewById(R.id.category_group_count_tv)).getText().toString());

		// edit the child: the form is filled in, and a new name and parent are saved
		list.expandGroup(0);
		// With group 0 expanded, flat row 1 is its first child 早餐. peekNextStartedActivity leaves
		// the intent queued, so saveForm can still take it after the filled-in fields are checked.
		longPress(list, 1, 0);
		Intent intent = shadowOf(activity).peekNextStartedActivity();
		CategoryAddOrCancel form = Robolectric.buildActivity(CategoryAddOrCancel.class, intent).setup().get();
		assertEquals("早餐", ((EditText) form.findViewById(R.id.category_name_et)).getText().toString());
		// The spinner opens on the child's current parent, category 1 (餐饮).
		assertEquals("餐饮", ((Spinner) form.findViewById(R.id.category_parent_sp)).getSelectedItem().toString());
		saveForm("午餐", 2);
		// Position 2 moves the child under category 2; the id 7 is kept and the path is rebuilt as
		// 2.7.
		assertEquals("2.7.", query("select path from category where categoryname='午餐'"));

		// a root with children keeps its parent
		longPress(list, 1, 0);
		// This form is only inspected and never saved, so it stores nothing; taking its intent
		// here keeps the queue empty.
		form = Robolectric.buildActivity(CategoryAddOrCancel.class, shadowOf(activity).getNextStartedActivity())
				.setup().get();
		assertFalse(((Spinner) form.findViewById(R.id.category_parent_sp)).isEnabled());

		// a root that still has children can't be deleted: its menu's delete item is off
		list.collapseGroup(0);
		// With group 0 collapsed, flat row 1 is group 1, which still has 午餐.
		row(list, 1).performLongClick();
		AlertDialog menu = (AlertDialog) ShadowDialog.getLatestDialog();
		// Item 1 of this menu is delete, the same position that delete passes to longPress.
		assertFalse(((MenuItem) menu.getListView().getAdapter().getItem(1)).isEnabled());
		menu.dismiss();
		// Expanding group 1 puts its child 午餐 at flat row 2.
		list.expandGroup(1);
		delete(2);
		// Deletion is soft: the row stays in the table with state 0.
		assertEquals("0", query("select state from category where categoryname='午餐'"));
		// Once its child is gone, root 餐饮 at row 0 can be deleted.
		delete(0);
		assertEquals("0", query("select state from category where categoryname='餐饮'"));
		// The count of 7 drops by the two deleted categories, back to 5.
		assertEquals(activity.getString(R.string.title_category, 5), title(activity));
	}

	/** A canvas that records the arcs and texts drawn on it, with their colours, and checks each text's place. */
	private static class RecordingCanvas extends Canvas {
		/**
		 * sweeps and arcColors grow together once per arc, and texts and textColors once per
		 * label, so each pair of lists lines up by index.
		 */
		final List<Float> sweeps = new ArrayList<Float>();
		final List<String> texts = new ArrayList<String>();
		final List<Integer> arcColors = new ArrayList<Integer>();
		final List<Integer> textColors = new ArrayList<Integer>();
		/**
		 * Holds the last arc's oval bottom; a label drawn before any arc is compared against 0.
		 */
		float pieBottom;

		@Override
		public void drawArc(RectF oval, float startAngle, float sweepAngle, boolean useCenter, Paint paint) {
			sweeps.add(sweepAngle);
			arcColors.add(paint.getColor());
			pieBottom = oval.bottom;
		}

		@Override
		public void drawText(String text, float x, float y, Paint paint) {
			texts.add(text);
			textColors.add(paint.getColor());
			// the label lies under the pie and wholly inside the 320 x 400 view
			assertTrue(x >= 0 && x + paint.measureText(text) <= 320);
			// y is the baseline, so y minus the text size approximates the top of the glyphs and y
			// plus descent is their bottom.
			assertTrue(y - paint.getTextSize() >= pieBottom && y + paint.descent() <= 400);
		}
	}

	private RecordingCanvas drawChart() {
		Intent intent = shadowOf(activity).getNextStartedActivity();
		CategoryCharActivity chart = Robolectric.buildActivity(CategoryCharActivity.class, intent).setup().get();
		// The chart screen's pie is the first child of main_bodys.
		View pie = ((ViewGroup) chart.findViewById(R.id.main_bodys)).getChildAt(0);
		// A view that has not been laid out has zero size; 320 by 400 is the size the canvas
		// checks assume.
		pie.layout(0, 0, 320, 400);
		RecordingCanvas canvas = new RecordingCanvas();
		// RecordingCanvas overrides only drawArc and drawText, so every other drawing call goes to
		// the plain Canvas.
		pie.draw(canvas);
		return canvas;
	}

	@Test
	public void chartOfPayoutsPerCategory() {
		// Category 1 (餐饮) gets 20 + 10 = 30 in two payouts and category 2 (交通) gets 10, so the
		// sweeps are 30/40 × 360 = 270 and 10/40 × 360 = 90.
		addPayout(1, 1, "20", "2026-01-02", "个人", "1,");
		addPayout(1, 1, "10", "2026-01-02", "个人", "1,");
		addPayout(1, 2, "10", "2026-01-03", "个人", "1,");
		open();
		((ListView) activity.findViewById(R.id.listview)).performItemClick(null, 1, 1);
		RecordingCanvas canvas = drawChart();
		assertEquals(2, canvas.sweeps.size());
		assertEquals(270f, canvas.sweeps.get(0), 0.01f);
		assertEquals(90f, canvas.sweeps.get(1), 0.01f);
		assertEquals("餐饮 2笔 30元", canvas.texts.get(0));
		assertEquals("交通 1笔 10元", canvas.texts.get(1));
		// Each label is drawn in its slice's colour, in the same order as the slices.
		assertEquals(canvas.arcColors, canvas.textColors);
		assertFalse(canvas.arcColors.get(0).equals(canvas.arcColors.get(1)));

		// Menu item 2 of a group row also starts the chart screen, which draws the same two
		// slices.
		longPress(list, 1, 2);
		assertEquals(2, drawChart().sweeps.size());
	}
}
