/*
 * Stand-in for the Google Analytics SDK's Tracker: a hit is taken and sent nowhere.
 */
package com.google.android.gms.analytics;

import java.util.Map;

public class Tracker {
	public void send(Map<String, String> hit) {
	}
}
