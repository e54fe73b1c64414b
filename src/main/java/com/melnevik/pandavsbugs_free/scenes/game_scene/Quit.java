/*
 * Shows a fading-in exit confirmation over the given scene, which is kept as child 0 beneath the
 * panel at 1, Yes at 2 and No at 3. Pressing a button swaps in its pressed image, and releasing
 * restores the normal one before acting. Yes saves a first-app flag through parametr and ends the
 * app's process. No tears down the given scene and shows a new MenuScene.
 */
package com.melnevik.pandavsbugs_free.scenes.game_scene;

import com.melnevik.pandavsbugs_free.PandaGameActivity;
import com.melnevik.pandavsbugs_free.classes.SoundMaster;
import com.melnevik.pandavsbugs_free.scenes.MainStatePanda;
import com.melnevik.pandavsbugs_free.scenes.MenuScene;

import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;

public class Quit extends Scene {

	public Quit(final Scene pScene) {
		this.attachChild(pScene);
		final AlphaModifier alphaModifier = new AlphaModifier(3f, 0.0f, 1.0f);
		// Releasing over the panel resets both button slots to their normal images; false passes
		// the event on to other touch areas.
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

		gameFinished.setAlpha(0.0f);
		gameFinished.registerEntityModifier(alphaModifier);
		this.registerTouchArea(gameFinished);
		this.attachChild(gameFinished);

		Sprite yes = new Sprite(220f, 285f,
				PandaGameActivity.createResources.gameYesModal,
				PandaGameActivity.inst.getVertexBufferObjectManager()) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				// Down shows the pressed image in slot 2 and up restores it; returning true
				// consumes the touch.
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

					// The flag is written before killProcess, since nothing after that call runs.
					PandaGameActivity.parametr.save().putFirstApp(true);

					android.os.Process.killProcess(android.os.Process.myPid());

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
							PandaGameActivity.createResources.gameNoOnModal,
							3);
				} else if (pSceneTouchEvent.isActionUp()) {
					clickedSprite(
							PandaGameActivity.createResources.gameNoModal,
							3);
					// Only the given scene's entity tree is dropped; a fresh MenuScene is built
					// and stored in mStatePanda before it becomes active.
					pScene.detachChildren();
					pScene.detachSelf();

					if (SoundMaster.isSound()) {
						PandaGameActivity.createResources.soundMaster
								.playSound("btn.mp3");
					}
					PandaGameActivity.mStatePanda.mMenuScene = new MenuScene();
					MainStatePanda
							.setScene(PandaGameActivity.mStatePanda.mMenuScene);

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
		// order; the replacement is not a touch area.
		Sprite s = (Sprite) getChild(index);
		Sprite sp = new Sprite(s.getX(), s.getY(), pTextureRegion,
				PandaGameActivity.inst.getVertexBufferObjectManager());
		attachChild(sp, index);
		detachChild(s);
	}

}
