/*
 * Builds a fading menu overlay on top of the scene passed in, which is attached as child 0 under a
 * background and four buttons at fixed child indexes (1 background, 2 exit, 3 about, 4 more apps,
 * 5 share). Buttons show their pressed frame on touch down and their released frame on release
 * through clickedSprite, which also carries the fade over to the swapped sprite. Exit hands the
 * wrapped scene straight back to MainStatePanda. About and share detach it and wrap it in an
 * AboutScene or Share, and more apps opens a store search through the URL helper.
 */
package com.melnevik.pandavsbugs_free.scenes.game_scene;

import com.melnevik.pandavsbugs_free.PandaGameActivity;
import com.melnevik.pandavsbugs_free.classes.SoundMaster;
import com.melnevik.pandavsbugs_free.classes.URL;
import com.melnevik.pandavsbugs_free.scenes.AboutScene;
import com.melnevik.pandavsbugs_free.scenes.MainStatePanda;

import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.TiledTextureRegion;

public class TSV extends Scene {

	/**
	 * Helper used only by the more-apps button, which sets its target on each press.
	 */
	private URL url = new URL(PandaGameActivity.inst, "");

	/**
	 * Returns this same menu instance, not the wrapped scene.
	 */
	public TSV getScene() {
		return this;
	}

	@SuppressWarnings("deprecation")
	public TSV(final Scene pScene) {
		// Child 0; the attach order below fixes the indexes 1 to 5 that clickedSprite calls use.
		attachChild(pScene);
		// One 3-second fade from 0 to 1; every other sprite of this menu runs its own copy.
		AlphaModifier modifTSV = new AlphaModifier(3, 0, 1);
		Sprite TSVSprite = new Sprite(100, 80,
				PandaGameActivity.createResources.tsvBackgroundTextureRegion,
				PandaGameActivity.inst.getVertexBufferObjectManager()) {
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				// A release over the background returns all four buttons to frame 0, covering a
				// finger that slid off a pressed button; returning false leaves the event for
				// other touch areas.
				if (pSceneTouchEvent.isActionUp()
						|| pSceneTouchEvent.isActionOutside()) {
					clickedSprite(PandaGameActivity.createResources.gameExitTextureRegion, 2,
							true);
					clickedSprite(
							PandaGameActivity.createResources.tsvAboutTextureRegion, 3,
							true);
					clickedSprite(
							PandaGameActivity.createResources.tsvMoreAppTextureRegion, 4,
							true);
					clickedSprite(
							PandaGameActivity.createResources.tsvShareTextureRegion, 5,
							true);

				}

				return false;
			}
		};
		// Starts invisible to match the modifier's start value; every sprite here does the same
		// and gets its own deep copy of the fade, since one modifier instance drives only one
		// entity.
		TSVSprite.setAlpha(0);
		TSVSprite.registerEntityModifier(modifTSV);
		attachChild(TSVSprite);
		registerTouchArea(TSVSprite);
		Sprite exitSprite = new Sprite(660, 50,
				PandaGameActivity.createResources.gameExitTextureRegion,
				PandaGameActivity.inst.getVertexBufferObjectManager()) {
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				boolean value = false;
				// Down shows frame 1 and consumes the event; release or moving outside restores
				// frame 0 and then acts, as in every button below.
				if (pSceneTouchEvent.isActionDown()) {
					clickedSprite(
							PandaGameActivity.createResources.gameExitTextureRegion, 2,
							false);
					value = true;
				} else if (pSceneTouchEvent.isActionUp()
						|| pSceneTouchEvent.isActionOutside()) {
					clickedSprite(
							PandaGameActivity.createResources.gameExitTextureRegion, 2,
							true);
					if (SoundMaster.isSound()) {
						PandaGameActivity.createResources.soundMaster
								.playSound("btn.mp3");
					}
					// Returns straight to the wrapped scene, detached so that it can be wrapped again.
					pScene.detachSelf();
					MainStatePanda.setScene(pScene);
					value = true;
				}
				return value;
			}
		};
		exitSprite.setAlpha(0);
		exitSprite.registerEntityModifier(modifTSV.deepCopy());
		attachChild(exitSprite);
		registerTouchArea(exitSprite);
		Sprite AboutSprite = new Sprite(290, 120,
				PandaGameActivity.createResources.tsvAboutTextureRegion,
				PandaGameActivity.inst.getVertexBufferObjectManager()) {
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				boolean value = false;
				if (pSceneTouchEvent.isActionDown()) {
					clickedSprite(
							PandaGameActivity.createResources.tsvAboutTextureRegion,
							3, false);
					value = true;
				} else if (pSceneTouchEvent.isActionUp()
						|| pSceneTouchEvent.isActionOutside()) {
					clickedSprite(
							PandaGameActivity.createResources.tsvAboutTextureRegion,
							3, true);
					if (SoundMaster.isSound()) {
						PandaGameActivity.createResources.soundMaster
								.playSound("btn.mp3");
					}
					// About and Share receive pScene rather than this menu, so they wrap the same
					// underlying scene, which leaves this menu first.
					pScene.detachSelf();
					MainStatePanda.setScene(new AboutScene(pScene));
					value = true;
				}
				return value;
			}
		};
		AboutSprite.setAlpha(0);
		AboutSprite.registerEntityModifier(modifTSV.deepCopy());
		attachChild(AboutSprite);
		registerTouchArea(AboutSprite);
		Sprite MoreAppSprite = new Sprite(230, 210,
				PandaGameActivity.createResources.tsvMoreAppTextureRegion,
				PandaGameActivity.inst.getVertexBufferObjectManager()) {
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				boolean value = false;
				if (pSceneTouchEvent.isActionDown()) {
					clickedSprite(
							PandaGameActivity.createResources.tsvMoreAppTextureRegion,
							4, false);
					value = true;
				} else if (pSceneTouchEvent.isActionUp()
						|| pSceneTouchEvent.isActionOutside()) {
					clickedSprite(
							PandaGameActivity.createResources.tsvMoreAppTextureRegion,
							4, true);
					if (SoundMaster.isSound()) {
						PandaGameActivity.createResources.soundMaster
								.playSound("btn.mp3");
					}
					// Overwrites the helper's target on every press before opening it.
					url.setUrl("market://search?q=pub:\"Example Studio\"");
					url.open();
					value = true;
				}
				return value;
			}
		};
		MoreAppSprite.setAlpha(0);
		MoreAppSprite.registerEntityModifier(modifTSV.deepCopy());
		attachChild(MoreAppSprite);
		registerTouchArea(MoreAppSprite);
		Sprite ShareSprite = new Sprite(290, 300,
				PandaGameActivity.createResources.tsvShareTextureRegion,
				PandaGameActivity.inst.getVertexBufferObjectManager()) {
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				boolean value = false;
				if (pSceneTouchEvent.isActionDown()) {
					clickedSprite(
							PandaGameActivity.createResources.tsvShareTextureRegion,
							5, false);
					value = true;
				} else if (pSceneTouchEvent.isActionUp()
						|| pSceneTouchEvent.isActionOutside()) {
					clickedSprite(
							PandaGameActivity.createResources.tsvShareTextureRegion,
							5, true);
					if (SoundMaster.isSound()) {
						PandaGameActivity.createResources.soundMaster
								.playSound("btn.mp3");
					}
					pScene.detachSelf();
					// Same hand-off as About, with Share wrapping the underlying scene; the detach
					// above is required because Share attaches that scene as its own child.
					MainStatePanda.setScene(new Share(pScene));
					value = true;
				}
				return value;
			}
		};
		ShareSprite.setAlpha(0);
		ShareSprite.registerEntityModifier(modifTSV.deepCopy());
		attachChild(ShareSprite);
		registerTouchArea(ShareSprite);

	}

	// Replaces the child at pId with a sprite showing frame 0 (released) or 1 (pressed)
	@SuppressWarnings("deprecation")
	private void clickedSprite(TiledTextureRegion tex, int pId,
			boolean pClickedSprite) {
		// pId must index a Sprite child, since index 0 is the wrapped Scene; only position and
		// alpha carry over, and the new sprite is not registered as a touch area.
		Sprite ToRemove = (Sprite) getChild(pId);
		Sprite clickedSprite = null;
		if (pClickedSprite) {
			clickedSprite = new Sprite(ToRemove.getX(), ToRemove.getY(),
					tex.getTextureRegion(0),
					PandaGameActivity.inst.getVertexBufferObjectManager());
		} else {
			clickedSprite = new Sprite(ToRemove.getX(), ToRemove.getY(),
					tex.getTextureRegion(1),
					PandaGameActivity.inst.getVertexBufferObjectManager());
		}
		// The replacement goes on with the fade from the removed sprite's alpha.
		clickedSprite.setAlpha(ToRemove.getAlpha());
		// The new fade takes the share of the 3 seconds still left at the current alpha: at alpha
		// 0.4 it runs 3 * 0.6 = 1.8 seconds from 0.4 to 1, and at full alpha no modifier is added.
		if (ToRemove.getAlpha() < 1)
			clickedSprite.registerEntityModifier(new AlphaModifier(3 * (1 - ToRemove.getAlpha()),
					ToRemove.getAlpha(), 1));
		// Inserting at pId shifts the old sprite to pId + 1 and the detach below removes it, so
		// the new sprite keeps index pId for later presses.
		attachChild(clickedSprite, pId);

		detachChild(ToRemove);
	}

}
