/*
 * Settings screen that mirrors values in the "preferences" shared-preferences file onto its
 * widgets and writes each change back at once with commit. Two checkbox and seek-bar pairs set the
 * shadow and wave speeds: a seek bar is enabled only while its checkbox is ticked, and unticking
 * resets that speed to 0. The night-mode checkboxes map straight to boolean keys through
 * joinCheckBox, and the static-items row opens StaticItemsSettings and closes this screen. A
 * nonzero SettingsLevel, which StaticItemsSettings writes, makes this activity finish as soon as
 * it is created.
 */
package com.brarenex.hotbeachlivewallpaper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.SeekBar;

public class Settings extends Activity {

	
	/**
	 * Set to the newest instance in onCreate and never cleared here.
	 */
	public static Settings mSettingActivity;
	SharedPreferences mPre;
	/**
	 * One editor is shared by every listener below; each listener commits after its puts.
	 */
	SharedPreferences.Editor mEditPre;
	
	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		mSettingActivity = this;
		
		mPre = getSharedPreferences("preferences", Context.MODE_PRIVATE);
		mEditPre = mPre.edit();
		// SettingsLevel becomes 1 when a tile is clicked in StaticItemsSettings; finish() only
		// schedules the close, so the rest of onCreate still runs.
		if(mPre.getInt("SettingsLevel", 0) != 0) {
			finish();
		}
		
		setContentView(R.layout.holder);
		
		
		
		Button btnRate = (Button) findViewById(R.id.btnRate);
		btnRate.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				Intent internetIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.brarenex.hotbeachlivewallpaper"));
				startActivity(internetIntent);
			}
		});
		
		Button btnOtherApps = (Button) findViewById(R.id.btnAllApps);
		btnOtherApps.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				Intent internetIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:Duel Up"));
				startActivity(internetIntent);
			}
		});
				
		Button btnShare = (Button) findViewById(R.id.btnShare);
		btnShare.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				Intent i = new Intent(android.content.Intent.ACTION_SEND);
				i.setType("text/plain");
				i.putExtra(Intent.EXTRA_SUBJECT, "http://play.google.com/store/apps/details?id=com.brarenex.hotbeachlivewallpaper");
				i.putExtra(Intent.EXTRA_TEXT, "http://play.google.com/store/apps/details?id=com.brarenex.hotbeachlivewallpaper");				
				startActivity(Intent.createChooser(i, "http://play.google.com/store/apps/details?id=com.brarenex.hotbeachlivewallpaper"));
			}
		});
		
		final SeekBar sbShadows = (SeekBar) findViewById(R.id.sbShadowSpeed);
		// The saved speed is restored first, and the checkbox state below then decides whether the
		// bar can be moved.
		sbShadows.setProgress(mPre.getInt("ShadowSpeed", 0));
		sbShadows.setEnabled(false);        
        sbShadows.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                   
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The speed is saved only when a drag ends, not on each progress change.
                mEditPre.putInt("ShadowSpeed", seekBar.getProgress());
                mEditPre.commit();
            }
           
            public void onStartTrackingTouch(SeekBar seekBar) {
            }
           
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }
        });
        
        CheckBox cbShadowSpeed = (CheckBox) findViewById(R.id.cbShadowSpeed);
        if(mPre.getBoolean("CBShadowSpeed", false)) {
			cbShadowSpeed.setChecked(true);
			sbShadows.setEnabled(true);
		}
        cbShadowSpeed.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if(((CheckBox) v ).isChecked()) {
					mEditPre.putBoolean("CBShadowSpeed", true);
					sbShadows.setEnabled(true);
				} else {
					mEditPre.putBoolean("CBShadowSpeed", false);
					sbShadows.setEnabled(false);
					sbShadows.setProgress(0);
					// Because the bar was just reset, this stores 0, so an unticked box always
					// leaves a saved speed of 0.
					mEditPre.putInt("ShadowSpeed", sbShadows.getProgress());
				}
				mEditPre.commit();
			}
		});        
        
        final SeekBar sbWaveSpeed = (SeekBar) findViewById(R.id.sbWaveSpeed);
        sbWaveSpeed.setEnabled(false);
        sbWaveSpeed.setProgress(mPre.getInt("WaveSpeed", 0));
        sbWaveSpeed.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                   
            public void onStopTrackingTouch(SeekBar seekBar) {
                mEditPre.putInt("WaveSpeed", seekBar.getProgress());
                mEditPre.commit();
            }
           
            public void onStartTrackingTouch(SeekBar seekBar) {
            }
           
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                
            }
        });
        
        // Same pattern as the shadow pair, using the keys CBWaveSpeed and WaveSpeed.
        CheckBox cbWaveSpeed = (CheckBox) findViewById(R.id.cbWaveSpeed);
        if(mPre.getBoolean("CBWaveSpeed", false)) {
			cbWaveSpeed.setChecked(true);
			sbWaveSpeed.setEnabled(true);
		}
        cbWaveSpeed.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if(((CheckBox) v ).isChecked()) {
					mEditPre.putBoolean("CBWaveSpeed", true);
					sbWaveSpeed.setEnabled(true);
				} else {
					mEditPre.putBoolean("CBWaveSpeed", false);
					sbWaveSpeed.setEnabled(false);
					sbWaveSpeed.setProgress(0);
					mEditPre.putInt("WaveSpeed", sbWaveSpeed.getProgress());
				}
				mEditPre.commit();
			}
		});
        
        // Each call ties one checkbox to one boolean key, which defaults to unchecked.
        joinCheckBox(R.id.cbNightMode, "NightMode");
        joinCheckBox(R.id.cbAutomaticNightMode, "AutoNightMode");
        
        final LinearLayout btnStaticItems = (LinearLayout) findViewById(R.id.btnStaticItems);
        btnStaticItems.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				Log.e("", "MotionEvent = "+event.getAction());
				// Gives press feedback: gray while down, transparent on release or any other
				// action.
				switch (event.getAction()) {
				
					case MotionEvent.ACTION_DOWN:
						btnStaticItems.setBackgroundColor(Color.GRAY);
						break;
					case MotionEvent.ACTION_UP:
						btnStaticItems.setBackgroundColor(Color.TRANSPARENT);
						// Release opens the item picker and finishes this screen; the picker's
						// back row later starts a fresh Settings.
						Intent i = new Intent(getApplicationContext(), StaticItemsSettings.class);
			            startActivity(i);
			            finish();
			            
		                break;
					default:
						btnStaticItems.setBackgroundColor(Color.TRANSPARENT);
						break;
		           
				}
				// Returning true on ACTION_DOWN consumes the gesture, so the row keeps receiving
				// the MOVE and UP events that follow.
				return true;
			}
		});
	}
	
	// Checked from the preference; a click saves it.
	private void joinCheckBox(int id, final String key) {
		CheckBox checkBox = (CheckBox) findViewById(id);
		checkBox.setChecked(mPre.getBoolean(key, false));
		checkBox.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// A CheckBox has already toggled when onClick runs, so isChecked gives the new
				// state to save.
				mEditPre.putBoolean(key, ((CheckBox) v).isChecked());
				mEditPre.commit();
			}
		});
	}
	
	@Override
	protected void onResume() {		
		super.onResume();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

}
