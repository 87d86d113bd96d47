/*
 * Stand-in for the Google Mobile Ads SDK's AdView, which no registry here serves: an empty layout
 * that takes a size and an ad unit id and loads nothing, so it takes no room.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
	public AdView(Context context) {
		super(context);
	}

	public void setAdSize(AdSize adSize) {
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void loadAd(AdRequest request) {
	}
}
