package com.melnevik.pandavsbugs_free.scenes;

import com.melnevik.pandavsbugs_free.PandaGameActivity;
import com.melnevik.pandavsbugs_free.classes.CreateResources;
import com.melnevik.pandavsbugs_free.classes.URL;
import com.melnevik.pandavsbugs_free.scenes.game_scene.TSV;

import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.TiledTextureRegion;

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

		addLink(47, 200, res.aboutMailTextureRegion, "mailto:info@studio.example", true);
		addLink(242, 260, res.aboutAppStoreTextureRegion,
				"https://play.google.com/store/apps/developer?id=Example+Studio", true);
		addLink(250, 320, res.aboutTwitterTextureRegion, "http://www.studio.example/r.php?s=tw&n=18&p=21", true);
		addLink(400, 320, res.aboutFacebookTextureRegion, "http://www.studio.example/r.php?s=fb&n=18&p=21", true);
		MenuScene.addButton(this, 690, 15, res.gameExitTextureRegion, new Runnable() {
			@Override
			public void run() {
				pScene.detachSelf();
				MainStatePanda.setScene(new TSV(pScene));
			}
		});
	}

	/** A button that opens pAddress: viewed with pView, else sent by e-mail. */
	private void addLink(final float pX, final float pY, final TiledTextureRegion pRegion, final String pAddress,
			final boolean pView) {
		MenuScene.addButton(this, pX, pY, pRegion, new Runnable() {
			@Override
			public void run() {
				url.setUrl(pAddress);
				url.open(pView);
			}
		});
	}
}
