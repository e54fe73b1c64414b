/*
 * Wraps the menu scene with a panel and Yes/No buttons that fade in over three seconds, with the
 * menu as child 0, the panel 1, Yes 2 and No 3; clickedSprite swaps the button images by those
 * indexes. Yes builds a GameScene and restores it with loadSaving. No clears parametr.STATUS_SAVE
 * and starts a GameScene without loading. Both pause bg.mp3, keep the new game in the menu's
 * mGameScene field and make it the active scene.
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

public class LFinished extends Scene {

	public LFinished(final MenuScene pScene) {
		this.attachChild(pScene);
		final AlphaModifier alphaModifier = new AlphaModifier(3f, 0.0f, 1.0f);
		// On release over the panel both button slots get their normal images back; returning
		// false lets the other touch areas see the event too.
		final Sprite gameFinished = new Sprite(
				165f,
				70f,
				PandaGameActivity.createResources.gameFinished,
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

		gameFinished.setAlpha(0.0f);
		gameFinished.registerEntityModifier(alphaModifier);
		this.registerTouchArea(gameFinished);
		this.attachChild(gameFinished);

		Sprite yes = new Sprite(220f, 300f,
				PandaGameActivity.createResources.gameYesModal,
				PandaGameActivity.inst.getVertexBufferObjectManager()) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				// Down shows the pressed Yes image and up restores it before acting; true consumes
				// the touch.
				if (pSceneTouchEvent.isActionDown()) {
					clickedSprite(
							PandaGameActivity.createResources.gameYesOnModal,
							2);
				} else if (pSceneTouchEvent.isActionUp()) {
					clickedSprite(
							PandaGameActivity.createResources.gameYesModal,
							2);
					if (SoundMaster.isSound()) {
						PandaGameActivity.createResources.soundMaster
								.playSound("btn.mp3");
					}
					// bg.mp3 is paused before the game is built, on Yes as on No.
					PandaGameActivity.createResources.soundMaster
							.pauseSound("bg.mp3");
					pScene.mGameScene = new GameScene(
							PandaGameActivity.inst);
					// loadSaving runs before setScene, so the saved state is in place by the time
					// the scene becomes active.
					pScene.mGameScene.loadSaving();
					MainStatePanda.setScene(pScene.mGameScene);
					pScene.detachSelf();
				}
				return true;
			}
		};
		yes.setAlpha(0.0f);
		yes.registerEntityModifier(alphaModifier.deepCopy());
		this.attachChild(yes);
		this.registerTouchArea(yes);

		Sprite no = new Sprite(410f, 300f,
				PandaGameActivity.createResources.gameNoModal,
				PandaGameActivity.inst.getVertexBufferObjectManager()) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (pSceneTouchEvent.isActionDown()) {
					clickedSprite(
							PandaGameActivity.createResources.gameNoOnModal,
							3);
				} else if (pSceneTouchEvent.isActionUp()) {
					// Unlike Yes, this path never calls loadSaving, and it clears STATUS_SAVE
					// before the new GameScene is created.
					PandaGameActivity.parametr.STATUS_SAVE = false;
					if (SoundMaster.isSound()) {
						PandaGameActivity.createResources.soundMaster
								.playSound("btn.mp3");
					}
					PandaGameActivity.createResources.soundMaster
							.pauseSound("bg.mp3");
					clickedSprite(
							PandaGameActivity.createResources.gameNoModal,
							3);
					pScene.mGameScene = new GameScene(
							PandaGameActivity.inst);
					MainStatePanda.setScene(pScene.mGameScene);
					// The menu scene is detached, as on Yes, so that it can be wrapped again.
					pScene.detachSelf();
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
		// Adding at index pushes the old sprite to index+1 and removing it keeps slots 2 and 3 in
		// order; the replacement has no touch handler.
		Sprite s = (Sprite) getChild(index);
		Sprite sp = new Sprite(s.getX(), s.getY(), pTextureRegion,
				PandaGameActivity.inst.getVertexBufferObjectManager());
		attachChild(sp, index);
		detachChild(s);
	}

}
