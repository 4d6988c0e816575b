// Stand-in for AndEngine, which no registry serves: on a device it loads textures into GL; with no GL here it holds
// nothing.
package org.andengine.opengl.texture;

public class TextureManager {
}
