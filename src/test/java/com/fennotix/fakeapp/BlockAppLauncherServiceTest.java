package com.fennotix.fakeapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.hardware.Camera;
import android.os.Looper;

import com.fennotix.SQLite.SQLiteTool;
import com.jalridex.adapter.RecordGirdAdapter;
import com.jalridex.service.BlockAppLauncherService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowCamera;

import java.time.Duration;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class BlockAppLauncherServiceTest {
	private ServiceController<BlockAppLauncherService> service;

	@Before
	public void fakeAnApp() throws Exception {
		Host.install("com.example.diary", "Diary");
		Host.install("com.example.clock", "Clock");
		Host.settings().edit().putString("com.example.diary", "com.example.diary").commit();
		Camera.CameraInfo front = new Camera.CameraInfo();
		front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
		ShadowCamera.addCameraInfo(0, front);
		service = Robolectric.buildService(BlockAppLauncherService.class).create();
	}

	/** Brings the package to the front and lets the service look once; returns whether it sent the user home. */
	private boolean front(String packageName) {
		ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
		task.topActivity = new ComponentName(packageName, packageName + ".Main");
		shadowOf((ActivityManager) Host.app().getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
		Intent started = shadowOf(Host.app()).getNextStartedActivity();
		shadowOf(Host.app()).clearNextStartedActivities();
		return started != null && started.hasCategory(Intent.CATEGORY_HOME);
	}

	@Test
	public void aFakedAppIsSentHomeAndItsPreyIsCaught() throws Exception {
		assertTrue(front("com.example.diary"));
		SQLiteTool sqlite = new SQLiteTool(Host.app());
		Cursor c = sqlite.select("record", "image_name,from_App,record_time", null, null, null, null, null);
		assertEquals(1, c.getCount());
		c.moveToFirst();
		assertTrue(Host.app().getFileStreamPath(c.getString(0)).exists());
		assertEquals("com.example.diary", c.getString(1));
		assertTrue(c.getString(2).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
		c.close();
		sqlite.close();
		Host.unlocked();
		assertEquals("com.example.diary", RecordGirdAdapter.items.get(0).from_App);
	}

	@Test
	public void otherAppsAndTheSafeAppPassUntilAnotherComesToTheFront() {
		assertFalse(front("com.example.clock"));
		service.get().setSafeApp("com.example.diary");
		assertFalse(front(Host.app().getPackageName()));
		assertFalse(front("com.example.diary"));
		assertFalse(front("com.example.clock"));
		assertTrue(front("com.example.diary"));
	}

	@Test
	public void withoutAFrontCameraTheAppIsStillBlockedButNothingIsWritten() {
		ShadowCamera.clearCameraInfo();
		assertTrue(front("com.example.diary"));
		SQLiteTool sqlite = new SQLiteTool(Host.app());
		assertEquals(0, sqlite.select("record", null, null, null, null, null, null).getCount());
		sqlite.close();
	}

	@Test
	public void nothingIsBlockedAfterStop() {
		BlockAppLauncherService.stop(Host.app());
		assertEquals(new ComponentName(Host.app(), BlockAppLauncherService.class), shadowOf(Host.app()).getNextStoppedService().getComponent());
		service.destroy();
		assertFalse(front("com.example.diary"));
	}
}
