/*
 * Shows the preference screen loaded from R.xml.setting inside a custom layout, with the
 * check_vibration, check_effect and check_help boxes each summarized as on or off text. While
 * resumed, the activity listens to the shared preferences and recomputes all summaries on any
 * change; a share button opens a plain-text chooser.
 */
package com.telnolor.android.genkidama;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.PreferenceActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

public class Setting extends PreferenceActivity implements
		SharedPreferences.OnSharedPreferenceChangeListener {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		// タイトル非表示
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		// A custom PreferenceActivity layout must contain a ListView with the id android:id/list,
		// or the activity fails once its content is set.
		setContentView(R.layout.otherapps);
		addPreferencesFromResource(R.xml.setting);
		
		// フルスクリーン	
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		this.setCheckboxSummary();

	}

	/**
	 * Each key must exist in R.xml.setting, since findPreference returns null for an unknown key
	 * and the isChecked call after it would throw; the share listener is set again on every call,
	 * which replaces rather than adds a listener.
	 */
	private void setCheckboxSummary() {
		CheckBoxPreference checkbox_vibration = (CheckBoxPreference)getPreferenceScreen().findPreference("check_vibration");
		if( checkbox_vibration.isChecked() ){
			checkbox_vibration.setSummary(getResources().getText(R.string.setting_check_on));	
		}else{
			checkbox_vibration.setSummary(getResources().getText(R.string.setting_check_off));	
		}
		CheckBoxPreference checkbox_effect = (CheckBoxPreference)getPreferenceScreen().findPreference("check_effect");
		if( checkbox_effect.isChecked() ){
			checkbox_effect.setSummary(getResources().getText(R.string.setting_check_on));	
		}else{
			checkbox_effect.setSummary(getResources().getText(R.string.setting_check_off));	
		}
		
		CheckBoxPreference checkbox_help = (CheckBoxPreference)getPreferenceScreen().findPreference("check_help");
		if( checkbox_help.isChecked() ){
			checkbox_help.setSummary(getResources().getText(R.string.setting_check_on));	
		}else{
			checkbox_help.setSummary(getResources().getText(R.string.setting_check_off));	
		}
		
    	Button btnShare = (Button)this.findViewById(R.id.btn_share);
    	btnShare.setOnClickListener(new View.OnClickListener() {			
			public void onClick(View v) {
				shareClick();
			}
		});
	}
	
	private void shareClick(){
 
		Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);	
		sharingIntent.setType("text/plain");	
		sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, (String)this.getResources().getText(R.string.result_share_content));
		sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, (String)this.getResources().getText(R.string.result_share_subject));
	
		startActivity(Intent.createChooser(sharingIntent, (String)this.getResources().getText(R.string.result_share_text)));
	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
		// Every key change, related to these boxes or not, rebuilds all three summaries.
		this.setCheckboxSummary();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Registering here and unregistering in onPause means changes are only reflected while the
		// screen is in front; onCreate already set the initial summaries.
		this.getPreferenceScreen().getSharedPreferences()
		.registerOnSharedPreferenceChangeListener(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		this.getPreferenceScreen().getSharedPreferences()
		.unregisterOnSharedPreferenceChangeListener(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}
}
