package com.fennotix.fakeapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalridex.service.BlockAppLauncherService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PasswordLockFragmentTest {

	private static String title(Activity activity) {
		return ((TextView) activity.findViewById(R.id.title)).getText().toString();
	}

	/** How many code circles are filled. */
	private static int filled(Activity activity) {
		int filled = 0;
		// One circle per digit of the four-digit code.
		for (int id : new int[] {R.id.password1, R.id.password2, R.id.password3, R.id.password4})
			if (shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId() == R.drawable.input_filled)
				filled++;
		return filled;
	}

	@Test
	public void firstStartSetsTheCodeOnceConfirmedAndOpensTheTutorial() throws Exception {
		MainActivity activity = Host.start().get();
		Host.type(activity, "1234");
		// The first entry is only held; the title now asks for the same code again.
		assertEquals(activity.getString(R.string.open_menu_checkpassword), title(activity));
		Host.type(activity, "1234");
		Host.settle();
		// The code is saved only after the second, matching entry.
		assertEquals("1234", Host.settings().getString("YuliaCode", null));
		assertEquals(activity.getString(R.string.open_menu_setSuccess), ShadowToast.getTextOfLatestToast());
		// A missing title means the lock screen is gone.
		assertNull(activity.findViewById(R.id.title));
		assertTrue(MainActivity.mTutorialDialog.isAdded());
		// The tutorial is shown once; this flag keeps it from showing again.
		assertFalse(Host.settings().getBoolean("showTutorialDialog", true));
	}

	@Test
	public void aWrongConfirmationClearsAndBackReturnsToTheFirstEntry() throws Exception {
		MainActivity activity = Host.start().get();
		// Back on the first entry stays on it.
		activity.findViewById(R.id.button_back).performClick();
		assertEquals(activity.getString(R.string.open_menu_firstset), title(activity));
		Host.type(activity, "1234");
		// A mismatch gives the wrong message on screen and as a toast and empties the circles.
		Host.type(activity, "4321");
		assertEquals(activity.getString(R.string.open_menu_wrong), ((TextView) activity.findViewById(R.id.message)).getText().toString());
		assertEquals(activity.getString(R.string.open_menu_wrong), ShadowToast.getTextOfLatestToast());
		assertEquals(0, filled(activity));
		// After a mismatch, back returns to the first entry, so a new code can be chosen.
		activity.findViewById(R.id.button_back).performClick();
		assertEquals(activity.getString(R.string.open_menu_firstset), title(activity));
		Host.type(activity, "5555");
		Host.type(activity, "5555");
		assertEquals("5555", Host.settings().getString("YuliaCode", null));
	}

	@Test
	public void laterStartsCheckTheCode() throws Exception {
		Host.settings().edit().putString("YuliaCode", "1234").commit();
		MainActivity activity = Host.start().get();
		assertEquals(activity.getString(R.string.open_menu_inputpassword), title(activity));
		// Delete with nothing typed leaves nothing to remove.
		activity.findViewById(R.id.button_delete).performClick();
		Host.type(activity, "12");
		activity.findViewById(R.id.button_delete).performClick();
		assertEquals(1, filled(activity));
		// With "1" still entered this makes "1999", a full wrong code, which is then cleared.
		Host.type(activity, "999");
		assertEquals(activity.getString(R.string.open_menu_wrong), ShadowToast.getTextOfLatestToast());
		assertEquals(0, filled(activity));
		Host.type(activity, "1234");
		Host.settle();
		assertNull(activity.findViewById(R.id.title));
	}

	@Test
	public void resetReplacesTheCodeAndBackLeavesItUnchanged() throws Exception {
		MainActivity activity = Host.unlocked();
		activity.findViewById(R.id.Topbar_setting).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.open).performClick();
		Host.settle();
		// Leaving the reset before typing keeps the old code and toasts the failure.
		activity.findViewById(R.id.button_back).performClick();
		Host.settle();
		assertEquals(activity.getString(R.string.open_menu_resetFail), ShadowToast.getTextOfLatestToast());
		assertNull(activity.findViewById(R.id.title));
		assertEquals("1234", Host.settings().getString("YuliaCode", null));

		activity.findViewById(R.id.Topbar_setting).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.open).performClick();
		Host.settle();
		Host.type(activity, "5678");
		// Back after the first new entry returns to the reset prompt, not to the unlocked screen.
		activity.findViewById(R.id.button_back).performClick();
		assertEquals(activity.getString(R.string.open_menu_reset), title(activity));
		Host.type(activity, "5678");
		Host.type(activity, "5678");
		Host.settle();
		assertEquals("5678", Host.settings().getString("YuliaCode", null));
		assertNull(activity.findViewById(R.id.title));
	}

	@Test
	public void portalStopsTheServiceAndLeaves() throws Exception {
		Host.settings().edit().putString("YuliaCode", "1234").commit();
		MainActivity activity = Host.start().get();
		((CheckBox) activity.findViewById(R.id.PL_switch)).setChecked(true);
		assertEquals(activity.getString(R.string.open_menu_portalpassword), title(activity));
		Host.type(activity, "1234");
		assertEquals(new ComponentName(activity, BlockAppLauncherService.class), shadowOf(activity).getNextStoppedService().getComponent());
		assertEquals(activity.getString(R.string.Portal), ShadowToast.getTextOfLatestToast());
		assertTrue(activity.isFinishing());
	}
}
