package com.jalridex.fragment;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.app.Fragment;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;

import com.jalridex.Tools.AppItem;
import com.jalridex.Tools.LoadApplicationTask;
import com.jalridex.adapter.MainGirdAdapter;
import com.jalridex.adapter.RecordGirdAdapter;
import com.jalridex.service.BlockAppLauncherService;
import com.fennotix.fakeapp.MainActivity;
import com.fennotix.fakeapp.R;

import java.util.Collections;
import java.util.LinkedList;

public class MainFragment extends Fragment{
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getActivity().bindService(new Intent(getActivity(), BlockAppLauncherService.class), ServiceConn, Context.BIND_AUTO_CREATE);
	}
	
	@Override
	public void onPause(){
		// The menu dialog is dismissed on pause so it does not outlive the activity window it was
		// created for.
		if (dialog != null && dialog.isShowing())
			dialog.dismiss();
		super.onPause();
	}
	@Override
	public void onDestroy(){
		// bindService in onCreate registered the connection, so it is released whether or not the
		// service has connected yet.
		getActivity().unbindService(ServiceConn);
		super.onDestroy();
	}
	
	/**
	 * These are static so refreshApp and other fragments can reach the list and grid. They hold
	 * whatever the most recent view created.
	 */
	public static LinkedList<AppItem> Applications = new LinkedList<AppItem>();
	private static BlockAppLauncherService blockService = null;
	public static ServiceConnection ServiceConn = new ServiceConnection() {
		public void onServiceDisconnected(ComponentName name) {
		}
		public void onServiceConnected(ComponentName name, IBinder service) {
			blockService = ((BlockAppLauncherService.LocalBinder) service).getService();
		}
	};
	
	
	
	private Dialog dialog;
	private static GridView gridview;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view =  inflater.inflate(R.layout.main_layout, container, false);
		getLayout(view);
		setLayout();
		setListener();
		
		// The task fills the shared static list. When it finishes, both this grid and the record
		// grid are refreshed, because both adapters read the same data.
		new LoadApplicationTask(getActivity(), Applications){
			protected void onPostExecute(LinkedList<AppItem> applications) {
				super.onPostExecute(applications);
				((BaseAdapter)gridview.getAdapter()).notifyDataSetChanged();
				// The record grid may not have been created yet, so it is refreshed only when it
				// and its adapter exist.
				if (RecordFragment.gridview != null && RecordFragment.gridview.getAdapter() != null)
					((RecordGirdAdapter)RecordFragment.gridview.getAdapter()).notifyDataSetChanged();
			}
		}.execute();
		return view;
	}
	
	private void getLayout(View view){
		gridview = (GridView)view.findViewById(R.id.gridview);
	}
	
	private void setLayout(){
		gridview.setPadding(MainActivity.olisNumber.getPX(10), 0, MainActivity.olisNumber.getPX(10), 0);
		gridview.setHorizontalSpacing(MainActivity.olisNumber.getPX(15));
		gridview.setVerticalSpacing(MainActivity.olisNumber.getPX(20));
		gridview.setAdapter(new MainGirdAdapter(getActivity(), Applications));
	}
	
	private void setListener(){
		gridview.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
				// Position indexes the shared static list directly, so the list must not be
				// reordered or resized between drawing and the click.
				final AppItem app = Applications.get(position);
				ImageView image = (ImageView)view.findViewById(R.id.item_image);
				
				// Tapping an app that is already faked offers to open it or disable faking.
				// Tapping any other app enables faking at once.
				if(app.Fake)
					showOpenMenu(app, image);
				else
					enableFake(app, image);
			}
		});
	}
	private void showOpenMenu(final AppItem app, final ImageView image){
		dialog = new Dialog(getActivity());
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		dialog.setContentView(R.layout.open_menu_dialog);
		Button open = (Button)dialog.findViewById(R.id.open);
		Button disable = (Button)dialog.findViewById(R.id.disable);
		open.setTextSize(TypedValue.COMPLEX_UNIT_PX, MainActivity.olisNumber.getPX(40));
		disable.setTextSize(TypedValue.COMPLEX_UNIT_PX, MainActivity.olisNumber.getPX(40));
		// Each button is three quarters of the screen width and a tenth of its height, for example
		// 810 by 192 pixels on a 1080 by 1920 screen.
		int width = MainActivity.olisNumber.getScreenWidth() * 3/4;
		int height = MainActivity.olisNumber.getScreenHeight() / 10;
		open.getLayoutParams().width = width;
		open.getLayoutParams().height = height;
		disable.getLayoutParams().width = width;
		disable.getLayoutParams().height = height;
		open.setText(getString(R.string.open_menu_open) + " " + app.Label);
		disable.setText(getString(R.string.open_menu_disable));
		
		open.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				openRealApp(app.PackageName, app.Label);
				dialog.dismiss();
			}
		});
		disable.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				disableFake(app, image);
				dialog.dismiss();
			}
		});
		dialog.show();
	}
	// Marks the package as safe in the block service so launching it is not intercepted
	private void openRealApp(String PackageName, String app_name){
		if (blockService != null){
			blockService.setSafeApp(PackageName);
			Intent intent = getActivity().getPackageManager().getLaunchIntentForPackage(PackageName);
			if (intent != null)
				startActivity(intent);
		}
	}
	private void disableFake(AppItem app, ImageView image){
		app.Fake = false;
		// A package counts as faked only while its name is a key in "settings". Removing the key
		// reverts the app, and putString in enableFake stores the name under itself.
		getActivity().getSharedPreferences("settings", Context.MODE_PRIVATE).edit().remove(app.PackageName).commit();
		image.setImageResource(android.R.color.transparent);
	}
	private void enableFake(AppItem app, ImageView image){
		app.Fake = true;
		getActivity().getSharedPreferences("settings", Context.MODE_PRIVATE).edit().putString(app.PackageName, app.PackageName).commit();
		image.setImageResource(R.drawable.peeper_mask);
	}
	public static void refreshApp(){
		// The list is sorted in place before notifying, so the adapter that shares this list shows
		// the new order without being rebuilt.
		Collections.sort(Applications);
		((BaseAdapter)gridview.getAdapter()).notifyDataSetChanged();
	}
}
