/*
 * Shows one verse of a chapter at a time on a full-screen reading screen, with a spinner that
 * chooses how each sentence's English and Korean text is laid out. BookReader supplies the
 * chapter, held in bookChapter, and curChapter and curVerse mark the position. The back and
 * forward buttons, the chapter dialog callback and the spinner all move or reload that position,
 * and each of them ends in displayVerse. displayVerse rebuilds the text views and saves the
 * position to preferences under "index" and "seq". An English TextToSpeech engine speaks sentences
 * when they are tapped.
 */
package com.welbelio.genesisengpractice.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.welbelio.genesisengpractice.BookReader;
import com.welbelio.genesisengpractice.MyUtil;
import com.welbelio.genesisengpractice.R;
import com.welbelio.genesisengpractice.dialog.CahpterSelectDialog;
import com.welbelio.genesisengpractice.model.BookChapter;
import com.welbelio.genesisengpractice.model.BookSentence;
import com.welbelio.genesisengpractice.model.BookVerse;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class BookActivity extends FragmentActivity implements
		AdapterView.OnItemSelectedListener, CahpterSelectDialog.SelectListener {
	/**
	 * English speech engine, created in onCreate and shut down in onDestroy; the tap handlers made
	 * by addFvEng and addTouchFvEng speak through it.
	 */
	TextToSpeech t_eng;
	private FragmentManager fm;

	/* variables */
	private int MAX_INDEX = 1;
	CahpterSelectDialog chap_select_dlg = new CahpterSelectDialog();
	Integer cur_index = 0;
	/**
	 * 1-based chapter number, passed to BookReader.readBook and saved as "index".
	 */
	int curChapter = 1;
	/**
	 * 0-based verse index into bookChapter; it is shown to the user as curVerse + 1 and saved as
	 * "seq".
	 */
	int curVerse = 0;
	/**
	 * Layout chosen by the spinner; displayVerse compares it with five fixed strings, and any
	 * other value adds no sentence views.
	 */
	String mode = "engkor";

	BookReader bookReader;
	/**
	 * The loaded chapter. It must be read again whenever curChapter changes, because displayVerse
	 * indexes it with curVerse.
	 */
	BookChapter bookChapter;

	/* control */
	TextView tv;
	LinearLayout textViewLayout;
	ScrollView scrollView1;
	ImageButton menu;
	ImageButton goBtn;
	ImageButton backBtn;

	/**
	 * Display settings loaded by readSetting from preferences and applied to each text view as it
	 * is created.
	 */
	int textColor;
	int backColor;
	int textSize;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.book_activity);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		chap_select_dlg = new CahpterSelectDialog();
		chap_select_dlg.setListener(this);
		bookReader = new BookReader();
		fm = getSupportFragmentManager();

		// The engine starts up asynchronously, so the language is set only inside the callback,
		// and only when the status is not ERROR.
		t_eng = new TextToSpeech(getApplicationContext(),
				new TextToSpeech.OnInitListener() {
					@Override
					public void onInit(int status) {
						if (status != TextToSpeech.ERROR) {
							t_eng.setLanguage(Locale.ENGLISH);
						}
					}
				});

		// Settings must be loaded before displayVerse builds the sentence views at the end of
		// onCreate, because those views take these colours and this size.
		readSetting();

		scrollView1 = (ScrollView) findViewById(R.id.scrollView1);
		menu = (ImageButton) findViewById(R.id.menu);
		menu.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				chap_select_dlg.show(fm, null);
			}
		});

		ImageButton setup = (ImageButton) findViewById(R.id.setup);

		setup.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i = new Intent(BookActivity.this, SetupActivity.class);
				startActivity(i);
			}
		});

		backBtn = (ImageButton) findViewById(R.id.backbtn);
		backBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Stepping back from a chapter's first verse moves to the last verse of the
				// previous chapter; for example, chapter 3 verse 0 goes to chapter 2 at index
				// getVerseSize() - 1. At chapter 1 verse 0 the position stays the same and the
				// view is only redrawn.
				if(curVerse==0) {
					if(curChapter>1) {
						curChapter--;
						bookChapter = bookReader.readBook(
								getApplicationContext(), curChapter);
						int chapterVerseNum = bookChapter.getVerseSize();
						curVerse = chapterVerseNum-1;
					}
				}else {
					curVerse--;
				}
				displayVerse();
			}
		});
		
		goBtn = (ImageButton) findViewById(R.id.gobtn);
		goBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				int chapterVerseNum = bookChapter.getVerseSize();
				// At or past the last verse the position moves to verse 0 of the next chapter; for
				// example, with 31 verses, curVerse 30 gives 30 <= 30 and the next chapter is
				// loaded.
				if ((chapterVerseNum - 1) <= curVerse) {
					curVerse = 0;
					curChapter++;
					bookChapter = bookReader.readBook(getApplicationContext(),
							curChapter);
				} else {
					curVerse++;
				}
				displayVerse();
			}

		});
		
		/* 초기화 */
		textViewLayout = (LinearLayout) findViewById(R.id.textViewLayout);

		tv = (TextView) findViewById(R.id.textView1);
		tv.setBackgroundColor(Color.GRAY);
		RelativeLayout rr2 = (RelativeLayout) findViewById(R.id.rr2);
		rr2.setBackgroundColor(Color.GRAY);

		/* 창세기 장페이지 */
		Integer chapter = getIntent().getIntExtra("chapter", 1);
		// A chapter extra of -1 resumes the position saved by the last displayVerse. With no
		// extra, the default of 1 opens chapter 1 at its first verse.
		if (chapter == -1) {
			curChapter = MyUtil.getPreferenceInteger(getApplicationContext(),
					"index", 1);
			curVerse = MyUtil.getPreferenceInteger(getApplicationContext(),
					"seq", 0);

		} else {
			curChapter = chapter;
			curVerse = 0;
		}
		
		/* 스피너 */
		List<String> arraylist = new ArrayList<String>();
		// The order matters: onItemSelected maps positions 0 to 4 to the modes eng, kor, engkor,
		// prac_eng_kor and prac_kor_eng.
		arraylist.add("영어만");
		arraylist.add("한글만");
		arraylist.add("영어와 한글");
		arraylist.add("직독직해");
		arraylist.add("영작");
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_dropdown_item, arraylist);

		Spinner sp = (Spinner) findViewById(R.id.spinner1);
		sp.setPrompt("영어와 한글");
		sp.setAdapter(adapter);
		// Position 2 is the engkor mode, the same as the field's starting value.
		sp.setSelection(2);
		sp.setOnItemSelectedListener(this);

		// The chapter is loaded only after curChapter is settled, so displayVerse indexes the
		// right chapter.
		bookChapter = bookReader.readBook(getApplicationContext(), curChapter);
		displayVerse();
	}

	/**
	 * Reads the text colour (default black), the background (default transparent) and the text
	 * size (default 15), then paints the button bar and root layout. onResume calls it again, so
	 * changes made in SetupActivity take effect on return.
	 */
	private void readSetting() {
		textColor = MyUtil.getPreferenceInteger(getApplicationContext(),
				"textColor", Color.BLACK);
		backColor = MyUtil.getPreferenceInteger(getApplicationContext(),
				"backColor", Color.TRANSPARENT);
		textSize = MyUtil.getPreferenceInteger(getApplicationContext(),
				"textSize", 15);
		LinearLayout buttonSpace = (LinearLayout) findViewById(R.id.buttonSpace);
		buttonSpace.setBackgroundColor(backColor);

		RelativeLayout rr = (RelativeLayout) findViewById(R.id.rr);
		rr.setBackgroundColor(backColor);
	}

	/* display */
	/* 장절 표시 */
	public void displayVerse() {
		// The heading shows a 1-based verse number; for example, curVerse 0 in chapter 2 is shown
		// as verse 1.
		tv.setText("Genesis " + curChapter + "장-" + (curVerse + 1));

		clearFv();

		BookVerse verse = bookChapter.getVerse(curVerse);
		List<BookSentence> sentences = verse.getSentences();
		// Each sentence adds its lines plus an empty spacer view. In the two practice modes one
		// language is hidden behind a tap-to-reveal view.
		for (BookSentence sentence : sentences) {
			if (mode.equals("eng")) {
				addFv(sentence.getEng());
				addFv("");
			} else if (mode.equals("kor")) {
				addFv(sentence.getKor());
				addFv("");
			} else if (mode.equals("engkor")) {
				addFvEng(sentence.getEng());
				addFv(sentence.getKor());
				addFv("");
			} else if (mode.equals("prac_eng_kor")) {
				addFvEng(sentence.getEng());
				addTouchFv(sentence.getKor());
				addFv("");
			} else if (mode.equals("prac_kor_eng")) {
				addFv(sentence.getKor());
				addTouchFvEng(sentence.getEng());
				addFv("");
			}
		}

		scrollView1.fullScroll(View.FOCUS_UP);

		// Saving here means every navigation path stores the position, which onCreate and the
		// dialog's -1 choice later restore.
		MyUtil.savePreferenceInteger(getApplicationContext(),
				"index", curChapter);
		MyUtil.savePreferenceInteger(getApplicationContext(), "seq", curVerse);
	}

	/* 터치하면 텍스트 출력 */
	private void addTouchFv(final String string) {
		// The hidden text is kept in the view's tag until the view is tapped; the pale colours
		// mark the placeholder as not yet revealed.
		TextView tv = new TextView(this);
		tv.setText("click");
		tv.setTextSize(textSize);
		tv.setBackgroundColor(Color.rgb(239, 252, 235));
		tv.setTextColor(Color.rgb(209, 222, 205));
		tv.setTag(string);

		tv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// A tap swaps in the stored text with the user's text colour; later taps set the
				// same text again.
				String str = (String) v.getTag();
				TextView htv = (TextView) v;
				htv.setText(str);
				htv.setTextColor(textColor);
				htv.setBackgroundColor(Color.rgb(220, 255, 210));

			}
		});

		textViewLayout.addView(tv);
	}

	private void clearFv() {
		textViewLayout.removeAllViews();
		scrollView1.fullScroll(View.FOCUS_UP);
	}

	/* 터치하면 스피치 출력 */
	private void addTouchFvEng(final String string) {
		TextView tv = new TextView(this);
		tv.setText("click");
		tv.setTextSize(textSize);
		tv.setBackgroundColor(Color.rgb(239, 252, 235));
		tv.setTextColor(Color.rgb(209, 222, 205));
		tv.setTag(string);

		tv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String str = (String) v.getTag();
				TextView htv = (TextView) v;
				htv.setText(str);
				htv.setTextColor(textColor);
				htv.setBackgroundColor(Color.rgb(220, 255, 210));
				// Same reveal as addTouchFv, but it also speaks the English text, cutting off
				// anything still being spoken.
				t_eng.speak(str, TextToSpeech.QUEUE_FLUSH, null);

			}
		});

		textViewLayout.addView(tv);
	}

	/* 텍스트 클릭하면 스피치 출력 */
	private void addFvEng(final String string) {
		TextView tv = new TextView(this);
		tv.setText(string);
		tv.setTextSize(textSize);
		tv.setBackgroundColor(backColor);
		tv.setTextColor(textColor);

		tv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				TextView h = (TextView) v;
				// Speaks whatever the view shows; QUEUE_FLUSH drops any earlier utterance.
				t_eng.speak(h.getText().toString(), TextToSpeech.QUEUE_FLUSH,
						null);
			}
		});

		textViewLayout.addView(tv);
	}

	private void addFv(String string) {
		TextView tv = new TextView(this);
		tv.setText(string);
		tv.setTextSize(textSize);
		tv.setBackgroundColor(backColor);
		tv.setTextColor(textColor);
		textViewLayout.addView(tv);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Settings are read again and the verse is rebuilt on every return, because text views
		// take their colours only when they are created.
		readSetting();
		displayVerse();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops speech and releases the engine; t_eng cannot be used after this.
		t_eng.stop();
		t_eng.shutdown();
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		// The position is reloaded from preferences, which displayVerse keeps current, so changing
		// the layout stays on the same verse; bookChapter is not read again here.
		curChapter = MyUtil.getPreferenceInteger(getApplicationContext(),
				"index", 1);
		curVerse = MyUtil.getPreferenceInteger(getApplicationContext(),
				"seq", 0);

		if (position == 0) {
			mode = "eng";
		}
		if (position == 1) {
			mode = "kor";
		}
		if (position == 2) {
			mode = "engkor";
		}
		if (position == 3) {
			mode = "prac_eng_kor";
		}
		if (position == 4) {
			mode = "prac_kor_eng";
		}

		displayVerse();
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}

	private void showAd() {
		// Adds a smart banner to the adSpace layout. In test mode the request lists the emulator
		// and MyUtil.testDeviceId as test devices.
		AdView adView = new AdView(this);

		adView.setAdSize(AdSize.SMART_BANNER);
		adView.setAdUnitId(MyUtil.AD_UNIT_ID);

		LinearLayout adLayout = (LinearLayout) findViewById(R.id.adSpace);
		adLayout.addView(adView);

		if (MyUtil.TESTING) {
			AdRequest adRequest = new AdRequest.Builder()
					.addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
					.addTestDevice(MyUtil.testDeviceId)
					.build();

			adView.loadAd(adRequest);
		} else {
			AdRequest adRequest = new AdRequest.Builder()
					.build();

			adView.loadAd(adRequest);
		}

	}

	@Override
	public void onClicked(Integer chapter) {
		// Any chapter other than -1 opens at its first verse.
		curChapter = chapter;
		curVerse = 0;
		// The dialog's continue button reports -1: resume the saved place, as onCreate does.
		if (chapter == -1) {
			curChapter = MyUtil.getPreferenceInteger(getApplicationContext(),
					"index", 1);
			curVerse = MyUtil.getPreferenceInteger(getApplicationContext(),
					"seq", 0);
		}
		bookChapter = bookReader.readBook(getApplicationContext(), curChapter);
		displayVerse();
	}
}
