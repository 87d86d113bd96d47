package com.fennotix.fakeapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.jalridex.fragment.MainFragment;
import com.jalridex.fragment.RecordFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Test
	public void startsFromTheLauncherWithTheLockOverTheMainScreen() throws Exception {
		MainActivity activity = Host.start().get();
		assertEquals(View.VISIBLE, activity.findViewById(R.id.Topbar_header1).getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.Topbar_header2).getVisibility());
		assertNotNull(((TextView) activity.findViewById(R.id.Clones_text)).getCompoundDrawables()[0]);
		assertNotNull(((TextView) activity.findViewById(R.id.Preys_text)).getCompoundDrawables()[0]);
		RelativeLayout tabs = activity.findViewById(R.id.ButtomTab_layout);
		assertTrue(tabs.getChildAt(tabs.getChildCount() - 1) instanceof AdView);
		TextView title = activity.findViewById(R.id.title);
		assertEquals(activity.getString(R.string.open_menu_firstset), title.getText().toString());
	}

	@Test
	public void tabsSwitchThePageAndTheTopBar() throws Exception {
		MainActivity activity = Host.unlocked();
		ViewPager pager = activity.findViewById(R.id.viewpager);
		activity.findViewById(R.id.Preys_layout).performClick();
		assertEquals(1, pager.getCurrentItem());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.Topbar_header2).getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.Topbar_header1).getVisibility());
		for (int id : new int[] {R.id.Topbar_setting, R.id.Topbar_tutorial, R.id.Topbar_Gift})
			assertEquals(View.INVISIBLE, activity.findViewById(id).getVisibility());
		activity.findViewById(R.id.Clones_layout).performClick();
		assertEquals(0, pager.getCurrentItem());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.Topbar_header1).getVisibility());
		for (int id : new int[] {R.id.Topbar_setting, R.id.Topbar_tutorial, R.id.Topbar_Gift})
			assertEquals(View.VISIBLE, activity.findViewById(id).getVisibility());
	}

	@Test
	public void settingsClearRemovesEveryFake() throws Exception {
		Host.install("com.example.mail", "Mail");
		Host.settings().edit().putString("com.example.mail", "com.example.mail").commit();
		MainActivity activity = Host.unlocked();
		assertTrue(MainFragment.Applications.getFirst().Fake);
		activity.findViewById(R.id.Topbar_setting).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.disable).performClick();
		assertFalse(MainFragment.Applications.getFirst().Fake);
		assertFalse(Host.settings().contains("com.example.mail"));
		GridView grid = activity.findViewById(R.id.gridview);
		View cell = grid.getAdapter().getView(0, null, grid);
		assertEquals(android.R.color.transparent, shadowOf(((android.widget.ImageView) cell.findViewById(R.id.item_image)).getDrawable()).getCreatedFromResId());
	}

	@Test
	public void tutorialButtonOpensFourPagesThatEachClose() throws Exception {
		MainActivity activity = Host.unlocked();
		activity.findViewById(R.id.Topbar_tutorial).performClick();
		Host.settle();
		assertTrue(MainActivity.mTutorialDialog.isAdded());
		Dialog dialog = MainActivity.mTutorialDialog.getDialog();
		ViewPager pages = (ViewPager) dialog.findViewById(R.id.viewpager);
		assertEquals(4, pages.getAdapter().getCount());
		assertEquals(activity.getString(R.string.t1), ((TextView) dialog.findViewById(R.id.text)).getText().toString());
		dialog.findViewById(R.id.close).performClick();
		Host.settle();
		assertFalse(MainActivity.mTutorialDialog.isAdded());
	}

	@Test
	public void giftButtonViewsItsUrl() throws Exception {
		MainActivity activity = Host.unlocked();
		activity.findViewById(R.id.Topbar_Gift).performClick();
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("gift.example", intent.getData().getHost());
	}

	@Test
	public void backClosesTheDetailThenDeleteModeThenTheApp() throws Exception {
		Host.addRecord("a.jpg", "com.example.mail", "2026-12-01 10:00:00");
		MainActivity activity = Host.unlocked();
		activity.findViewById(R.id.Preys_layout).performClick();
		Host.settle();
		GridView grid = RecordFragment.gridview;
		grid.performItemClick(grid.getChildAt(0), 0, 0);
		assertEquals(View.VISIBLE, MainActivity.detail_viewpager.getVisibility());
		activity.onBackPressed();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(View.GONE, MainActivity.detail_viewpager.getVisibility());
		grid.getOnItemLongClickListener().onItemLongClick(grid, grid.getChildAt(0), 0, 0);
		assertTrue(RecordFragment.isDeleteMode);
		activity.onBackPressed();
		assertFalse(RecordFragment.isDeleteMode);
		assertFalse(activity.isFinishing());
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
	}
}
