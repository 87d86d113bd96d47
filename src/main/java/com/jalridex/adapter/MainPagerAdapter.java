package com.jalridex.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.jalridex.fragment.MainFragment;
import com.jalridex.fragment.RecordFragment;

/**
 * MainActivity's two pages: 0 is the clones page, 1 the preys page.
 */
public class MainPagerAdapter extends FragmentPagerAdapter {

	public MainPagerAdapter(FragmentManager fm) {
		super(fm);
	}

	@Override
	public Fragment getItem(int position) {
		if (position == 0)
			return new MainFragment();
		return new RecordFragment();
	}

	@Override
	public int getCount() {
		return 2;
	}
}
