// Stand-in for AndEngine, which no registry serves: on a device a GL texture that regions are cut from; with no GL
// here there is nothing to load.
package org.andengine.opengl.texture.atlas.bitmap;

import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.texture.TextureOptions;

public class BitmapTextureAtlas {
	public BitmapTextureAtlas(TextureManager pTextureManager, int pWidth, int pHeight, TextureOptions pTextureOptions) {
	}

	/**
	 * Does nothing here, while AndEngine's version hands the atlas to its texture manager.
	 */
	public void load() {
	}
}
