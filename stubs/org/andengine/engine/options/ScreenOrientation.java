// Stand-in for AndEngine, which no registry serves: the orientation that a game asks for.
package org.andengine.engine.options;

/**
 * AndEngine also defines landscape and sensor orientations.
 */
public enum ScreenOrientation {
	PORTRAIT_FIXED
}
