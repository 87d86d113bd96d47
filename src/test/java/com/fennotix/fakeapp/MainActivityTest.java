package com.fennotix.fakeapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Test
	public void startsFromTheLauncherWithTheLockOverTheMainScreen() throws Exception {
		MainActivity activity = Host.start().get();
		assertEquals(View.VISIBLE, activity.findViewById(R.id.Topbar_header1).getVisibility());
		assertNotNull(((TextView) activity.findViewById(R.id.Clones_text)).getCompoundDrawables()[0]);
		assertNotNull(((TextView) activity.findViewById(R.id.Preys_text)).getCompoundDrawables()[0]);
		RelativeLayout tabs = activity.findViewById(R.id.ButtomTab_layout);
		assertTrue(tabs.getChildAt(tabs.getChildCount() - 1) instanceof AdView);
		TextView title = activity.findViewById(R.id.title);
		assertEquals(activity.getString(R.string.open_menu_firstset), title.getText().toString());
	}
}
