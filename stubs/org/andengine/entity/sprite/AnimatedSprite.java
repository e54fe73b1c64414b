/*
 * Stand-in for AndEngine (GLES2): org.andengine.entity.sprite.AnimatedSprite. A sprite over the
 * tiles of a tiled region, stepping to the next tile every frame duration while it animates.
 */
package org.andengine.entity.sprite;

import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class AnimatedSprite extends Sprite {

	private final TiledTextureRegion mTiledTextureRegion;
	private int mCurrentTileIndex;
	private long mFrameDuration;
	private boolean mLoop;
	private boolean mAnimationRunning;
	private float mFrameSecondsElapsed;

	public AnimatedSprite(final float pX, final float pY, final TiledTextureRegion pTiledTextureRegion,
			final VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pTiledTextureRegion, pVertexBufferObjectManager);
		this.mTiledTextureRegion = pTiledTextureRegion;
	}

	public int getCurrentTileIndex() {
		return this.mCurrentTileIndex;
	}

	public void setCurrentTileIndex(final int pCurrentTileIndex) {
		this.mCurrentTileIndex = pCurrentTileIndex;
	}

	/**
	 * The size follows the current tile here; in AndEngine a sprite's width and height are set
	 * when it is built and do not change with the tile.
	 */
	@Override
	public float getWidth() {
		return this.mTiledTextureRegion.getTextureRegion(this.mCurrentTileIndex).getWidth();
	}

	@Override
	public float getHeight() {
		return this.mTiledTextureRegion.getTextureRegion(this.mCurrentTileIndex).getHeight();
	}

	public void animate(final long pFrameDurationEach) {
		this.animate(pFrameDurationEach, true);
	}

	/** Without pLoop the animation stops on the last tile. */
	public void animate(final long pFrameDurationEach, final boolean pLoop) {
		this.mFrameDuration = pFrameDurationEach;
		this.mLoop = pLoop;
		this.mCurrentTileIndex = 0;
		this.mFrameSecondsElapsed = 0;
		this.mAnimationRunning = true;
	}

	public boolean isAnimationRunning() {
		return this.mAnimationRunning;
	}

	@Override
	protected void onManagedUpdate(final float pSecondsElapsed) {
		if (this.mAnimationRunning) {
			this.mFrameSecondsElapsed += pSecondsElapsed;
			final int tileCount = this.mTiledTextureRegion.getTileCount();
			while (this.mAnimationRunning && this.mFrameSecondsElapsed * 1000 >= this.mFrameDuration) {
				this.mFrameSecondsElapsed -= this.mFrameDuration / 1000f;
				if (this.mCurrentTileIndex + 1 < tileCount) {
					this.mCurrentTileIndex++;
				} else if (this.mLoop) {
					this.mCurrentTileIndex = 0;
				} else {
					this.mAnimationRunning = false;
				}
			}
		}
		super.onManagedUpdate(pSecondsElapsed);
	}
}
