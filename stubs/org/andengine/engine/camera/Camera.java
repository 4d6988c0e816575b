// Stand-in for AndEngine, which no registry serves: the part of the scene that the surface shows, and the
// surface's size, through which a touch in surface pixels becomes a touch in scene coordinates.
package org.andengine.engine.camera;

import android.view.MotionEvent;

import org.andengine.input.touch.TouchEvent;

public class Camera {
	private float mXMin, mYMin, mXMax, mYMax;
	private int mSurfaceWidth, mSurfaceHeight;
	private boolean mResizeOnSurfaceSizeChanged;

	public Camera(float pX, float pY, float pWidth, float pHeight) {
		set(pX, pY, pX + pWidth, pY + pHeight);
	}

	public void set(float pXMin, float pYMin, float pXMax, float pYMax) {
		mXMin = pXMin;
		mYMin = pYMin;
		mXMax = pXMax;
		mYMax = pYMax;
	}

	public void setResizeOnSurfaceSizeChanged(boolean pResizeOnSurfaceSizeChanged) {
		mResizeOnSurfaceSizeChanged = pResizeOnSurfaceSizeChanged;
	}

	public void setSurfaceSize(int pSurfaceWidth, int pSurfaceHeight) {
		mSurfaceWidth = pSurfaceWidth;
		mSurfaceHeight = pSurfaceHeight;
		if (mResizeOnSurfaceSizeChanged) {
			set(mXMin, mYMin, mXMin + pSurfaceWidth, mYMin + pSurfaceHeight);
		}
	}

	public int getSurfaceWidth() {
		return mSurfaceWidth;
	}

	public int getSurfaceHeight() {
		return mSurfaceHeight;
	}

	/**
	 * Only offset and scale map the point; AndEngine's Camera can also be rotated and undoes that
	 * rotation here, which this stub cannot do.
	 */
	public TouchEvent toSceneTouchEvent(MotionEvent pMotionEvent) {
		return new TouchEvent(pMotionEvent.getAction(),
				mXMin + pMotionEvent.getX() * (mXMax - mXMin) / mSurfaceWidth,
				mYMin + pMotionEvent.getY() * (mYMax - mYMin) / mSurfaceHeight);
	}
}
