package com.jalridex.fragment;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fennotix.fakeapp.R;

/**
 * The tutorial: a pager of its four pages, each of which can close the whole dialog.
 */
public class TutorialDialog extends DialogFragment {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setStyle(STYLE_NO_TITLE, 0);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		ViewPager pager = (ViewPager) inflater.inflate(R.layout.tutorial_dialog, container, false);
		pager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
			@Override
			public Fragment getItem(int position) {
				switch (position) {
				case 0:
					return new T_1_Page();
				case 1:
					return new T_2_Page();
				case 2:
					return new T_3_Page();
				default:
					return new T_4_Page();
				}
			}

			@Override
			public int getCount() {
				return 4;
			}
		});
		return pager;
	}
}
