/*
 * Shows a four-digit code pad that creates a code (entered twice, the second entry must match),
 * resets it, or unlocks by matching a code passed in the arguments. onCreate reads the mode and,
 * in input mode, splits the given code into passwordTemp; onCreateView binds the views, sizes them
 * from screen metrics, attaches listeners, sets the background's starting opacity and then enters
 * the mode, in that order. Each digit key appends to password, and at four digits inputFull either
 * moves the entry into passwordTemp for confirmation or compares the two lists. A match saves the
 * code or unlocks; in input mode with the portal switch on, unlocking stops
 * BlockAppLauncherService and finishes the activity instead of removing the fragment.
 */
package com.jalridex.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.AlphaAnimation;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jalridex.Tools.AppItem;
import com.jalridex.Tools.GATools;
import com.jalridex.Tools.LoadApplicationTask;
import com.jalridex.service.BlockAppLauncherService;
import com.fennotix.fakeapp.MainActivity;
import com.fennotix.fakeapp.R;

import java.util.LinkedList;

public class PasswordLockFragment extends Fragment{

	/**
	 * Mode values read from the "mode" argument and switched on by initMode, inputFull,
	 * backListener and closePasswordlock.
	 */
	public static final int 	resetMode = 0,
								setMode = 1,
								checkMode = 2,
								inputMode = 3;

	private TextView 	title,
						message;
	
	private	ImageView 	password1,
						password2,
						password3,
						password4,
						portal_background;

	private Button 		button0,
    					button1,
    					button2,
    					button3,
    					button4,
    					button5,
    					button6,
    					button7,
    					button8,
    					button9;

	private ImageButton button_back,
						button_delete;

	private CheckBox 	PL_switch;

	/**
	 * Defaults to 0, which is resetMode, when the fragment has no arguments.
	 */
	private int 		mode;
	private String 		YuliaCode;
	/**
	 * Set by goResetMode and not cleared by any code here, so once a reset has begun, back from
	 * the confirm step returns to reset rather than set.
	 */
	private boolean 	isReset = false;

	/**
	 * Digits of the entry in progress, at most four, each the text of a pressed key.
	 */
	private LinkedList<String> password 	= new LinkedList<String>();
	/**
	 * Holds the first entry while confirming a new code, or the stored code's digits in input
	 * mode; compared element by element with password.
	 */
	private LinkedList<String> passwordTemp = new LinkedList<String>();
			
	/**
	 * Whether the portal background and title are showing; it also decides, in input mode, whether
	 * a correct code finishes the activity instead of closing the lock.
	 */
	private boolean isPortal = false;
	
	/**
	 * Computed when the fragment object is built, so MainActivity.olisNumber must already be
	 * usable at that point; it sizes the four code images and offsets the title and message.
	 */
	final int image_length = MainActivity.olisNumber.getPX(126);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if (getArguments() != null) {
			mode = getArguments().getInt("mode");
			
			// Input mode expects a "YuliaCode" argument of at least four characters; only the
			// first four are used, one character per list entry, to match the one-digit strings
			// the keys add.
			if (mode == inputMode) {

				YuliaCode = getArguments().getString("YuliaCode");
				
				//將密碼逐字放到passwordTemp
				passwordTemp.add(YuliaCode.substring(0, 1));
				passwordTemp.add(YuliaCode.substring(1, 2));
				passwordTemp.add(YuliaCode.substring(2, 3));
				passwordTemp.add(YuliaCode.substring(3, 4));		
			}
		}
	}
	
	//設定重新開始的程序
	public void onResume() {
		// Drops any half-typed digits whenever the fragment comes back to the foreground, and
		// repaints the images to match; the views exist here because onCreateView has already run.
		password.clear();
		resetImage();
		
		super.onResume();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {	
		View view = inflater.inflate(R.layout.password_lock_layout, container, false);

		// The steps depend on each other in this order: views must be bound before they are sized
		// and given listeners, and initPortalAnimation must set isPortal before initMode reads it
		// in goInputMode and initPL_switch.
		getLayout(view);

		setLayout(view);
		
		setListener();
		
		initPortalAnimation();
		
		initMode(view);
			
		return view;
	}

	private void getLayout(View view) {
		title 	= (TextView) view.findViewById(R.id.title);
		
		message = (TextView) view.findViewById(R.id.message);
		
		//password image
		password1 = (ImageView) view.findViewById(R.id.password1);
		password2 = (ImageView) view.findViewById(R.id.password2);
		password3 = (ImageView) view.findViewById(R.id.password3);
		password4 = (ImageView) view.findViewById(R.id.password4);
			
		portal_background = (ImageView) view.findViewById(R.id.portal_background);
		
		//number key
		button1 = (Button) view.findViewById(R.id.button1);
		button2 = (Button) view.findViewById(R.id.button2);
		button3 = (Button) view.findViewById(R.id.button3);
		button4 = (Button) view.findViewById(R.id.button4);
		button5 = (Button) view.findViewById(R.id.button5);
		button6 = (Button) view.findViewById(R.id.button6);
		button7 = (Button) view.findViewById(R.id.button7);
		button8 = (Button) view.findViewById(R.id.button8);
		button9 = (Button) view.findViewById(R.id.button9);
		button0 = (Button) view.findViewById(R.id.button0);

		//back button
		button_back   = (ImageButton) view.findViewById(R.id.button_back);
				
		//delete button
		button_delete = (ImageButton) view.findViewById(R.id.button_delete);
		
		//switch
		PL_switch = (CheckBox) view.findViewById(R.id.PL_switch);		
	}

	private void setLayout(View view) {
		//=================================================================
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);		
		
		lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
		
		// Places the row of code images a quarter of the screen height down from the top.
		lp.setMargins(0, MainActivity.olisNumber.getScreenHeight()/4, 0, 0);
			
		LinearLayout layout = (LinearLayout) view.findViewById(R.id.password_layout);
		layout.setLayoutParams(lp);
				
		// The title sits above the images and the message below them; with a screen height of 1920
		// and an image_length of 126, the title's top padding is 480 - 84 = 396 and the message's
		// is 480 + 168 = 648.
		title.setPadding(0, MainActivity.olisNumber.getScreenHeight()/4 - image_length * 2 / 3	, 0, 0);
		title.setTextSize(TypedValue.COMPLEX_UNIT_PX, MainActivity.olisNumber.getPX(40));
		
		message.setPadding(0, MainActivity.olisNumber.getScreenHeight()/4 + image_length * 4 / 3 , 0, 0);
		message.setTextSize(TypedValue.COMPLEX_UNIT_PX, MainActivity.olisNumber.getPX(35));
			
		//=================================================================
		
		ViewGroup.LayoutParams layoutParams1          = password1.getLayoutParams();
        ViewGroup.LayoutParams layoutParams2          = password2.getLayoutParams();
        ViewGroup.LayoutParams layoutParams3          = password3.getLayoutParams();
        ViewGroup.LayoutParams layoutParams4          = password4.getLayoutParams();
        
        layoutParams1.width  = layoutParams2.width  = layoutParams3.width  = layoutParams4.width  = image_length;
        layoutParams1.height = layoutParams2.height = layoutParams3.height = layoutParams4.height = image_length;
		
		//=================================================================
		int column_length = MainActivity.olisNumber.getScreenWidth()/3;
		
        ViewGroup.LayoutParams 
        button1_params  = button1.getLayoutParams(),
        button2_params  = button2.getLayoutParams(),
        button3_params  = button3.getLayoutParams(),
        button4_params  = button4.getLayoutParams(),
        button5_params  = button5.getLayoutParams(),
        button6_params  = button6.getLayoutParams(),
        button7_params  = button7.getLayoutParams(),
        button8_params  = button8.getLayoutParams(),
        button9_params  = button9.getLayoutParams(),
        button0_params  = button0.getLayoutParams(),
        backButton_params  = button_back.getLayoutParams(),
        deleteButton_params  = button_delete.getLayoutParams();
        
        deleteButton_params.width = backButton_params.width = button0_params.width = button9_params.width = button8_params.width = button7_params.width = button6_params.width = button5_params.width = button4_params.width = button3_params.width = button2_params.width = button1_params.width = column_length;
        //=================================================================
 		int row_length = MainActivity.olisNumber.getScreenHeight()/10;
		
        deleteButton_params.height = backButton_params.height = button0_params.height = button9_params.height = button8_params.height = button7_params.height = button6_params.height = button5_params.height = button4_params.height = button3_params.height = button2_params.height = button1_params.height = row_length;
        //=================================================================
		int text_length = MainActivity.olisNumber.getPX(70);
		button1.setTextSize(TypedValue.COMPLEX_UNIT_PX, text_length);
		button2.setTextSize(TypedValue.COMPLEX_UNIT_PX, text_length);
		button3.setTextSize(TypedValue.COMPLEX_UNIT_PX, text_length);
		button4.setTextSize(TypedValue.COMPLEX_UNIT_PX, text_length);
		button5.setTextSize(TypedValue.COMPLEX_UNIT_PX, text_length);
		button6.setTextSize(TypedValue.COMPLEX_UNIT_PX, text_length);
		button7.setTextSize(TypedValue.COMPLEX_UNIT_PX, text_length);
		button8.setTextSize(TypedValue.COMPLEX_UNIT_PX, text_length);
		button9.setTextSize(TypedValue.COMPLEX_UNIT_PX, text_length);
		button0.setTextSize(TypedValue.COMPLEX_UNIT_PX, text_length);
		//=================================================================
		RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);		
		
		lp2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		lp2.addRule(RelativeLayout.CENTER_HORIZONTAL);
		
		lp2.setMargins(0, 0, 0, MainActivity.olisNumber.getScreenHeight()/30);
			
		// Pins the bottom key row to the bottom of the screen with a margin of a thirtieth of the
		// height; goInputMode replaces these params to put the row above the switch instead.
		LinearLayout layout2 = (LinearLayout) view.findViewById(R.id.tableRow4);
		layout2.setLayoutParams(lp2);
		PL_switch.setTextSize(TypedValue.COMPLEX_UNIT_PX, MainActivity.olisNumber.getPX(40));
		//=================================================================

	}
	
	private void setListener() {		
		button1.		  setOnClickListener(buttonListener);
		button2.		  setOnClickListener(buttonListener);
		button3.		  setOnClickListener(buttonListener);
		button4.		  setOnClickListener(buttonListener);
		button5.		  setOnClickListener(buttonListener);
		button6.		  setOnClickListener(buttonListener);
		button7.		  setOnClickListener(buttonListener);
		button8.		  setOnClickListener(buttonListener);
		button9.		  setOnClickListener(buttonListener);
		button0.		  setOnClickListener(buttonListener);
		button_back.	  setOnClickListener(backListener);
		button_delete.	  setOnClickListener(deleteListener);	
	}
	
	private void enablePortalMode() {
		
		// The flag guard means a repeat call does not replay the fade or shift the title again.
		if (!isPortal) {
			isPortal = true;
			
			// Moves the title up by a further getPX(55) compared with the normal position, giving
			// room for the portal title.
			title.setPadding(0, MainActivity.olisNumber.getScreenHeight()/4 - image_length * 2 / 3 - MainActivity.olisNumber.getPX(55)	, 0, 0);
			title.setText(getString(R.string.open_menu_portalpassword));

			// Fades the portal background in over 333 ms; setFillAfter keeps it opaque once the
			// animation ends.
			AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
			alphaAnimation.setFillAfter(true);
			alphaAnimation.setDuration(333);
	
			portal_background.startAnimation(alphaAnimation);
		}
	}
	
	private void disablePortalMode() {

		if (isPortal) {
			isPortal = false;
		
			title.setPadding(0, MainActivity.olisNumber.getScreenHeight()/4 - image_length * 2 / 3	, 0, 0);
			title.setText(getString(R.string.open_menu_inputpassword));

			AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
			alphaAnimation.setFillAfter(true);
			alphaAnimation.setDuration(333);
	
			portal_background.startAnimation(alphaAnimation);
		}
	}

	//初始背景動畫
	private void initPortalAnimation() {
		
		// Seeds isPortal from the saved "initPortalMode" setting, defaulting to false.
		isPortal = getActivity().getSharedPreferences("settings", Context.MODE_PRIVATE).getBoolean("initPortalMode", false);
		
		// Zero-length animations with fillAfter set the background instantly: fully shown only
		// when the saved setting is on and the lock is in input mode, hidden otherwise.
		if (isPortal && mode == inputMode) {
			AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 1.0f);
			alphaAnimation.setFillAfter(true);
			alphaAnimation.setDuration(0);
	
			portal_background.startAnimation(alphaAnimation);
		} 
		else {
			AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 0.0f);
			alphaAnimation.setFillAfter(true);
			alphaAnimation.setDuration(0);
	
			portal_background.startAnimation(alphaAnimation);
		}
	}
	
	//初始輸入密碼模式
	private void initMode(View view) {
		
		// A mode outside the four constants leaves the screen in its inflated state with no title
		// set.
		switch (mode) {
		
			case resetMode:
				goResetMode();
				break;
			case setMode:
				goSetMode();
				break;
			case checkMode:
				goCheckMode();
				break;
			case inputMode:
				goInputMode(view);
				break;
		}
	
	}
	
	//輸入密碼模式
	private void goInputMode(View view) {
		title.setText(getString(R.string.open_menu_inputpassword));
		message.setText("");
		
		// A lock that starts in portal mode gets the portal title, as enablePortalMode gives it.
		if (isPortal) {
			title.setPadding(0, MainActivity.olisNumber.getScreenHeight()/4 - image_length * 2 / 3 - MainActivity.olisNumber.getPX(55)	, 0, 0);
			title.setText(getString(R.string.open_menu_portalpassword));
		}
		
		// Back has nothing to return to when unlocking, so it is hidden rather than disabled.
		button_back.setVisibility(View.INVISIBLE);
		
		resetNumberLayout(view);
			
		initPL_switch();
	}
	
	//數字鍵盤移到切換選項上方
	private void resetNumberLayout(View view) {
					
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

		// Moves the bottom key row to sit directly above the switch, which in turn is pinned to
		// the screen bottom with a margin of a fortieth of the height.
		lp.addRule(RelativeLayout.ABOVE, R.id.PL_switch);
		
		View layout2 = view.findViewById(R.id.tableRow4);
		layout2.setLayoutParams(lp);
		
		//====================================================
		
		RelativeLayout.LayoutParams PL_lp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
	
		PL_lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		PL_lp.addRule(RelativeLayout.CENTER_HORIZONTAL);

		PL_lp.setMargins(0, 0, 0, MainActivity.olisNumber.getScreenHeight()/40);

		PL_switch.setLayoutParams(PL_lp);
		// The single-argument setTextSize treats the value as scaled pixels, unlike the pixel-unit
		// calls in setLayout.
		PL_switch.setTextSize(MainActivity.olisNumber.getSP(35));			

	}

	//初始化portal模式的選項
	private void initPL_switch() {
			
		PL_switch.setVisibility(View.VISIBLE);	

		PL_switch.getLayoutParams().width  = MainActivity.olisNumber.getPX(300);
		PL_switch.getLayoutParams().height = MainActivity.olisNumber.getPX(100);
		
		// Called before the listener below is attached, so on the first setup this does not run
		// the handler or its portal fade.
		PL_switch.setChecked(isPortal);

		if (isPortal) {
			// Padding on the right for portal and on the left for settings moves the label to the
			// side of the switch drawable that matches its state.
			PL_switch.setPadding(0, 0, MainActivity.olisNumber.getPX(80), 0);
			PL_switch.setText(getString(R.string.PL_Portal));
			PL_switch.setBackgroundResource(R.drawable.switch_a);		
		}
		else {
			PL_switch.setPadding(MainActivity.olisNumber.getPX(80), 0, 0, 0);
			PL_switch.setText(getString(R.string.PL_Setting));
			PL_switch.setBackgroundResource(R.drawable.switch_b);	
		}		
		
		//設置切換監聽事件	
		PL_switch.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			
				if (isChecked) {
					
					PL_switch.setPadding(0, 0, MainActivity.olisNumber.getPX(80), 0);
					PL_switch.setText(getString(R.string.PL_Portal));
					PL_switch.setBackgroundResource(R.drawable.switch_a);
				
					// Toggling the switch changes only the on-screen state and isPortal; no code
					// here writes it back to the "initPortalMode" setting.
					enablePortalMode();
				} 
				else {
					
					PL_switch.setPadding(MainActivity.olisNumber.getPX(80), 0, 0, 0);
					PL_switch.setText(getString(R.string.PL_Setting));
					PL_switch.setBackgroundResource(R.drawable.switch_b);
				
					disablePortalMode();
				}			
			}
		});

	}

	//重置密碼模式
	private void goResetMode() {
		// Marks that this lock began a reset, so that backListener can tell a reset's confirm step
		// from a first-time set's.
		isReset = true;
		
		title.setText(getString(R.string.open_menu_reset));
		message.setText("");
		
		mode = resetMode;
		
		// Both lists are emptied so that goCheckMode's addAll starts from an empty passwordTemp.
		passwordTemp.clear();
		password.clear();
		
		resetImage();
				
		button_back.setVisibility(View.VISIBLE);
	}
	
	private View.OnClickListener backListener = new View.OnClickListener() {	
		@Override
		public void onClick(View v) {
			
			// In confirm mode back discards the first entry and returns to the step that produced
			// it; in reset mode it closes the lock as a failed reset; in other modes it does
			// nothing.
			if (mode == checkMode) {	
								
				if(isReset) {
					goResetMode();
				}
				else {
					goSetMode();
				}
			}
			else if (mode == resetMode) {
				
				closePasswordlock(false);
			}
		}
	};

	//設置密碼按鈕事件
	private View.OnClickListener buttonListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			
			// A key press at four digits adds nothing, but the check below still runs; the list
			// holds at most four digits.
			if (password.size() < 4) {				
				password.add(((Button) v).getText().toString());
				resetImage();
			}
			
			// Fires as soon as the fourth digit lands; inputFull always clears password or leaves
			// the lock, so the pad is ready for the next entry.
			if (password.size() == 4){
				inputFull();
			}
		}
	};
	
	//Action of input is full
	private void inputFull() {
		
		switch (mode) {
		
		case resetMode:
		case setMode:
				// The first entry of a new code is not checked; it becomes the reference for the
				// confirm step.
				goCheckMode();
			break;
		
		case checkMode:
	
			// LinkedList.equals compares length and each digit string in order, so "1","2","3","4"
			// matches only the same four digits in the same order.
			if (password.equals(passwordTemp)) { //Set pass
										
				// The code is saved before closing, because closePasswordlock may remove the
				// fragment.
				savePassword();
				closePasswordlock(true);
			} 
			else { //Wrong pass
				wrongPassword();
			}
			
			break;
			
		case inputMode:
			
			if (password.equals(passwordTemp)) { //In pass		
				closePasswordlock(true);		
			} 
			else { //Wrong pass
				wrongPassword();
			}
				
			break;
		}
	}
	
		
	private void wrongPassword() {
		
		// Records a wrong-code event with the analytics helper before resetting the entry.
		GATools gs = new GATools(getActivity(), getString(R.string.Google_ID));
		gs.sendEvent("Password", "type", "wrong");
		
		// Only the current entry is cleared; passwordTemp is kept, so the next try is compared
		// against the same first entry or stored code.
		password.clear();
		resetImage();
		message.setText(getResources().getString(R.string.open_menu_wrong));
		Toast.makeText(getActivity(), getResources().getString(R.string.open_menu_wrong), Toast.LENGTH_SHORT).show();
	}
	
	private void Portal() {
		
		GATools gs = new GATools(getActivity(), getString(R.string.Google_ID));
		gs.sendEvent("Portal", "Unlock", "wow");
		
		//取消Portal說明提示
		if(getActivity().getSharedPreferences("settings", Context.MODE_PRIVATE).getBoolean("showPortalHelp", true)){
			getActivity().getSharedPreferences("settings", Context.MODE_PRIVATE).edit().putBoolean("showPortalHelp", false).commit();
		}
		
		// Stops the blocking service before the activity is finished.
		BlockAppLauncherService.stop(getActivity());
		
		Toast.makeText(getActivity(), getString(R.string.Portal), Toast.LENGTH_SHORT).show();
		
		if (getActivity() != null) {
			getActivity().finish();
		}
	}
	
	//切換到確認密碼
	private void goCheckMode() {
		title.setText(getResources().getString(R.string.open_menu_checkpassword));
		message.setText("");
		
		mode = checkMode;

		// Copies the four just-typed digits into passwordTemp; callers here reach this from set or
		// reset mode, where passwordTemp was emptied first, so it ends up holding exactly four
		// digits.
		passwordTemp.addAll(password);
		password.clear();
		
		resetImage();

		button_back.setVisibility(View.VISIBLE);
	}

	//儲存密碼
	private void savePassword() {
		
		if (getActivity() != null) {

			// Runs only after a four-digit match, so indexes 0 to 3 exist; commit writes the
			// setting synchronously before returning.
			YuliaCode = password.get(0) + password.get(1) + 
						password.get(2) + password.get(3);
			
			getActivity().getSharedPreferences("settings", Context.MODE_PRIVATE).edit().putString("YuliaCode", YuliaCode).commit();
		}
		
	}
	
	private View.OnClickListener deleteListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			
			// Delete on an empty entry does nothing to the list, but the images are still redrawn.
			if (password.size() > 0) {
				password.removeLast();
			}

			resetImage();
		}
	};

	//關閉PasswordLock
	private void closePasswordlock(boolean isSetSuccess) {
						
		// Only an unlock in input mode with portal on takes the finish-activity path; every other
		// close removes this fragment and stays in the activity.
		if (isPortal && mode == inputMode) {
			Portal();
		} 
		else if (getActivity() != null) {
			
			removePasswordLockFragment();

			// mode still holds the state at close: a confirmed new code gets a success toast, and
			// backing out of a reset gets a failure toast.
			if (mode == checkMode && isSetSuccess) {
				Toast.makeText(getActivity(), getResources().getString(R.string.open_menu_setSuccess), Toast.LENGTH_SHORT).show();
			} 
			else if (mode == resetMode && !isSetSuccess) {
				Toast.makeText(getActivity(), getResources().getString(R.string.open_menu_resetFail), Toast.LENGTH_SHORT).show();
			}
			
			// The tutorial dialog is shown on the first close that reaches this path, then the
			// setting is turned off so it is not shown again.
			if(getActivity().getSharedPreferences("settings", Context.MODE_PRIVATE).getBoolean("showTutorialDialog", true)){
				MainActivity.showTutorialDialog();
				getActivity().getSharedPreferences("settings", Context.MODE_PRIVATE).edit().putBoolean("showTutorialDialog", false).commit();
			}
			
			// Starts a LoadApplicationTask over MainFragment.Applications; the onPostExecute
			// override adds nothing to the base behaviour.
			new LoadApplicationTask(getActivity(), MainFragment.Applications) {

				@Override
				protected void onPostExecute(LinkedList<AppItem> Applications) {
					super.onPostExecute(Applications);
					
				}
				
			}.execute();
			
			
		}
	}

	//移除目前所在fragment panel
	private void removePasswordLockFragment() {
		getActivity().getSupportFragmentManager().beginTransaction().remove(this).commit();
	}

	//切換到建立密碼
	private void goSetMode() {
		title.setText(getResources().getString(R.string.open_menu_firstset));
		message.setText("");
		
		// Entering set mode clears both lists, so any earlier first entry is dropped.
		mode = setMode;
	
		password.clear();
		passwordTemp.clear();
		
		resetImage();

		button_back.setVisibility(View.INVISIBLE);
	}	
	
	//置換空心實心圖片
	private void resetImage() {
		// All four images are first reset to empty, then the switch fills from the highest count
		// down.
		password1.setImageDrawable(getResources().getDrawable(R.drawable.input));
		password2.setImageDrawable(getResources().getDrawable(R.drawable.input));
		password3.setImageDrawable(getResources().getDrawable(R.drawable.input));
		password4.setImageDrawable(getResources().getDrawable(R.drawable.input));
		
		// Cases fall through on purpose: a size of 3 fills images 3, 2 and 1, and a size of 0
		// matches no case and leaves all four empty.
		switch (password.size()) {
		case 4:
			password4.setImageDrawable(getResources().getDrawable(R.drawable.input_filled));
		case 3:
			password3.setImageDrawable(getResources().getDrawable(R.drawable.input_filled));
		case 2:
			password2.setImageDrawable(getResources().getDrawable(R.drawable.input_filled));
		case 1:
			password1.setImageDrawable(getResources().getDrawable(R.drawable.input_filled));
		}
	}

}
