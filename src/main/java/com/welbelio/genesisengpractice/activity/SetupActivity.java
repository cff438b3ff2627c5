/*
 * Lets the user pick the reading text size and a background and text color pair, previewing them
 * in a read-only EditText. The choices are stored as integer preferences textSize, backColor and
 * textColor through MyUtil. Each color button carries its pair in view tags and saves and applies
 * it on click. The seek bar maps progress 0 to 40 onto sizes 15 to 55 and saves on every change.
 */
package com.welbelio.genesisengpractice.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.welbelio.genesisengpractice.MyUtil;
import com.welbelio.genesisengpractice.R;

public class SetupActivity extends FragmentActivity {
	EditText ed;
	int textSize;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.setup_activity);
		getWindow().setFlags(
		           WindowManager.LayoutParams.FLAG_FULLSCREEN,
		            WindowManager.LayoutParams.FLAG_FULLSCREEN);
		LinearLayout ll=(LinearLayout)findViewById(R.id.colors);
		
		
		// The first pair, black text on a transparent background, matches the defaults read below
		// when nothing has been saved yet.
		addBtnColor(Color.TRANSPARENT, Color.BLACK,ll);
		addBtnColor(Color.rgb(239,243,189), Color.BLACK,ll);
		addBtnColor(Color.rgb(218,237,154), Color.BLACK,ll);
		addBtnColor(Color.rgb(255,255,255), Color.BLACK,ll);
		addBtnColor(Color.rgb(232,224,229), Color.BLACK,ll);
		addBtnColor(Color.rgb(189,225,197), Color.BLACK,ll);
		
		ed=(EditText)findViewById(R.id.editText1);
		
		// The preview is not focusable or clickable, so its text cannot be edited.
		ed.setFocusable(false);
		ed.setClickable(false);
		
		ed.setText("문자의 크기와 바탕색을 확인해주세요 (:");
		ed.setTextColor(MyUtil.getPreferenceInteger(getApplicationContext(), "textColor", Color.BLACK));
		ed.setBackgroundColor(MyUtil.getPreferenceInteger(getApplicationContext(), "backColor", Color.TRANSPARENT));
		
		textSize=MyUtil.getPreferenceInteger(getApplicationContext(), "textSize", 15);
		ed.setTextSize(textSize);
		SeekBar seekBar=(SeekBar)findViewById(R.id.seekBar1);
		seekBar.setMax(40);
		// A stored size of 20 gives progress 20 - 15 = 5. This runs before the listener is
		// attached, so setting the initial position does not trigger a save.
		seekBar.setProgress(textSize-15);
		seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				
			}
			
			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
				
			}
			
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				// Fires for user drags and programmatic changes alike. For example, progress 5
				// gives size 20, which is applied to the preview and written to the preference at
				// once.
				ed.setTextSize(progress+15);
				MyUtil.savePreferenceInteger(getApplicationContext(), "textSize", progress+15);	
			}
		});

	}
	private void addBtnColor(int backColor,int textColor, LinearLayout ll) {
		Button btn1=new Button(this);
		btn1.setBackgroundColor(backColor);
		btn1.setTextColor(textColor);
		btn1.setText("색 적용");
		// setTag with a key requires an application resource id, which is why string resource ids
		// serve as keys. The int is boxed here and read back as Integer in onClick.
		btn1.setTag(R.string.backCol, backColor);
		btn1.setTag(R.string.textCol, textColor);
		btn1.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// The button's own tags supply the pair, so one shared listener body serves every
				// color button.
				MyUtil.savePreferenceInteger(getApplicationContext(), "backColor", (Integer)v.getTag(R.string.backCol));
				MyUtil.savePreferenceInteger(getApplicationContext(), "textColor", (Integer)v.getTag(R.string.textCol));
				ed.setTextColor((Integer)v.getTag(R.string.textCol));
				ed.setBackgroundColor((Integer)v.getTag(R.string.backCol));
				
			}
		});
		ll.addView(btn1);
	}
	

}
