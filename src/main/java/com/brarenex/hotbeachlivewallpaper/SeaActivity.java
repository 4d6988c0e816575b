/*
 * Runs an animated beach scene with AndEngine and Box2D. The engine calls onCreateEngineOptions,
 * onCreateResources, onCreateScene and onPopulateScene in that order, and each step uses what the
 * one before it set up. The scene is built as layers: sand, wet sand, stars, a wandering crab,
 * three crawling hatchlings that leave sand tracks, a recurring wave, swaying palm shadows, and
 * items the user places. Each animation restarts itself from its own finish callback. Touches
 * scroll the scene or place and remove items, and placed items are kept in shared preferences as
 * comma-joined strings. A night tint is applied whenever the service resumes.
 */
package com.brarenex.hotbeachlivewallpaper;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.widget.Toast;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;

import java.io.IOException;
import java.io.InputStream;
import java.util.Calendar;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.MoveModifier;
import org.andengine.entity.modifier.MoveXModifier;
import org.andengine.entity.modifier.ParallelEntityModifier;
import org.andengine.entity.modifier.PathModifier;
import org.andengine.entity.modifier.QuadraticBezierCurveMoveModifier;
import org.andengine.entity.modifier.RotationModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.opengl.util.GLState;
import org.andengine.ui.IGameInterface;
import org.andengine.util.math.MathUtils;
import org.andengine.util.modifier.ease.EaseBackOut;
import org.andengine.util.modifier.ease.EaseCircularIn;
import org.andengine.util.modifier.ease.EaseCircularOut;
import org.andengine.util.modifier.ease.EaseLinear;
import org.andengine.util.modifier.ease.EaseSineInOut;

/**
 * The static fields mPre and mEditPre and the static arrlistItemsChecked are shared between
 * instance code and the static checkItems, so they are only usable after onCreateScene has run.
 */
public class SeaActivity extends BaseLiveWallpaperServiceC implements
		SharedPreferences.OnSharedPreferenceChangeListener {

	// Camera size
	private float CAMERA_WIDTH = 800f;
	/**
	 * onCreateEngineOptions replaces both camera values with the display's pixel size, so these
	 * starting values matter only before that call.
	 */
	private float CAMERA_HEIGHT = 1280f;
	/**
	 * 1280 is the reference art height. Every sprite multiplies its texture size by CAMERA_HEIGHT
	 * / mSizeHeightDefault. For example, on a 1920-pixel-tall screen the factor is 1.5, so the
	 * 1600-wide sand becomes 2400 wide.
	 */
	private float mSizeWidthDefault = 1600f;
	private float mSizeHeightDefault = 1280f;
	/**
	 * These hold the visible width and height. onSurfaceChanged swaps them when the surface is
	 * wider than tall. They drive the swipe threshold, the scroll extent and the hatchlings'
	 * off-screen test.
	 */
	private float mCameraWidthIndex, mCameraHeightIndex;

	public Camera mCamera;
	public Scene mCurrentScene;
	/**
	 * The order in which these are attached in onCreateScene is the draw order. mLayerBack holds
	 * the sand tracks, mLayerItems the animated props, mLayerItemsStatic the user-placed items and
	 * mLayerFront the wave and palms.
	 */
	public Entity mLayerBack, mLayerFront, mLayerItems, mLayerItemsStatic;
	PhysicsWorld mPhysicsWorld;
	/**
	 * This single field is reused for each body as it is created, so afterwards it only holds the
	 * last one.
	 */
	Body mBody;
	public static SeaActivity instance;

	// ===========================================================
	// Constants
	// ===========================================================
	public static final String SHARED_PREFS_NAME = "preferences";
	/**
	 * The fixture has density 1, elasticity 0.5 and friction 0.5, and it is not a sensor. It is
	 * shared by every body in the scene.
	 */
	private static final FixtureDef FIXTURE_DEF = PhysicsFactory
			.createFixtureDef(1, 0.5f, 0.5f, false);

	/**
	 * Both tiled regions are cut into 2 by 2 frames. For example, the 264x128 crab atlas gives
	 * four 132x64 frames.
	 */
	private TiledTextureRegion TTRNewBorn, TTRCrab;
	private BitmapTextureAtlas BTABackground, BTAWave, BTAWetsand, BTACrab,
			BTAPalm, BTAPalmLeft, BTANewBorn, BTACrawsand, BTAStarBig,
			BTAStarSmall;
	private ITextureRegion ITRBackground, ITRWave, ITRWetsand, ITRPalm,
			ITRPalmLeft, ITRCrawsand, ITRStarBig, ITRStarSmall;
	private Sprite sBackground, sWave, sWetsand, sPalm, sPalm2, sPalm3,
	sPalmLeft, sStarBig, sStarSmall;
	private AnimatedSprite asCrab;
	public float getmCameraWidthIndex() {
		return mCameraWidthIndex;
	}

	public float getmCameraHeightIndex() {
		return mCameraHeightIndex;
	}

	/**
	 * Each hatchling is an anonymous subclass whose touch handler restarts only its own crawl at
	 * the faster frame time.
	 */
	private NewBornSprite asNewBorn, asNewBorn2, asNewBorn3;
	public AnimatedSprite getAsNewBorn(){
		return asNewBorn;
	}
	/**
	 * This pool hands out the sand-track sprites that each hatchling step leaves behind in
	 * mLayerBack.
	 */
	private ObjectPool pCrawsandPool;
	private Sprite[] sFinderTouch = new Sprite[3];
	/**
	 * touchStartX is the x of the last ACTION_DOWN and is reset to 0 on ACTION_UP. mPosCamera is
	 * the scene's current horizontal offset. It is 0 or negative, and CreateItems subtracts it to
	 * turn a screen x into a scene x.
	 */
	float touchStartX = 0, mPosCamera;
	/**
	 * A placed item sets mItemSelected during a gesture so the following ACTION_UP does not clear
	 * its pulse. mFlip is chosen once per wave and reused so the wet sand mirrors the same way as
	 * the wave.
	 */
	boolean mItemSelected = false, mFlip;
	Toast mToast;
	/**
	 * These random values are drawn once per palm swing or wave cycle and are read by the
	 * callbacks of that cycle.
	 */
	float mWindRandom, mPointMax, mDelayWave;

	@Override
	public EngineOptions onCreateEngineOptions() {
		// instance is published here, in the first engine callback, before any resources or scene
		// exist.
		instance = this;
		mCameraWidthIndex = CAMERA_WIDTH = getResources()
				.getDisplayMetrics().widthPixels;
		mCameraHeightIndex = CAMERA_HEIGHT = getResources()
				.getDisplayMetrics().heightPixels;

		mCamera = new Camera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);
		// With resizing on, the camera follows surface size changes. onSurfaceChanged then resets
		// its bounds for the current orientation.
		mCamera.setResizeOnSurfaceSizeChanged(true);

		// RatioResolutionPolicy keeps the display's aspect ratio, and the orientation is fixed to
		// portrait.
		return new EngineOptions(true,
				ScreenOrientation.PORTRAIT_FIXED, new RatioResolutionPolicy(
						CAMERA_WIDTH, CAMERA_HEIGHT), mCamera);
	}

	@Override
	public void onCreateResources(
			IGameInterface.OnCreateResourcesCallback pOnCreateResourcesCallback)
			throws Exception {

		// Each image gets its own atlas sized exactly to it and placed at 0,0. It is loaded right
		// away because onCreateScene reads region sizes.
		BTABackground = new BitmapTextureAtlas(this.getTextureManager(),
				1600, 1280, TextureOptions.BILINEAR);
		ITRBackground = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(BTABackground, this, "gfx/sand.jpg", 0, 0);
		BTABackground.load();

		BTAWave = new BitmapTextureAtlas(this.getTextureManager(), 1600, 508,
				TextureOptions.BILINEAR);
		ITRWave = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				BTAWave, this, "gfx/wave.png", 0, 0);
		BTAWave.load();

		BTAWetsand = new BitmapTextureAtlas(this.getTextureManager(), 1600,
				556, TextureOptions.BILINEAR);
		ITRWetsand = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				BTAWetsand, this, "gfx/wetsand.png", 0, 0);
		BTAWetsand.load();

		BTAPalm = new BitmapTextureAtlas(this.getTextureManager(), 308, 549,
				TextureOptions.BILINEAR);
		ITRPalm = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				BTAPalm, this, "gfx/palm.png", 0, 0);
		BTAPalm.load();

		BTAPalmLeft = new BitmapTextureAtlas(this.getTextureManager(), 226,
				549, TextureOptions.BILINEAR);
		ITRPalmLeft = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				BTAPalmLeft, this, "gfx/palm2.png", 0, 0);
		BTAPalmLeft.load();

		BTAStarBig = new BitmapTextureAtlas(this.getTextureManager(), 203, 224,
				TextureOptions.BILINEAR);
		ITRStarBig = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				BTAStarBig, this, "gfx/star_big.png", 0, 0);
		BTAStarBig.load();

		BTAStarSmall = new BitmapTextureAtlas(this.getTextureManager(), 106,
				110, TextureOptions.BILINEAR);
		ITRStarSmall = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				BTAStarSmall, this, "gfx/star_small.png", 0, 0);
		BTAStarSmall.load();

		BTACrab = new BitmapTextureAtlas(this.getTextureManager(), 264, 128,
				TextureOptions.BILINEAR);
		TTRCrab = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(
				BTACrab, this.getAssets(), "gfx/crab_ani.png", 0, 0, 2, 2);
		BTACrab.load();

		BTANewBorn = new BitmapTextureAtlas(this.getTextureManager(), 202, 188,
				TextureOptions.BILINEAR);
		TTRNewBorn = BitmapTextureAtlasTextureRegionFactory
				.createTiledFromAsset(BTANewBorn, this.getAssets(),
						"gfx/animateditems/newborn/newborn.png", 0, 0, 2, 2);
		BTANewBorn.load();

		BTACrawsand = new BitmapTextureAtlas(this.getTextureManager(), 88, 69,
				TextureOptions.BILINEAR);
		ITRCrawsand = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				BTACrawsand, this, "gfx/animateditems/newborn/craw_sand.png",
				0, 0);
		// The pool takes the region before its atlas is loaded. The load below happens before any
		// pooled sprite is drawn.
		pCrawsandPool = new ObjectPool(ITRCrawsand,
				this.getVertexBufferObjectManager());
		BTACrawsand.load();

		// The engine waits for this callback before it calls onCreateScene.
		pOnCreateResourcesCallback.onCreateResourcesFinished();
	}

	@Override
	public void onCreateScene(IGameInterface.OnCreateSceneCallback pOnCreateSceneCallback)
			throws Exception {
		mCurrentScene = new Scene();
		mLayerItems = new Entity();
		mLayerItemsStatic = new Entity();
		mLayerFront = new Entity();
		mLayerBack = new Entity();
		// Gravity is zero, so bodies stay where their sprites start unless something pushes them.
		// Registering the world on the scene at the next step makes it step every frame.
		mPhysicsWorld = new PhysicsWorld(new Vector2(0, 0), false);
		// The preferences are stored in static fields, so the static checkItems can read the same
		// values once this has run.
		mPre = getSharedPreferences(SHARED_PREFS_NAME, Context.MODE_PRIVATE);
		mEditPre = mPre.edit();

		mCurrentScene.registerUpdateHandler(mPhysicsWorld);

		// Background
		sBackground = new Sprite(0, 0, ITRBackground.getWidth()
				* (CAMERA_HEIGHT / mSizeHeightDefault), CAMERA_HEIGHT,
				ITRBackground, getVertexBufferObjectManager()) {
			@Override
			protected void preDraw(GLState pGLState, Camera pCamera) {
				super.preDraw(pGLState, pCamera);
				// Dithering is switched on only while the background is drawn, which reduces
				// colour banding in the large sand image.
				pGLState.enableDither();
			}
		};
		mCurrentScene.attachChild(sBackground);
		mCurrentScene.attachChild(mLayerBack);
		mCurrentScene.attachChild(mLayerItems);
		mCurrentScene.attachChild(mLayerItemsStatic);
		mCurrentScene.attachChild(mLayerFront);

		// Wet sand
		sWetsand = new Sprite(0, 0, ITRWetsand.getWidth()
				* (CAMERA_HEIGHT / mSizeHeightDefault), ITRWetsand.getHeight()
				* (CAMERA_HEIGHT / mSizeHeightDefault), ITRWetsand,
				this.getVertexBufferObjectManager());
		// The wet sand starts fully transparent. Only the wave cycle fades it in, and it is
		// anchored to the bottom edge.
		sWetsand.setAlpha(0);
		sWetsand.setPosition(0, CAMERA_HEIGHT - sWetsand.getHeight());
		mLayerItems.attachChild(sWetsand);

		sStarBig = new Sprite(0, 0, ITRStarBig.getWidth()
				* (CAMERA_HEIGHT / mSizeHeightDefault), ITRStarBig.getHeight()
				* (CAMERA_HEIGHT / mSizeHeightDefault), ITRStarBig,
				getVertexBufferObjectManager());
		sStarBig.setPosition(sBackground.getWidth() * 2f / 3,
				sBackground.getHeight() / 3f);
		// The connector copies the body's position and rotation onto the star each step, so the
		// physics world, not modifiers, moves the stars.
		mBody = PhysicsFactory.createBoxBody(mPhysicsWorld, sStarBig,
				BodyDef.BodyType.DynamicBody, FIXTURE_DEF);
		mLayerItems.attachChild(sStarBig);
		mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(sStarBig,
				mBody, true, true));

		sStarSmall = new Sprite(0, 0, ITRStarSmall.getWidth()
				* (CAMERA_HEIGHT / mSizeHeightDefault), ITRStarSmall.getHeight()
				* (CAMERA_HEIGHT / mSizeHeightDefault), ITRStarSmall,
				getVertexBufferObjectManager());
		sStarSmall.setPosition(sBackground.getWidth() / 3f,
				sBackground.getHeight() * 2f / 3);
		mBody = PhysicsFactory.createBoxBody(mPhysicsWorld, sStarSmall,
				BodyDef.BodyType.DynamicBody, FIXTURE_DEF);
		mLayerItems.attachChild(sStarSmall);
		mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(sStarSmall,
				mBody, true, true));
		// Crab
		asCrab = new AnimatedSprite(sBackground.getWidth() / 3,
				sBackground.getHeight() * 1f / 3.f, TTRCrab,
				getVertexBufferObjectManager()) {
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (pSceneTouchEvent.isActionDown()) {
					asCrab.clearEntityModifiers();
					CrabMoveModifier();
				}
				return super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX,
						pTouchAreaLocalY);
			}
		};
		asCrab.setSize(TTRCrab.getWidth()
				* (CAMERA_HEIGHT / mSizeHeightDefault), TTRCrab.getHeight()
				* (CAMERA_HEIGHT / mSizeHeightDefault));
		// The crab's connector updates neither position nor rotation, so its Bezier modifiers move
		// the sprite while the body stays where it was created.
		mBody = PhysicsFactory.createBoxBody(mPhysicsWorld, asCrab,
				BodyDef.BodyType.DynamicBody, FIXTURE_DEF);
		mBody.setUserData(asCrab);
		mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(asCrab,
				mBody, false, false));
		// A sprite receives onAreaTouched only once it is registered as a touch area. The same
		// applies to the hatchlings and the placed items.
		mCurrentScene.registerTouchArea(asCrab);
		mLayerItems.attachChild(asCrab);
		CrabMoveModifier();

		asNewBorn = new NewBornSprite(sBackground.getWidth() / 5, 0,
				TTRNewBorn, getVertexBufferObjectManager()) {
			@Override
			public boolean onAreaTouched(
					final TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (pSceneTouchEvent.isActionDown()) {
					// A touch sets the frame time to 65 ms and restarts the crawl with frame 65.
					// That makes each step 65/500 + 0.2 = 0.33 s long instead of 0.4 s.
					asNewBorn.animate(65);
					asNewBorn.clearEntityModifiers();
					newBornModifier(asNewBorn, 65);
				}
				return super.onAreaTouched(pSceneTouchEvent,
						pTouchAreaLocalX, pTouchAreaLocalY);
			}
		};
		asNewBorn.animate(100l);
		newBornModifier(asNewBorn, 100);
		mCurrentScene.registerTouchArea(asNewBorn);
		mLayerItems.attachChild(asNewBorn);

		asNewBorn2 = new NewBornSprite(sBackground.getWidth() / 3, 0,
				TTRNewBorn, getVertexBufferObjectManager()) {
			@Override
			public boolean onAreaTouched(
					final TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (pSceneTouchEvent.isActionDown()) {
					asNewBorn2.animate(65);
					asNewBorn2.clearEntityModifiers();
					newBornModifier(asNewBorn2, 65);
				}
				return super.onAreaTouched(pSceneTouchEvent,
						pTouchAreaLocalX, pTouchAreaLocalY);
			}
		};
		asNewBorn2.animate(100l);
		newBornModifier(asNewBorn2, 100);
		mCurrentScene.registerTouchArea(asNewBorn2);
		mLayerItems.attachChild(asNewBorn2);

		asNewBorn3 = new NewBornSprite(sBackground.getWidth() / 2, 0,
				TTRNewBorn, getVertexBufferObjectManager()) {
			@Override
			public boolean onAreaTouched(
					final TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (pSceneTouchEvent.isActionDown()) {
					asNewBorn3.animate(65);
					asNewBorn3.clearEntityModifiers();
					newBornModifier(asNewBorn3, 65);
				}
				return super.onAreaTouched(pSceneTouchEvent,
						pTouchAreaLocalX, pTouchAreaLocalY);
			}
		};
		asNewBorn3.animate(100l);
		newBornModifier(asNewBorn3, 100);
		mCurrentScene.registerTouchArea(asNewBorn3);
		mLayerItems.attachChild(asNewBorn3);

		// Wave
		sWave = new Sprite(0, 0, ITRWave.getWidth()
				* (CAMERA_HEIGHT / mSizeHeightDefault), ITRWave.getHeight()
				* (CAMERA_HEIGHT / mSizeHeightDefault), ITRWave,
				getVertexBufferObjectManager());
		mLayerFront.attachChild(sWave);

		// Palm - shadow
		sPalm = new Sprite(0, 0, ITRPalm.getWidth()
				* (CAMERA_HEIGHT / mSizeHeightDefault) * 2.5f,
				ITRPalm.getHeight() * (CAMERA_HEIGHT / mSizeHeightDefault) * 2.5f,
				ITRPalm, getVertexBufferObjectManager());
		sPalm.setPosition(-sPalm.getWidth() / 10, -sPalm.getHeight() * 1.5f / 5);
		sPalm.setRotationCenter(0, 0);
		mLayerFront.attachChild(sPalm);
		PalmModifier(sPalm, 0);

		sPalm2 = new Sprite(0, 0, ITRPalm.getWidth()
				* (CAMERA_HEIGHT / mSizeHeightDefault) * 2.5f * 3 / 5,
				ITRPalm.getHeight()
						* (CAMERA_HEIGHT / mSizeHeightDefault) * 2.5f * 3 / 5,
				ITRPalm, getVertexBufferObjectManager());
		sPalm2.setPosition(sPalm2.getWidth() / 3, -sPalm2.getHeight() * 1 / 5);
		sPalm2.setRotationCenter(0, 0);
		sPalm2.setRotation(-30);
		mLayerFront.attachChild(sPalm2);
		PalmModifier(sPalm2, 0.3f);

		// This third palm is stretched unevenly, with 7/10 of the width factor and 9/10 of the
		// height factor.
		sPalm3 = new Sprite(0, 0, ITRPalm.getWidth()
				* (CAMERA_HEIGHT / mSizeHeightDefault) * 2.5f * 7 / 10,
				ITRPalm.getHeight()
						* (CAMERA_HEIGHT / mSizeHeightDefault) * 2.5f * 9 / 10,
				ITRPalm, getVertexBufferObjectManager());
		sPalm3.setPosition(sPalm3.getWidth() / 2, -sPalm3.getHeight() * 1 / 5);
		sPalm3.setRotationCenter(0, 0);
		sPalm3.setRotation(-38);
		mLayerFront.attachChild(sPalm3);
		PalmModifier(sPalm3, 0.2f);

		sPalmLeft = new Sprite(0, 0, ITRPalmLeft.getWidth()
				* (CAMERA_HEIGHT / mSizeHeightDefault) * 1.5f,
				ITRPalmLeft.getHeight()
						* (CAMERA_HEIGHT / mSizeHeightDefault) * 1.5f,
				ITRPalmLeft, getVertexBufferObjectManager());
		sPalmLeft.setPosition(0, -sPalmLeft.getHeight() * 1 / 5);
		sPalmLeft.setRotationCenter(0, 0);
		mLayerFront.attachChild(sPalmLeft);
		PalmModifier(sPalmLeft, 0.1f);
		ModifierWaveAndWetsand();
		// Restore the placed static items
		arrlistItemsChecked = mPre.getString("ItemsPicked", "0").split(",");
		arrlistItemsCheckedX = mPre.getString("ItemsPickedX", "0").split(",");
		arrlistItemsCheckedY = mPre.getString("ItemsPickedY", "0").split(",");

		for (int index = 1; index < arrlistItemsChecked.length; index++) {
			CreateItems(Float.parseFloat(arrlistItemsCheckedX[index]),
					Float.parseFloat(arrlistItemsCheckedY[index]),
					arrlistItemsChecked[index], true);
		}

		// The tint is applied after every sprite exists so that all of them receive it.
		DayOrNight();
		pOnCreateSceneCallback.onCreateSceneFinished(mCurrentScene);
	}

	/**
	 * Each call queues one crawl step, and that step's finish callback calls this method again, so
	 * a hatchling crawls without end. By Java precedence the test reads as (still within 1.2
	 * screen heights AND start x not 0) OR mRun. If it holds, the step continues from the last end
	 * x. Otherwise the hatchling respawns above the screen with a new x, drift and tilt. Setting
	 * mRun guarantees at least one more step after a respawn.
	 */
	private void newBornModifier(final NewBornSprite newBorn, final int frame) {
		if (!(newBorn.getY() > mCameraHeightIndex * 1.2f)
				&& (newBorn.mNewBornMoveXStart != 0) || (newBorn.mRun)) {
			newBorn.mRun = false;
			newBorn.mNewBornMoveXStart = newBorn.mNewBornMoveXEnd;
			newBorn.mNewBornMoveXEnd = newBorn.mNewBornMoveXStart
					+ newBorn.mNewBornMoveRange;
		} else {
			newBorn.animate(100l);
			// The respawn y lies between one and two sprite heights above the top edge, so the
			// hatchling enters from out of view.
			newBorn.setY(MathUtils.random(-newBorn.getHeight(),
					-newBorn.getHeight() * 2));
			newBorn.mNewBornMoveXStart = MathUtils.random(0,
					sBackground.getWidth());
			newBorn.mNewBornMoveRange = MathUtils.random(
					-newBorn.getHeight() / 20, newBorn.getHeight() / 20);
			newBorn.mNewBornMoveXEnd = newBorn.mNewBornMoveXStart
					+ newBorn.mNewBornMoveRange;
			// The tilt comes from the step's length: down by a quarter of the height and sideways
			// by at most a twentieth. For a 94-pixel-tall sprite that is about 23.5 px, which
			// gives a tilt of roughly 7.8 degrees, leaning against the drift direction.
			newBorn.mNewBornMoveDistance = MathUtils.distance(
					newBorn.mNewBornMoveXStart, newBorn.getY(),
					newBorn.mNewBornMoveXEnd,
					newBorn.getY() + newBorn.getHeight() / 4);
			if (newBorn.mNewBornMoveXStart < newBorn.mNewBornMoveXEnd) {
				newBorn.setRotation(-newBorn.mNewBornMoveDistance / 3);
			} else {
				newBorn.setRotation(newBorn.mNewBornMoveDistance / 3);
			}
			newBorn.mRun = true;
			newBorn.clearEntityModifiers();
		}
		// The step length grows with the frame time. For example, frame 100 gives 100/500 + 0.2 =
		// 0.4 s. EaseBackOut makes each step overshoot slightly, like a lunge.
		final float duration = frame / 500f + 0.2f;
		newBorn.registerEntityModifier(new MoveModifier(duration,
				newBorn.mNewBornMoveXStart, newBorn.mNewBornMoveXEnd,
				newBorn.getY(), newBorn.getY() + newBorn.getHeight() / 4,
				EaseBackOut.getInstance()) {
			@Override
			protected void onModifierStarted(IEntity pItem) {
				// At the start of each step, one pooled track sprite is placed 1 to 4 px to one
				// side of the hatchling and fades out over 10 s.
				Sprite crawsand = pCrawsandPool.obtainPoolItem();
				crawsand.registerEntityModifier(new AlphaModifier(10, 1, 0));
				// The side and the mirror flip alternate on every step, which gives left and right
				// prints.
				if (newBorn.mCrawsandFlip) {
					newBorn.mCrawsandFlip = false;
					crawsand.setPosition(newBorn.getX()
							+ MathUtils.random(1f, 4f), pItem.getY());
				} else {
					newBorn.mCrawsandFlip = true;
					crawsand.setPosition(newBorn.getX()
							- MathUtils.random(1f, 4f), pItem.getY());
				}
				crawsand.setFlippedHorizontal(newBorn.mCrawsandFlip);
				mLayerBack.attachChild(crawsand);
				pCrawsandPool.checkAndRecycle();
				super.onModifierStarted(pItem);
			}

			@Override
			protected void onModifierFinished(IEntity pItem) {
				// Once a hatchling has passed 1.2 screen heights, the next call respawns it at the
				// normal 100 ms pace. Otherwise the current pace is kept.
				if (newBorn.getY() > mCameraHeightIndex * 1.2f) {
					newBornModifier(newBorn, 100);
				} else {
					newBornModifier(newBorn, frame);
				}
				super.onModifierFinished(pItem);
			}
		});
	}

	/**
	 * The night colours apply when NightMode is on and either AutoNightMode is off or the hour is
	 * from 19 through 5. For example, at hour 18 with auto mode on, the result is full colour.
	 * Otherwise every entity is reset to 1,1,1, which undoes an earlier tint on the next resume.
	 */
	private void DayOrNight() {
		float mColorRGB = 1.0f;
		float mColorR = mColorRGB;
		float mColorG = mColorRGB;
		float mColorB = mColorRGB;
		int hourofday = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
		// Night tint when night mode is on (always, or only at night in auto mode)
		if ((mPre != null)
				&& (mPre.getBoolean("NightMode", false) && ((hourofday > 18)
						|| (hourofday < 6) || !mPre.getBoolean("AutoNightMode",
						false)))) {
			mColorR = 40 / 255f;
			mColorG = 42 / 255f;
			mColorB = 68 / 255f;
		}

		// onResume can run before the scene is built, so nothing is coloured until all layers
		// exist.
		if ((mCurrentScene == null) || (mLayerFront == null)
				|| (mLayerItems == null) || (mLayerItemsStatic == null)) {
			return;
		}
		// The scene's direct children, such as the background and the layer entities, are coloured
		// first, then the children of three layers. Children of mLayerBack are not in these loops.
		for (int i = 0; i < mCurrentScene.getChildCount(); i++) {
			mCurrentScene.getChildByIndex(i).setColor(mColorR, mColorG,
					mColorB);
		}
		for (int i = 0; i < mLayerFront.getChildCount(); i++) {
			mLayerFront.getChildByIndex(i).setColor(mColorR, mColorG, mColorB);
		}
		for (int i = 0; i < mLayerItems.getChildCount(); i++) {
			mLayerItems.getChildByIndex(i).setColor(mColorR, mColorG, mColorB);
		}
		for (int i = 0; i < mLayerItemsStatic.getChildCount(); i++) {
			mLayerItemsStatic.getChildByIndex(i).setColor(mColorR, mColorG,
					mColorB);
		}

	}

	/**
	 * This removes every modifier from each placed item and resets its scale, which stops any
	 * selection pulse. The next tap on an item then counts as a first tap.
	 */
	private void ClearModifierItems() {
		for (int i = 0; i < mLayerItemsStatic.getChildCount(); i++) {
			mLayerItemsStatic.getChildByIndex(i).clearEntityModifiers();
			mLayerItemsStatic.getChildByIndex(i).setScale(1f);
		}
	}

	/**
	 * This holds the raw action of the latest MotionEvent. Placed items compare it with their
	 * scene touch action before reacting.
	 */
	int mEventTouchPreview;
	/**
	 * A value above 0, read from preferences on each raw touch, means an item is waiting to be
	 * placed by the next tap.
	 */
	private static int mSettingsLevel = 0;

	@Override
	protected void onTouchPreview(MotionEvent mE) {
		mEventTouchPreview = mE.getAction();
		mSettingsLevel = mPre.getInt("SettingsLevel", 0);
		switch (mEventTouchPreview) {
		case MotionEvent.ACTION_DOWN:
			touchStartX = mE.getX();
			mItemSelected = false;
			break;
		case MotionEvent.ACTION_UP:
			// Swipe right: scroll to the left edge
			if (touchStartX + mCameraWidthIndex / 5 < mE.getX()) {
				mCurrentScene.clearEntityModifiers();
				mPosCamera = 0;
				mCurrentScene.registerEntityModifier(new MoveXModifier(0.5f,
						mCurrentScene.getX(), mPosCamera));
				mPosCamera = 0;
			} else {
				// Swipe left: scroll to the right edge
				if (touchStartX > mE.getX() + mCameraWidthIndex / 5) {
					mCurrentScene.clearEntityModifiers();
					// A left swipe scrolls to the right end. For example, 1080 - 2400 gives -1320.
					mPosCamera = mCameraWidthIndex - sBackground.getWidth();
					mCurrentScene.registerEntityModifier(new MoveXModifier(
							0.5f, mCurrentScene.getX(), mPosCamera));
				} else {
					// A tap with a placement pending drops the chosen item at the touch point.
					// After a 1 s engine timer, it clears SettingsLevel and opens the settings
					// screen.
					if(mSettingsLevel > 0){
						ClearModifierItems();
						try {
							CreateItems(mE.getX(), mE.getY(), mPre.getString(
									"ItemsPick", "0"), false);
						} catch (IOException e) {
							e.printStackTrace();
						}
						final Intent intent = new Intent(SeaActivity.this,
								StaticItemsSettings.class);
						// Android requires FLAG_ACTIVITY_NEW_TASK when startActivity is called
						// from a context that is not an Activity.
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						getEngine().registerUpdateHandler(new TimerHandler(1.0f, new ITimerCallback() {

							@Override
							public void onTimePassed(TimerHandler pTimerHandler) {
								mEditPre.putInt("SettingsLevel", 0);
								mEditPre.commit();
								startActivity(intent);
							}
						}));
					}else {
						// A plain tap that did not land on a placed item deselects every item.
						if (!mItemSelected) {
							ClearModifierItems();
						}
					}
				}
			}
			touchStartX = 0;
			break;
		}
		super.onTouchPreview(mE);
	}

	/**
	 * The name "0" means no item and does nothing. The bitmap is decoded only to learn its size so
	 * the atlas fits it. The region is then loaded from the same gfx/staticitems/ path.
	 */
	private void CreateItems(float X, float Y, final String nameItems,
			final boolean restored) throws IOException {
		if (!nameItems.equals("0")) {
			Bitmap bm = getBitmapFromAsset(nameItems);
			int height = bm.getHeight();
			int width = bm.getWidth();
			BitmapTextureAtlas btaTmp = new BitmapTextureAtlas(getTextureManager(),
					width, height, TextureOptions.BILINEAR);
			ITextureRegion itrt = BitmapTextureAtlasTextureRegionFactory
					.createFromAsset(btaTmp, this, "gfx/staticitems/"
							+ nameItems, 0, 0);
			btaTmp.load();
			// The counter stored under "IDFake" is passed to the sprite as its fake id.
			// removeItems later matches an item by this id together with its name.
			mEditPre.putInt("IDFake", mPre.getInt("IDFake", 0) + 1);
			// Subtracting mPosCamera turns a screen x into scene x. For example, with the scene at
			// -600, a tap at 300 lands near scene x 900. The item is then centred on the touch by
			// half the region size.
			Sprite item = new SpriteCustom(X - itrt.getWidth() / 2 - mPosCamera,
					Y - itrt.getHeight() / 2, 
					itrt.getWidth() * (CAMERA_HEIGHT / mSizeHeightDefault),
					itrt.getHeight() * (CAMERA_HEIGHT / mSizeHeightDefault), itrt,
					getVertexBufferObjectManager(), nameItems,
					mPre.getInt("IDFake", 0)) {
				
				@Override
				public boolean onAreaTouched(
						final TouchEvent pSceneTouchEvent,
						float pTouchAreaLocalX, float pTouchAreaLocalY) {
					// An item reacts only to a down event while no placement is pending and
					// isPreview() is true. A first tap starts a pulsing loop and a toast. A second
					// tap while that single loop modifier is running removes the item.
					if (mEventTouchPreview == pSceneTouchEvent.getAction()) {
						if (pSceneTouchEvent.isActionDown() && (mSettingsLevel == 0) && isPreview()) {
							mItemSelected = true;
							if (getEntityModifierCount() == 1) {								
								removeItems(this, getmTrueId(), getmFakeId());
							} else {
								// The toast goes through mhandler so it is shown on the thread
								// that created the handler, not the thread running touch
								// callbacks.
								mhandler.sendEmptyMessage(0);
								ClearModifierItems();
								clearEntityModifiers();
								registerEntityModifier(new LoopEntityModifier(
										new SequenceEntityModifier(
												new ScaleModifier(0.5f, 1, 1.2f),
												new ScaleModifier(0.5f, 1.2f,
														1))));
							}
						}
					}
					return super.onAreaTouched(pSceneTouchEvent,
							pTouchAreaLocalX, pTouchAreaLocalY);
				}
			};
			mCurrentScene.registerTouchArea(item);
			// Each item gets a dynamic box body, and its connector moves the sprite with the body.
			mBody = PhysicsFactory.createBoxBody(mPhysicsWorld, item,
					BodyDef.BodyType.DynamicBody, FIXTURE_DEF);
			mLayerItemsStatic.attachChild(item);
			mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(item,
					mBody, true, true));
			// A restored item is already recorded, so only a placement is appended.
			if (!restored) {
				// If the key is missing, the default is the name itself, so the first element
				// duplicates it and becomes the placeholder skipped on restore. For example, this
				// gives "shell.png,shell.png". X is stored in scene coordinates.
				String Value = mPre.getString("ItemsPicked",
						nameItems) + "," + nameItems;
				mEditPre.putString("ItemsPicked", Value);
				mEditPre.putString("ItemsPickedX", mPre
						.getString("ItemsPickedX",
								String.valueOf(X - mPosCamera))
						+ "," + (X - mPosCamera));
				mEditPre.putString("ItemsPickedY", mPre
						.getString("ItemsPickedY", String.valueOf(Y))
						+ "," + Y);
				mEditPre.commit();
			}
		}
	}

	private Bitmap getBitmapFromAsset(final String strName) throws IOException {
		AssetManager assetManager = getAssets();
		// Only this folder is searched, the same one CreateItems passes to the texture factory.
		InputStream istr = assetManager.open("gfx/staticitems/" + strName);
		Bitmap bitmap = BitmapFactory.decodeStream(istr);
		istr.close();

		return bitmap;
	}

	/**
	 * mCrabX and mCrabY hold where the current walk began, and mCrabDistance is the distance to
	 * its control point. mCrabTime keeps adding up over all walks, and mCrabTimeIndex is the next
	 * time at which the facing is updated.
	 */
	float mCrabX, mCrabY, mCrabDuration, mCrabDistance, mCrabTime, mCrabTimeIndex;

	/**
	 * Each walk is a 3 s quadratic Bezier from the crab's position through a random control point
	 * to an end point. The end point carries on in the same direction as the crab-to-control move,
	 * by up to half the room left. For example, with the crab at x 1000 and control at 600, the
	 * end x falls between 300 and 600. The walk ends with a 1 to 5 s rest timer that starts the
	 * next walk.
	 */
	private void CrabMoveModifier() {
		mCrabX = asCrab.getX();
		mCrabY = asCrab.getY();
		mCrabDuration = MathUtils.random(3f, 3f);

		final float PointX01 = sBackground.getWidth()
				* MathUtils.RANDOM.nextFloat();
		final float PointX02;
		if (asCrab.getX() - PointX01 > 0) {
			// Move left
			PointX02 = PointX01
					- MathUtils.random(0, ((PointX01 / 2)));
		} else {
			// Move right
			PointX02 = PointX01
					+ MathUtils.random(0,
							((sBackground.getWidth() - PointX01) / 2));
		}
		// Both points stay within the top two thirds of the sand, so the crab keeps out of the
		// wave band.
		final float PointY01 = (sBackground.getHeight() * 2f / 3)
				* MathUtils.RANDOM.nextFloat();
		final float PointY02;
		if (asCrab.getY() - PointY01 > 0) {
			// Move up
			PointY02 = PointY01
					- MathUtils.random(0, ((PointY01 / 2)));
		} else {
			// Move down
			PointY02 = PointY01
					+ MathUtils.random(0,
							((sBackground.getHeight() * 2f / 3 - PointY01) / 2));
		}
		mCrabDistance = MathUtils.distance(mCrabX, mCrabY, PointX01, PointY01);
		asCrab.registerEntityModifier(new SequenceEntityModifier(
				new QuadraticBezierCurveMoveModifier(mCrabDuration, asCrab
						.getX(), asCrab.getY(), PointX01, PointY01, PointX02,
						PointY02, EaseLinear.getInstance()) {
					@Override
					protected void onModifierStarted(IEntity pItem) {
						super.onModifierStarted(pItem);
						// Shorter walks animate slower. For example, a 500 px walk gives 100 ms
						// per frame, while 200 px gives 250, which is capped at 150. A zero
						// distance gives Infinity, which casts to Long.MAX_VALUE and is then
						// capped.
						long animateFrame = (long) (50000 / mCrabDistance);
						if (animateFrame > 150) {
							animateFrame = 150;
						}
						asCrab.animate(animateFrame);
						// Removing the pending rest timer here stops it from starting a second,
						// overlapping walk when a touch has already begun a new one.
						getEngine().unregisterUpdateHandler(th);
					}

					@Override
					protected void onManagedUpdate(final float pSecondsElapsed,
							final IEntity pEntity) {
						super.onManagedUpdate(pSecondsElapsed, pEntity);
						mCrabTime += pSecondsElapsed;
						// Every 0.5 s of walking, the crab turns along the angle from the walk's
						// start to where it is now. The angle is folded into -90..90, so straight
						// left (180) becomes 0 and the sprite never turns upside down.
						if (mCrabTimeIndex < mCrabTime + 0.5f) {
							mCrabTimeIndex = mCrabTime + 0.5f;
							float rotate = (float) (Math.atan2(
									pEntity.getY() - mCrabY,
									pEntity.getX() - mCrabX) * 180 / Math.PI);
							if (rotate > 90) {
								rotate -= 180;
							} else {
								if (rotate < -90) {
									rotate += 180;
								}
							}
							pEntity.setRotation(rotate);
						}
					}

					@Override
					protected void onModifierFinished(IEntity pItem) {
						super.onModifierFinished(pItem);
						asCrab.stopAnimation();
						// The rest timer is one-shot, so exactly one new walk follows each
						// finished walk unless a touch replaces it first.
						th = new TimerHandler(MathUtils.random(1f, 5),
								false, new ITimerCallback() {
									@Override
									public void onTimePassed(
											final TimerHandler pTimerHandler) {
										CrabMoveModifier();
									}
								});
						getEngine().registerUpdateHandler(th);
					}
				}));
	}

	/**
	 * Each cycle rotates the palm out by 5 + r degrees and back, each half taking (4 - wind) - r
	 * seconds, then waits 0.1 s and repeats with a new r. With ShadowSpeed 0, r lies in [-2, 2],
	 * giving 3 to 7 degrees over 2 to 6 s. With 50, r lies in [0, 2], which shortens each half to
	 * 2 to 4 s. Each cycle starts from the rotation it ended on.
	 */
	private void PalmModifier(final Sprite palm, final float wind) {
		mWindRandom = MathUtils.random((-2 + mPre.getInt(
				"ShadowSpeed", 0) / 25f), 2);
		palm.registerEntityModifier(new SequenceEntityModifier(
				new RotationModifier((4f - wind) - mWindRandom, palm
						.getRotation(), palm.getRotation() + 5f + mWindRandom,
						EaseSineInOut.getInstance()), new RotationModifier(
						(4f - wind) - mWindRandom,
						palm.getRotation() + 5f + mWindRandom,
						palm.getRotation(), EaseSineInOut.getInstance()),
				new DelayModifier(0.1f) {
					@Override
					protected void onModifierFinished(final IEntity pItem) {
						super.onModifierFinished(pItem);
						PalmModifier(palm, wind);
					}
				}));
	}

	/**
	 * One wave cycle fades in for 0.1 s, then over 3 s rises by mPointMax (half to full wave
	 * height) while its y scale grows from 0.8 to 1. It then sinks back over 4 s while stretching
	 * to 1.3 and fading out. The next wave starts only from the wet-sand chain.
	 */
	private void ModifierWaveAndWetsand() {
		mFlip = MathUtils.RANDOM.nextBoolean();
		// Higher WaveSpeed shortens the gap. At 0 the gap is 2 to 7 s, and at 50 it is 1 to 3.875
		// s.
		mDelayWave = MathUtils.random(2 - mPre.getInt("WaveSpeed", 0) / 50f,
				7 - mPre.getInt("WaveSpeed", 0) / 16f);
		mPointMax = MathUtils.random(sWave.getHeight() / 2, sWave.getHeight());

		// Both paths keep x at 0 and move only y, between the bottom edge, where the wave is
		// hidden, and the crest height.
		PathModifier.Path pPathIn = new PathModifier.Path(2).to(0, CAMERA_HEIGHT).to(0,
				CAMERA_HEIGHT - mPointMax);
		PathModifier.Path pPathOut = new PathModifier.Path(2)
				.to(0, CAMERA_HEIGHT - mPointMax).to(0, CAMERA_HEIGHT);

		sWave.setFlippedHorizontal(mFlip);
		sWave.setScaleCenterY(0);
		sWave.registerEntityModifier(new SequenceEntityModifier(
				new AlphaModifier(0.1f, 0, 1), new ParallelEntityModifier(
						new PathModifier(3f, pPathIn,
								EaseCircularOut.getInstance()) {
							@Override
							protected void onModifierFinished(
									final IEntity pItem) {
								sWetsand.setFlippedHorizontal(mFlip);
								// The wet sand is placed against the height the wave reached. It
								// then fades in over 0.5 s, holds for 4 s, fades out over 6 s,
								// waits mDelayWave and starts the next wave.
								sWetsand.setPosition(
										0,
										CAMERA_HEIGHT
												- ((sWetsand.getHeight()
														- sWave.getHeight() + mPointMax)));
								sWetsand.registerEntityModifier(new SequenceEntityModifier(
										new AlphaModifier(0.5f, 0, 1),
										new DelayModifier(4f),
										new AlphaModifier(6, 1, 0),
										new DelayModifier(mDelayWave) {
											@Override
											protected void onModifierFinished(
													IEntity pItem) {
												// Draws of 0, 1 or 2 restart one, two or three
												// hatchlings at normal pace. This happens only if
												// every listed hatchling is still above the screen,
												// so one that is crawling is never interrupted.
												// Other draws restart none.
												switch (MathUtils.random(0, 10)) {
												case 0:
													if (asNewBorn.getY() < 0) {
														asNewBorn.clearEntityModifiers();
														newBornModifier(
																asNewBorn, 100);
													}
													break;
												case 1:
													if (asNewBorn.getY() < 0
															&& asNewBorn2
																	.getY() < 0) {
														asNewBorn.clearEntityModifiers();
														newBornModifier(
																asNewBorn, 100);
														asNewBorn2.clearEntityModifiers();
														newBornModifier(
																asNewBorn2, 100);
													}
													break;
												case 2:
													if (asNewBorn.getY() < 0
															&& asNewBorn2
																	.getY() < 0
															&& asNewBorn3
																	.getY() < 0) {
														asNewBorn.clearEntityModifiers();
														newBornModifier(
																asNewBorn, 100);
														asNewBorn2.clearEntityModifiers();
														newBornModifier(
																asNewBorn2, 100);
														asNewBorn3.clearEntityModifiers();
														newBornModifier(
																asNewBorn3, 100);
													}
													break;
												}
												ModifierWaveAndWetsand();
												super.onModifierFinished(pItem);
											}
										}));
								super.onModifierFinished(pItem);
								// The scale centre moves from the top edge, used during the rise,
								// to half a height above the sprite for the stretch while it
								// recedes.
								sWave.setScaleCenterY(-sWave.getHeight() / 2);
							}
						},
						new ScaleModifier(3.0f, 1f, 1, 0.8f, 1.0f)),
				new ParallelEntityModifier(new ScaleModifier(4, 1, 1, 1.0f,
						1.3f), new AlphaModifier(4.0f, 1.0f, 0.0f),new PathModifier(4.0f, pPathOut, EaseCircularIn.getInstance()))));
	}

	@Override
	public void onPopulateScene(Scene pScene,
			IGameInterface.OnPopulateSceneCallback pOnPopulateSceneCallback) throws Exception {
		pOnPopulateSceneCallback.onPopulateSceneFinished();
		// onResume is called here so the tint is applied once the scene is populated.
		onResume();
	}

	@Override
	protected synchronized void onResume() {
		// The tint is refreshed on each resume, so a change of hour or a NightMode setting takes
		// effect on return.
		DayOrNight();
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	private static SharedPreferences mPre;
	private static SharedPreferences.Editor mEditPre;
	static String[] arrlistItemsChecked;
	String[] arrlistItemsCheckedX, arrlistItemsCheckedY;

	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
	}

	public static void ApplySettings(boolean LevelPreview){
	
	}

	/**
	 * This returns true when nameItems appears in ItemsPicked past the placeholder. It always
	 * returns false while the StaticItems flag is true.
	 */
	public static boolean checkItems(final String nameItems) {
		boolean ShowItems = false;
		if (!mPre.getBoolean("StaticItems", false)) {
			arrlistItemsChecked = mPre.getString("ItemsPicked", "0").split(",");
			for (int index = 1; index < arrlistItemsChecked.length; index++) {
				if (arrlistItemsChecked[index].equals(nameItems)) {
					ShowItems = true;
					break;
				}
			}
		}
		return ShowItems;
	}

	/**
	 * The three lists are rebuilt by walking the placed items in child order, which assumes child
	 * i matches stored entry i + 1. Every entry is kept except the one whose child matches this
	 * name and fake id. The new strings begin with a comma, so element 0 becomes an empty
	 * placeholder. For example, "0,a,b,c" without b becomes ",a,c".
	 */
	public void removeItems(SpriteCustom item,final String nameItems, final int fakeID) {
		arrlistItemsChecked = mPre.getString("ItemsPicked", "0").split(",");
		String[] arrlistItemsCheckedX = mPre.getString("ItemsPickedX", "0").split(",");
		String[] arrlistItemsCheckedY = mPre.getString("ItemsPickedY", "0").split(",");
		String FinalValue = "", FinalValueX = "", FinalValueY = "";
		for (int index = 0; index < mLayerItemsStatic.getChildCount(); index++) {
			if ((((SpriteCustom) mLayerItemsStatic.getChildByIndex(index))
					.getmTrueId() != nameItems)
					|| (((SpriteCustom) mLayerItemsStatic.getChildByIndex(index))
							.getmFakeId() != fakeID)) {
				FinalValue += "," + arrlistItemsChecked[index + 1];
				FinalValueX += "," + arrlistItemsCheckedX[index + 1];
				FinalValueY += "," + arrlistItemsCheckedY[index + 1];
			}
		}
		mEditPre.putString("ItemsPicked", FinalValue);
		mEditPre.putString("ItemsPickedX", FinalValueX);
		mEditPre.putString("ItemsPickedY", FinalValueY);
		mEditPre.commit();
		mLayerItemsStatic.detachChild(item);
		item.detachSelf();
		// Its body would go on colliding with the scene, so it is released with its touch area.
		PhysicsConnector connector = mPhysicsWorld.getPhysicsConnectorManager()
				.findPhysicsConnectorByShape(item);
		mPhysicsWorld.unregisterPhysicsConnector(connector);
		mPhysicsWorld.destroyBody(connector.getBody());
		mCurrentScene.unregisterTouchArea(item);
	}

	@Override
	protected void onOffsetsChanged(float xOffset, float yOffset,
			float xOffsetStep, float yOffsetStep, int xPixelOffset,
			int yPixelOffset) {
		if (mCurrentScene != null) {
			// The scroll offset maps 0..1 to 0..(width - sand width). For example, 0.5 with 1080
			// and 2400 gives -660. It is also kept in mPosCamera for item placement.
			mPosCamera = (xOffset * mCameraWidthIndex)
					+ ((-sBackground.getWidth()) * xOffset);
			mCurrentScene.setPosition(mPosCamera, mCurrentScene.getY());
		}
		super.onOffsetsChanged(xOffset, yOffset, xOffsetStep, yOffsetStep,
				xPixelOffset, yPixelOffset);
	}

	@Override
	public void onSurfaceChanged(GLState pGLState, int pWidth, int pHeight) {
		// On a landscape surface the visible size is swapped, and the scene is shifted up by half
		// the height difference to stay centred. For example, 1080x1920 becomes 1920x1080 with a y
		// of -420.
		if ((mCamera.getSurfaceWidth() > mCamera.getSurfaceHeight())) {
			mCameraWidthIndex = CAMERA_HEIGHT;
			mCameraHeightIndex = CAMERA_WIDTH;
		} else {
			mCameraWidthIndex = CAMERA_WIDTH;
			mCameraHeightIndex = CAMERA_HEIGHT;
		}
		mCamera.set(0, 0, mCameraWidthIndex, mCameraHeightIndex);
		mCurrentScene.setPosition(mCurrentScene.getX(),
				-(((CAMERA_HEIGHT - mCameraHeightIndex) / 2)));
		super.onSurfaceChanged(pGLState, pWidth, pHeight);
	}

	/**
	 * The handler is bound to the thread that constructs this object and reuses one toast for
	 * every "tap again" prompt.
	 */
	private Handler mhandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			try {
				if (mToast == null) {
					mToast = Toast.makeText(getApplicationContext(),
							"Tap again to remove!", Toast.LENGTH_LONG);
				}
				mToast.show();
			} catch (Exception e) {
			}
		}
	};
	
	/**
	 * This holds only the latest crab rest timer, which the next walk unregisters when it starts.
	 */
	private TimerHandler th;

	@Override
	public void onPauseGame() {
		// A pending placement is cancelled on pause, so a later tap does not drop an item
		// unexpectedly.
		mEditPre.putInt("SettingsLevel", 0);
		mEditPre.commit();
		super.onPauseGame();
	}

}
