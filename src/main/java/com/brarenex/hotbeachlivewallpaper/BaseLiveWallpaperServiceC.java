/*
 * Wallpaper engine callbacks are routed back through overridable methods of this service, so a
 * subclass reacts to visibility, touches, offsets and surface sizes by overriding onResume,
 * onPause, onTouchPreview, onOffsetsChanged and onSurfaceChanged. The AndEngine Engine is the
 * shared state: every wallpaper engine the system asks for drives the same mEngine, and its scene
 * doubles as the marker that the game has been built. onCreate has to run before any other method
 * here, because they all reach through mEngine.
 */
package com.brarenex.hotbeachlivewallpaper;

import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.util.GLState;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.ui.IGameInterface;

/**
 * Joins the game to Android's wallpaper service: makes AndEngine's Engine when the service is created,
 * creates the game once the surface first exists, and hands on what the wallpaper engine is told.
 */
public abstract class BaseLiveWallpaperServiceC extends WallpaperService implements IGameInterface {

	/**
	 * One Engine per service, shared by every GameWallpaperEngine; the texture and buffer getters
	 * below read through it.
	 */
	private org.andengine.engine.Engine mEngine;
	/**
	 * Replaced on each onCreateEngine call, so isPreview answers for the wallpaper engine made
	 * last.
	 */
	private GameWallpaperEngine mWallpaperEngine;

	@Override
	public void onCreate() {
		super.onCreate();
		// Built before any wallpaper engine exists, so getTextureManager and
		// getVertexBufferObjectManager already work by the time onCreateResources runs.
		mEngine = new org.andengine.engine.Engine(onCreateEngineOptions());
	}

	@Override
	public Engine onCreateEngine() {
		mWallpaperEngine = new GameWallpaperEngine();
		return mWallpaperEngine;
	}

	public org.andengine.engine.Engine getEngine() {
		return mEngine;
	}

	public TextureManager getTextureManager() {
		return mEngine.getTextureManager();
	}

	public VertexBufferObjectManager getVertexBufferObjectManager() {
		return mEngine.getVertexBufferObjectManager();
	}

	public boolean isPreview() {
		return mWallpaperEngine.isPreview();
	}

	protected void onResume() {
		mEngine.start();
	}

	protected void onPause() {
		onPauseGame();
	}

	public void onPauseGame() {
		mEngine.stop();
	}

	protected void onTouchPreview(MotionEvent pMotionEvent) {
		mEngine.onTouch(pMotionEvent);
	}

	/**
	 * Does nothing here; GameWallpaperEngine forwards every offsets change to it, so an override
	 * receives them all.
	 */
	protected void onOffsetsChanged(float xOffset, float yOffset, float xOffsetStep, float yOffsetStep,
			int xPixelOffset, int yPixelOffset) {
	}

	public void onSurfaceChanged(GLState pGLState, int pWidth, int pHeight) {
	}

	/**
	 * Runs the three IGameInterface steps in order, each synchronously: the resources callback
	 * does nothing, the scene callback installs the scene on mEngine, and population then reads
	 * that scene back. Any exception, checked or not, comes out as an IllegalStateException that
	 * carries the cause.
	 */
	private void onCreateGame() {
		try {
			onCreateResources(() -> { });
			onCreateScene(mEngine::setScene);
			onPopulateScene(mEngine.getScene(), () -> { });
		} catch (Exception e) {
			throw new IllegalStateException("The wallpaper's scene could not be created", e);
		}
	}

	private class GameWallpaperEngine extends Engine {
		@Override
		public void onCreate(SurfaceHolder surfaceHolder) {
			super.onCreate(surfaceHolder);
			// Without this the system never calls onTouchEvent, and taps would not reach mEngine.
			setTouchEventsEnabled(true);
		}

		@Override
		public void onSurfaceCreated(SurfaceHolder holder) {
			super.onSurfaceCreated(holder);
			// The surface can be created again, for example after it was destroyed; the scene set
			// in onCreateGame survives that, so the game is built only the first time.
			if (mEngine.getScene() == null) {
				onCreateGame();
			}
		}

		@Override
		public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
			super.onSurfaceChanged(holder, format, width, height);
			// The camera gets the new size before the subclass hook runs, so the hook sees it
			// already set.
			mEngine.getCamera().setSurfaceSize(width, height);
			BaseLiveWallpaperServiceC.this.onSurfaceChanged(new GLState(), width, height);
		}

		@Override
		public void onVisibilityChanged(boolean visible) {
			// Showing the wallpaper starts the Engine and hiding it stops it through onPause and
			// onPauseGame, so nothing updates while it is off screen.
			if (visible) {
				BaseLiveWallpaperServiceC.this.onResume();
			} else {
				BaseLiveWallpaperServiceC.this.onPause();
			}
		}

		@Override
		public void onTouchEvent(MotionEvent event) {
			onTouchPreview(event);
		}

		@Override
		public void onOffsetsChanged(float xOffset, float yOffset, float xOffsetStep, float yOffsetStep,
				int xPixelOffset, int yPixelOffset) {
			BaseLiveWallpaperServiceC.this.onOffsetsChanged(xOffset, yOffset, xOffsetStep, yOffsetStep,
					xPixelOffset, yPixelOffset);
		}
	}
}
