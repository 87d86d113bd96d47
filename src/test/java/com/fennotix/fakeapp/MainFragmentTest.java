package com.fennotix.fakeapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.os.Looper;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalridex.Tools.AppItem;
import com.jalridex.fragment.MainFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class MainFragmentTest {
	private GridView grid;

	@Before
	public void installApps() throws Exception {
		Host.install("com.example.bravo", "Bravo");
		Host.install("com.example.alpha", "Alpha");
		Host.install("com.example.charlie", "Charlie");
		// Installed out of label order so the listing test proves sorting; this settings entry
		// marks Charlie as faked before the activity opens.
		Host.settings().edit().putString("com.example.charlie", "com.example.charlie").commit();
	}

	private MainActivity open() throws Exception {
		MainActivity activity = Host.unlocked();
		grid = activity.findViewById(R.id.gridview);
		return activity;
	}

	/**
	 * Gives the resource the item's image was made from: peeper_mask for a faked app, the
	 * transparent colour otherwise.
	 */
	private int mask(int position) {
		ImageView image = grid.getAdapter().getView(position, null, grid).findViewById(R.id.item_image);
		return shadowOf(image.getDrawable()).getCreatedFromResId();
	}

	private void tap(int position) {
		// The position is also passed as the item id.
		grid.performItemClick(grid.getChildAt(position), position, position);
	}

	@Test
	public void listsTheInstalledAppsFakedFirst() throws Exception {
		open();
		assertEquals(3, grid.getAdapter().getCount());
		// Faked apps come first, then the rest by label, although Bravo was installed before
		// Alpha.
		String[] labels = {"Charlie", "Alpha", "Bravo"};
		for (int i = 0; i < 3; i++)
			assertEquals(labels[i], ((TextView) grid.getChildAt(i).findViewById(R.id.text)).getText().toString());
		assertEquals(R.drawable.peeper_mask, mask(0));
		assertEquals(android.R.color.transparent, mask(1));
	}

	@Test
	public void tappingAnAppFakesItForGood() throws Exception {
		open();
		tap(1);
		assertEquals(R.drawable.peeper_mask, shadowOf(((ImageView) grid.getChildAt(1).findViewById(R.id.item_image)).getDrawable()).getCreatedFromResId());
		assertTrue(Host.settings().contains("com.example.alpha"));
		// Reopening rebuilds the list from settings; with Alpha and Charlie both faked, they sort
		// by label, so Alpha is first.
		open();
		assertEquals("Alpha", MainFragment.Applications.get(0).Label);
		assertTrue(MainFragment.Applications.get(0).Fake);
	}

	@Test
	public void openMarksTheFakedAppSafeAndLaunchesIt() throws Exception {
		MainActivity activity = open();
		tap(0);
		Button open = ShadowDialog.getLatestDialog().findViewById(R.id.open);
		// The button reads the open text, a space and the app's label.
		assertEquals(activity.getString(R.string.open_menu_open) + " Charlie", open.getText().toString());
		open.performClick();
		assertEquals("com.example.charlie", shadowOf(activity).getNextStartedActivity().getComponent().getPackageName());
		// With Charlie as the top task and the clock moved two seconds, the app must start
		// nothing: opening from this menu marked Charlie safe, so no lock follows.
		ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
		task.topActivity = new ComponentName("com.example.charlie", "com.example.charlie.Main");
		shadowOf((ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertEquals(null, shadowOf(Host.app()).getNextStartedActivity());
	}

	@Test
	public void disableUnfakesTheApp() throws Exception {
		open();
		tap(0);
		Dialog menu = ShadowDialog.getLatestDialog();
		menu.findViewById(R.id.disable).performClick();
		AppItem charlie = MainFragment.Applications.get(0);
		assertFalse(charlie.Fake);
		assertFalse(Host.settings().contains("com.example.charlie"));
		// The grid item changes in place without reopening the activity.
		assertEquals(android.R.color.transparent, shadowOf(((ImageView) grid.getChildAt(0).findViewById(R.id.item_image)).getDrawable()).getCreatedFromResId());
	}
}
