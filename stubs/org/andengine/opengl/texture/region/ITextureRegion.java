/* Stand-in for AndEngine (GLES2): a rectangle of a texture. */
package org.andengine.opengl.texture.region;

import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;

public interface ITextureRegion {

	public float getWidth();

	public float getHeight();

	public BitmapTextureAtlas getTexture();
}
