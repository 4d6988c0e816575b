// Stand-in for AndEngine, which no registry serves: on a device it keeps the GL view at the given ratio; with no
// view here it holds nothing.
package org.andengine.engine.options.resolutionpolicy;

public class RatioResolutionPolicy {
	public RatioResolutionPolicy(float pWidthRatio, float pHeightRatio) {
	}
}
