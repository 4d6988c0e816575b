// Stand-in for AndEngine, which no registry serves: a sprite whose tiles cycle while it is animated.
package org.andengine.entity.sprite;

import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class AnimatedSprite extends Sprite {
	private final int mTileCount;
	private long mFrameDurationMillis;
	private float mAnimationSeconds;
	private int mCurrentTileIndex;

	public AnimatedSprite(float pX, float pY, TiledTextureRegion pTiledTextureRegion,
			VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pTiledTextureRegion, pVertexBufferObjectManager);
		mTileCount = pTiledTextureRegion.getTileCount();
	}

	public void animate(long pFrameDurationMillis) {
		mFrameDurationMillis = pFrameDurationMillis;
		mAnimationSeconds = 0;
	}

	public void stopAnimation() {
		mFrameDurationMillis = 0;
	}

	public boolean isAnimationRunning() {
		return mFrameDurationMillis > 0;
	}

	public int getCurrentTileIndex() {
		return mCurrentTileIndex;
	}

	@Override
	public void onUpdate(float pSecondsElapsed) {
		if (isAnimationRunning()) {
			mAnimationSeconds += pSecondsElapsed;
			mCurrentTileIndex = (int) (mAnimationSeconds * 1000 / mFrameDurationMillis) % mTileCount;
		}
		super.onUpdate(pSecondsElapsed);
	}
}
