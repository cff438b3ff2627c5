/*
 * Robolectric tests that drive the launcher, reading and listening screens through their buttons,
 * mode spinner and chapter dialog. Each test checks the header, the lines in textViewLayout, and
 * the text handed to the t_eng speech engine. The static helpers are shared with ScreensTest: open
 * builds and resumes an activity, and idle then runs the main looper so that work posted by the
 * screen is done before any assertion. Headers read "Genesis <chapter>장-<verse>", and preferences
 * saved by one activity are read by the next one within the same test.
 */
package com.welbelio.genesisengpractice.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.welbelio.genesisengpractice.MyUtil;
import com.welbelio.genesisengpractice.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ReadingTest {

	static final String EN_1_1 = "In the beginning God made the sky and the earth.";
	static final String KO_1_1 = "태초에 하나님이 하늘과 땅을 만드셨다.";

	/**
	 * Runs every task queued on the main looper. Without this, work that a click or spinner change
	 * posts is not done when the following assertion runs.
	 */
	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * setup() takes the activity through create, start, resume and visible. A null intent gives
	 * the screen no chapter extra, unlike the launcher's -1.
	 */
	static <T extends Activity> T open(Class<T> screen, Intent intent) {
		T activity = Robolectric.buildActivity(screen, intent).setup().get();
		idle();
		return activity;
	}

	static String header(Activity a) {
		return ((TextView) a.findViewById(R.id.textView1)).getText().toString();
	}

	/**
	 * Returns child i of the text layout. For a one-sentence verse, child 0 is the English line
	 * and child 1 the Korean line.
	 */
	static TextView line(Activity a, int i) {
		return (TextView) ((LinearLayout) a.findViewById(R.id.textViewLayout)).getChildAt(i);
	}

	static void click(Activity a, int id) {
		a.findViewById(id).performClick();
		idle();
	}

	@Test
	public void launcherOpensEveryScreenWithItsContent() {
		MainActivity main = open(MainActivity.class, null);
		int[] buttons = { R.id.book, R.id.listen, R.id.voca, R.id.otherapps };
		Class<?>[] screens = { BookActivity.class, ListenActivity.class,
				VocaActivity.class, OtherAppsActivity.class };
		for (int i = 0; i < buttons.length; i++) {
			click(main, buttons[i]);
			Intent next = shadowOf(main).getNextStartedActivity();
			assertEquals(screens[i].getName(), next.getComponent().getClassName());
			Activity screen = open(screens[i].asSubclass(Activity.class), next);
			// Indices 0 and 1 are the book and listen screens, which open at chapter 1, verse 1.
			// The vocabulary screen starts with one line, and the other-apps list has five rows.
			if (i < 2) {
				assertEquals("Genesis 1장-1", header(screen));
				assertEquals(EN_1_1, line(screen, 0).getText().toString());
			} else if (i == 2) {
				assertEquals(1, ((LinearLayout) screen.findViewById(R.id.textViewLayout)).getChildCount());
			} else {
				assertEquals(5, ((ListView) screen.findViewById(R.id.list)).getAdapter().getCount());
			}
		}
	}

	@Test
	public void goAndBackCrossChaptersAndEnglishLinesSpeak() {
		BookActivity book = open(BookActivity.class, null);
		assertEquals("Genesis 1장-1", header(book));
		assertEquals(KO_1_1, line(book, 1).getText().toString());
		click(book, R.id.gobtn);
		// the second verse has two sentences, each in English and Korean with a spacer
		assertEquals(6, ((LinearLayout) book.findViewById(R.id.textViewLayout)).getChildCount());
		// Two more steps pass verse 3, the last verse of chapter 1, and cross into chapter 2. Back
		// from 2-1 returns to the last verse of the previous chapter.
		click(book, R.id.gobtn);
		click(book, R.id.gobtn);
		assertEquals("Genesis 2장-1", header(book));
		click(book, R.id.backbtn);
		assertEquals("Genesis 1장-3", header(book));
		// Clicking an English line speaks its own text through the screen's t_eng engine.
		line(book, 0).performClick();
		assertEquals(line(book, 0).getText().toString(), shadowOf(book.t_eng).getLastSpokenText());
	}

	@Test
	public void practiceModesHideOneLanguageBehindClick() {
		BookActivity book = open(BookActivity.class, null);
		Spinner modes = (Spinner) book.findViewById(R.id.spinner1);
		// Mode 3 keeps English visible and shows "click" in the Korean line until it is tapped.
		// Mode 4 swaps the languages and speaks the English when it is revealed.
		modes.setSelection(3);
		idle();
		assertEquals(EN_1_1, line(book, 0).getText().toString());
		assertEquals("click", line(book, 1).getText().toString());
		line(book, 1).performClick();
		assertEquals(KO_1_1, line(book, 1).getText().toString());

		modes.setSelection(4);
		idle();
		assertEquals(KO_1_1, line(book, 0).getText().toString());
		line(book, 1).performClick();
		assertEquals(EN_1_1, line(book, 1).getText().toString());
		assertEquals(EN_1_1, shadowOf(book.t_eng).getLastSpokenText());
	}

	@Test
	public void chapterDialogAndSavedPlaceResume() {
		BookActivity book = open(BookActivity.class, null);
		click(book, R.id.menu);
		// The chapter dialog is indexed so that child k opens chapter k: child 50 reads 제 50장, and
		// child 2 jumps to chapter 2, verse 1.
		LinearLayout chapters = (LinearLayout) ShadowDialog.getLatestDialog().findViewById(R.id.ll);
		assertEquals("제 50장", ((TextView) chapters.getChildAt(50)).getText().toString());
		chapters.getChildAt(2).performClick();
		idle();
		assertEquals("Genesis 2장-1", header(book));
		click(book, R.id.gobtn);

		// Child 0 leaves the place at 2-2. That place is saved and resumed below by a chapter
		// extra of -1, while a screen opened without the extra starts at 1-1.
		click(book, R.id.menu);
		((LinearLayout) ShadowDialog.getLatestDialog().findViewById(R.id.ll)).getChildAt(0).performClick();
		idle();
		assertEquals("Genesis 2장-2", header(book));

		Intent resume = new Intent(RuntimeEnvironment.getApplication(), BookActivity.class);
		assertEquals("Genesis 2장-2", header(open(BookActivity.class, resume.putExtra("chapter", -1))));
		assertEquals("Genesis 1장-1", header(open(BookActivity.class, null)));
	}

	@Test
	public void listeningSpeaksEachSentenceInBothLanguagesThenMovesOn() throws Exception {
		// A saved seq of 1 resumes at verse 2, so the stored verse index counts from zero.
		MyUtil.savePreferenceInteger(RuntimeEnvironment.getApplication(), "seq", 1);
		Intent resume = new Intent(RuntimeEnvironment.getApplication(), ListenActivity.class);
		ListenActivity listen = open(ListenActivity.class, resume.putExtra("chapter", -1));
		((Spinner) listen.findViewById(R.id.spinner1)).setSelection(2);
		idle();
		assertEquals("Genesis 1장-2", header(listen));

		click(listen, R.id.gobtn);
		// Playback moves on asynchronously, so this polls for up to 100 × 50 ms = 5 s until the
		// header leaves verse 2.
		for (int i = 0; i < 100 && header(listen).equals("Genesis 1장-2"); i++) {
			Thread.sleep(50);
			idle();
		}
		assertEquals("Genesis 1장-3", header(listen));
		// Each sentence is spoken English first, then Korean, before the screen moves on to the
		// next verse.
		List<String> spoken = shadowOf(listen.t_eng).getSpokenTextList();
		assertEquals(List.of("The earth had no shape and was empty.", "땅은 모양이 없고 비어 있었다.",
				"Darkness lay over the deep water, and God's Spirit moved above it.",
				"어둠이 깊은 물 위에 덮여 있었고, 하나님의 영이 그 위에서 움직이셨다."),
				spoken.subList(0, 4));

		// Back stops playback: no further speech arrives in 600 ms, and the verse stays at 1-3.
		click(listen, R.id.backbtn);
		int count = shadowOf(listen.t_eng).getSpokenTextList().size();
		Thread.sleep(600);
		idle();
		assertEquals(count, shadowOf(listen.t_eng).getSpokenTextList().size());
		assertEquals("Genesis 1장-3", header(listen));

		// Picking child 0 from the chapter dialog leaves the current verse unchanged.
		click(listen, R.id.menu);
		((LinearLayout) ShadowDialog.getLatestDialog().findViewById(R.id.ll)).getChildAt(0).performClick();
		assertEquals("Genesis 1장-3", header(listen));
	}

	@Test
	public void sizeAndColoursFromSetupShowOnReturn() {
		ActivityController<BookActivity> controller = Robolectric.buildActivity(BookActivity.class).setup();
		BookActivity book = controller.get();
		click(book, R.id.setup);
		Intent next = shadowOf(book).getNextStartedActivity();
		// Pausing before SetupActivity opens and resuming after it mirrors leaving the screen and
		// coming back. The resume is when the book screen applies the new size and colours.
		controller.pause();
		SetupActivity setup = open(SetupActivity.class, next);
		((LinearLayout) setup.findViewById(R.id.colors)).getChildAt(2).performClick();
		((SeekBar) setup.findViewById(R.id.seekBar1)).setProgress(25);
		controller.resume();
		idle();

		TextView english = line(book, 0);
		// Progress 25 gives 40 sp here, and progress 40 gives 55 sp in ScreensTest, so the text
		// size is the progress plus 15, in scaled pixels.
		assertEquals(40 * book.getResources().getDisplayMetrics().scaledDensity, english.getTextSize(), 0.01);
		// Swatch 2 sets this background and also black text.
		assertEquals(Color.rgb(218, 237, 154), ((ColorDrawable) english.getBackground()).getColor());
		assertEquals(Color.BLACK, english.getCurrentTextColor());
	}
}
