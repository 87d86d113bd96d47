package com.fennotix.fakeapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennotix.SQLite.SQLiteTool;
import com.jalridex.adapter.RecordGirdAdapter;
import com.jalridex.fragment.RecordFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class RecordFragmentTest {
	private MainActivity activity;
	private GridView grid;

	@Before
	public void openThePreys() throws Exception {
		Host.install("com.example.diary", "Diary");
		// Added oldest first, so the listing test shows that newest-first order comes from
		// sorting.
		Host.addRecord("old.jpg", "com.example.diary", "2026-12-01 10:00:00");
		Host.addRecord("new.jpg", "com.example.diary", "2026-12-02 11:00:00");
		activity = Host.unlocked();
		activity.findViewById(R.id.Preys_layout).performClick();
		Host.settle();
		// A static field, so it is read after the fragment has been shown.
		grid = RecordFragment.gridview;
	}

	/** The detail page on screen. */
	private View page() {
		// The pager keeps neighbouring pages as children; the shown one starts at the scroll
		// offset. Null if none does.
		for (int i = 0; i < MainActivity.detail_viewpager.getChildCount(); i++) {
			View page = MainActivity.detail_viewpager.getChildAt(i);
			if (page.getLeft() == MainActivity.detail_viewpager.getScrollX())
				return page;
		}
		return null;
	}

	private static int records() {
		SQLiteTool sqlite = new SQLiteTool(Host.app());
		// Counts every row of the record table.
		int count = sqlite.select("record", null, null, null, null, null, null).getCount();
		sqlite.close();
		return count;
	}

	@Test
	public void listsThePreysNewestFirstWithPhotoAndIcon() throws Exception {
		assertEquals("new.jpg", RecordGirdAdapter.items.get(0).image_name);
		assertEquals("old.jpg", RecordGirdAdapter.items.get(1).image_name);
		assertNotNull(((ImageView) grid.getChildAt(0).findViewById(R.id.image)).getDrawable());
		assertNotNull(((ImageView) grid.getChildAt(0).findViewById(R.id.icon)).getDrawable());
	}

	@Test
	public void aTapOpensTheDetailWhichSwipesAndCloses() throws Exception {
		// Position 1 is the older record, so the detail must open at it, not at the first.
		grid.performItemClick(grid.getChildAt(1), 1, 1);
		Host.settle();
		assertEquals(View.VISIBLE, MainActivity.detail_viewpager.getVisibility());
		TextView time = page().findViewById(R.id.RecordTime);
		assertEquals("2026-12-01 10:00:00", time.getText().toString());
		// Index 0 is the left drawable beside the time.
		assertNotNull(time.getCompoundDrawables()[0]);
		assertNotNull(((ImageView) page().findViewById(R.id.image)).getDrawable());
		// Page 0 is the newer record; no animation, so the page is in place at once.
		MainActivity.detail_viewpager.setCurrentItem(0, false);
		Host.settle();
		assertEquals("2026-12-02 11:00:00", ((TextView) page().findViewById(R.id.RecordTime)).getText().toString());
		page().findViewById(R.id.Topbar_Back).performClick();
		// The detail hides only after a delay, hence the second of clock.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(View.GONE, MainActivity.detail_viewpager.getVisibility());
	}

	@Test
	public void shareSendsTheJpegAndItsResultSkipsTheNextLock() throws Exception {
		grid.performItemClick(grid.getChildAt(0), 0, 0);
		Host.settle();
		page().findViewById(R.id.Share).performClick();
		ShadowActivity.IntentForResult chooser = shadowOf(activity).getNextStartedActivityForResult();
		// The chooser result comes back under this request code.
		assertEquals(115, chooser.requestCode);
		assertEquals(Intent.ACTION_CHOOSER, chooser.intent.getAction());
		// The photo is copied here before sharing, so it must not be empty.
		assertTrue(new File(Environment.getExternalStorageDirectory(), "temporary_file.jpg").length() > 0);
		// A share result makes the next resume skip the lock, but only that one; the second resume
		// shows it again.
		shadowOf(activity).receiveResult(chooser.intent, Activity.RESULT_OK, null);
		activity.onPause();
		activity.onResume();
		Host.settle();
		assertNull(activity.findViewById(R.id.title));
		activity.onPause();
		activity.onResume();
		Host.settle();
		assertNotNull(activity.findViewById(R.id.title));
	}

	@Test
	public void deleteOnTheDetailPageRemovesTheRecord() throws Exception {
		grid.performItemClick(grid.getChildAt(0), 0, 0);
		Host.settle();
		page().findViewById(R.id.Delete).performClick();
		Host.settle();
		assertEquals(1, records());
		// The photo file is removed as well as the row.
		assertFalse(Host.app().getFileStreamPath("new.jpg").exists());
		assertEquals(1, RecordGirdAdapter.items.size());
		assertEquals(1, MainActivity.detail_viewpager.getAdapter().getCount());
	}

	@Test
	public void deleteModeSelectsAndDeletesSeveral() throws Exception {
		// A long click enters delete mode, showing back and delete in the top bar, and selects the
		// pressed item.
		grid.getOnItemLongClickListener().onItemLongClick(grid, grid.getChildAt(0), 0, 0);
		assertEquals(View.VISIBLE, MainActivity.Topbar_back.getVisibility());
		assertEquals(View.VISIBLE, MainActivity.Topbar_delete.getVisibility());
		grid.performItemClick(grid.getChildAt(1), 1, 1);
		// Tapping the first item again unselects it, leaving only the older one selected.
		grid.performItemClick(grid.getChildAt(0), 0, 0);
		assertFalse(RecordGirdAdapter.items.get(0).isSelected);
		assertTrue(RecordGirdAdapter.items.get(1).isSelected);
		MainActivity.Topbar_delete.performClick();
		assertEquals(1, records());
		assertFalse(Host.app().getFileStreamPath("old.jpg").exists());
		assertEquals("new.jpg", RecordGirdAdapter.items.get(0).image_name);
		// Deleting also leaves delete mode.
		assertFalse(RecordFragment.isDeleteMode);
		grid.getOnItemLongClickListener().onItemLongClick(grid, grid.getChildAt(0), 0, 0);
		// Back leaves delete mode and clears every selection.
		MainActivity.Topbar_back.performClick();
		assertFalse(RecordFragment.isDeleteMode);
		assertFalse(RecordGirdAdapter.items.get(0).isSelected);
	}
}
