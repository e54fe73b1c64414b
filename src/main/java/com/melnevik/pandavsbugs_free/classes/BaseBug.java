package com.melnevik.pandavsbugs_free.classes;

import com.melnevik.pandavsbugs_free.scenes.GameScene;

import org.andengine.entity.sprite.AnimatedSprite;

/**
 * A bug: its place, lane (tree 0 to 5) and type. A plain BaseBug holds only that data, as a saved
 * bug does; the bug classes of the object package add the sprite, the hit box and the climb.
 */
public class BaseBug {

	public enum Bug {
		Red_Yellow, Blue, Orange, Pink
	}

	public float x;
	public float y;

	private int mTree;
	private Bug mTypeBug;

	public int getTree() {
		return mTree;
	}

	public void setTree(final int pTree) {
		mTree = pTree;
	}

	public Bug getTypeBug() {
		return mTypeBug;
	}

	public void setTypeBug(final Bug pTypeBug) {
		mTypeBug = pTypeBug;
	}

	/** Places the bug's sprite at (pX, pY) in pScene, facing right when pRight. */
	public void addBug(final GameScene pScene, final float pX, final float pY, final boolean pRight) {
	}

	/** Moves the bug by pTime milliseconds; pIndexBug is its index in the scene's arrBug. */
	public void process(final int pTime, final int pIndexBug, final float pBonusSpeed) {
	}

	public Rectangle getRectangle() {
		return null;
	}

	public AnimatedSprite getSprite() {
		return null;
	}

	public void setSprite(final AnimatedSprite pSprite) {
	}
}
