/* Stand-in for AndEngine (GLES2): a row of tiles, each a region of its own; its size is tile 0's. */
package org.andengine.opengl.texture.region;

import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;

public class TiledTextureRegion implements ITextureRegion {

	private final BitmapTextureAtlas mTexture;
	private final ITextureRegion[] mTextureRegions;

	public TiledTextureRegion(final BitmapTextureAtlas pTexture, final ITextureRegion... pTextureRegions) {
		this(pTexture, true, pTextureRegions);
	}

	/** With pPerformSameTextureSanityCheck, every tile must lie on pTexture. */
	public TiledTextureRegion(final BitmapTextureAtlas pTexture, final boolean pPerformSameTextureSanityCheck,
			final ITextureRegion... pTextureRegions) {
		this.mTexture = pTexture;
		this.mTextureRegions = pTextureRegions;
		if (pPerformSameTextureSanityCheck) {
			for (ITextureRegion region : pTextureRegions) {
				if (region.getTexture() != pTexture) {
					throw new IllegalArgumentException("All TextureRegions must share the same Texture.");
				}
			}
		}
	}

	public int getTileCount() {
		return this.mTextureRegions.length;
	}

	public ITextureRegion getTextureRegion(final int pTileIndex) {
		return this.mTextureRegions[pTileIndex];
	}

	/**
	 * This stub has no current tile, so width and height always come from tile 0, unlike
	 * AndEngine, which uses the tile chosen by setCurrentTileIndex.
	 */
	@Override
	public float getWidth() {
		return this.mTextureRegions[0].getWidth();
	}

	@Override
	public float getHeight() {
		return this.mTextureRegions[0].getHeight();
	}

	@Override
	public BitmapTextureAtlas getTexture() {
		return this.mTexture;
	}

	@Override
	public String toString() {
		return this.mTextureRegions[0].toString();
	}
}
