// Stand-in for AndEngine, which no registry serves: how a texture is sampled; nothing samples here.
package org.andengine.opengl.texture;

public class TextureOptions {
	/**
	 * Carries no settings here, while AndEngine's BILINEAR sets linear filtering.
	 */
	public static final TextureOptions BILINEAR = new TextureOptions();
}
