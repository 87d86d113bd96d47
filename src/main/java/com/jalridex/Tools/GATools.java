package com.jalridex.Tools;

import android.content.Context;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

/**
 * Sends the app's usage events to Google Analytics under the given tracking id.
 */
public class GATools {
	private Tracker tracker;

	public GATools(Context context, String trackingId) {
		tracker = GoogleAnalytics.getInstance(context).newTracker(trackingId);
	}

	public void sendEvent(String category, String action, String label) {
		tracker.send(new HitBuilders.EventBuilder().setCategory(category).setAction(action).setLabel(label).build());
	}
}
