/*
 * Shows a fading-in confirmation panel with Yes and No buttons over a running GameScene, which it
 * holds as its own first child so the game stays drawn underneath. Children sit at fixed indexes:
 * the game at 0, the panel at 1, Yes at 2 and No at 3. clickedSprite swaps the button images by
 * those indexes on press and release. Yes saves the game's bugs, score, seconds and panda and then
 * opens a fresh MenuScene. No unpauses the game and makes it the active scene again.
 */
package com.melnevik.pandavsbugs_free.scenes.game_scene;

import com.melnevik.pandavsbugs_free.PandaGameActivity;
import com.melnevik.pandavsbugs_free.classes.SoundMaster;
import com.melnevik.pandavsbugs_free.scenes.GameScene;
import com.melnevik.pandavsbugs_free.scenes.MainStatePanda;
import com.melnevik.pandavsbugs_free.scenes.MenuScene;

import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;

public class Finished extends Scene {

	public Finished(final GameScene pScene) {
		this.attachChild(pScene);
		final AlphaModifier alphaModifier = new AlphaModifier(3f, 0.0f, 1.0f);
		// Releasing a touch over the panel puts the normal images back in both button slots, so a
		// button still shown pressed returns to normal. Returning false leaves the event to the
		// other touch areas.
		Sprite gameFinished = new Sprite(165f, 70f,
				PandaGameActivity.createResources.exitGameITextureRegion,
				PandaGameActivity.inst.getVertexBufferObjectManager()) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (pSceneTouchEvent.isActionUp()) {
					clickedSprite(
							PandaGameActivity.createResources.gameYesModal, 2);
					clickedSprite(
							PandaGameActivity.createResources.gameNoModal, 3);
				}
				return false;
			}
		};

		// Starts invisible; the modifier fades alpha from 0 to 1 over 3 seconds, and the buttons
		// run their own copies.
		gameFinished.setAlpha(0.0f);
		gameFinished.registerEntityModifier(alphaModifier);
		this.registerTouchArea(gameFinished);
		this.attachChild(gameFinished);

		// Down shows the pressed image in slot 2 and up restores the normal one; returning true
		// consumes the touch here.
		Sprite yes = new Sprite(220f, 285f,
				PandaGameActivity.createResources.gameYesModal,
				PandaGameActivity.inst.getVertexBufferObjectManager()) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (pSceneTouchEvent.isActionDown()) {
					clickedSprite(
							PandaGameActivity.createResources.gameYesOnModal, 2);
				} else if (pSceneTouchEvent.isActionUp()) {
					clickedSprite(
							PandaGameActivity.createResources.gameYesModal, 2);
					if (SoundMaster.isSound()) {
						PandaGameActivity.createResources.soundMaster
								.playSound("btn.mp3");
					}

					// Only the game's entity tree is torn down here; the saved values below are
					// read from the game's fields, not from its children.
					pScene.detachChildren();
					pScene.detachSelf();
					PandaGameActivity.parametr.save().putBugs(pScene.arrBug);
					PandaGameActivity.parametr.save().putScore(PandaGameActivity.SCORE);
					PandaGameActivity.parametr.save().putSecond(
							pScene.getSecond());
					PandaGameActivity.parametr.save().putPanda(pScene.panda);
					// A new MenuScene is built and stored in mStatePanda before it becomes the
					// active scene.
					PandaGameActivity.mStatePanda.mMenuScene = new MenuScene();
					MainStatePanda
							.setScene(PandaGameActivity.mStatePanda.mMenuScene);
				}
				return true;
			}

		};
		yes.setAlpha(0.0f);
		yes.registerEntityModifier(alphaModifier.deepCopy());
		this.attachChild(yes);
		this.registerTouchArea(yes);

		Sprite no = new Sprite(410f, 285f,
				PandaGameActivity.createResources.gameNoModal,
				PandaGameActivity.inst.getVertexBufferObjectManager()) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (pSceneTouchEvent.isActionDown()) {
					clickedSprite(
							PandaGameActivity.createResources.gameNoOnModal, 3);
				} else if (pSceneTouchEvent.isActionUp()) {
					clickedSprite(
							PandaGameActivity.createResources.gameNoModal, 3);
					// Clearing pauseGame lets the game run again. The game is detached from this
					// overlay before it is shown on its own, so it no longer has the overlay as
					// its parent.
					pScene.pauseGame = false;
					if (SoundMaster.isSound()) {
						PandaGameActivity.createResources.soundMaster
								.playSound("btn.mp3");
					}
					PandaGameActivity.createResources.soundMaster
							.pauseSound("bg.mp3");
					pScene.detachSelf();
					MainStatePanda.setScene(pScene);

				}
				return true;
			}
		};
		no.setAlpha(0.0f);
		no.registerEntityModifier(alphaModifier.deepCopy());
		this.attachChild(no);
		this.registerTouchArea(no);
	}

	public Scene getScene() {
		return this;
	}

	// Replaces the child at the given index with a sprite showing the given texture.
	private void clickedSprite(ITextureRegion pTextureRegion, int index) {
		// Inserting the new sprite at index pushes the old one to index+1, and detaching the old
		// one then restores the original order, so slots 2 and 3 keep holding Yes and No. The new
		// sprite is plain: it has no touch handler, is not registered as a touch area and, with no
		// modifier, shows at full alpha.
		Sprite s = (Sprite) getChild(index);
		Sprite sp = new Sprite(s.getX(), s.getY(), pTextureRegion,
				PandaGameActivity.inst.getVertexBufferObjectManager());
		attachChild(sp, index);
		detachChild(s);
	}

}
