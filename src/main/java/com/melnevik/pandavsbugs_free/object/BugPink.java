/*
 * A pink bug, 51 by 59, that addBug places on a scene and process then moves upward on each frame,
 * keeping its sprite and its public bounding rectangle at the same x,y. When the bug has passed
 * the top, process removes it from the scene's bug list by the given index and detaches the
 * sprite. addBug must come first, because it creates the sprite and the rectangle that process
 * moves.
 */
package com.melnevik.pandavsbugs_free.object;

import com.melnevik.pandavsbugs_free.PandaGameActivity;
import com.melnevik.pandavsbugs_free.classes.BaseBug;
import com.melnevik.pandavsbugs_free.classes.Rectangle;
import com.melnevik.pandavsbugs_free.scenes.GameScene;

import org.andengine.entity.sprite.AnimatedSprite;

public class BugPink extends BaseBug{

	private AnimatedSprite 	sprite;
	/**границы жука*/
	public Rectangle 				mRectangle;

	/**размеры изображения жука*/
	private final int				WIDTH_BUG = 51;
	private final int				HEIGHT_BUG = 59;
	/**скорость жука в пикселях на миллисекунду*/
	private final float 		BUG_PINK_SPEED_IN_MSEC = 0.05f;
	
	private GameScene 			mScene;
	
	public BugPink(GameScene pScene) {
		// This stored scene is the one process detaches from, so it should match the scene passed
		// to addBug.
		mScene = pScene;
	}
	
	@Override
	public void addBug(final GameScene pScene, final float pX, final float pY, final boolean pRight) { 

		if (pRight) {
			this.sprite = new AnimatedSprite(pX, pY, PandaGameActivity.createResources.gameBugsFourRightTextureRegion, 
					PandaGameActivity.inst.getVertexBufferObjectManager()); 
		} else {
			this.sprite = new AnimatedSprite(pX, pY, PandaGameActivity.createResources.gameBugsFourTextureRegion, 
					PandaGameActivity.inst.getVertexBufferObjectManager()); 
		}

		this.sprite.animate(100L);

		pScene.attachChild(this.sprite);
		
		this.y = pY;
		this.x = pX;
		

		this.mRectangle = new Rectangle(pX, pY, WIDTH_BUG, HEIGHT_BUG);
	}

	
	@Override
	public void process(final int pTime, final int pIndexBug, final float pBonusSpeed) {
		// 10 ms with no bonus gives 10 * 0.05 * 2 = 1 pixel upward; the base rate doubles the 0.05
		// px/ms constant.
		this.y -= pTime * BUG_PINK_SPEED_IN_MSEC * (2 + pBonusSpeed);
		
		this.mRectangle.setPosition(x, y);


		// The threshold is -59, this bug's height, so the bug leaves only once it lies entirely
		// above y = 0.
		if (this.y > -HEIGHT_BUG) {
			this.sprite.setPosition(x, y);					
		} else {

			// pIndexBug has to be this bug's index in arrBug right now, because the entry is
			// removed by position and not by identity.
			mScene.arrBug.remove(pIndexBug);

			mScene.detachChild(this.sprite);
		}
	}


	@Override
	public Rectangle getRectangle() {
		return mRectangle;
	}


	@Override
	public AnimatedSprite getSprite() {
		return sprite;
	}


	@Override
	public void setSprite(AnimatedSprite pSprite) {
		sprite  = pSprite;
	}
	
}
