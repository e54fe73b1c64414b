/*
 * Builds the main menu from two-tile buttons made by addButton, each running a Runnable on
 * release, and routes them to a new game, the rules, the leaderboard and the Quit and TSV
 * overlays. Whether sound is on lives in mClickedSound, is copied into SoundMaster's static switch
 * and is saved through parametr. The sound button is rebuilt on each toggle because its region is
 * chosen when it is made. The constructor reads SoundMaster.isSound, so that switch must be set
 * before the menu is built, as onCreateResources does before onCreateScene.
 */
package com.melnevik.pandavsbugs_free.scenes;

import com.melnevik.pandavsbugs_free.PandaGameActivity;
import com.melnevik.pandavsbugs_free.classes.CreateResources;
import com.melnevik.pandavsbugs_free.classes.SoundMaster;
import com.melnevik.pandavsbugs_free.classes.WorkOpenFeint;
import com.melnevik.pandavsbugs_free.scenes.game_scene.LFinished;
import com.melnevik.pandavsbugs_free.scenes.game_scene.Quit;
import com.melnevik.pandavsbugs_free.scenes.game_scene.TSV;

import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.TiledTextureRegion;

/**
 * The main menu: Play, Rules, Score, Quit, the sound switch and the TSV popup. The background
 * music loops while it shows with sound on.
 */
public class MenuScene extends Scene {

	public GameScene mGameScene;
	/** true while sound is on */
	public boolean mClickedSound;

	/**
	 * Kept so switchSound can unregister and detach the current sound button before adding its
	 * replacement.
	 */
	private AnimatedSprite mSoundButton;

	public MenuScene() {
		final CreateResources res = PandaGameActivity.createResources;
		// Attached first, so every button added afterwards draws over the background.
		attachChild(new Sprite(0, 0, res.menuBackgroundTextureRegion,
				PandaGameActivity.inst.getVertexBufferObjectManager()));

		addButton(this, 317, 130, res.menuPlayTextureRegion, new Runnable() {
			@Override
			public void run() {
				play();
			}
		});
		addButton(this, 307, 210, res.menuRulesTextureRegion, new Runnable() {
			@Override
			public void run() {
				showRules();
			}
		});
		addButton(this, 297, 290, res.menuScoreTextureRegion, new Runnable() {
			@Override
			public void run() {
				new WorkOpenFeint().openLeaderboard();
			}
		});
		addButton(this, 329, 370, res.menuQuitTextureRegion, new Runnable() {
			@Override
			public void run() {
				MainStatePanda.setScene(new Quit(MenuScene.this));
			}
		});
		addButton(this, 694, 140, res.menuTSVTextureRegion, new Runnable() {
			@Override
			public void run() {
				MainStatePanda.setScene(new TSV(MenuScene.this));
			}
		});

		mClickedSound = SoundMaster.isSound();
		addSoundButton();
		if (mClickedSound)
			res.soundMaster.playLoopedSound("bg.mp3");
	}

	/** With a saved game, LFinished asks whether to resume it; else a new game starts. */
	private void play() {
		// Reset on both paths, before either LFinished or the new GameScene is shown.
		PandaGameActivity.SCORE = 0;
		if (PandaGameActivity.parametr.STATUS_SAVE) {
			MainStatePanda.setScene(new LFinished(this));
		} else {
			// pauseSound does nothing when the music is not playing, so this also holds with sound
			// off.
			PandaGameActivity.createResources.soundMaster.pauseSound("bg.mp3");
			mGameScene = new GameScene(PandaGameActivity.inst);
			MainStatePanda.setScene(mGameScene);
		}
	}

	private void showRules() {
		final Scene rules = new Scene();
		rules.attachChild(new Sprite(0, 0, PandaGameActivity.createResources.rulesBackgroundTextRegion,
				PandaGameActivity.inst.getVertexBufferObjectManager()));
		// Back returns to this same MenuScene instance, so its sound button and music state are
		// kept; a new rules scene is built on each tap.
		addButton(rules, 20, 357, PandaGameActivity.createResources.rulesBackTextureRegion, new Runnable() {
			@Override
			public void run() {
				MainStatePanda.setScene(MenuScene.this);
			}
		});
		MainStatePanda.setScene(rules);
	}

	/** The ON region while sound is on, the OFF region while it is off. */
	private void addSoundButton() {
		final CreateResources res = PandaGameActivity.createResources;
		// The region is fixed here when the sprite is created, which is why switchSound rebuilds
		// the button instead of changing it.
		mSoundButton = addButton(this, 30, 392,
				mClickedSound ? res.menuSoundONTextureRegion : res.menuSoundOFFTextureRegion, new Runnable() {
					@Override
					public void run() {
						switchSound();
					}
				});
	}

	private void switchSound() {
		mClickedSound = !mClickedSound;
		if (mClickedSound) {
			SoundMaster.enableSounds();
			PandaGameActivity.createResources.soundMaster.playLoopedSound("bg.mp3");
		} else {
			SoundMaster.disableSounds();
			PandaGameActivity.createResources.soundMaster.pauseSound("bg.mp3");
		}
		// The new choice is saved, so the next launch sets SoundMaster's switch from it.
		PandaGameActivity.parametr.putMusic(mClickedSound);
		// The list of touch areas is separate from the scene's children, so the old button is
		// removed from both.
		unregisterTouchArea(mSoundButton);
		mSoundButton.detachSelf();
		addSoundButton();
	}

	/**
	 * Adds a two-tile button to pScene: tile 1 while pressed, tile 0 again on release, then the
	 * click sound while sound is on, then pAction.
	 */
	public static AnimatedSprite addButton(final Scene pScene, final float pX, final float pY,
			final TiledTextureRegion pRegion, final Runnable pAction) {
		final AnimatedSprite button = new AnimatedSprite(pX, pY, pRegion,
				PandaGameActivity.inst.getVertexBufferObjectManager()) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX,
					float pTouchAreaLocalY) {
				// Only down and up change anything; a move leaves the current tile shown.
				if (pSceneTouchEvent.isActionDown()) {
					setCurrentTileIndex(1);
				} else if (pSceneTouchEvent.isActionUp()) {
					setCurrentTileIndex(0);
					// The switch is read before pAction runs: turning sound off still plays this
					// click, and turning it on does not.
					if (SoundMaster.isSound()) {
						PandaGameActivity.createResources.soundMaster.playSound("btn.mp3");
					}
					pAction.run();
				}
				return true;
			}
		};
		pScene.attachChild(button);
		pScene.registerTouchArea(button);
		return button;
	}
}
