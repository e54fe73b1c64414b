package com.melnevik.pandavsbugs_free.scenes;

import com.melnevik.pandavsbugs_free.PandaGameActivity;

import org.andengine.entity.scene.Scene;

/** Which scene the game shows, and the menu that the overlays come back to. */
public class MainStatePanda {

	/** 0 while a game is shown; GameScene sets it */
	public static int MainState;

	public MenuScene mMenuScene;

	public static void setScene(final Scene pScene) {
		PandaGameActivity.inst.getEngine().setScene(pScene);
	}
}
