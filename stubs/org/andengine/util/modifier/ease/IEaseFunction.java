// Stand-in for AndEngine, which no registry serves: maps the time passed to the share of a change made.
package org.andengine.util.modifier.ease;

public interface IEaseFunction {
	float getPercentage(float pSecondsElapsed, float pDuration);
}
