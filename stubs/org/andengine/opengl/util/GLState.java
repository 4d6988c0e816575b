// Stand-in for AndEngine, which no registry serves: GL's state, which nothing draws with here.
package org.andengine.opengl.util;

public class GLState {
	/**
	 * Does nothing here, while AndEngine's version enables GL dithering.
	 */
	public void enableDither() {
	}
}
