/*
 * An AndEngine sprite with an explicit width and height that also carries two identifiers, a
 * string mTrueId and an integer mFakeId, reached through plain getters and setters. The shorter
 * constructor leaves mTrueId null and mFakeId 0 until the setters are called.
 */
package com.brarenex.hotbeachlivewallpaper;

import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class SpriteCustom extends Sprite {

	private String mTrueId;
	private int mFakeId;

	public SpriteCustom(float pX, float pY, float pWidth, float pHeight,
			ITextureRegion pTextureRegion,
			VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pWidth, pHeight, pTextureRegion,
				pVertexBufferObjectManager);

	}
	
	public SpriteCustom(float pX, float pY, float pWidth, float pHeight,
			ITextureRegion pTextureRegion,
			VertexBufferObjectManager pVertexBufferObjectManager, String trueID, int fakeID) {
		super(pX, pY, pWidth, pHeight, pTextureRegion,
				pVertexBufferObjectManager);
		mTrueId = trueID;
		mFakeId =fakeID;
	}

	public String getmTrueId() {
		return mTrueId;
	}

	public void setmTrueId(String mTrueId) {
		this.mTrueId = mTrueId;
	}

	public int getmFakeId() {
		return mFakeId;
	}

	public void setmFakeId(int mFakeId) {
		this.mFakeId = mFakeId;
	}

}
