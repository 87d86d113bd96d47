package com.jalridex.Tools;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Screen sizes, and lengths of the 720-pixel-wide design scaled to this screen.
 */
public class OlisNumber {
	private static final int DESIGN_WIDTH = 720;
	private DisplayMetrics metrics;

	public OlisNumber(Context context) {
		metrics = context.getResources().getDisplayMetrics();
	}

	public int getScreenWidth() {
		return metrics.widthPixels;
	}

	public int getScreenHeight() {
		return metrics.heightPixels;
	}

	public int getPX(int designPixels) {
		return designPixels * metrics.widthPixels / DESIGN_WIDTH;
	}

	public float getSP(int designPixels) {
		return getPX(designPixels) / metrics.scaledDensity;
	}
}
