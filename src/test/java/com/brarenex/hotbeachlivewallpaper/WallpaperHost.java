/*
 * Sets up the wallpaper service for a Robolectric test and drives it afterwards. The constructor
 * does all the setup and fills the fields, so touch, tap and run need it to have finished. Each
 * step ends by running the main looper, because work that the service posts there runs only when
 * the test idles it.
 */
package com.brarenex.hotbeachlivewallpaper;

import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.shadowMainLooper;

import android.app.Application;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Binder;
import android.os.RemoteException;
import android.os.SystemClock;
import android.service.wallpaper.IWallpaperConnection;
import android.service.wallpaper.IWallpaperEngine;
import android.service.wallpaper.IWallpaperService;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;

import com.android.vending.billing.PlayStoreBillingService;

import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowContextImpl;
import org.robolectric.util.ReflectionHelpers;

/**
 * Android's part, as the live-wallpaper picker plays it: hands the Play billing stand-in to bindService,
 * creates SeaActivity, attaches it as a preview through its IWallpaperService binder and shows it.
 */
final class WallpaperHost {

	/** Robolectric's own WallpaperManager shadow does not load at sdk 35; this one replaces it. */
	@Implements(WallpaperManager.class)
	public static class ShadowPlainWallpaperManager {
	}

	/**
	 * Android binds a service by an implicit intent for an app that targets SDK 20 or lower, as this one does;
	 * Robolectric's ContextImpl shadow refuses it whatever the target.
	 */
	@Implements(className = "android.app.ContextImpl")
	public static class ShadowTargetSdkContextImpl extends ShadowContextImpl {
		@Override
		protected void validateServiceIntent(Intent service) {
			// The target is read from the application info at every bind. Below 21 no service
			// intent is checked; at 21 or above Robolectric's own check runs unchanged.
			if (RuntimeEnvironment.getApplication().getApplicationInfo().targetSdkVersion >= 21) {
				super.validateServiceIntent(service);
			}
		}
	}

	final PlayStoreBillingService billing;
	final SeaActivity wallpaper;
	/**
	 * Read by reflection from the service's field of that name once attach has run. Unlike
	 * mWallpaperEngine here, which is the binder side, this is the engine object inside the
	 * service.
	 */
	final WallpaperService.Engine engine;
	private IWallpaperEngine mWallpaperEngine;

	WallpaperHost() throws RemoteException {
		Application application = RuntimeEnvironment.getApplication();
		billing = new PlayStoreBillingService(application);
		// Registered before the service exists, so any bind with this action, made during setup or
		// later, reaches billing in this process.
		shadowOf(application).setComponentNameAndServiceForBindServiceForIntent(
				new Intent("com.android.vending.billing.InAppBillingService.BIND"),
				new ComponentName("com.android.vending", "InAppBillingService"), billing);
		wallpaper = Robolectric.setupService(SeaActivity.class);
		// The engine comes later: attachEngine fills mWallpaperEngine only when the main looper
		// runs, hence the idle below.
		IWallpaperService.Stub.asInterface(wallpaper.onBind(new Intent(WallpaperService.SERVICE_INTERFACE)))
				.attach(new IWallpaperConnection.Stub() {
					public void attachEngine(IWallpaperEngine engine, int displayId) {
						mWallpaperEngine = engine;
					}

					public void engineShown(IWallpaperEngine engine) {
					}

					public android.os.ParcelFileDescriptor setWallpaper(String name) {
						return null;
					}

					public void onWallpaperColorsChanged(android.app.WallpaperColors colors, int displayId) {
					}

					public void onLocalWallpaperColorsChanged(RectF area, android.app.WallpaperColors colors,
							int displayId) {
					}
				}, new Binder(), 2013, true, 320, 470, new Rect(), 0, 1, null);
		shadowMainLooper().idle();
		engine = ReflectionHelpers.getField(wallpaper, "mWallpaperEngine");
		// Called on the service's engine directly, not through the binder.
		engine.onVisibilityChanged(true);
	}

	void touch(int action, float x, float y) throws RemoteException {
		long now = SystemClock.uptimeMillis();
		// While Robolectric's clock stands still, a tap's down and up carry the same times.
		mWallpaperEngine.dispatchPointer(MotionEvent.obtain(now, now, action, x, y, 0));
		shadowMainLooper().idle();
	}

	void tap(float x, float y) throws RemoteException {
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
	}

	void run(double seconds) {
		// Cuts to whole milliseconds and runs everything that falls due, so run(4) moves 4000 ms,
		// about 250 of Engine's 16 ms ticks.
		shadowMainLooper().idleFor(Duration.ofMillis((long) (seconds * 1000)));
	}
}
