package com.jalridex.Tools;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;

import java.util.Collections;
import java.util.LinkedList;

/**
 * Lists the launchable apps other than this one in the background, marks those whose package name
 * is a key in the "settings" preferences as faked, sorts them and puts them into the given list in
 * place, so that every adapter sharing that list sees them.
 */
public class LoadApplicationTask extends AsyncTask<Void, Void, LinkedList<AppItem>> {
	private Context context;
	private LinkedList<AppItem> applications;

	public LoadApplicationTask(Context context, LinkedList<AppItem> applications) {
		this.context = context.getApplicationContext();
		this.applications = applications;
	}

	@Override
	protected LinkedList<AppItem> doInBackground(Void... params) {
		PackageManager pm = context.getPackageManager();
		SharedPreferences settings = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
		LinkedList<AppItem> result = new LinkedList<AppItem>();
		for (ResolveInfo info : pm.queryIntentActivities(launcher, 0)) {
			String packageName = info.activityInfo.packageName;
			if (packageName.equals(context.getPackageName()))
				continue;
			AppItem app = new AppItem();
			app.PackageName = packageName;
			app.Label = info.loadLabel(pm).toString();
			app.Icon = toBitmapDrawable(info.loadIcon(pm));
			app.Fake = settings.contains(packageName);
			result.add(app);
		}
		Collections.sort(result);
		return result;
	}

	/**
	 * The preys pages scale the icon's bitmap, so an icon of any other kind, such as an adaptive
	 * icon, is drawn into one.
	 */
	private Drawable toBitmapDrawable(Drawable icon) {
		if (icon instanceof BitmapDrawable)
			return icon;
		Bitmap bitmap = Bitmap.createBitmap(Math.max(1, icon.getIntrinsicWidth()), Math.max(1, icon.getIntrinsicHeight()), Bitmap.Config.ARGB_8888);
		icon.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
		icon.draw(new Canvas(bitmap));
		return new BitmapDrawable(context.getResources(), bitmap);
	}

	@Override
	protected void onPostExecute(LinkedList<AppItem> result) {
		applications.clear();
		applications.addAll(result);
	}
}
