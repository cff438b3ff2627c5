/*
 * Robolectric tests for the vocabulary, setup and other-apps screens and for three dialogs,
 * reusing open and idle from ReadingTest. Each test opens a screen, clicks views by id, and checks
 * the resulting text, colour, saved value, started intent or toast. Store links are tested both
 * with and without an activity that can resolve them.
 */
package com.welbelio.genesisengpractice.activity;

import static com.welbelio.genesisengpractice.activity.ReadingTest.idle;
import static com.welbelio.genesisengpractice.activity.ReadingTest.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.welbelio.genesisengpractice.R;
import com.welbelio.genesisengpractice.dialog.LoadingDialog;
import com.welbelio.genesisengpractice.dialog.NotiDialogAd;
import com.welbelio.genesisengpractice.dialog.VocaCahpterSelectDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

	static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void vocabularyStepsThroughFourStagesOfEveryWordAndWraps() {
		VocaActivity voca = open(VocaActivity.class, null);
		LinearLayout lines = (LinearLayout) voca.findViewById(R.id.textViewLayout);
		// The banner is added as the first child of adSpace.
		assertTrue(((LinearLayout) voca.findViewById(R.id.adSpace)).getChildAt(0) instanceof AdView);
		String first = ((TextView) lines.getChildAt(0)).getText().toString();
		// The first word is spoken as soon as the screen opens.
		assertEquals(first, shadowOf(voca.t_eng).getLastSpokenText());

		Set<String> words = new HashSet<String>();
		// 24 clicks = 6 words × 4 stages. Each click adds one line until four lines are shown, and
		// the next click starts the next word at one line.
		for (int i = 0; i < 24; i++) {
			assertEquals(i % 4 + 1, lines.getChildCount());
			words.add(((TextView) lines.getChildAt(0)).getText().toString());
			// At the third stage, with three lines shown, the third line is what was last spoken.
			if (i % 4 == 2) {
				assertEquals(((TextView) lines.getChildAt(2)).getText().toString(),
						shadowOf(voca.t_eng).getLastSpokenText());
			}
			voca.findViewById(R.id.gobtn).performClick();
		}
		assertEquals(Set.of("create", "darkness", "bless", "garden", "flood", "promise"), words);
		// After the 24th click the list has wrapped back to the first word.
		assertEquals(first, ((TextView) lines.getChildAt(0)).getText().toString());

		// Back from the first word's first stage wraps to the last word's fourth stage, and go
		// then returns to the first word.
		voca.findViewById(R.id.backbtn).performClick();
		assertEquals(4, lines.getChildCount());
		voca.findViewById(R.id.gobtn).performClick();
		assertEquals(first, ((TextView) lines.getChildAt(0)).getText().toString());
	}

	@Test
	public void swatchAndSeekBarSaveColoursAndSize() {
		SetupActivity setup = open(SetupActivity.class, null);
		LinearLayout swatches = (LinearLayout) setup.findViewById(R.id.colors);
		// Six swatches are shown. The last one gives the background checked below.
		assertEquals(6, swatches.getChildCount());
		swatches.getChildAt(5).performClick();
		((SeekBar) setup.findViewById(R.id.seekBar1)).setProgress(40);
		EditText preview = (EditText) setup.findViewById(R.id.editText1);
		assertEquals(Color.rgb(189, 225, 197), ((ColorDrawable) preview.getBackground()).getColor());
		// Progress 40 gives 55 sp, that is, the progress plus 15.
		assertEquals(55 * setup.getResources().getDisplayMetrics().scaledDensity, preview.getTextSize(), 0.01);
	}

	@Test
	public void savedSettingsOutliveTheActivity() {
		SetupActivity setup = open(SetupActivity.class, null);
		((LinearLayout) setup.findViewById(R.id.colors)).getChildAt(1).performClick();
		((SeekBar) setup.findViewById(R.id.seekBar1)).setProgress(5);
		// Finishing and reopening shows that the progress and the colour were stored, not just
		// held by the activity.
		setup.finish();

		SetupActivity again = open(SetupActivity.class, null);
		assertEquals(5, ((SeekBar) again.findViewById(R.id.seekBar1)).getProgress());
		EditText preview = (EditText) again.findViewById(R.id.editText1);
		assertEquals(Color.rgb(239, 243, 189), ((ColorDrawable) preview.getBackground()).getColor());
	}

	@Test
	public void otherAppsRowsOpenTheStoreOrSayItIsMissing() {
		OtherAppsActivity apps = open(OtherAppsActivity.class, null);
		assertTrue(((LinearLayout) apps.findViewById(R.id.adSpace)).getChildAt(0) instanceof AdView);
		ListView list = (ListView) apps.findViewById(R.id.list);
		ListAdapter adapter = list.getAdapter();
		// Five rows are listed. Row 1 is checked for its title, its description and a non-null
		// image background.
		assertEquals(5, adapter.getCount());
		View row = adapter.getView(1, null, list);
		assertEquals("Great Gatsby", text(row, R.id.title));
		assertEquals("직독직해 영작 학습 시리즈 - 위대한 개츠비 ", text(row, R.id.explain));
		assertTrue(row.findViewById(R.id.img).getBackground() != null);

		// While no activity resolves the market link, the button only shows a toast and starts
		// nothing.
		row.findViewById(R.id.button1).performClick();
		assertEquals("Goole Play market is not installed", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(apps).getNextStartedActivity());

		Intent store = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.welbelio.greatgatsby"));
		// Registering a resolver for this exact market intent makes the same click start it.
		shadowOf(apps.getPackageManager()).addResolveInfoForIntent(store, new ResolveInfo());
		row.findViewById(R.id.button1).performClick();
		assertEquals(store.getData(), shadowOf(apps).getNextStartedActivity().getData());
	}

	@Test
	public void dialogsShowTheirMessagesAndReportChoices() {
		MainActivity host = open(MainActivity.class, null);

		final List<Integer> chosen = new ArrayList<Integer>();
		VocaCahpterSelectDialog chapters = new VocaCahpterSelectDialog();
		chapters.setListener(new VocaCahpterSelectDialog.VocaSelectListener() {
			@Override
			public void onVocaClicked(Integer index) {
				chosen.add(index);
			}
		});
		chapters.show(host.getSupportFragmentManager(), null);
		idle();
		LinearLayout ll = (LinearLayout) ShadowDialog.getLatestDialog().findViewById(R.id.ll);
		// The chapter dialog has 50 rows and reports a row's index plus one, so child 49 reports
		// 50.
		assertEquals(50, ll.getChildCount());
		ll.getChildAt(49).performClick();
		assertEquals(List.of(50), chosen);

		LoadingDialog loading = new LoadingDialog();
		loading.setMsg("불러오는 중");
		// setNoBtn(true) hides button1 but keeps its space: it becomes INVISIBLE, not GONE.
		loading.setNoBtn(true);
		loading.show(host.getSupportFragmentManager(), null);
		idle();
		Dialog shown = ShadowDialog.getLatestDialog();
		assertEquals("불러오는 중", text(shown.getWindow().getDecorView(), R.id.textView1));
		assertEquals(View.INVISIBLE, shown.findViewById(R.id.button1).getVisibility());

		NotiDialogAd ad = new NotiDialogAd();
		ad.setMsg("새 앱");
		ad.show(host.getSupportFragmentManager(), null);
		idle();
		shown = ShadowDialog.getLatestDialog();
		assertEquals("새 앱", text(shown.getWindow().getDecorView(), R.id.textView1));
		// The button starts a market link and dismisses the dialog.
		shown.findViewById(R.id.button1).performClick();
		idle();
		assertEquals("market", shadowOf(host).getNextStartedActivity().getData().getScheme());
		assertFalse(shown.isShowing());

		// no store installed to open the link
		shadowOf(host.getApplication()).checkActivities(true);
		// From here Robolectric makes startActivity throw when no activity matches. The dialog
		// responds with the toast, starts nothing, and still closes.
		new NotiDialogAd().show(host.getSupportFragmentManager(), null);
		idle();
		shown = ShadowDialog.getLatestDialog();
		shown.findViewById(R.id.button1).performClick();
		idle();
		assertEquals("Goole Play market is not installed", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(host).getNextStartedActivity());
		assertFalse(shown.isShowing());
	}
}
