/* Stand-in for AndEngine (GLES2): nothing is drawn, so there are no buffers to manage. */
package org.andengine.opengl.vbo;

public class VertexBufferObjectManager {
}
