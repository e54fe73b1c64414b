/*
 * Builds a share overlay scene: the scene passed in becomes child 0, with a fading background and
 * four buttons above it at fixed child indexes (1 background, 2 exit, 3 Facebook, 4 Twitter, 5
 * email) that clickedSprite relies on. Each button swaps its child for the pressed frame on touch
 * down and back to the released frame on release, and then acts. Exit hands the wrapped scene to a
 * new TSV menu, Facebook opens a feed dialog on the UI thread built from prepareBundle, and
 * Twitter and email go through the shared URL helper. Releasing over the background resets all
 * four buttons.
 */
package com.melnevik.pandavsbugs_free.scenes.game_scene;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

import com.facebook.android.DialogError;
import com.facebook.android.Facebook;
import com.facebook.android.FacebookError;
import com.melnevik.pandavsbugs_free.PandaGameActivity;
import com.melnevik.pandavsbugs_free.classes.SoundMaster;
import com.melnevik.pandavsbugs_free.classes.URL;
import com.melnevik.pandavsbugs_free.scenes.MainStatePanda;

import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.TiledTextureRegion;

public class Share extends Scene {

	/**
	 * One helper shared by the Twitter and email buttons; it starts with an empty target, and the
	 * email button opens whatever target it holds at that moment.
	 */
	private URL url = new URL(PandaGameActivity.inst, "");

	@SuppressWarnings("deprecation")
	public Share(final Scene pScene) {
		// One 3-second fade from alpha 0 to 1; every other sprite below runs its own copy.
		AlphaModifier modifShare = new AlphaModifier(3, 0, 1);
		// The wrapped scene becomes child 0, so the children added below take indexes 1 to 5 in
		// attach order.
		attachChild(pScene);
		Sprite ShareSprite = new Sprite(170, 120,
				PandaGameActivity.createResources.shareTextureRegion,
				PandaGameActivity.inst.getVertexBufferObjectManager()) {
			// A release anywhere on the background puts all four buttons back to frame 0, which
			// undoes a pressed frame left when the finger slid off a button before lifting.
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (pSceneTouchEvent.isActionUp()
						|| pSceneTouchEvent.isActionOutside()) {
					clickedSprite(PandaGameActivity.createResources.gameExitTextureRegion, 2,
							true);
					clickedSprite(
							PandaGameActivity.createResources.shareFaceBook, 3, true);
					clickedSprite(
							PandaGameActivity.createResources.shareTwitter, 4, true);
					clickedSprite(
							PandaGameActivity.createResources.shareEmail, 5, true);

				}

				// Returning false leaves the event unconsumed, so other touch areas under the
				// finger still get it.
				return false;
			}
		};
		// The original modifier goes to this sprite and the others get deep copies, because one
		// modifier instance drives a single entity and keeps a single elapsed time.
		ShareSprite.registerEntityModifier(modifShare);
		attachChild(ShareSprite);
		registerTouchArea(ShareSprite);

		Sprite exitSprite = new Sprite(600, 80,
        		PandaGameActivity.createResources.gameExitTextureRegion,PandaGameActivity.inst.getVertexBufferObjectManager()) {
        	public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
        			float pTouchAreaLocalX, float pTouchAreaLocalY) {
        		boolean value = false;
        		// Touch down shows the pressed frame (1) and consumes the event; release or moving
        		// outside restores frame 0 before the button acts, and every button below follows
        		// this pattern.
        		if (pSceneTouchEvent.isActionDown()) {
        			clickedSprite(PandaGameActivity.createResources.gameExitTextureRegion, 2,
        					false);
        			value = true;
        		} else if (pSceneTouchEvent.isActionUp()
        				|| pSceneTouchEvent.isActionOutside()) {
        			clickedSprite(PandaGameActivity.createResources.gameExitTextureRegion, 2, true);
        			if (SoundMaster.isSound()) {
        				PandaGameActivity.createResources.soundMaster.playSound("btn.mp3");
        			}
        			// Goes back to the menu scene, which wraps the same underlying pScene once it
        			// leaves this one.
        			pScene.detachSelf();
        			// TSV attaches pScene as its own child, and AndEngine refuses to attach an
        			// entity that still has a parent, so the detach above must come first.
        			MainStatePanda.setScene(new TSV(pScene));
        			value = true;
        		}
        		return value;
        	}
        };
        exitSprite.registerEntityModifier(modifShare.deepCopy());
        attachChild(exitSprite);
        registerTouchArea(exitSprite);
        
		Sprite FaceBookSprite = new Sprite(220, 180,
				PandaGameActivity.createResources.shareFaceBook,
				PandaGameActivity.inst.getVertexBufferObjectManager()) {
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				boolean value = false;
				if (pSceneTouchEvent.isActionDown()) {
					clickedSprite(PandaGameActivity.createResources.shareFaceBook, 3,
							false);
					value = true;
				} else if (pSceneTouchEvent.isActionUp()
						|| pSceneTouchEvent.isActionOutside()) {
					clickedSprite(PandaGameActivity.createResources.shareFaceBook, 3, true);
					if (SoundMaster.isSound()) {
						PandaGameActivity.createResources.soundMaster.playSound("btn.mp3");
					}
					((Activity) PandaGameActivity.getContext())
							.runOnUiThread(new Runnable() {
								// postMassage runs inside a Runnable on the Android UI thread,
								// where the dialog and its toasts must be created; the touch
								// handler may run on the engine's own thread.
								public void run() {
									postMassage();
								}
							});
					value = true;
				}
				return value;
			}
		};
		FaceBookSprite.registerEntityModifier(modifShare.deepCopy());
		attachChild(FaceBookSprite);
		registerTouchArea(FaceBookSprite);
		Sprite TwitterSprite = new Sprite(340, 180,
				PandaGameActivity.createResources.shareTwitter,
				PandaGameActivity.inst.getVertexBufferObjectManager()) {
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				boolean value = false;
				if (pSceneTouchEvent.isActionDown()) {
					clickedSprite(PandaGameActivity.createResources.shareTwitter, 4,
							false);
					value = true;
				} else if (pSceneTouchEvent.isActionUp()
						|| pSceneTouchEvent.isActionOutside()) {
					clickedSprite(PandaGameActivity.createResources.shareTwitter, 4, true);
					if (SoundMaster.isSound()) {
						PandaGameActivity.createResources.soundMaster.playSound("btn.mp3");
					}
					// The link is set on every press, overwriting whatever target the shared
					// helper held, before it is opened.
					url.setUrl("http://www.studio.example/r.php?s=tw&n=18&p=21");
					url.open();
					value = true;
				}
				return value;
			}
		};
		TwitterSprite.registerEntityModifier(modifShare.deepCopy());
		attachChild(TwitterSprite);
		registerTouchArea(TwitterSprite);
		Sprite EMailSprite = new Sprite(460, 180,
				PandaGameActivity.createResources.shareEmail,
				PandaGameActivity.inst.getVertexBufferObjectManager()) {
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				boolean value = false;
				if (pSceneTouchEvent.isActionDown()) {
					clickedSprite(PandaGameActivity.createResources.shareEmail, 5,
							false);
					value = true;
				} else if (pSceneTouchEvent.isActionUp()
						|| pSceneTouchEvent.isActionOutside()) {
					clickedSprite(PandaGameActivity.createResources.shareEmail, 5, true);
					if (SoundMaster.isSound()) {
						PandaGameActivity.createResources.soundMaster.playSound("btn.mp3");
					}
					// No target is set here, so this opens the helper's current target: empty at
					// first, or the Twitter link after a Twitter press in this scene.
					url.open(false);

					value = true;
				}
				return value;
			}
		};
		EMailSprite.registerEntityModifier(modifShare.deepCopy());
		attachChild(EMailSprite);
		registerTouchArea(EMailSprite);
	}

	// Replaces the child at pId with a sprite showing frame 0 (released) or 1 (pressed)
	@SuppressWarnings("deprecation")
	private void clickedSprite(TiledTextureRegion tex, int pId,
			boolean pClickedSprite) {
		// pId must be the index of a Sprite child; index 0 holds the wrapped Scene and would not
		// cast, so callers use 2 to 5.
		Sprite ToRemove = (Sprite) getChild(pId);
		Sprite clickedSprite = null;
		if (pClickedSprite) {
			// Only the position carries over: the replacement gets no touch handler, no touch-area
			// registration and no fade, so a press mid-fade shows it at the default full opacity.
			clickedSprite = new Sprite(ToRemove.getX(), ToRemove.getY(),
					tex.getTextureRegion(0),
					PandaGameActivity.inst.getVertexBufferObjectManager());
		} else {
			clickedSprite = new Sprite(ToRemove.getX(), ToRemove.getY(),
					tex.getTextureRegion(1),
					PandaGameActivity.inst.getVertexBufferObjectManager());
		}
		// Inserting at pId pushes the old sprite to pId + 1 and the detach then removes it;
		// pressing Twitter gives seven children with the old one at 5, then six with the new one
		// at 4, where the next call finds it.
		attachChild(clickedSprite, pId);

		detachChild(ToRemove);
	}

	@SuppressWarnings("deprecation")
	private void postMassage() {

		// Opens the Facebook feed dialog with the prepared fields; each of the four listener
		// outcomes only shows a short toast.
		PandaGameActivity.facebook.dialog((Activity) PandaGameActivity.getContext(),
				"feed", prepareBundle(), new Facebook.DialogListener() {
					@Override
					public void onCancel() {

						Toast.makeText(PandaGameActivity.getContext(),
								"Authorization canceled", Toast.LENGTH_SHORT)
								.show();
					}

					@Override
					public void onComplete(Bundle values) {
						Toast.makeText(PandaGameActivity.getContext(),
								"Thx!", Toast.LENGTH_SHORT).show();
					}

					@Override
					public void onError(DialogError e) {
						Toast.makeText(PandaGameActivity.getContext(),
								"Error, try again later", Toast.LENGTH_SHORT)
								.show();
					}

					@Override
					public void onFacebookError(FacebookError e) {
						Toast.makeText(PandaGameActivity.getContext(),
								"Facebook error, try again later",
								Toast.LENGTH_SHORT).show();
					}

				});

	}

	private Bundle prepareBundle() {
		// Fields for the feed dialog: caption text, name, link and picture image.
		Bundle params = new Bundle();

		params.putString("caption",
				"For every average panda forest is its home."
						+ "And when this sweet home is full of bugs, something should be done immediately!"
						+ "What will you do if you find your house full of bugs and other nasty insects?"
						+ "Panda kills them in cold blood )"
						+ "Find Panda vs Bugs on Google Play: https://play.google.com/store/apps/developer?id=Example+Studio");

		params.putString("name", "Panda vs Bugs");
		params.putString("link",
				"https://play.google.com/store/apps/developer?id=Example+Studio");
		params.putString("picture",
				"http://studio.example/image/fbicons/pandavsbugs.png");

		return params;

	}
}
