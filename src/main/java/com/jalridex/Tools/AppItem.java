package com.jalridex.Tools;

import android.graphics.drawable.Drawable;

/**
 * One launchable app on the device. Faked apps sort before the others, then apps sort by label.
 */
public class AppItem implements Comparable<AppItem> {
	public String PackageName;
	public String Label;
	public Drawable Icon;
	public boolean Fake;

	@Override
	public int compareTo(AppItem another) {
		if (Fake != another.Fake)
			return Fake ? -1 : 1;
		return Label.compareToIgnoreCase(another.Label);
	}
}
