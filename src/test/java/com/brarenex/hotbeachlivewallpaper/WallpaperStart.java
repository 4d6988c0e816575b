/*
 * Builds a WallpaperHost, lets the wallpaper run for two spans of four simulated seconds, and
 * dumps the scene tree after each one, so the output shows how the scene changes over time.
 */
package com.brarenex.hotbeachlivewallpaper;

import org.andengine.entity.Entity;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Starts the wallpaper as the picker's preview does, runs it and prints what the scene holds, twice. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = WallpaperHost.ShadowPlainWallpaperManager.class)
public class WallpaperStart {

	@Test
	public void start() throws Exception {
		WallpaperHost host = new WallpaperHost();
		// run adds to the clock, so the second dump shows the scene at 8 s, not at 4 s again.
		for (int scene = 1; scene <= 2; scene++) {
			host.run(4);
			System.out.println("Scene after " + (scene * 4) + " s:");
			print(host.wallpaper.mCurrentScene, "");
		}
	}

	private static void print(Entity entity, String indent) {
		Class<?> kind = entity.getClass();
		// An anonymous subclass has an empty simple name, so the loop climbs to the named class;
		// new Sprite(...) { ... } prints as Sprite.
		while (kind.isAnonymousClass()) {
			kind = kind.getSuperclass();
		}
		String size = entity instanceof Sprite
				? String.format(" size %.0fx%.0f", ((Sprite) entity).getWidth(), ((Sprite) entity).getHeight()) : "";
		String tile = entity instanceof AnimatedSprite ? " tile " + ((AnimatedSprite) entity).getCurrentTileIndex() : "";
		System.out.printf("%s%s at (%.1f, %.1f)%s alpha %.2f%s%n", indent, kind.getSimpleName(), entity.getX(),
				entity.getY(), size, entity.getAlpha(), tile);
		for (int i = 0; i < entity.getChildCount(); i++) {
			// The cast is needed because getChildByIndex returns IEntity; each level adds two
			// spaces of indent.
			print((Entity) entity.getChildByIndex(i), indent + "  ");
		}
	}
}
