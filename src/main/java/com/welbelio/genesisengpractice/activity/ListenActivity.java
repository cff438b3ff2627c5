/*
 * Reads verses aloud one after another while showing each verse's English and Korean text.
 * displayVerse rebuilds the views and fills readQ with what to speak, according to the spinner
 * mode. A Timer started by the forward button posts a message every 250 ms, and ResultHandler
 * passes it to handleMessage on the main thread. When the engine is idle, handleMessage speaks the
 * next queued item; once the queue is empty it advances to the next verse or chapter and calls
 * displayVerse to refill the queue. The back button, onPause and onDestroy cancel the timer.
 */
package com.welbelio.genesisengpractice.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Queue;
import java.util.Timer;
import java.util.TimerTask;

public class ListenActivity extends FragmentActivity implements
		AdapterView.OnItemSelectedListener, CahpterSelectDialog.SelectListener {
	/**
	 * A single engine serves both languages; handleMessage switches its language before each item.
	 */
	TextToSpeech t_eng;
	private FragmentManager fm;

	/* variables */
	private int MAX_INDEX = 1;
	CahpterSelectDialog chap_select_dlg = new CahpterSelectDialog();
	Integer cur_index = 0;
	int curChapter = 1;
	int curVerse = 0;
	String mode = "engkor";

	BookReader bookReader;
	BookChapter bookChapter;
	/**
	 * Utterances still to be spoken for the current verse. displayVerse clears and refills it, and
	 * it is drained one item per idle tick.
	 */
	Queue<QueueItem> readQ = new LinkedList<QueueItem>();
	/**
	 * Created in onCreate, before any timer can post to it.
	 */
	ResultHandler mHandler;
	/**
	 * Null until the forward button is first pressed. Each press cancels the old timer, so only
	 * one timer ticks at a time.
	 */
	Timer mTimer;

	/* control */
	TextView tv;
	LinearLayout textViewLayout;
	ScrollView scrollView1;
	ImageButton menu;

	ImageButton goBtn;
	ImageButton backBtn;
	
	int textColor;
	int backColor;
	int textSize;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.listen_activity);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		chap_select_dlg = new CahpterSelectDialog();
		chap_select_dlg.setListener(this);
		bookReader = new BookReader();
		mHandler = new ResultHandler(this);
		fm = getSupportFragmentManager();

		t_eng = new TextToSpeech(getApplicationContext(),
				new TextToSpeech.OnInitListener() {
					@Override
					public void onInit(int status) {
						if (status != TextToSpeech.ERROR) {
							t_eng.setLanguage(Locale.ENGLISH);
						}
					}
				});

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
				Intent i = new Intent(ListenActivity.this, SetupActivity.class);
				startActivity(i);
			}
		});

		backBtn = (ImageButton) findViewById(R.id.backbtn);
		backBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Pausing cancels the timer, which ends the ticks, and stop cuts off the current
				// utterance. readQ keeps its remaining items for the next start.
				if (mTimer != null) {
					mTimer.cancel();
				}
				t_eng.stop();
			}
		});
		
		goBtn = (ImageButton) findViewById(R.id.gobtn);
		goBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mTimer != null) {
					mTimer.cancel();
				}

				// A cancelled java.util.Timer cannot schedule again, so each press makes a new
				// one.
				mTimer = new Timer();

				// 250ms 간격으로 재생 상태 확인
				TimerTask tt = new TimerTask() {
					@Override
					public void run() {

						try {
							// The task runs on the timer's background thread, so it only posts a
							// message; the view and engine work happens in handleMessage on the
							// main thread, where the handler was created.
							mHandler.sendEmptyMessage(ResultHandler.MSG_TYPE1);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				};

				// The first tick comes after 100 ms, then one every 250 ms.
				mTimer.schedule(tt, 100, 250);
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
		// A chapter extra of -1 resumes the saved position; any other value opens that chapter at
		// verse 0.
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
		// Positions 0, 1 and 2 map to the modes eng, kor and engkor in onItemSelected.
		arraylist.add("영어만읽기");
		arraylist.add("한글만읽기");
		arraylist.add("영어와 한글 다 읽기");
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_dropdown_item, arraylist);

		Spinner sp = (Spinner) findViewById(R.id.spinner1);
		sp.setPrompt("영어만읽기");
		sp.setAdapter(adapter);
		// Position 0 is the eng mode in onItemSelected.
		sp.setSelection(0);
		sp.setOnItemSelectedListener(this);

		bookChapter = bookReader.readBook(getApplicationContext(), curChapter);
		displayVerse();
	}

	/**
	 * Loads the colours and text size from preferences and paints the button bar and root layout;
	 * onResume calls it again so settings changes show on return.
	 */
	private void readSetting() {
		textColor = MyUtil.getPreferenceInteger(getApplicationContext(),
				"textColor", Color.BLACK);
		backColor = MyUtil.getPreferenceInteger(getApplicationContext(),
				"backColor", Color.TRANSPARENT);
		textSize = MyUtil.getPreferenceInteger(getApplicationContext(), "textSize", 15);
		LinearLayout buttonSpace= (LinearLayout)findViewById(R.id.buttonSpace);
		buttonSpace.setBackgroundColor(backColor);
		
		RelativeLayout rr= (RelativeLayout)findViewById(R.id.rr);
		rr.setBackgroundColor(backColor);
	}

	/* display */
	/* 장절 표시 */
	public void displayVerse() {
		// Stopping speech and clearing readQ first keeps the previous verse from playing into the
		// new one, because handleMessage advances only when the engine is idle and the queue is
		// empty.
		t_eng.stop();
		readQ.clear();
		
		tv.setText("Genesis " + curChapter + "장-" + (curVerse + 1));

		clearFv();

		BookVerse verse = bookChapter.getVerse(curVerse);
		List<BookSentence> sentences = verse.getSentences();
		StringBuffer b = new StringBuffer();
		// Every mode shows both languages; only what goes into readQ depends on the mode.
		for (BookSentence sentence : sentences) {
			addFv(sentence.getEng());
			addFv(sentence.getKor());
			addFv("");
			
			// In eng and kor modes the sentences are joined, with nothing between them, into one
			// utterance that is queued after the loop. engkor queues each sentence's English and
			// then its Korean as separate items so the language can switch between them; for
			// example, two sentences give four items: en, kr, en, kr.
			if (mode.equals("eng")) {
				b.append(sentence.getEng());
			} else if (mode.equals("kor")) {
				b.append(sentence.getKor());
			} else if (mode.equals("engkor")) {
				readQ.offer(new QueueItem(sentence.getEng(),"en"));
				readQ.offer(new QueueItem(sentence.getKor(),"kr"));
			}
		}

		// In eng or kor mode exactly one item is queued, and it holds an empty string if the verse
		// has no sentences.
		if (mode.equals("eng")) { 
			readQ.offer(new QueueItem(b.toString(),"en"));
		}else if (mode.equals("kor")) { 
			readQ.offer(new QueueItem(b.toString(),"kr"));
		}
		
		
		scrollView1.fullScroll(View.FOCUS_UP);

		// Saving on every redraw lets onCreate, the spinner and the dialog's -1 choice resume this
		// verse.
		MyUtil.savePreferenceInteger(getApplicationContext(),
				"index", curChapter);
		MyUtil.savePreferenceInteger(getApplicationContext(), "seq", curVerse);
	}

	private void clearFv() {
		textViewLayout.removeAllViews();
		scrollView1.fullScroll(View.FOCUS_UP);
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
		readSetting();
		displayVerse();
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		// The position is reloaded from preferences so that changing the mode restarts the same
		// verse; bookChapter is not read again here.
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
		displayVerse();
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}

	private void showAd() {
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

	/**
	 * Each tick does at most one step: it speaks one queued item, or it moves one verse forward
	 * when the queue is empty. Nothing happens while the engine is speaking.
	 */
	public void handleMessage(Message msg) {
		if (msg.what == ResultHandler.MSG_TYPE1) {
			if(!t_eng.isSpeaking()) {
				if (readQ.isEmpty()) {
					int chapterVerseNum = bookChapter.getVerseSize();
					// At the last verse, for example curVerse 30 of 31, the next chapter is loaded
					// at verse 0. displayVerse then refills readQ, so the next idle tick starts
					// reading it.
					if (chapterVerseNum - 1 <= curVerse) {
						curVerse = 0;
						curChapter++;
						bookChapter = bookReader.readBook(
								getApplicationContext(), curChapter);
					} else {
						curVerse++;
					}
					displayVerse();
				} else { 
					QueueItem item = readQ.poll();
					// Any language tag other than "kr" is spoken in English.
					if(item.getLang().equals("kr")) {
						t_eng.setLanguage(Locale.KOREAN);
						// Items are only taken while the engine is idle, so each one plays after
						// the last.
						t_eng.speak(item.getRead(),TextToSpeech.QUEUE_ADD, null);
					}else { 
						t_eng.setLanguage(Locale.ENGLISH);
						t_eng.speak(item.getRead(),TextToSpeech.QUEUE_ADD, null);
					}
				}
			}
		}
	}

	/* 콜백 */
	static class ResultHandler extends Handler {

		/**
		 * Message code posted by the timer task; it is the only code handleMessage acts on.
		 */
		public static int MSG_TYPE1 = 1;

		/**
		 * The weak reference lets the activity be collected while timer messages are pending;
		 * messages that arrive after that are dropped.
		 */
		private final WeakReference<ListenActivity> mActivity;

		ResultHandler(ListenActivity activity) {
			mActivity = new WeakReference<ListenActivity>(activity);
		}

		@Override
		public void handleMessage(Message msg) { // 콜백

			ListenActivity activity = mActivity.get();

			if (activity != null) {
				activity.handleMessage(msg);
			}

		}
	}

	@Override
	protected void onStart() {
		super.onStart();
	}
	

	@Override
	protected void onRestart() {
		super.onRestart();
	}


	@Override
	protected void onPause() {
		super.onPause();
		// Cancelling here stops the ticks while the screen is hidden. onResume then calls
		// displayVerse, which stops speech, and playback resumes only when the forward button is
		// pressed again.
		if (mTimer != null) {
			mTimer.cancel();
		}
		
	}


	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// The timer is cancelled before the engine is shut down, so later ticks have no timer to
		// post them.
		if (mTimer != null) {
			mTimer.cancel();
		}
		t_eng.stop();
		t_eng.shutdown();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}


	/**
	 * One utterance: the text to read and a language tag, "en" or "kr", as set by displayVerse.
	 */
	public static class QueueItem { 
		String read;
		String lang;
		
		public QueueItem(String r, String l) { 
			this.read = r;
			this.lang = l;
		}
		
		public String getRead() {
			return read;
		}
		public void setRead(String read) {
			this.read = read;
		}
		public String getLang() {
			return lang;
		}
		public void setLang(String lang) {
			this.lang = lang;
		}
	}
}
