package com.fennotix.fakeapp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Looper;

import com.jalridex.service.BlockAppLauncherService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** Does Android's part for the app under Robolectric: the device's apps, the service, the start. */
public class Host {
	public static ServiceController<BlockAppLauncherService> service;

	public static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	/** Installs a launchable app whose icon is a bitmap. */
	public static void install(String packageName, String label) {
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
		packageInfo.activities = new ActivityInfo[] {activity};
		shadowOf(app().getPackageManager()).installPackage(packageInfo);
		ResolveInfo resolveInfo = new ResolveInfo();
		resolveInfo.activityInfo = activity;
		shadowOf(app().getPackageManager()).addResolveInfoForIntent(
				new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), resolveInfo);
		shadowOf(app().getPackageManager()).setApplicationIcon(packageName,
				new BitmapDrawable(app().getResources(), Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)));
	}

	/** Creates the service, hands its binder to bindService and starts MainActivity from the launcher. */
	public static ActivityController<MainActivity> start() throws InterruptedException {
		service = Robolectric.buildService(BlockAppLauncherService.class).create();
		shadowOf(app()).setComponentNameAndServiceForBindService(
				new ComponentName(app(), BlockAppLauncherService.class), service.get().onBind(null));
		Intent launch = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
		ActivityController<MainActivity> activity = Robolectric.buildActivity(MainActivity.class, launch).setup();
		settle();
		return activity;
	}

	/** Lets the background tasks finish and runs what they post to the main looper. */
	public static void settle() throws InterruptedException {
		for (int i = 0; i < 3; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			CountDownLatch done = new CountDownLatch(1);
			AsyncTask.SERIAL_EXECUTOR.execute(done::countDown);
			done.await(10, TimeUnit.SECONDS);
		}
		shadowOf(Looper.getMainLooper()).idle();
	}
}
