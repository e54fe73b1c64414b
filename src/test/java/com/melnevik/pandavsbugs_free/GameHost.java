package com.melnevik.pandavsbugs_free;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.time.Duration;

import org.andengine.entity.Entity;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * The host's part, for the tests and the start command: it launches PandaGameActivity under
 * Robolectric, lets the engine run, gives it touches in the game's 800x480 coordinates through its
 * view, and tells what the screen holds.
 */
public class GameHost {

	public final ActivityController<PandaGameActivity> controller;
	public final PandaGameActivity activity;

	public GameHost() {
		// Robolectric's MediaPlayer plays only the data sources it has been told about.
		ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(60000, 0));
		controller = Robolectric.buildActivity(PandaGameActivity.class).setup();
		activity = controller.get();
		run(100);
	}

	/** Lets the engine and the main looper run for pMillis of the fake clock. */
	public GameHost run(long pMillis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(pMillis));
		return this;
	}

	public GameHost touch(int pAction, float pX, float pY) {
		View view = activity.findViewById(android.R.id.content);
		view = ((android.view.ViewGroup) view).getChildAt(0);
		MotionEvent event = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), pAction,
				pX * view.getWidth() / 800f, pY * view.getHeight() / 480f, 0);
		view.dispatchTouchEvent(event);
		event.recycle();
		return run(40);
	}

	public GameHost tap(float pX, float pY) {
		return touch(MotionEvent.ACTION_DOWN, pX, pY).touch(MotionEvent.ACTION_UP, pX, pY);
	}

	public GameHost swipe(float pX, float pY, float pToX, float pToY) {
		return touch(MotionEvent.ACTION_DOWN, pX, pY).touch(MotionEvent.ACTION_MOVE, pToX, pToY)
				.touch(MotionEvent.ACTION_UP, pToX, pToY);
	}

	public Entity scene() {
		return activity.getEngine().getScene();
	}

	/** The scene's class, then each sprite that shows by asset, position and any scale, one a line. */
	public String screen() {
		StringBuilder out = new StringBuilder(scene().getClass().getSimpleName()).append('\n');
		describe(scene(), out);
		return out.toString();
	}

	private static void describe(Entity pEntity, StringBuilder pOut) {
		if (!pEntity.isVisible() || pEntity.getAlpha() == 0)
			return;
		if (pEntity instanceof Sprite) {
			Sprite sprite = (Sprite) pEntity;
			Object region = sprite.getTextureRegion();
			if (sprite instanceof AnimatedSprite)
				region = ((TiledTextureRegion) region).getTextureRegion(((AnimatedSprite) sprite).getCurrentTileIndex());
			float[] at = sprite.convertLocalToSceneCoordinates(0, 0);
			pOut.append(String.format("  %s at %.0f,%.0f", region, at[0], at[1]));
			if (sprite.getScaleX() != 1 || sprite.getScaleY() != 1)
				pOut.append(String.format(" scaled %.2f x %.2f", sprite.getScaleX(), sprite.getScaleY()));
			pOut.append('\n');
		}
		for (int i = 0; i < pEntity.getChildCount(); i++)
			describe(pEntity.getChild(i), pOut);
	}
}
