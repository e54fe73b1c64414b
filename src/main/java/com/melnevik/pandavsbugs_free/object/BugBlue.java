/*
 * A blue bug, 50 by 64, placed by addBug and then moved upward on each frame by process until it
 * has fully passed the top. At that point it removes itself from the scene's bug list and detaches
 * its sprite. addBug must run before process, because process uses the sprite and the rectangle
 * that addBug creates. pRight only chooses between two texture regions.
 */
package com.melnevik.pandavsbugs_free.object;

import com.melnevik.pandavsbugs_free.PandaGameActivity;
import com.melnevik.pandavsbugs_free.classes.BaseBug;
import com.melnevik.pandavsbugs_free.classes.Rectangle;
import com.melnevik.pandavsbugs_free.scenes.GameScene;

import org.andengine.entity.sprite.AnimatedSprite;

public class BugBlue extends BaseBug {

	
	private AnimatedSprite sprite;
	private Rectangle mRectangle;

	/**размеры изображения жука*/
	private final int			WIDTH_BUG = 50;
	private final int			HEIGHT_BUG = 64;
	/**скорость жука в пикселях на миллисекунду*/
	private final float 	BUG_BLUE_SPEED_IN_MSEC = 0.05f;
	
	
	private GameScene 		mScene;
	
	public BugBlue(GameScene pScene) {
		// process detaches from this scene, while addBug attaches to its argument, so both must be
		// the same scene.
		mScene = pScene;
	}
	
	
	@Override
	public void addBug(final GameScene pScene, final float pX, final float pY, final boolean pRight) {


		if (pRight) {
			/**анимация*/
			this.sprite = new AnimatedSprite(pX, pY, PandaGameActivity.createResources.gameBugsTwoRightTextureRegion, 
					PandaGameActivity.inst.getVertexBufferObjectManager());
		} else {
			/**анимация*/
			this.sprite = new AnimatedSprite(pX, pY, PandaGameActivity.createResources.gameBugsTwoTextureRegion, 
					PandaGameActivity.inst.getVertexBufferObjectManager());
		}

		/**анимация*/
		this.sprite.animate(100L);

		pScene.attachChild(this.sprite);
		
		this.y = pY;
		this.x = pX;

		mRectangle = new Rectangle(pX, pY, WIDTH_BUG, HEIGHT_BUG);
	}

	
	@Override
	public void process(final int pTime, final int pIndexBug, final float pBonusSpeed)
	{
		// With 16 ms and no bonus, y drops by 16 * 0.05 * 2 = 1.6 pixels; a bonus of 1 makes it
		// 2.4.
		this.y -= pTime * BUG_BLUE_SPEED_IN_MSEC  * (2 + pBonusSpeed);
		
		mRectangle.setPosition(x, y);

		// Once y reaches -64, the whole 64-pixel-high image lies above y = 0.
		if (this.y > -HEIGHT_BUG) {
			this.sprite.setPosition(x, y);					
		} else {
			// Removal is by index, so the caller must pass this bug's current position in arrBug;
			// the list shortens by one during that call.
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
