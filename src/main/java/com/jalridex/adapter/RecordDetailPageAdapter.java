package com.jalridex.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.jalridex.fragment.RecordDetailPage;

/**
 * The detail pager: one RecordDetailPage for each record in RecordGirdAdapter.items.
 */
public class RecordDetailPageAdapter extends FragmentStatePagerAdapter {

	public RecordDetailPageAdapter(FragmentManager fm) {
		super(fm);
	}

	@Override
	public Fragment getItem(int position) {
		Bundle bundle = new Bundle();
		bundle.putString("id", RecordGirdAdapter.items.get(position)._ID);
		bundle.putInt("position", position);
		RecordDetailPage page = new RecordDetailPage();
		page.setArguments(bundle);
		return page;
	}

	@Override
	public int getCount() {
		return RecordGirdAdapter.items == null ? 0 : RecordGirdAdapter.items.size();
	}
}
