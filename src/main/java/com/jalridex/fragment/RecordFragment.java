package com.jalridex.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;

import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.jalridex.adapter.RecordDetailPageAdapter;
import com.jalridex.adapter.RecordGirdAdapter;
import com.fennotix.fakeapp.MainActivity;
import com.fennotix.fakeapp.R;

/**
 * Grid of saved records. A tap opens the detail pager; a long press, or a tap while in delete
 * mode, toggles an item's selection.
 */
public class RecordFragment extends Fragment {
	public static GridView gridview;
	/**
	 * Shared state: the grid, delete mode and the selected count are static, so only one
	 * RecordFragment at a time is expected.
	 */
	public static boolean isDeleteMode = false;
	private static int delete_number = 0;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.record_layout,container,false);
		getLayout(view);
		setLayout();
		setListener();
		// Starts every new view out of delete mode with no items selected.
		initDeleteMode();
		return view;
	}
	
	private void getLayout(View view) {
		gridview = (GridView)view.findViewById(R.id.gridview);
	}
	
	private void setLayout() {
		gridview.setHorizontalSpacing(MainActivity.olisNumber.getPX(5));
		gridview.setVerticalSpacing(MainActivity.olisNumber.getPX(5));
		gridview.setAdapter(new RecordGirdAdapter(getActivity()));
		// Uses MainActivity.detail_viewpager without a null check, so it must already exist when
		// this view is created.
		MainActivity.detail_viewpager.setAdapter(new RecordDetailPageAdapter(getActivity().getSupportFragmentManager()));
	}
	
	private void setListener() {
		gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v,
					int position, long id) {
				if(RecordFragment.isDeleteMode) {//刪除模式下
					if(RecordGirdAdapter.items != null) {
						select_item(position);
					}
				}else {
					showDetail(position,v);//切換到detailPage
				}
			}
		});
		gridview.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View v,
					int position, long id) {
				// Returning true consumes the long press, so no normal click follows it and the
				// detail page does not open.
				if(RecordGirdAdapter.items != null) {
					select_item(position);
					return true;//確認刪除模式開啟
				}
				return false;
			}
		});
	}
	
	/**
	 * Jumps to the page without scrolling, then grows and fades the pager in over 400 ms.
	 */
	private void showDetail(int position, View v) {
		if(MainActivity.detail_viewpager != null) {
			MainActivity.detail_viewpager.setCurrentItem(position,false);
			MainActivity.detail_viewpager.setVisibility(ViewGroup.VISIBLE);
			AnimatorSet set = new AnimatorSet();
			set.playTogether(
				ObjectAnimator.ofFloat(MainActivity.detail_viewpager, "scaleX",0,1),
			    ObjectAnimator.ofFloat(MainActivity.detail_viewpager, "scaleY",0,1),
			    ObjectAnimator.ofFloat(MainActivity.detail_viewpager, "alpha",0.5f,1)
	        );
			set.setDuration(400);
			set.setInterpolator(new OvershootInterpolator());
			set.start();
		}
	}
	
	/**
	 * Toggles the selection at position and keeps delete_number equal to the number of selected
	 * items. Clearing the last one leaves delete mode.
	 */
	private void select_item(int position) {
		RecordGirdAdapter.Record cur_record = RecordGirdAdapter.items.get(position);
		if(cur_record.isSelected) {
			hideSelected(cur_record.selected);
			cur_record.isSelected = false;
			delete_number--;
			checkDeleteNumber();
		}else {
			/*
			  * 確認記錄: 之前確認有記錄為false
			  * 若刪除模式關閉中: 開啟刪除模式
			  * 繪出顯示記錄~
			*/
			if(!RecordFragment.isDeleteMode) {
				MainActivity.Topbar_back.setVisibility(ViewGroup.VISIBLE);
				MainActivity.Topbar_delete.setVisibility(ViewGroup.VISIBLE);
			}
			showSelected(cur_record.selected);
			cur_record.isSelected = true;
			delete_number++;
			RecordFragment.isDeleteMode = true;
		}
		/*畫面重新繪製*/
		if((position == 0)&&(gridview.getAdapter() != null)) {
			((RecordGirdAdapter)gridview.getAdapter()).notifyDataSetChanged();
		}
	}
	
	private void showSelected(ImageView show) {
		show.setVisibility(ViewGroup.VISIBLE);
		AnimatorSet set = new AnimatorSet();
		set.playTogether(
				ObjectAnimator.ofFloat(show, "scaleX",0,1),
			    ObjectAnimator.ofFloat(show, "scaleY",0,1),
			    ObjectAnimator.ofFloat(show, "alpha",0.5f,1)
	        );
		set.setDuration(200);
		set.setInterpolator(new OvershootInterpolator());
		set.start();
	}
	
	/**
	 * Shrinks and fades the checkmark but leaves its visibility unchanged; showSelected sets it
	 * visible again.
	 */
	public static void hideSelected(ImageView hide) {
		AnimatorSet set = new AnimatorSet();
		set.playTogether(
			ObjectAnimator.ofFloat(hide, "scaleX",0),
		    ObjectAnimator.ofFloat(hide, "scaleY",0),
		    ObjectAnimator.ofFloat(hide, "alpha",0)
        );
		set.setDuration(200);
		set.start();
	}
	
	private void checkDeleteNumber() {
		if(delete_number <= 0) {
			initDeleteMode();
		}
	}
	
	/**
	 * Clears every selection, hides the top-bar delete controls and resets the count. Requires
	 * gridview and the MainActivity top-bar views to exist.
	 */
	public static void initDeleteMode() {
		if(RecordGirdAdapter.items != null) {
			for(RecordGirdAdapter.Record cur_record:RecordGirdAdapter.items) {
				if(cur_record.isSelected) {
					hideSelected(cur_record.selected);
				}
				cur_record.isSelected = false;
			}
		}
		MainActivity.Topbar_back.setVisibility(ViewGroup.GONE);
		MainActivity.Topbar_delete.setVisibility(ViewGroup.GONE);
		RecordFragment.isDeleteMode = false;
		delete_number = 0;
		if(RecordFragment.gridview.getAdapter() != null) {
			((RecordGirdAdapter)RecordFragment.gridview.getAdapter()).notifyDataSetChanged();
		}
	}
}
