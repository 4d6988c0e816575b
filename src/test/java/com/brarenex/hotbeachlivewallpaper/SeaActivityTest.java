/*
 * Drives SeaActivity through WallpaperHost on a 320 by 470 display: host.run advances the scene by
 * the given seconds, host.tap and host.touch send screen touches, and host.engine is the wallpaper
 * engine whose callbacks the tests call. Preferences are written before the host is built, before
 * a resume, or before the tap that uses them. Children are found by index, so the tests rely on
 * the layer order: mLayerItems holds wet sand at 0, the crab at 3 and hatchlings at 4 to 6, and
 * mLayerFront holds the wave at 0 with the palm shadows after it.
 */
package com.brarenex.hotbeachlivewallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.graphics.PixelFormat;
import android.view.MotionEvent;

import java.time.Instant;
import java.time.ZoneOffset;
import java.util.TimeZone;

import org.andengine.entity.Entity;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.util.math.MathUtils;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = WallpaperHost.ShadowPlainWallpaperManager.class)
public class SeaActivityTest {
	/**
	 * BACKGROUND_WIDTH works out to 587.5, the background keeping a 1600 to 1280 proportion at
	 * height 470, so the scene scrolls between 0 and WIDTH - BACKGROUND_WIDTH = -267.5.
	 */
	private static final float WIDTH = 320, HEIGHT = 470, BACKGROUND_WIDTH = 1600 * HEIGHT / 1280;
	/**
	 * About 0.157, a red channel of 40 out of 255, expected on tinted entities at night.
	 */
	private static final float NIGHT_RED = 40 / 255f;

	private SharedPreferences prefs;

	@Before
	public void setUp() {
		// A fixed seed makes the random paths and timings repeat, so the times used below stay
		// valid.
		MathUtils.RANDOM.setSeed(7);
		prefs = RuntimeEnvironment.getApplication().getSharedPreferences(SeaActivity.SHARED_PREFS_NAME, 0);
	}

	private static Sprite child(Entity layer, int index) {
		return (Sprite) layer.getChildByIndex(index);
	}

	/**
	 * Uses the sprite's own position as screen coordinates, which holds only while the scene is
	 * not scrolled; the placing test adds sceneX itself.
	 */
	private static void tapOn(WallpaperHost host, Sprite sprite) throws Exception {
		host.tap(sprite.getX() + sprite.getWidth() / 2, sprite.getY() + sprite.getHeight() / 2);
	}

	private static void swipe(WallpaperHost host, float fromX, float toX) throws Exception {
		host.touch(MotionEvent.ACTION_DOWN, fromX, 20);
		host.touch(MotionEvent.ACTION_UP, toX, 20);
		// Gives the scroll time to finish before positions are read.
		host.run(0.6);
	}

	@Test
	public void sceneIsBuiltFromTheDisplayHeight() throws Exception {
		SeaActivity wallpaper = new WallpaperHost().wallpaper;
		// The background comes first among the scene's five children.
		assertEquals(5, wallpaper.mCurrentScene.getChildCount());
		Sprite background = (Sprite) wallpaper.mCurrentScene.getChildByIndex(0);
		assertEquals(HEIGHT, background.getHeight(), 0.01);
		assertEquals(BACKGROUND_WIDTH, background.getWidth(), 0.01);
		// wet sand, two stars, the crab and three hatchlings
		assertEquals(7, wallpaper.mLayerItems.getChildCount());
		assertTrue(wallpaper.mLayerItems.getChildByIndex(3) instanceof AnimatedSprite);
		for (int i = 4; i < 7; i++) {
			assertTrue(wallpaper.mLayerItems.getChildByIndex(i) instanceof NewBornSprite);
		}
		// the wave and four palm shadows
		assertEquals(5, wallpaper.mLayerFront.getChildCount());
	}

	@Test
	public void sceneMoves() throws Exception {
		WallpaperHost host = new WallpaperHost();
		SeaActivity wallpaper = host.wallpaper;
		Sprite wave = child(wallpaper.mLayerFront, 0), palm = child(wallpaper.mLayerFront, 1);
		Sprite wetSand = child(wallpaper.mLayerItems, 0), hatchling = child(wallpaper.mLayerItems, 4);
		AnimatedSprite crab = (AnimatedSprite) wallpaper.mLayerItems.getChildByIndex(3);
		float palmRotation = palm.getRotation(), hatchlingY = hatchling.getY();
		// At 1.5 s the crab is walking; by 3.2 s the wave is in, the palm shadow has swung, the
		// hatchling has crawled down and the crab has stopped at the end of its path.
		host.run(1.5);
		assertTrue(crab.isAnimationRunning());
		host.run(1.7);
		assertTrue("the wave came in", wave.getY() < HEIGHT);
		assertTrue("the wet sand shows after it", wetSand.getAlpha() > 0);
		assertNotEquals(palmRotation, palm.getRotation());
		assertTrue(hatchling.getY() > hatchlingY);
		assertFalse("the crab rests after its path", crab.isAnimationRunning());
		float crabX = crab.getX();
		// At 15.2 s in all, the crab has walked again and the wave has faded out.
		host.run(12);
		assertNotEquals("the crab walks again", crabX, crab.getX(), 0);
		assertEquals("the wave went out", 0, wave.getAlpha(), 0);
		// a sand mark a step for each hatchling; faded ones go back to the pool
		int marks = wallpaper.mLayerBack.getChildCount();
		// 3 * 10 / 0.4f is 75, so any count from 70 to 80 passes.
		assertTrue(marks > 3 * 10 / 0.4f - 6 && marks < 3 * 10 / 0.4f + 6);
	}

	@Test
	public void waveSpeedShortensThePauseBetweenWaves() throws Exception {
		prefs.edit().putInt("WaveSpeed", 100).commit();
		WallpaperHost host = new WallpaperHost();
		// At WaveSpeed 100 the next wave is fully in, alpha 1, by 14.7 s.
		host.run(14.7);
		assertEquals("the next wave is in", 1, child(host.wallpaper.mLayerFront, 0).getAlpha(), 0);
	}

	@Test
	public void shadowSpeedSetsTheSwing() throws Exception {
		prefs.edit().putInt("ShadowSpeed", 100).commit();
		WallpaperHost host = new WallpaperHost();
		host.run(2.02);
		// At ShadowSpeed 100 the first palm shadow stands at 7 degrees, within 0.05, after 2.02 s.
		assertEquals(7, child(host.wallpaper.mLayerFront, 1).getRotation(), 0.05);
	}

	@Test
	public void hatchlingCrawlsDownAndRespawnsAboveTheScreen() throws Exception {
		WallpaperHost host = new WallpaperHost();
		Sprite hatchling = host.wallpaper.getAsNewBorn();
		float lastY = hatchling.getY();
		// Up to 200 steps of 0.1 s, 20 s in all; an upward jump of over 100 px is taken as the
		// respawn, which has to start from a Y beyond 1.2 × 470 = 564 and land above the top edge.
		for (int i = 0; i < 200; i++) {
			host.run(0.1);
			if (hatchling.getY() < lastY - 100) {
				assertTrue(lastY > HEIGHT * 1.2f);
				assertTrue(hatchling.getY() < 0);
				return;
			}
			lastY = hatchling.getY();
		}
		throw new AssertionError("no respawn");
	}

	@Test
	public void tapsGiveTheCrabANewPathAndSpeedUpAHatchling() throws Exception {
		WallpaperHost host = new WallpaperHost();
		AnimatedSprite crab = (AnimatedSprite) host.wallpaper.mLayerItems.getChildByIndex(3);
		// By 3.2 s the crab has ended its first path, so seeing it walk after the tap shows the
		// tap gave it a new one.
		host.run(3.2);
		assertFalse(crab.isAnimationRunning());
		tapOn(host, crab);
		host.run(0.1);
		assertTrue(crab.isAnimationRunning());

		Sprite tapped = child(host.wallpaper.mLayerItems, 4), other = child(host.wallpaper.mLayerItems, 5);
		float tappedY = tapped.getY(), otherY = other.getY();
		tapOn(host, tapped);
		host.run(4);
		// Over 4 s the tapped hatchling has to gain more than 15 px on an untapped one.
		assertTrue(tapped.getY() - tappedY > other.getY() - otherY + 15);
	}

	@Test
	public void swipesAndOffsetsScrollTheScene() throws Exception {
		WallpaperHost host = new WallpaperHost();
		Scene scene = host.wallpaper.mCurrentScene;
		// WIDTH / 5 is 64: a 64 px swipe leaves the scene where it is, while a 65 px one scrolls
		// it fully, to -267.5 going left and back to 0 going right.
		swipe(host, 200, 200 - WIDTH / 5);
		assertEquals("a fifth of the width is no swipe", 0, scene.getX(), 0);
		swipe(host, 200, 199 - WIDTH / 5);
		assertEquals(WIDTH - BACKGROUND_WIDTH, scene.getX(), 0.01);
		swipe(host, 100, 100 + WIDTH / 5);
		assertEquals(WIDTH - BACKGROUND_WIDTH, scene.getX(), 0.01);
		swipe(host, 100, 101 + WIDTH / 5);
		assertEquals(0, scene.getX(), 0.01);

		// An offset of 0.5 puts the scene halfway, at -267.5 / 2 = -133.75.
		host.engine.onOffsetsChanged(0.5f, 0, 0.5f, 0, 0, 0);
		assertEquals((WIDTH - BACKGROUND_WIDTH) / 2, scene.getX(), 0.01);

		// Width and height are swapped to 470 by 320: the camera width becomes 470 and the scene
		// moves up by (470 - 320) / 2 = 75.
		host.engine.onSurfaceChanged(host.engine.getSurfaceHolder(), PixelFormat.RGBX_8888, (int) HEIGHT, (int) WIDTH);
		assertEquals(HEIGHT, host.wallpaper.getmCameraWidthIndex(), 0);
		assertEquals(-(HEIGHT - WIDTH) / 2, scene.getY(), 0.01);
	}

	@Test
	public void nightTintFollowsNightModeAndTheHour() throws Exception {
		WallpaperHost host = new WallpaperHost();
		Entity background = (Entity) host.wallpaper.mCurrentScene.getChildByIndex(0);
		Entity palm = child(host.wallpaper.mLayerFront, 1);
		assertEquals(1, background.getRed(), 0);
		prefs.edit().putBoolean("NightMode", true).commit();
		resume(host);
		assertEquals(NIGHT_RED, background.getRed(), 1e-6);
		assertEquals(NIGHT_RED, palm.getRed(), 1e-6);

		prefs.edit().putBoolean("AutoNightMode", true).commit();
		TimeZone zone = TimeZone.getDefault();
		try {
			// 5 and 19 count as night, 6 and 18 as day.
			int[] hours = { 5, 6, 18, 19 };
			float[] red = { NIGHT_RED, 1, 1, NIGHT_RED };
			for (int i = 0; i < hours.length; i++) {
				// Picks the GMT offset, from -12 to 11, that makes the local hour equal hours[i]:
				// with UTC at 10 and a target of 5, (5 - 10 + 36) % 24 - 12 = -5, so the zone is
				// GMT-05:00.
				int offset = (hours[i] - Instant.now().atZone(ZoneOffset.UTC).getHour() + 36) % 24 - 12;
				TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+03d:00", offset)));
				resume(host);
				assertEquals("at " + hours[i], red[i], background.getRed(), 1e-6);
			}
		} finally {
			// The default zone is shared by the whole JVM, so it is put back even when an
			// assertion fails.
			TimeZone.setDefault(zone);
		}
	}

	/**
	 * Hides then shows the wallpaper, running its pause and resume paths.
	 */
	private static void resume(WallpaperHost host) {
		host.engine.onVisibilityChanged(false);
		host.engine.onVisibilityChanged(true);
	}

	@Test
	public void placingModeDropsThePickedItemAndReopensTheGrid() throws Exception {
		WallpaperHost host = new WallpaperHost();
		host.engine.onOffsetsChanged(0.5f, 0, 0.5f, 0, 0, 0);
		// -133.75, the scroll left by the 0.5 offset, needed to turn screen taps into scene
		// positions.
		float sceneX = (WIDTH - BACKGROUND_WIDTH) / 2;
		prefs.edit().putString("ItemsPick", "ball.png").putInt("SettingsLevel", 1).commit();
		host.tap(100, 200);
		Entity items = host.wallpaper.mLayerItemsStatic;
		assertEquals(1, items.getChildCount());
		assertEquals("ball.png", ((SpriteCustom) items.getChildByIndex(0)).getmTrueId());
		assertEquals("ball.png,ball.png", prefs.getString("ItemsPicked", null));
		// The stored X is in scene coordinates: 100 - (-133.75) = 233.75.
		assertEquals((100 - sceneX) + "," + (100 - sceneX), prefs.getString("ItemsPickedX", null));
		assertEquals("200.0,200.0", prefs.getString("ItemsPickedY", null));
		host.tap(150, 200);
		assertEquals("a second tap within the second places the item again", 2, items.getChildCount());
		assertEquals("ball.png,ball.png,ball.png", prefs.getString("ItemsPicked", null));
		// After a second, placing mode ends: SettingsLevel goes back to 0 and the grid activity is
		// started again.
		host.run(1.1);
		assertEquals(0, prefs.getInt("SettingsLevel", -1));
		assertEquals(StaticItemsSettings.class.getName(),
				shadowOf(host.wallpaper).getNextStartedActivity().getComponent().getClassName());

		Sprite second = child(items, 1);
		for (int i = 0; i < 2; i++) {
			// The item's X is in scene coordinates, so sceneX is added to tap it on screen; the
			// first tap marks it and the second removes it.
			host.tap(sceneX + second.getX() + second.getWidth() / 2, second.getY() + second.getHeight() / 2);
		}
		assertEquals(1, items.getChildCount());
		assertEquals(",ball.png", prefs.getString("ItemsPicked", null));
		assertEquals("," + (100 - sceneX), prefs.getString("ItemsPickedX", null));
	}

	@Test
	public void previewTapsPulseAndRemoveRestoredItems() throws Exception {
		// The lists begin with an entry that is not an item, so four entries restore three items.
		prefs.edit().putString("ItemsPicked", "0,ball.png,towel.png,ball.png").putString("ItemsPickedX", "0,40,110,300")
				.putString("ItemsPickedY", "0,400,400,400").putBoolean("StaticItems", true).commit();
		WallpaperHost host = new WallpaperHost();
		Entity items = host.wallpaper.mLayerItemsStatic;
		assertEquals(3, items.getChildCount());
		assertEquals("restoring keeps the lists", "0,ball.png,towel.png,ball.png", prefs.getString("ItemsPicked", null));
		SpriteCustom towel = (SpriteCustom) items.getChildByIndex(1), lastBall = (SpriteCustom) items.getChildByIndex(2);

		tapOn(host, towel);
		assertEquals("Tap again to remove!", ShadowToast.getTextOfLatestToast());
		assertEquals(1, towel.getEntityModifierCount());
		// (300, 20) hits no item.
		host.tap(300, 20);
		assertEquals("a tap on the sand stops the pulse", 0, towel.getEntityModifierCount());

		tapOn(host, towel);
		tapOn(host, towel);
		assertEquals(2, items.getChildCount());
		assertEquals(",ball.png,ball.png", prefs.getString("ItemsPicked", null));
		assertEquals(",40,300", prefs.getString("ItemsPickedX", null));

		tapOn(host, lastBall);
		tapOn(host, lastBall);
		assertEquals(1, items.getChildCount());
		assertEquals(",ball.png", prefs.getString("ItemsPicked", null));
		assertEquals(",40", prefs.getString("ItemsPickedX", null));
		assertEquals(",400", prefs.getString("ItemsPickedY", null));

		prefs.edit().putString("ItemsPick", "ball.png").putInt("SettingsLevel", 1).commit();
		// The new ball lands where the removed last ball was restored, at (300, 400); its X
		// holding still for a second shows nothing left from the removed ball moves it.
		host.tap(300, 400);
		Sprite placed = child(items, 1);
		float placedX = placed.getX();
		host.run(1);
		assertEquals("the removed item's body is gone", placedX, placed.getX(), 0.01);
	}

	@Test
	public void pausingLeavesPlacingModeAndStopsTheScene() throws Exception {
		WallpaperHost host = new WallpaperHost();
		prefs.edit().putInt("SettingsLevel", 1).commit();
		// Hiding the wallpaper both ends placing mode and freezes the crab.
		host.engine.onVisibilityChanged(false);
		assertEquals(0, prefs.getInt("SettingsLevel", -1));
		Sprite crab = child(host.wallpaper.mLayerItems, 3);
		float crabX = crab.getX();
		host.run(1);
		assertEquals(crabX, crab.getX(), 0);
	}
}
