/* Stand-in for AndEngine (GLES2): texture filtering options; nothing is drawn, so only the name. */
package org.andengine.opengl.texture;

public class TextureOptions {

	public static final TextureOptions BILINEAR = new TextureOptions();
}
