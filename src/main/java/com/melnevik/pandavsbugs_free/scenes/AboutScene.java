package com.melnevik.pandavsbugs_free.scenes;

import com.melnevik.pandavsbugs_free.PandaGameActivity;
import com.melnevik.pandavsbugs_free.classes.CreateResources;
import com.melnevik.pandavsbugs_free.classes.URL;
import com.melnevik.pandavsbugs_free.scenes.game_scene.TSV;

import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;

/**
 * The studio's links over pScene: mail, store, Twitter and Facebook. Its close button goes back to
 * the TSV popup over the same pScene.
 */
public class AboutScene extends Scene {

	private URL url = new URL(PandaGameActivity.inst, "");

	public AboutScene(final Scene pScene) {
		final CreateResources res = PandaGameActivity.createResources;
		attachChild(pScene);
		attachChild(new Sprite(0, 0, res.aboutBackgroundTextureRegion,
				PandaGameActivity.inst.getVertexBufferObjectManager()));

		MenuScene.addButton(this, 47, 200, res.aboutMailTextureRegion, new Runnable() {
			@Override
			public void run() {
				url.setUrl("info@studio.example");
				url.open(false);
			}
		});
		MenuScene.addButton(this, 242, 260, res.aboutAppStoreTextureRegion, new Runnable() {
			@Override
			public void run() {
				url.setUrl("https://play.google.com/store/apps/developer?id=Example+Studio");
				url.open();
			}
		});
		MenuScene.addButton(this, 250, 320, res.aboutTwitterTextureRegion, new Runnable() {
			@Override
			public void run() {
				url.setUrl("http://www.studio.example/r.php?s=tw&n=18&p=21");
				url.open();
			}
		});
		MenuScene.addButton(this, 400, 320, res.aboutFacebookTextureRegion, new Runnable() {
			@Override
			public void run() {
				url.setUrl("http://www.studio.example/r.php?s=fb&n=18&p=21");
				url.open();
			}
		});
		MenuScene.addButton(this, 690, 15, res.gameExitTextureRegion, new Runnable() {
			@Override
			public void run() {
				MainStatePanda.setScene(new TSV(pScene));
			}
		});
	}
}
