// Stand-in for AndEngine, which no registry serves: ends slowly along a quarter circle.
package org.andengine.util.modifier.ease;

public class EaseCircularOut implements IEaseFunction {
	private static final EaseCircularOut INSTANCE = new EaseCircularOut();

	public static EaseCircularOut getInstance() {
		return INSTANCE;
	}

	@Override
	public float getPercentage(float pSecondsElapsed, float pDuration) {
		float t = pSecondsElapsed / pDuration;
		return (float) Math.sqrt(1 - (t - 1) * (t - 1));
	}
}
