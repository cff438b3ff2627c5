/*
 * Runs a flashcard drill over vocabulary loaded from the asset voca.txt, showing each word in four
 * steps that add one line each: word, Korean text, example sentence, then its Korean translation.
 * The back and forward buttons move curSeq and curIndex through decreaseIndex or increaseIndex,
 * then redraw with display, wrapping around the shuffled list. Text-to-speech reads the word at
 * step 0 and the sentence at step 2. readWholeVocas must fill vocaList before the first display,
 * which indexes it.
 */
package com.welbelio.genesisengpractice.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.support.v4.app.FragmentActivity;
import android.text.TextPaint;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.welbelio.genesisengpractice.MyUtil;
import com.welbelio.genesisengpractice.R;
import com.welbelio.genesisengpractice.model.VocaSet;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Random;

public class VocaActivity extends FragmentActivity{
	TextToSpeech t_eng;
	LinearLayout navigator;
	LinearLayout textViewLayout;
	TextPaint tpg;
	TextView tv;
	ImageButton backBtn;
	ImageButton goBtn;
	/**
	 * Position in the shuffled vocaList of the word being shown.
	 */
	int curIndex=0; //어느문제부터 어느문제로
	int curSeq=0; //stage of the current word, 0 to 3
	List<VocaSet> vocaList;
	int textSize;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.voca_activity);
		getWindow().setFlags(
	               WindowManager.LayoutParams.FLAG_FULLSCREEN,
	               WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// Initialization finishes asynchronously; the English locale is set only when onInit does
		// not report ERROR, and the card is shown again so that its word, spoken too early by
		// onCreate's display, is heard.
		t_eng=new TextToSpeech(getApplicationContext(), new TextToSpeech.OnInitListener() {
				
				@Override
				public void onInit(int status) {
					if(status != TextToSpeech.ERROR){
			            t_eng.setLanguage(Locale.ENGLISH);
			            display();
			        }
					
				}
			});
		backBtn=(ImageButton)findViewById(R.id.backbtn);
		backBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				decreaseIndex();
				display();
				
			}

		

		});
		goBtn=(ImageButton)findViewById(R.id.gobtn);
		goBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				increaseIndex();
				display();
				
			}
		});
		textViewLayout=(LinearLayout)findViewById(R.id.textViewLayout);
		navigator=(LinearLayout)findViewById(R.id.navigator);

		tv=(TextView)findViewById(R.id.textView1);
		tv.setBackgroundColor(Color.GRAY);
		
		readWholeVocas();
		curIndex=0;
		curSeq=0;
		// Read once here, so a size changed in the setup screen applies the next time this
		// activity is created.
		textSize=MyUtil.getPreferenceInteger(getApplicationContext(), "textSize", 15);
		display();
		
		
		showAd();
	}
	/**
	 * Advances one step. From step 3 it moves to the next word at step 0, and from step 3 of the
	 * last word it wraps to index 0; with 10 words, (9,3) becomes (0,0).
	 */
	private void increaseIndex() {
		if(curSeq==3)
		{
			if(curIndex==vocaList.size()-1)
			{
				curIndex=0;
			}
			else
			{
				curIndex++;
			}
			curSeq=0;
		}
		else
		{
			curSeq++;
		}
	
		
	}
	/**
	 * Mirrors increaseIndex: from step 0 it goes to step 3 of the previous word, so with 10 words
	 * (0,0) becomes (9,3).
	 */
	private void decreaseIndex() {
		if(curSeq==0)
		{
			if(curIndex==0)
			{
				curIndex=vocaList.size()-1;
			}
			else
			{
				curIndex--;
			}
			curSeq=3;
		}
		else
		{
			curSeq--;
		}
		
	}
	public void display() {
		tv.setText("Genesis 어휘들");
		
		clearFv();
		// An empty vocaList makes this get throw, so voca.txt needs at least one entry.
		VocaSet voca=vocaList.get(curIndex);
		if(curSeq==0)
		{
			addFv(voca.getEng());
			// QUEUE_FLUSH drops speech still playing, so tapping quickly voices only the newest
			// card.
			t_eng.speak(voca.getEng(), TextToSpeech.QUEUE_FLUSH, null);
		}
		else if(curSeq==1)
		{
			addFv(voca.getEng());
			addFv(voca.getKor());
			
		}
		else if(curSeq==2)
		{
			addFv(voca.getEng());
			addFv(voca.getKor());
			addFv(voca.getSentence());
			t_eng.speak(voca.getSentence(), TextToSpeech.QUEUE_FLUSH, null);
		}
		else if(curSeq==3)
		{
			addFv(voca.getEng());
			addFv(voca.getKor());
			addFv(voca.getSentence());
			addFv(voca.getSentenceKor());
		
		}
		
		
		
	}
	
	private void clearFv() {

			textViewLayout.removeAllViews();
			
		

		
	}
	/**
	 * Each call appends one centered line at the size read in onCreate. Cards are rebuilt from
	 * scratch after clearFv.
	 */
	private void addFv(String string) {
		
		TextView fv=new TextView(this);
		fv.setTextSize(textSize);
		fv.setText(string);
		fv.setBackgroundColor(Color.WHITE);
		fv.setGravity(Gravity.CENTER);
		fv.setBackgroundColor(Color.TRANSPARENT);
		fv.setTextColor(Color.BLACK);
		
		textViewLayout.addView(fv);
		
	
		
		
	}

	@Override
	protected void onResume() {
		super.onResume();
		
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stopping and then shutting down releases the speech engine created in onCreate.
		t_eng.stop();
		t_eng.shutdown();
	}
	public void readWholeVocas() {
		vocaList=new ArrayList<VocaSet>();
		BufferedReader reader = null;
		try {
			reader = new BufferedReader(new InputStreamReader(getAssets().open("voca.txt")));
			String str="";

			String eng,kor,sentence,sentenceKor;
			// each entry is four lines; a blank line before an entry is skipped
			while ((str = reader.readLine()) != null) { 
	        
	        	eng=str;
	        	if(eng.trim().equals(""))
	        	{
	        		// Only one blank line is skipped, and the line after it becomes the word. Near
	        		// the end of the file readLine returns null, so an entry cut short gets null
	        		// fields and is still added.
	        		eng=reader.readLine();
	        	}
	        	
	        	kor=reader.readLine();
	        	sentence=reader.readLine();
	        	sentenceKor=reader.readLine();
	        	VocaSet voca=new VocaSet();
	        	voca.setEng(eng);
	        	voca.setKor(kor);
	        	voca.setSentence(sentence);
	        	voca.setSentenceKor(sentenceKor);
	        	vocaList.add(voca);
	       
	        }
			
		} catch (IOException e) {
		} finally {
			
			// Closing in finally runs whether or not reading succeeded. A read failure leaves
			// vocaList with the entries read before it.
			try {
				if (reader != null) {
					reader.close();
				}
			} catch (IOException e) {
			}
		}
		
		// Seeding with the current time gives a different order on each load, so curIndex walks a
		// new sequence every time the activity starts.
		Collections.shuffle(vocaList, new Random(System.currentTimeMillis()));
		
	}
	 /**
	  * Same banner setup as in OtherAppsActivity: smart size and the MyUtil ad unit, with test
	  * devices only when MyUtil.TESTING is set.
	  */
	 private void showAd()
	    {
	    	AdView adView = new AdView(this);
		    adView.setAdSize(AdSize.SMART_BANNER);
		    adView.setAdUnitId(MyUtil.AD_UNIT_ID);


		    LinearLayout adLayout=(LinearLayout)findViewById(R.id.adSpace);
		    
		    adLayout.addView(adView);
		  
	   
		    
		  		if(MyUtil.TESTING)
		  		{
		  			AdRequest adRequest = new AdRequest.Builder()
		  			.addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
		  			.addTestDevice(MyUtil.testDeviceId)
		  			.build();
		  			adView.loadAd(adRequest);
		  		}
		  		else
		  		{ 
		  			AdRequest adRequest = new AdRequest.Builder().build();
		  			adView.loadAd(adRequest);
		  		}
	    }
	

	
}
