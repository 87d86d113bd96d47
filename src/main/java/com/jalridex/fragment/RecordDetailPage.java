package com.jalridex.fragment;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnticipateOvershootInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.jalridex.Tools.AppItem;
import com.jalridex.Tools.GATools;
import com.jalridex.adapter.RecordDetailPageAdapter;
import com.jalridex.adapter.RecordGirdAdapter;
import com.jalridex.service.ImageService;
import com.fennotix.SQLite.SQLiteTool;
import com.fennotix.fakeapp.MainActivity;
import com.fennotix.fakeapp.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

/**
 * Detail page for one saved record: shows its image, capture time and source-app icon, and offers
 * share, delete and back actions.
 */
public class RecordDetailPage extends Fragment{
	/**
	 * Request code passed to startActivityForResult when the share chooser is launched, so the
	 * activity can tell this result apart.
	 */
	public final static int ShareRequestCode = 115;
	/*LayoutParam*/
	private RelativeLayout Topbar_Layout;
	private Button Topbar_Back;
	private TextView Topbar_Title;
	private ImageView image;
	private TextView RecordTime;
	private Button Share;
	private Button Delete;
	/*Param*/
	private String id;
	private int position;
	private String image_name;
	
	/**
	 * Reads the record's database _ID and its index in RecordGirdAdapter.items; both stay unset
	 * when no arguments were given.
	 */
	@Override
    public void onCreate(Bundle savedInstanceState) { 
        super.onCreate(savedInstanceState);  
        if (getArguments() != null) {
        	id = getArguments().getString("id");
        	position = getArguments().getInt("position");
        }
    } 
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.record_detail_page,container,false);	
		getLayout(view);
		setLayout(view);
		setButtonListener();
		return view;
	}
	
	private void getLayout(View view) {
		Topbar_Layout = (RelativeLayout)view.findViewById(R.id.Topbar_Layout);
		Topbar_Back = (Button)view.findViewById(R.id.Topbar_Back);
		Topbar_Title = (TextView)view.findViewById(R.id.Topbar_Title);
		image = (ImageView)view.findViewById(R.id.image);
		RecordTime = (TextView)view.findViewById(R.id.RecordTime);
		Share = (Button)view.findViewById(R.id.Share);
		Delete = (Button)view.findViewById(R.id.Delete);
	}
	
	/**
	 * Sizes are given in design units and converted by getPX, so the layout scales with the
	 * screen.
	 */
	private void setLayout(View view) {
		Topbar_Layout.getLayoutParams().height = MainActivity.olisNumber.getPX(88);
		Topbar_Back.getLayoutParams().width = MainActivity.olisNumber.getPX(126);
		Topbar_Back.getLayoutParams().height = MainActivity.olisNumber.getPX(92);
		Topbar_Title.setTextSize(TypedValue.COMPLEX_UNIT_PX, MainActivity.olisNumber.getPX(40));
		// Called before RecordTime gets its size; it may also attach the source-app icon to
		// RecordTime.
		setImageAndInfo();
		RecordTime.setTextSize(TypedValue.COMPLEX_UNIT_PX, MainActivity.olisNumber.getPX(35));
		Share.getLayoutParams().width = MainActivity.olisNumber.getPX(60);
		Share.getLayoutParams().height = MainActivity.olisNumber.getPX(60);
		Delete.getLayoutParams().width = MainActivity.olisNumber.getPX(60);
		Delete.getLayoutParams().height = MainActivity.olisNumber.getPX(60);
	}
	
	/**
	 * Loads the record by _ID and fills the image, time and icon. If no row matches, the views
	 * stay empty and image_name stays null. Any failure is only logged.
	 */
	private void setImageAndInfo() {
		try {
			SQLiteTool sqliteTool = new SQLiteTool(getActivity());
			Cursor c = sqliteTool.selectRawQuery("select image_name,from_App,record_time from record where _ID = ?", id);
	    	if(c.moveToNext()) {
	    		image_name = c.getString(0);
	    		String FilePath = getActivity().getFileStreamPath(image_name).getAbsolutePath();
	    		// Decodes the image bounded by the screen size, so a large file is not held at
	    		// full resolution on screen.
	    		Bitmap src = ImageService.getBitmapFrom_MODE_PRIVATE(getActivity(),FilePath,MainActivity.olisNumber.getScreenWidth(),MainActivity.olisNumber.getScreenHeight());
	    		image.setImageBitmap(src);
	    		String from_App = c.getString(1);
	    		setFromAppIcon(from_App);
	    		RecordTime.setText(c.getString(2));
	    	}
	    	c.close();
	    	sqliteTool.close();
	    }catch(Exception e) {
	    	e.printStackTrace();
	    }
	}
	
	/**
	 * Looks up the record's source package among MainFragment.Applications and puts its icon,
	 * scaled to 60 design units square, to the left of the time text. Nothing is drawn if the
	 * package is null or not found.
	 */
	private void setFromAppIcon(String from_App) {
		if(from_App != null && MainFragment.Applications != null) {
			for(AppItem app_temp:MainFragment.Applications) {
				if(app_temp.PackageName.equals(from_App)) {
					// Assumes the launcher icon is a BitmapDrawable; any other drawable type
					// throws ClassCastException here.
					Bitmap bitmap = ((BitmapDrawable)app_temp.Icon).getBitmap();
					Bitmap bitmapScaled = Bitmap.createScaledBitmap(bitmap, MainActivity.olisNumber.getPX(60), MainActivity.olisNumber.getPX(60), false);
					Drawable left = new BitmapDrawable(getActivity().getResources(), bitmapScaled);   
					left.setBounds(0, 0, MainActivity.olisNumber.getPX(60),MainActivity.olisNumber.getPX(60));
					RecordTime.setCompoundDrawablesWithIntrinsicBounds(left, null, null, null);
					// Package names are unique, so the first match is enough.
					break;
				}
			}
		}
	}
	
	private void setButtonListener() {
		Topbar_Back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
					
		});
		Share.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				shareImage();
			}
		});
		Delete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				deleteImage();
			}
		});
	}
	
	/**
	 * Removes the database row and the image file, then drops the item at position from the shared
	 * grid list and rebuilds the pager so its pages match the shorter list.
	 */
	private void deleteImage() {
		GAe_deleteImage();
		SQLiteTool sqliteTool = new SQLiteTool(getActivity());
		sqliteTool.delete("record","_ID=?",id);
		sqliteTool.close();
		// image_name is only set once setImageAndInfo or shareImage has found the row.
		File image_path = new File(ImageService.getImageUriByName(getActivity(), image_name).getPath());
		image_path.delete();
		// position must still be this record's index in RecordGirdAdapter.items; if an earlier
		// removal shifted the list, the wrong entry is removed.
		RecordGirdAdapter.items.remove(position);
		((RecordGirdAdapter)RecordFragment.gridview.getAdapter()).notifyDataSetChanged();
		if(MainActivity.detail_viewpager != null) {
			MainActivity.detail_viewpager.setAdapter(new RecordDetailPageAdapter(getActivity().getSupportFragmentManager()));
			// After the rebuild, position now points at the record that followed the deleted one.
			MainActivity.detail_viewpager.setCurrentItem(position,true);
			MainActivity.detail_viewpager.setVisibility(ViewGroup.VISIBLE);
		}
	}
	
	/**
	 * Re-reads image_name, decodes the image at full size, writes it as a JPEG to a fixed file on
	 * external storage and opens a share chooser for that file.
	 */
	private void shareImage() {
		try{
			SQLiteTool sqliteTool = new SQLiteTool(getActivity());
			Cursor c = sqliteTool.selectRawQuery("select image_name,from_App,record_time from record where _ID = ?", id);
	    	// _ID selects one row, so this loop leaves image_name holding that row's name, or the
	    	// earlier value if no row is found.
	    	while(c.moveToNext()) {
	    		image_name = c.getString(0);
	    	}
	        c.close();
	    	sqliteTool.close();
			String FilePath = getActivity().getFileStreamPath(image_name).getAbsolutePath();
	    	// Integer.MAX_VALUE for both bounds asks for no downscaling, so the shared image keeps
	    	// its full resolution.
	    	Bitmap share_bitmap = ImageService.getBitmapFrom_MODE_PRIVATE(getActivity(), FilePath, Integer.MAX_VALUE, Integer.MAX_VALUE);
	    	/*save to SDcard*/
	    	ByteArrayOutputStream baos = new ByteArrayOutputStream();
	    	share_bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
	    	// The same file name is reused on every share, so each share overwrites the last one.
	    	File temporary_file = new File(Environment.getExternalStorageDirectory() + File.separator + "temporary_file.jpg");
	        temporary_file.createNewFile();
	        FileOutputStream fo = new FileOutputStream(temporary_file);
	        fo.write(baos.toByteArray());   
	    	fo.close();
	        /*start share*/
	        Intent share = new Intent(Intent.ACTION_SEND); 
	        share.setType("image/jpeg"); 
	        share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(temporary_file)); 
	        getActivity().startActivityForResult(Intent.createChooser(share, getString(R.string.share_title)),ShareRequestCode);
	      }catch(Exception e) {
	    	  e.printStackTrace();
	    	  Toast.makeText(getActivity(), getString(R.string.share_fail), Toast.LENGTH_SHORT).show();
	      }
	}
	
	/**
	 * Shrinks and fades the shared detail pager out over 400 ms, then hides it once the animation
	 * ends so it no longer takes touches. Does nothing if the pager does not exist.
	 */
	public static void dismiss() {
		if(MainActivity.detail_viewpager != null) {
			AnimatorSet set = new AnimatorSet();
			set.playTogether(
				ObjectAnimator.ofFloat(MainActivity.detail_viewpager, "scaleX",0),
			    ObjectAnimator.ofFloat(MainActivity.detail_viewpager, "scaleY",0),
			    ObjectAnimator.ofFloat(MainActivity.detail_viewpager, "alpha",0)
	        );
			set.setDuration(400);
			set.setInterpolator(new AnticipateOvershootInterpolator());
			set.addListener(new Animator.AnimatorListener() {
				@Override
				public void onAnimationCancel(Animator arg0) {}
				@Override
				public void onAnimationEnd(Animator arg0) {
					MainActivity.detail_viewpager.setVisibility(ViewGroup.GONE);
				}
				@Override
				public void onAnimationRepeat(Animator arg0) {}
				@Override
				public void onAnimationStart(Animator arg0) {}
			});
			set.start();
		}
	}
	
	private void GAe_deleteImage() {
		GATools ga = new GATools(getActivity(),getString(R.string.Google_ID));
		ga.sendEvent("Button", "click", "deleteImage");
	}
}
