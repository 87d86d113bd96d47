/*
 * Stand-in for the Google Analytics SDK's Tracker: a hit is taken and sent nowhere.
 */
package com.google.android.gms.analytics;

import java.util.Map;

public class Tracker {
	private final String trackingId;

	Tracker(String trackingId) {
		this.trackingId = trackingId;
	}

	public void send(Map<String, String> hit) {
	}
}
