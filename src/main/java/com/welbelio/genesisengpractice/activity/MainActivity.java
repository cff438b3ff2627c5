/*
 * Shows the launcher layout full screen and gives each of four buttons a listener that starts one
 * screen. Every start carries a chapter extra of -1, which the reading and listening screens take
 * as "resume the saved place".
 */
package com.welbelio.genesisengpractice.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.welbelio.genesisengpractice.R;

/**
 * The launcher: one button for each screen. Reading and listening resume the saved place.
 */
public class MainActivity extends FragmentActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This must come before setContentView, because the platform rejects window feature
		// requests once content has been set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.main_activity);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		addStartButton(R.id.book, BookActivity.class);
		addStartButton(R.id.listen, ListenActivity.class);
		addStartButton(R.id.voca, VocaActivity.class);
		addStartButton(R.id.otherapps, OtherAppsActivity.class);
	}

	/**
	 * screen is final so the anonymous listener can capture it. Every button passes the same -1
	 * extra, whichever screen it opens.
	 */
	private void addStartButton(int id, final Class<?> screen) {
		findViewById(id).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i = new Intent(MainActivity.this, screen);
				i.putExtra("chapter", -1);
				startActivity(i);
			}
		});
	}
}
