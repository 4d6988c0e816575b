/*
 * Robolectric tests of StaticItemsSettings, the grid of placeable items, with a WallpaperHost
 * built first so the wallpaper and host.billing are running. Each test starts with a ball already
 * placed through ItemsPicked; the grid then drives placing mode through ItemsPick and
 * SettingsLevel, or unlocks every item through a purchase that sets StaticItems.
 */
package com.brarenex.hotbeachlivewallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.SharedPreferences;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** The grid runs beside the wallpaper's preview, as the picker opens it, with the Play billing stand-in bound. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = { WallpaperHost.ShadowPlainWallpaperManager.class, WallpaperHost.ShadowTargetSdkContextImpl.class })
public class StaticItemsSettingsTest {
	// The product id that the purchase tests buy and that the inventory is checked for.
	private static final String SKU = "com.brarenex.hotbeachlivewallpaper.multiselectstaticitems";

	private WallpaperHost host;
	private SharedPreferences prefs;
	private ActivityController<StaticItemsSettings> controller;
	private StaticItemsSettings grid;

	@Before
	public void setUp() throws Exception {
		host = new WallpaperHost();
		prefs = RuntimeEnvironment.getApplication().getSharedPreferences("preferences", 0);
		// The ball is placed before the grid opens, so its cell shows dimmed.
		prefs.edit().putString("ItemsPicked", "0,ball.png").commit();
		controller = Robolectric.buildActivity(StaticItemsSettings.class).setup();
		grid = controller.get();
	}

	private View cell(int position) {
		GridView gridView = grid.findViewById(R.id.gridview);
		// Builds a fresh cell from the adapter on each call, not the one on screen.
		return gridView.getAdapter().getView(position, null, gridView);
	}

	private void click(int position) {
		GridView gridView = grid.findViewById(R.id.gridview);
		gridView.performItemClick(cell(position), position, 0);
	}

	private void tapPurchaseRow() {
		// The row answers a raw ACTION_UP touch, not a click.
		grid.findViewById(R.id.btnStaticItemsPurchase)
				.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
	}

	@Test
	public void gridShowsEveryStaticItemWithPlacedOnesDimmed() {
		GridView gridView = grid.findViewById(R.id.gridview);
		assertEquals(3, gridView.getCount());
		ImageView ball = (ImageView) ((LinearLayout) cell(0)).getChildAt(0);
		ImageView towel = (ImageView) ((LinearLayout) cell(1)).getChildAt(0);
		// A placed item's cell is tagged "0" and drawn at alpha 100; a free one is tagged with its
		// file name and drawn at the full 255.
		assertEquals("0", ball.getTag());
		assertEquals(100, ball.getImageAlpha());
		assertEquals("towel.png", towel.getTag());
		assertNotNull(towel.getDrawable());
		// Reusing the ball's dimmed view for the towel has to reset both the tag and the alpha.
		View recycled = gridView.getAdapter().getView(1, cell(0), gridView);
		ImageView towelAgain = (ImageView) ((LinearLayout) recycled).getChildAt(0);
		assertEquals("towel.png", towelAgain.getTag());
		assertEquals(255, towelAgain.getImageAlpha());
	}

	@Test
	public void pickEntersPlacingModeAndADimmedItemPicksNothing() {
		click(0);
		// The dimmed ball writes no pick and keeps the grid open; the towel sets ItemsPick, enters
		// placing mode with SettingsLevel 1 and closes the grid.
		assertNull(prefs.getString("ItemsPick", null));
		assertFalse(grid.isFinishing());
		click(1);
		assertEquals("towel.png", prefs.getString("ItemsPick", null));
		assertEquals(1, prefs.getInt("SettingsLevel", 0));
		assertTrue(grid.isFinishing());
	}

	@Test
	public void backToSettingsLeavesPlacingMode() {
		prefs.edit().putInt("SettingsLevel", 1).commit();
		grid.findViewById(R.id.btnBackToSettings).performClick();
		assertEquals(0, prefs.getInt("SettingsLevel", -1));
		assertEquals(Settings.class.getName(), shadowOf(grid).getNextStartedActivity().getComponent().getClassName());
		assertTrue(grid.isFinishing());
	}

	@Test
	public void leavingWithoutAPickLeavesPlacingMode() {
		prefs.edit().putInt("SettingsLevel", 1).commit();
		// Pausing and stopping without a pick also drops SettingsLevel to 0.
		controller.pause().stop();
		assertEquals(0, prefs.getInt("SettingsLevel", -1));
	}

	@Test
	public void ownedMultiSelectUnlocksEveryItem() throws Exception {
		// Owned before the row is tapped, so the tap finds it in the inventory: StaticItems is
		// set, the row is disabled and the placed ball is offered again under its own name.
		host.billing.completePurchase(SKU);
		tapPurchaseRow();
		assertTrue(prefs.getBoolean("StaticItems", false));
		assertFalse(grid.findViewById(R.id.btnStaticItemsPurchase).isEnabled());
		assertEquals("ball.png", ((LinearLayout) cell(0)).getChildAt(0).getTag());
	}

	@Test
	public void unpaidPurchaseFlowChangesNothing() {
		tapPurchaseRow();
		assertNotNull(shadowOf(grid).getLastIntentSenderRequest());
		// IabHelper.handleActivityResult ignores a result whose request code differs from the one
		// the flow was launched with; here a cancel leaves StaticItems unset and the row enabled.
		grid.onActivityResult(10001, Activity.RESULT_CANCELED, null);
		assertFalse(prefs.getBoolean("StaticItems", false));
		assertTrue(grid.findViewById(R.id.btnStaticItemsPurchase).isEnabled());
	}

	@Test
	public void completedPurchaseUnlocksThroughTheInventory() throws Exception {
		tapPurchaseRow();
		// The purchase data from host.billing comes back as the result data, and the unlock shows
		// that purchase reached the inventory.
		grid.onActivityResult(10001, Activity.RESULT_OK, host.billing.completePurchase(SKU));
		assertTrue(prefs.getBoolean("StaticItems", false));
		assertFalse(grid.findViewById(R.id.btnStaticItemsPurchase).isEnabled());
	}
}
