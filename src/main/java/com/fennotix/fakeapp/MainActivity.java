/*
 * Runs the app's main screen: a two-page pager (page 0 clones, page 1 preys) under a shared top
 * bar whose buttons change with the page, a bottom tab, a banner ad and a password lock overlay.
 * onCreate stores the activity and an OlisNumber in static fields before building views, because
 * every sizing step reads olisNumber. The lock is added on each resume except the one right after
 * a share result. The top bar's delete button removes selected records from the "record" table,
 * their image files and the shared grid list, then rebuilds the detail pager.
 */
package com.fennotix.fakeapp;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.util.TypedValue;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.jalridex.Tools.AppItem;
import com.jalridex.Tools.OlisNumber;
import com.jalridex.adapter.MainPagerAdapter;
import com.jalridex.adapter.RecordDetailPageAdapter;
import com.jalridex.adapter.RecordGirdAdapter;
import com.jalridex.adapter.RecordGirdAdapter.Record;
import com.jalridex.fragment.MainFragment;
import com.jalridex.fragment.PasswordLockFragment;
import com.jalridex.fragment.RecordDetailPage;
import com.jalridex.fragment.RecordFragment;
import com.jalridex.fragment.TutorialDialog;
import com.jalridex.service.ImageService;
import com.fennotix.SQLite.SQLiteTool;

import java.io.File;
import java.util.ArrayList;

public class MainActivity extends FragmentActivity {
	
	
	private RelativeLayout Topbar_layout,Clones_layout,Preys_layout;
	private ImageView Topbar_setting,Topbar_tutorial,Topbar_Gift;
	/**
	 * Public static views are reassigned by getLayout on each onCreate, so they point at the most
	 * recently created instance's views.
	 */
	public static ImageView Topbar_back;
	public static ImageView Topbar_delete;
	private TextView Topbar_header1,Topbar_header2,Clones_text,Preys_text;
	private ViewPager viewpager;
	public static ViewPager detail_viewpager;
	public static OlisNumber olisNumber;
	/**
	 * showTutorialDialog casts this to MainActivity, so it must only ever hold this activity.
	 */
	public static Context context;
	private Dialog dialog;
	public static TutorialDialog mTutorialDialog;
	
	@Override
	protected void onPause() {
		// Both dialogs close on pause, so onResume can add the password lock without a dialog left
		// open above it.
		if(dialog!=null&&dialog.isShowing()){
			dialog.dismiss();
			}
		if(mTutorialDialog!=null&&mTutorialDialog.isAdded())
			mTutorialDialog.dismiss();
		super.onPause();
	}

	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A result for the share request clears the flag, so the next onResume skips the password
		// lock once.
		if(requestCode==RecordDetailPage.ShareRequestCode)
			isShowPasswordLock=false;
		
	}
	@Override
	protected void onResume() {
		super.onResume();
		// A true flag adds the lock; a false flag skips it once and rearms. For example, a share
		// result sets false, the next resume skips the lock and sets true, and the resume after
		// that shows it again.
		if(isShowPasswordLock)
			showPasswordLock(false);
		else
			isShowPasswordLock=true;
	}
	/**
	 * Starts true, so the first resume after onCreate shows the lock.
	 */
	private boolean isShowPasswordLock=true;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		// context and olisNumber must be set before getLayout and setLayout, because setTopBar and
		// setBottomTab size views through olisNumber.
		MainActivity.context=this; 
		MainActivity.olisNumber=new OlisNumber(this);		
		getLayout();
		setLayout();
		setListener();
		setAdmob();
	}

	private void getLayout() {
		Topbar_layout=(RelativeLayout) findViewById(R.id.Topbar_layout);
		Topbar_setting=(ImageView) findViewById(R.id.Topbar_setting);
		Topbar_back=(ImageView) findViewById(R.id.Topbar_back);
		Topbar_header1=(TextView) findViewById(R.id.Topbar_header1);
		Topbar_header2=(TextView) findViewById(R.id.Topbar_header2);
		Topbar_tutorial=(ImageView) findViewById(R.id.Topbar_tutorial);
		Topbar_Gift=(ImageView) findViewById(R.id.Topbar_Gift);
		Topbar_delete=(ImageView) findViewById(R.id.Topbar_delete);
		viewpager=(ViewPager) findViewById(R.id.viewpager);
		detail_viewpager=(ViewPager) findViewById(R.id.detail_viewpager);
		Clones_layout=(RelativeLayout) findViewById(R.id.Clones_layout);
		Clones_text=(TextView) findViewById(R.id.Clones_text);
		Preys_layout=(RelativeLayout) findViewById(R.id.Preys_layout);
		Preys_text=(TextView) findViewById(R.id.Preys_text);
	}
	
	private void setLayout() {
		setTopBar();
		setViewPager();
		setBottomTab();
	}
	
	private void setTopBar() {
		// Every size passes through olisNumber.getPX, and text sizes use COMPLEX_UNIT_PX, so the
		// returned value is used as raw pixels.
		Topbar_layout.getLayoutParams().height=olisNumber.getPX(88);
		Topbar_setting.getLayoutParams().height=Topbar_setting.getLayoutParams().width=olisNumber.getPX(72);
		Topbar_back.getLayoutParams().width=olisNumber.getPX(86); 
		Topbar_back.getLayoutParams().height=olisNumber.getPX(70);
		Topbar_header1.setTextSize(TypedValue.COMPLEX_UNIT_PX, olisNumber.getPX(40));
		Topbar_header2.setTextSize(TypedValue.COMPLEX_UNIT_PX, olisNumber.getPX(40));
		Topbar_tutorial.getLayoutParams().height=Topbar_tutorial.getLayoutParams().width=olisNumber.getPX(72);
		Topbar_Gift.setPadding(0, 0, olisNumber.getPX(10), 0);
		Topbar_Gift.getLayoutParams().width=olisNumber.getPX(59);
		Topbar_Gift.getLayoutParams().height=olisNumber.getPX(54);
		Topbar_delete.getLayoutParams().width=Topbar_delete.getLayoutParams().height=olisNumber.getPX(68);
	}
	
	private void setViewPager() {
		// The top bar only changes in onPageSelected. Positions 0 and 1 pick a layout, and any
		// other position leaves the bar as it is.
		viewpager.setAdapter(new MainPagerAdapter(getSupportFragmentManager()));
		viewpager.setOnPageChangeListener(new OnPageChangeListener() {

			@Override
			public void onPageScrollStateChanged(int state) {
			}
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}
			@Override
			public void onPageSelected(int position) {
				if(position==0){
					initClonesPageTopbar();
				}else if(position==1){
					initPreysPageTopbar();
				}
				
			}
		});
	}
	
	private void setBottomTab() {
		// Each tab takes half the screen width, e.g. 1080 px gives 540 px per tab; integer
		// division drops an odd pixel.
		Clones_layout.getLayoutParams().width=olisNumber.getScreenWidth()/2;
		Clones_layout.getLayoutParams().height=olisNumber.getPX(88);		
		Drawable Clones_drawable = getResources().getDrawable(
				R.drawable.footer1_icon);
		// setCompoundDrawables draws a drawable only at its set bounds, so bounds must be set
		// first: 82 by 88 design units here.
		Clones_drawable.setBounds(0, 0, olisNumber.getPX(82), olisNumber
				.getPX(88));
		Clones_text.setCompoundDrawables(Clones_drawable, null, null, null);
		Clones_text.setCompoundDrawablePadding(olisNumber.getPX(5));
		Clones_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, olisNumber.getPX(35));
		
		Preys_layout.getLayoutParams().width=olisNumber.getScreenWidth()/2;
		Preys_layout.getLayoutParams().height=olisNumber.getPX(88);
		Drawable Preys_drawable = getResources()
				.getDrawable(R.drawable.footer2_icon);
		Preys_drawable.setBounds(0, 0, olisNumber.getPX(82), olisNumber
				.getPX(88));
		Preys_text.setCompoundDrawables(Preys_drawable, null, null, null);
		Preys_text.setCompoundDrawablePadding(olisNumber.getPX(5));
		Preys_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, olisNumber.getPX(35));
	}
	
	private void initClonesPageTopbar() {
		Topbar_setting.setVisibility(View.VISIBLE);
		Topbar_back.setVisibility(View.INVISIBLE);
		Topbar_header1.setVisibility(View.VISIBLE);
		Topbar_header2.setVisibility(View.GONE);
		Topbar_tutorial.setVisibility(View.VISIBLE);
		Topbar_Gift.setVisibility(View.VISIBLE);
		Topbar_delete.setVisibility(View.INVISIBLE);
		Clones_layout.setBackgroundResource(R.color.open_menu_button_active);
		Preys_layout.setBackgroundResource(R.drawable.open_menu_button);
	}

	private void initPreysPageTopbar() {
		Topbar_setting.setVisibility(View.INVISIBLE);
		// Back and delete are made visible only in delete mode. Otherwise they keep their current
		// visibility, which is invisible after initClonesPageTopbar.
		checkDeleteBack();
		Topbar_header1.setVisibility(View.GONE);
		Topbar_header2.setVisibility(View.VISIBLE);
		Topbar_tutorial.setVisibility(View.INVISIBLE);
		Topbar_Gift.setVisibility(View.INVISIBLE);
		Clones_layout.setBackgroundResource(R.drawable.open_menu_button);
		Preys_layout.setBackgroundResource(R.color.open_menu_button_active);
	}
	
	private void checkDeleteBack(){
		if(RecordFragment.isDeleteMode){
			Topbar_back.setVisibility(View.VISIBLE);
			Topbar_delete.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Topbar的listener
	 */
	private void setListener() {
		Topbar_setting.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				showSettingDialog();
			}
		});
		Topbar_back.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				RecordFragment.initDeleteMode();
			}
		});
		Topbar_delete.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The grid list or context may be null if the records page or onCreate has not
				// run, and then nothing is deleted.
				if(RecordGirdAdapter.items==null||context==null)
					return;
				
					ArrayList<Record> deleteList=new ArrayList<Record>();
					// One connection serves the whole loop and is closed before the list is
					// changed.
					SQLiteTool sqlite=new SQLiteTool(context);
					for(int i=0;i<RecordGirdAdapter.items.size();i++){
						Record item=RecordGirdAdapter.items.get(i);
						if(item.isSelected){
							// _ID is passed as the whereArgs string, which SQLiteTool.delete
							// splits on commas into the single "?" argument.
							sqlite.delete("record", "_ID=?", item._ID);
							//刪除儲存的圖片
							new File(ImageService.getImageUriByName(context, item.image_name).getPath()).delete();
							deleteList.add(item);
						}
					}
					sqlite.close();
					// Removal happens after the index loop, because removing during it would shift
					// indexes and skip items.
					RecordGirdAdapter.items.removeAll(deleteList);
					// A new adapter makes the detail pager rebuild its pages from the shortened
					// list.
					detail_viewpager.setAdapter(new RecordDetailPageAdapter(getSupportFragmentManager()));
					RecordFragment.initDeleteMode();
				
			}
		});
		Topbar_Gift.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://gift.example:8080/api/index.php/webview/ad")));

			}
		});
		Topbar_tutorial.setOnClickListener(new OnClickListener() {
			
			@Override	
			public void onClick(View v) {
				showTutorialDialog();
			}
		});
	}

	/**
	 * 設定Dialog
	 */
	private void showSettingDialog() {		
		dialog=new Dialog(MainActivity.this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		dialog.setContentView(R.layout.open_menu_dialog);
		
		Button resetButton=(Button) dialog.findViewById(R.id.open);
		Button clearButton=(Button) dialog.findViewById(R.id.disable);
		
		// Buttons are three quarters of the screen width and a tenth of its height, e.g. 1080x1920
		// gives 810x192 px.
		int width=olisNumber.getScreenWidth()*3/4;
		int height=olisNumber.getScreenHeight()/10;
		resetButton.getLayoutParams().width=width;
		resetButton.getLayoutParams().height=height;		
		clearButton.getLayoutParams().width=width;
		clearButton.getLayoutParams().height=height;		

		resetButton.setText(getString(R.string.settings_resetPassword));
		clearButton.setText(getString(R.string.settings_clearFake));
		resetButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, olisNumber.getPX(40));
		clearButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, olisNumber.getPX(40));
				
		resetButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Reset always opens the lock in resetMode, whatever code is stored.
				showPasswordLock(true);
				dialog.dismiss();
			}
		});
		
		clearButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Each app's Fake flag is cleared in memory and its package-named key is removed
				// from the "settings" preferences, committing once per app. The app list is then
				// refreshed.
				SharedPreferences.Editor editor = getSharedPreferences("settings",Context.MODE_PRIVATE).edit();
				for(AppItem app:MainFragment.Applications){
					app.Fake=false;
					editor.remove(app.PackageName).commit();
				}
				MainFragment.refreshApp();
				dialog.dismiss();
			}
		});
		
		
		dialog.show();
	}
	
	public static void showTutorialDialog(){
		// A new dialog is made only when none is currently added, so repeated taps do not stack
		// tutorials.
		if(context!=null&&(mTutorialDialog == null || !mTutorialDialog.isAdded())){
			mTutorialDialog = new TutorialDialog();
			mTutorialDialog.show(((MainActivity)context).getSupportFragmentManager(), "TutorialDialog");
		}
	}
	
    public void ClonesOnClick(View view) {
		// Scrolls with animation; onPageSelected then switches the top bar to the clones layout.
		viewpager.setCurrentItem(0, true);
	}

	public void PreysOnClick(View view) {
		// Same as ClonesOnClick, but for page 1, which sets the preys top bar.
		viewpager.setCurrentItem(1, true);
	}
	
	private void setAdmob() {

		// The ad unit id comes from a string resource, and the SMART_BANNER size follows the
		// screen width.
		AdView adView = new AdView(this);
		adView.setAdSize(AdSize.SMART_BANNER);
		adView.setAdUnitId(getResources().getString(R.string.Admod));
		AdRequest adRequest = new AdRequest.Builder().build();
		
		//設置Admod位置
		RelativeLayout.LayoutParams adParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// The banner goes below the clones tab inside the bottom tab container.
		adParams.addRule(RelativeLayout.BELOW, R.id.Clones_layout);
		adView.setLayoutParams(adParams);

		// 將adMob加入底部Tab佈局
		RelativeLayout adMobContainer = (RelativeLayout) findViewById(R.id.ButtomTab_layout);
		adMobContainer.addView(adView);

		// 載入廣告
		adView.loadAd(adRequest);
		
	}
	
	/**
	 * resetMode resets the password. setMode is used while "YuliaCode" still holds its default
	 * "tiny", meaning no code has been stored. inputMode checks input against the stored code,
	 * which is passed in the bundle.
	 */
	private void showPasswordLock(boolean isReset){
		// The key is read from the same "settings" preferences that the clear button edits per
		// package.
		String YuliaCode = getSharedPreferences("settings", Context.MODE_PRIVATE).getString("YuliaCode", "tiny");	
		Bundle bundle=new Bundle();
		if(isReset)
			bundle.putInt("mode", PasswordLockFragment.resetMode);
		else if(YuliaCode.equals("tiny"))
			bundle.putInt("mode", PasswordLockFragment.setMode);
		else{
			// Only input mode gets the stored code in its bundle. Reset and set modes receive the
			// mode alone.
			bundle.putInt("mode", PasswordLockFragment.inputMode);
			bundle.putString("YuliaCode", YuliaCode);
		}
		
		PasswordLockFragment fragment=new PasswordLockFragment();
		fragment.setArguments(bundle);
		((FrameLayout)findViewById(R.id.PasswordLockFrameLayout)).removeAllViews();
		// commitAllowingStateLoss lets the lock be added even if the activity state has already
		// been saved.
		getSupportFragmentManager().beginTransaction().add(R.id.PasswordLockFrameLayout, fragment).commitAllowingStateLoss();
	}
	
	@Override
	public void onBackPressed() {
		// Back first closes an open detail pager, then leaves delete mode on the preys page, and
		// only otherwise does its default action.
		if(detail_viewpager.getVisibility()==View.VISIBLE)
			RecordDetailPage.dismiss();
		else if(viewpager.getCurrentItem()==1&&RecordFragment.isDeleteMode){
			RecordFragment.initDeleteMode();
		}
		else
			super.onBackPressed();
	}
	
}
