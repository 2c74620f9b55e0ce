/*
 * Launcher activity that wires the menu buttons when it is created. Four buttons each start one
 * screen through setStartButton, and a fifth opens Const.FREE_APP_URL with an ACTION_VIEW intent.
 * It keeps no state, and each tap builds a new intent.
 */
package com.telnolor.android.genkidama;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Launcher screen: starts the game, the ranking, the settings and the tutorial, and opens the
 * publisher's other apps.
 */
public class Top extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// タイトル非表示
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// フルスクリーン
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// requestWindowFeature above has to come before this call, because window features can't
		// be requested once the content is set.
		setContentView(R.layout.main);

		setStartButton(R.id.btnPlay, Game.class);
		setStartButton(R.id.btnScore, Rank.class);
		setStartButton(R.id.btnSetting, Setting.class);
		setStartButton(R.id.btnMore, Help.class);
		findViewById(R.id.btn_otherapps).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(Const.FREE_APP_URL)));
			}
		});
	}

	/**
	 * The screen class is final so the anonymous listener can capture it. Each tap starts that
	 * activity with Top as the launching context.
	 */
	private void setStartButton(int id, final Class<?> screen) {
		findViewById(id).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				startActivity(new Intent(Top.this, screen));
			}
		});
	}
}
