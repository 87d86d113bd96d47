package com.jalridex.service;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

/**
 * The prey photos, which BlockAppLauncherService writes as private files of the app.
 */
public class ImageService {

	public static Uri getImageUriByName(Context context, String name) {
		return Uri.fromFile(context.getFileStreamPath(name));
	}

	/**
	 * Decodes the file at path, sampled down by powers of two until it fits maxWidth by maxHeight.
	 * Returns null when the file holds no image.
	 */
	public static Bitmap getBitmapFrom_MODE_PRIVATE(Context context, String path, int maxWidth, int maxHeight) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		options.inSampleSize = 1;
		while (options.outWidth / options.inSampleSize > maxWidth || options.outHeight / options.inSampleSize > maxHeight)
			options.inSampleSize *= 2;
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(path, options);
	}
}
