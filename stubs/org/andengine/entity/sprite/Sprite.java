// Stand-in for AndEngine, which no registry serves: an entity with a size from its texture region, which can be
// flipped and touched. It draws nothing.
package org.andengine.entity.sprite;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.Entity;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.util.GLState;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class Sprite extends Entity {
	private float mWidth, mHeight;
	private boolean mFlippedHorizontal;

	public Sprite(float pX, float pY, ITextureRegion pTextureRegion,
			VertexBufferObjectManager pVertexBufferObjectManager) {
		this(pX, pY, pTextureRegion.getWidth(), pTextureRegion.getHeight(), pTextureRegion,
				pVertexBufferObjectManager);
	}

	public Sprite(float pX, float pY, float pWidth, float pHeight, ITextureRegion pTextureRegion,
			VertexBufferObjectManager pVertexBufferObjectManager) {
		// The texture region is not kept, unlike AndEngine's Sprite, which stores it to draw from.
		super(pX, pY);
		mWidth = pWidth;
		mHeight = pHeight;
	}

	/** Called before the sprite is drawn; nothing is drawn here. */
	protected void preDraw(GLState pGLState, Camera pCamera) {
	}

	/** Called with a touch inside the sprite; true takes it from the areas that follow. */
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
		return false;
	}

	public float getWidth() {
		return mWidth;
	}

	public float getHeight() {
		return mHeight;
	}

	public void setSize(float pWidth, float pHeight) {
		mWidth = pWidth;
		mHeight = pHeight;
	}

	public void setFlippedHorizontal(boolean pFlippedHorizontal) {
		// The flag is only stored and nothing reads it, whereas AndEngine flips the drawn texture.
		mFlippedHorizontal = pFlippedHorizontal;
	}
}
