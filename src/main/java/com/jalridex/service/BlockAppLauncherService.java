package com.jalridex.service;

import android.app.ActivityManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.fennotix.SQLite.SQLiteTool;

import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * Watches the app in front about once a second. A faked app (its package name is a key in the
 * "settings" preferences) that is not the safe app is blocked: the user is sent to the home screen
 * and the front camera photographs them, and the photo is saved as a record. The service starts
 * itself when it is created, so it keeps running after MainActivity unbinds, until stop().
 */
public class BlockAppLauncherService extends Service {
	private static final long CHECK_INTERVAL = 1000;
	private final IBinder binder = new LocalBinder();
	private final Handler handler = new Handler(Looper.getMainLooper());
	private String safeApp;

	public class LocalBinder extends Binder {
		public BlockAppLauncherService getService() {
			return BlockAppLauncherService.this;
		}
	}

	private final Runnable check = new Runnable() {
		@Override
		public void run() {
			checkFrontApp();
			handler.postDelayed(this, CHECK_INTERVAL);
		}
	};

	public static void stop(Context context) {
		context.stopService(new Intent(context, BlockAppLauncherService.class));
	}

	@Override
	public void onCreate() {
		super.onCreate();
		startService(new Intent(this, BlockAppLauncherService.class));
		handler.postDelayed(check, CHECK_INTERVAL);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}

	@Override
	public void onDestroy() {
		handler.removeCallbacks(check);
		super.onDestroy();
	}

	/**
	 * The app with this package name passes until another app, other than this one, comes to the
	 * front.
	 */
	public void setSafeApp(String packageName) {
		safeApp = packageName;
	}

	@SuppressWarnings("deprecation")
	private void checkFrontApp() {
		List<ActivityManager.RunningTaskInfo> tasks = ((ActivityManager) getSystemService(ACTIVITY_SERVICE)).getRunningTasks(1);
		if (tasks.isEmpty() || tasks.get(0).topActivity == null)
			return;
		String front = tasks.get(0).topActivity.getPackageName();
		if (front.equals(safeApp) || front.equals(getPackageName()))
			return;
		safeApp = null;
		if (getSharedPreferences("settings", MODE_PRIVATE).contains(front)) {
			startActivity(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
			catchPrey(front);
		}
	}

	/**
	 * Takes one picture with the front camera and saves it with a record of the app that was
	 * opened. Without a front camera nothing is saved.
	 */
	@SuppressWarnings("deprecation")
	private void catchPrey(final String fromApp) {
		Camera.CameraInfo info = new Camera.CameraInfo();
		for (int id = 0; id < Camera.getNumberOfCameras(); id++) {
			Camera.getCameraInfo(id, info);
			if (info.facing != Camera.CameraInfo.CAMERA_FACING_FRONT)
				continue;
			try {
				Camera camera = Camera.open(id);
				camera.setPreviewTexture(new SurfaceTexture(0));
				camera.startPreview();
				camera.takePicture(null, null, new Camera.PictureCallback() {
					@Override
					public void onPictureTaken(byte[] data, Camera camera) {
						camera.release();
						saveRecord(fromApp, data);
					}
				});
			} catch (Exception e) {
				e.printStackTrace();
			}
			return;
		}
	}

	private void saveRecord(String fromApp, byte[] jpeg) {
		Date now = new Date();
		String imageName = "prey_" + now.getTime() + ".jpg";
		try {
			FileOutputStream out = openFileOutput(imageName, MODE_PRIVATE);
			out.write(jpeg);
			out.close();
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}
		SQLiteTool sqliteTool = new SQLiteTool(this);
		sqliteTool.insert("record", "image_name,from_App,record_time", imageName + "," + fromApp + "," + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(now));
		sqliteTool.close();
	}
}
