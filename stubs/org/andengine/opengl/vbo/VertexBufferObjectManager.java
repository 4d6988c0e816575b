// Stand-in for AndEngine, which no registry serves: on a device it manages GL vertex buffers; with no GL here it
// holds nothing.
package org.andengine.opengl.vbo;

public class VertexBufferObjectManager {
}
