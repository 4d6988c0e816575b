/*
 * Robolectric tests open the Settings activity through its full start-up and check what its
 * buttons and check boxes start and save in the "preferences" file.
 */
package com.brarenex.hotbeachlivewallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.MotionEvent;
import android.widget.CheckBox;
import android.widget.SeekBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
	private static final String STORE_LINK = "http://play.google.com/store/apps/details?id=com.brarenex.hotbeachlivewallpaper";

	private SharedPreferences prefs;

	@Before
	public void setUp() {
		prefs = RuntimeEnvironment.getApplication().getSharedPreferences("preferences", 0);
	}

	/**
	 * setup() runs create, start and resume, so whatever Settings does at start-up has happened
	 * when this returns.
	 */
	private Settings open() {
		return Robolectric.buildActivity(Settings.class).setup().get();
	}

	@Test
	public void closesItselfOutsideSettingsLevelZero() {
		assertFalse(open().isFinishing());
		prefs.edit().putInt("SettingsLevel", 1).commit();
		// With SettingsLevel 1 the activity finishes during start-up.
		assertTrue(open().isFinishing());
	}

	@Test
	public void rateOtherAppsAndShareOpenTheStore() {
		// Each click starts one activity, read back in order from the shadow's queue of started
		// activities.
		Settings settings = open();
		settings.findViewById(R.id.btnRate).performClick();
		assertEquals("market://details?id=com.brarenex.hotbeachlivewallpaper",
				shadowOf(settings).getNextStartedActivity().getDataString());
		settings.findViewById(R.id.btnAllApps).performClick();
		assertEquals("market://search?q=pub:Duel Up", shadowOf(settings).getNextStartedActivity().getDataString());
		settings.findViewById(R.id.btnShare).performClick();
		// Sharing wraps an ACTION_SEND that carries the store link in a chooser.
		Intent chooser = shadowOf(settings).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals(STORE_LINK, share.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void speedCheckBoxesTurnTheirSeekBarsOnAndSaveTheSpeed() {
		prefs.edit().putBoolean("CBWaveSpeed", true).putInt("WaveSpeed", 30).commit();
		Settings settings = open();
		// Pairs each check box with its seek bar; the wave pair starts checked from the
		// preferences written above, the shadow pair unchecked.
		int[][] views = { { R.id.cbShadowSpeed, R.id.sbShadowSpeed }, { R.id.cbWaveSpeed, R.id.sbWaveSpeed } };
		String[] keys = { "ShadowSpeed", "WaveSpeed" };
		boolean[] checked = { false, true };
		for (int i = 0; i < keys.length; i++) {
			CheckBox checkBox = settings.findViewById(views[i][0]);
			SeekBar seekBar = settings.findViewById(views[i][1]);
			assertEquals(checked[i], checkBox.isChecked());
			assertEquals(checked[i], seekBar.isEnabled());
			if (!checked[i]) {
				checkBox.performClick();
				assertTrue(seekBar.isEnabled());
				assertTrue(prefs.getBoolean("CB" + keys[i], false));
			}
			seekBar.setProgress(40);
			// setProgress alone saves nothing; the speed is written when tracking stops, so the
			// listener is called by hand.
			shadowOf(seekBar).getOnSeekBarChangeListener().onStopTrackingTouch(seekBar);
			assertEquals(40, prefs.getInt(keys[i], 0));
			checkBox.performClick();
			assertFalse(seekBar.isEnabled());
			assertFalse(prefs.getBoolean("CB" + keys[i], true));
			// Unchecking both disables the bar and writes a speed of 0 over the 40.
			assertEquals("unchecking sets the speed back", 0, prefs.getInt(keys[i], -1));
		}
	}

	@Test
	public void nightModeCheckBoxesSaveWhatTheWallpaperReads() {
		// The check boxes start from the saved values and write back the keys the wallpaper reads.
		prefs.edit().putBoolean("NightMode", true).commit();
		Settings settings = open();
		CheckBox nightMode = settings.findViewById(R.id.cbNightMode);
		CheckBox autoNightMode = settings.findViewById(R.id.cbAutomaticNightMode);
		assertTrue(nightMode.isChecked());
		assertFalse(autoNightMode.isChecked());
		nightMode.performClick();
		autoNightMode.performClick();
		assertFalse(prefs.getBoolean("NightMode", true));
		assertTrue(prefs.getBoolean("AutoNightMode", false));
	}

	@Test
	public void staticItemsRowOpensTheGrid() {
		Settings settings = open();
		// The row responds to a raw ACTION_UP touch rather than a click, so one is dispatched; it
		// starts the grid and finishes Settings.
		settings.findViewById(R.id.btnStaticItems).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
		assertEquals(StaticItemsSettings.class.getName(),
				shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
		assertTrue(settings.isFinishing());
	}

	@Test
	public void preferencesOpens() {
		// Only checks that the activity starts without finishing.
		assertFalse(Robolectric.buildActivity(Preferences.class).setup().get().isFinishing());
	}
}
