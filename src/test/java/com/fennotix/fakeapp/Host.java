package com.fennotix.fakeapp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Looper;

import com.fennotix.SQLite.SQLiteTool;
import com.jalridex.service.BlockAppLauncherService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

import java.io.FileOutputStream;
import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** Does Android's part for the app under Robolectric: the device's apps, the service, the start. */
public class Host {
	public static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	/** Installs a launchable app. */
	public static void install(String packageName, String label) throws Exception {
		ApplicationInfo appInfo = new ApplicationInfo();
		appInfo.packageName = packageName;
		appInfo.nonLocalizedLabel = label;
		ActivityInfo activity = new ActivityInfo();
		activity.packageName = packageName;
		activity.name = packageName + ".Main";
		activity.applicationInfo = appInfo;
		activity.nonLocalizedLabel = label;
		PackageInfo packageInfo = new PackageInfo();
		packageInfo.packageName = packageName;
		packageInfo.applicationInfo = appInfo;
		shadowOf(app().getPackageManager()).installPackage(packageInfo);
		shadowOf(app().getPackageManager()).addOrUpdateActivity(activity);
		IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
		launcher.addCategory(Intent.CATEGORY_LAUNCHER);
		shadowOf(app().getPackageManager()).addIntentFilterForActivity(new ComponentName(packageName, activity.name), launcher);
	}

	/** Creates the service, hands its binder to bindService and starts MainActivity from the launcher. */
	public static ActivityController<MainActivity> start() throws InterruptedException {
		MainActivity.mTutorialDialog = null; // a new process starts with none
		ServiceController<BlockAppLauncherService> service = Robolectric.buildService(BlockAppLauncherService.class).create();
		shadowOf(app()).setComponentNameAndServiceForBindService(
				new ComponentName(app(), BlockAppLauncherService.class), service.get().onBind(null));
		Intent launch = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
		ActivityController<MainActivity> activity = Robolectric.buildActivity(MainActivity.class, launch).setup();
		settle();
		return activity;
	}

	public static SharedPreferences settings() {
		return app().getSharedPreferences("settings", Context.MODE_PRIVATE);
	}

	/** Starts with the code 1234 saved and the tutorial seen, and opens the lock. */
	public static MainActivity unlocked() throws Exception {
		settings().edit().putString("YuliaCode", "1234").putBoolean("showTutorialDialog", false).commit();
		MainActivity activity = start().get();
		type(activity, "1234");
		settle();
		return activity;
	}

	/** Taps the lock's digit buttons. */
	public static void type(Activity activity, String digits) {
		for (char digit : digits.toCharArray())
			activity.findViewById(activity.getResources().getIdentifier("button" + digit, "id", activity.getPackageName())).performClick();
	}

	/** Writes a photo file and its row in the table record. */
	public static void addRecord(String imageName, String fromApp, String time) throws Exception {
		FileOutputStream out = app().openFileOutput(imageName, Context.MODE_PRIVATE);
		Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		out.close();
		SQLiteTool sqlite = new SQLiteTool(app());
		sqlite.insert("record", "image_name,from_App,record_time", imageName + "," + fromApp + "," + time);
		sqlite.close();
	}

	/** Lets the background tasks finish and runs what they post to the main looper. */
	public static void settle() throws InterruptedException {
		for (int i = 0; i < 3; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			CountDownLatch done = new CountDownLatch(1);
			AsyncTask.SERIAL_EXECUTOR.execute(done::countDown);
			done.await(10, TimeUnit.SECONDS);
		}
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
	}
}
