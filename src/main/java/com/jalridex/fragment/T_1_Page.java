package com.jalridex.fragment;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.Html;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennotix.fakeapp.MainActivity;
import com.fennotix.fakeapp.R;

/**
 * First tutorial page, shown inside MainActivity.mTutorialDialog.
 */
public class T_1_Page extends DialogFragment {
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
		// The close button dismisses the whole tutorial dialog, not only this page. The isAdded
		// check avoids dismissing a dialog that is not attached.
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
		// Image and text are the only parts that differ between the tutorial pages.
		image.setImageResource(R.drawable.tutorial1);
		text.setTextSize(TypedValue.COMPLEX_UNIT_PX, MainActivity.olisNumber.getPX(40));
		// The text resource is parsed as HTML, so its markup is rendered.
		text.setText(Html.fromHtml(getString(R.string.t1)));
	}
	
	@Override
	public void onPause() {
		super.onPause();
	}
}
