/*
 * Stand-in for the Google Analytics SDK for Android, which no registry here serves: it hands out
 * trackers that send nothing.
 */
package com.google.android.gms.analytics;

import android.content.Context;

public final class GoogleAnalytics {
	private static final GoogleAnalytics INSTANCE = new GoogleAnalytics();

	private GoogleAnalytics() {
	}

	public static GoogleAnalytics getInstance(Context context) {
		return INSTANCE;
	}

	/**
	 * The id is ignored; the SDK binds it.
	 */
	public Tracker newTracker(String trackingId) {
		return new Tracker();
	}
}
