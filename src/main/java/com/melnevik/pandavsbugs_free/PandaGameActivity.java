package com.melnevik.pandavsbugs_free;

import android.content.Context;
import android.util.Log;

import com.facebook.android.Facebook;
import com.melnevik.pandavsbugs_free.classes.CreateResources;
import com.melnevik.pandavsbugs_free.classes.SoundMaster;
import com.melnevik.pandavsbugs_free.parametr.ParametrGame;
import com.melnevik.pandavsbugs_free.scenes.MainStatePanda;
import com.melnevik.pandavsbugs_free.scenes.MenuScene;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.andengine.entity.scene.Scene;
import org.andengine.ui.activity.BaseGameActivity;

/**
 * The game's activity. It loads every resource, sets the sound switch from the saved setting and
 * shows the menu. Its static fields are how the scenes reach the game's shared state.
 */
public class PandaGameActivity extends BaseGameActivity {

	private static final int CAMERA_WIDTH = 800;
	private static final int CAMERA_HEIGHT = 480;

	public static PandaGameActivity inst;
	public static CreateResources createResources;
	public static ParametrGame parametr;
	public static MainStatePanda mStatePanda;
	public static Facebook facebook;
	/** the score of the game being played */
	public static int SCORE = 0;

	public static Context getContext() {
		return inst;
	}

	@Override
	public EngineOptions onCreateEngineOptions() {
		final Camera camera = new Camera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);
		return new EngineOptions(true, ScreenOrientation.LANDSCAPE_FIXED,
				new RatioResolutionPolicy(CAMERA_WIDTH, CAMERA_HEIGHT), camera);
	}

	@Override
	protected void onCreateResources() {
		// CreateResources.load builds the sound master from inst, so it is set first.
		inst = this;
		parametr = new ParametrGame(this);
		createResources = new CreateResources(getTextureManager(), this, getVertexBufferObjectManager());
		createResources.load(new CreateResources.ILoadResourcesCallback() {
			@Override
			public void loaded(int percent) {
				Log.i("PandaGameActivity", "Resources loaded: " + percent + "%");
			}
		});
		if (parametr.getMusic())
			SoundMaster.enableSounds();
		else
			SoundMaster.disableSounds();
		facebook = new Facebook(getPackageName());
		mStatePanda = new MainStatePanda();
	}

	@Override
	protected Scene onCreateScene() {
		mStatePanda.mMenuScene = new MenuScene();
		return mStatePanda.mMenuScene;
	}
}
