package com.jalridex.fragment;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennotix.fakeapp.MainActivity;
import com.fennotix.fakeapp.R;

/**
 * Fourth tutorial page. It reuses the t_1_page layout and only changes the image and text.
 */
public class T_4_Page extends DialogFragment {
	private ImageView close;
	private ImageView image;
	private TextView text;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	}
    
	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.t_1_page,container,false);	
		getLayout(view);
		setLayout();
		// The close button dismisses the whole tutorial dialog, and only while that dialog is
		// attached.
		close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if((MainActivity.mTutorialDialog != null) && MainActivity.mTutorialDialog.isAdded()) {
					MainActivity.mTutorialDialog.dismiss();
				}
			}
		});
		return view;
	}
	
	private void getLayout(View view) {
		close = (ImageView)view.findViewById(R.id.close);
		image = (ImageView)view.findViewById(R.id.image);
		text = (TextView)view.findViewById(R.id.text);
	}
	
	private void setLayout() {
		close.setPadding(0, MainActivity.olisNumber.getPX(20),MainActivity.olisNumber.getPX(20),0);
		close.getLayoutParams().width = MainActivity.olisNumber.getPX(80);
		close.getLayoutParams().height = MainActivity.olisNumber.getPX(80);
		image.getLayoutParams().width = MainActivity.olisNumber.getPX(540);
		image.getLayoutParams().height = MainActivity.olisNumber.getPX(340);
		image.setImageResource(R.drawable.tutorial4);
		text.setTextSize(TypedValue.COMPLEX_UNIT_PX, MainActivity.olisNumber.getPX(40));
		// Unlike the other pages, this text is set as plain text, so any markup in it shows
		// literally.
		text.setText(getString(R.string.t4));
	}
	
	@Override
	public void onPause() {
		super.onPause();
	}
}
