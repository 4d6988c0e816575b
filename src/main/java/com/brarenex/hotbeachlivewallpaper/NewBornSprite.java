/*
 * Holds per-hatchling crawl state on top of AndEngine's AnimatedSprite; it adds no behaviour of
 * its own.
 */
package com.brarenex.hotbeachlivewallpaper;

import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/** A hatchling: where its current crawl step goes, and whether its next sand mark is flipped. */
public class NewBornSprite extends AnimatedSprite {

	/**
	 * Nothing in this class reads or writes these; they start at Java's defaults, 0 and false.
	 */
	public float mNewBornMoveXStart, mNewBornMoveXEnd, mNewBornMoveRange, mNewBornMoveDistance;
	public boolean mRun, mCrawsandFlip;

	public NewBornSprite(float pX, float pY, TiledTextureRegion pTiledTextureRegion,
			VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pTiledTextureRegion, pVertexBufferObjectManager);
	}
}
