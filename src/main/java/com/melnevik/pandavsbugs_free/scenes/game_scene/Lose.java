/*
 * Shows a lost-game panel with the final score over the scene passed in, and hands the score to
 * WorkOpenFeint's setLeaderboardPoints as soon as it is built. The score is drawn as digit sprites
 * attached to the panel, and they fade in with the panel and buttons over three seconds. The
 * passed scene is child 0, the panel 1, Yes 2 and No 3, which is what clickedSprite's indexes rely
 * on. Both buttons clear the passed scene's entities, reset SCORE to 0 and clear STATUS_SAVE. Yes
 * then starts a new GameScene; No returns to the menu and restores sound.
 */
package com.melnevik.pandavsbugs_free.scenes.game_scene;

import com.melnevik.pandavsbugs_free.PandaGameActivity;
import com.melnevik.pandavsbugs_free.classes.SoundMaster;
import com.melnevik.pandavsbugs_free.classes.WorkOpenFeint;
import com.melnevik.pandavsbugs_free.scenes.GameScene;
import com.melnevik.pandavsbugs_free.scenes.MainStatePanda;

import java.util.ArrayList;

import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;

public class Lose extends Scene {
	/**
	 * These hold the panel's position and size for createListScore, which overwrites POSITION_X
	 * and POSITION_Y and then uses them as the cursor for laying out digits.
	 */
	private float POSITION_X = 0;
	private float POSITION_Y = 0;
	private float WIDTH = 0;
	private float HEIGHT = 0;
	private PandaGameActivity mActivity;

	public Lose(final Scene pScene, PandaGameActivity pActivity) {
		new WorkOpenFeint().setLeaderboardPoints(PandaGameActivity.SCORE);
		mActivity = pActivity;
		this.attachChild(pScene);
		final AlphaModifier alphaModifier = new AlphaModifier(3f, 0.0f, 1.0f);
		Sprite sprite = new Sprite(156f, 5f,
				PandaGameActivity.createResources.gameLose,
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

		// The size must be read before createListScore, which divides by WIDTH and HEIGHT.
		POSITION_X = sprite.getX();
		POSITION_Y = sprite.getY();
		WIDTH = sprite.getWidth();
		HEIGHT = sprite.getHeight();

		ArrayList<Sprite> listSprite = createListScore(PandaGameActivity.SCORE);
		// Digits are children of the panel, so their coordinates are relative to it and they do
		// not shift the scene's slots 2 and 3; each digit gets its own copy of the fade.
		for (int i = 0; i < listSprite.size(); i++) {
			listSprite.get(i).setAlpha(0.0f);
			listSprite.get(i).registerEntityModifier(alphaModifier.deepCopy());
			sprite.attachChild(listSprite.get(i));
		}

		sprite.setAlpha(0.0f);
		sprite.registerEntityModifier(alphaModifier);
		this.registerTouchArea(sprite);
		this.attachChild(sprite);

		Sprite yes = new Sprite(230f, 345f,
				PandaGameActivity.createResources.gameYesModal,
				PandaGameActivity.inst.getVertexBufferObjectManager()) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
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
					pScene.detachChildren();
					pScene.detachSelf();
					// SCORE is zeroed so the new game starts from nothing, and STATUS_SAVE is
					// cleared before that game is built.
					PandaGameActivity.SCORE = 0;
					PandaGameActivity.parametr.STATUS_SAVE = false;
					// The new game is stored in the menu scene's mGameScene and shown at once.
					PandaGameActivity.mStatePanda.mMenuScene.mGameScene = new GameScene(
							mActivity);
					MainStatePanda
							.setScene(PandaGameActivity.mStatePanda.mMenuScene.mGameScene);
				}
				return true;
			}
		};
		yes.setAlpha(0.0f);
		yes.registerEntityModifier(alphaModifier.deepCopy());
		this.attachChild(yes);
		this.registerTouchArea(yes);

		Sprite no = new Sprite(410f, 345f,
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
					pScene.detachChildren();
					pScene.detachSelf();
					PandaGameActivity.SCORE = 0;
					PandaGameActivity.parametr.STATUS_SAVE = false;
					MainStatePanda
							.setScene(PandaGameActivity.mStatePanda.mMenuScene);
					// Back at the menu, looping bg.mp3 restarts if the menu's mClickedSound flag
					// is set; otherwise sound is turned off.
					if (PandaGameActivity.mStatePanda.mMenuScene.mClickedSound) {
						SoundMaster.enableSounds();

						PandaGameActivity.createResources.soundMaster
								.playLoopedSound("bg.mp3");
					} else {
						SoundMaster.disableSounds();
					}
				}
				return true;
			}
		};
		no.setAlpha(0.0f);
		no.registerEntityModifier(alphaModifier.deepCopy());
		this.attachChild(no);
		this.registerTouchArea(no);
	}

	// Builds one digit sprite per decimal digit of the score.
	private ArrayList<Sprite> createListScore(int score) {
		// With a nonzero WIDTH this reduces to half the panel width, e.g. 400 gives 200, the
		// panel's centre in its own coordinates; POSITION_Y likewise becomes 180. A zero WIDTH or
		// HEIGHT gives 0/0, which is NaN in float.
		POSITION_X = WIDTH * (WIDTH / 2) / WIDTH;
		POSITION_Y = HEIGHT * 180f / HEIGHT;
		ArrayList<Sprite> list = new ArrayList<Sprite>();
		int temp = score;
		int width = 0;
		int v = 0;
		// Digits come off least significant first, so list index 0 holds the units digit, and the
		// x given here is replaced in the layout loop below. The score must not be negative, since
		// temp % 10 indexes gameScore.
		if (temp != 0) {
			while (temp != 0) {
				v = temp % 10;
				width += PandaGameActivity.createResources.gameScore[v]
						.getWidth();
				list.add(new Sprite(
						POSITION_X + width / 2,
						POSITION_Y,
						PandaGameActivity.createResources.gameScore[v],
						PandaGameActivity.inst
								.getVertexBufferObjectManager()));
				temp = temp / 10;
			}
		} else {
			// A zero score skips the loop and shows a single 0 digit placed 22 left of centre,
			// returning before the layout loop.
			v = temp % 10;
			list.add(new Sprite(
					POSITION_X - 22f,
					POSITION_Y,
					PandaGameActivity.createResources.gameScore[v],
					PandaGameActivity.inst.getVertexBufferObjectManager()));

			return list;
		}

		// The units digit goes at POSITION_X and each next one steps left by its own width. For 42
		// with 20-wide digits "2" lands at 240 and "4" at 220.
		for (int i = 0; i < list.size(); i++) {
			list.get(i).setPosition(POSITION_X, POSITION_Y);
			if (i + 1 < list.size())
				POSITION_X -= list.get(i + 1).getWidth();
		}
		return list;
	}

	public void process(int msecs) {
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
