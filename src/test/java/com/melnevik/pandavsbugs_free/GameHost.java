package com.melnevik.pandavsbugs_free;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.andengine.entity.Entity;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.util.ReflectionHelpers;

/**
 * The host's part, for the tests and the start command: it launches PandaGameActivity under
 * Robolectric, lets the engine run, gives it touches and keys in the game's 800x480 coordinates
 * (to the dialog that shows, else to the game's view), and tells what the screen holds and what the
 * game started.
 */
public class GameHost {

	public ActivityController<PandaGameActivity> controller;
	public PandaGameActivity activity;
	private int mToasts;

	public GameHost() {
		// Robolectric's MediaPlayer plays only the data sources it has been told about.
		ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(60000, 0));
		launch();
	}

	private void launch() {
		controller = Robolectric.buildActivity(PandaGameActivity.class).setup();
		activity = controller.get();
		run(100);
	}

	/**
	 * Ends the activity, closing its dialogs as Android closes an ended activity's windows, and
	 * launches it again on the same device, so what the game stored stays.
	 */
	public GameHost restart() {
		for (Dialog dialog : dialogs())
			dialog.dismiss();
		controller.pause().stop().destroy();
		launch();
		return this;
	}

	/** Lets the engine and the main looper run for pMillis of the fake clock. */
	public GameHost run(long pMillis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(pMillis));
		return this;
	}

	/** The dialogs that show, the top one last. */
	private List<Dialog> dialogs() {
		List<Dialog> dialogs = new ArrayList<Dialog>();
		for (Dialog dialog : ShadowDialog.getShownDialogs())
			if (dialog.isShowing())
				dialogs.add(dialog);
		return dialogs;
	}

	/** The dialog on top, or null when none shows. */
	private Dialog dialog() {
		List<Dialog> dialogs = dialogs();
		return dialogs.isEmpty() ? null : dialogs.get(dialogs.size() - 1);
	}

	/** The window that takes input: the dialog's when one shows, else the game's (the screen). */
	private View window() {
		Dialog dialog = dialog();
		return (dialog != null ? dialog.getWindow() : activity.getWindow()).getDecorView();
	}

	/** The screen's pixels per game unit, x and y. */
	private float[] scale() {
		DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
		return new float[] { metrics.widthPixels / 800f, metrics.heightPixels / 480f };
	}

	/** pView's top-left on the screen in pixels; a dialog's window is centred, as Android places it. */
	private float[] onScreen(View pView) {
		View window = pView.getRootView();
		int[] at = new int[2];
		pView.getLocationInWindow(at);
		float[] scale = scale();
		return new float[] { at[0] + (800 * scale[0] - window.getWidth()) / 2,
				at[1] + (480 * scale[1] - window.getHeight()) / 2 };
	}

	public GameHost touch(int pAction, float pX, float pY) {
		View window = window();
		float[] scale = scale(), origin = onScreen(window);
		MotionEvent event = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), pAction,
				pX * scale[0] - origin[0], pY * scale[1] - origin[1], 0);
		window.dispatchTouchEvent(event);
		event.recycle();
		return run(40);
	}

	/** The back key, to the dialog that shows, else to the activity. */
	public GameHost back() {
		Dialog dialog = dialog();
		Window.Callback target = dialog != null ? dialog : activity;
		target.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		target.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		return run(40);
	}

	/** Clicks the showing dialog's button whose text is pText. */
	public GameHost press(String pText) {
		button(dialog().getWindow().getDecorView(), pText).performClick();
		return run(40);
	}

	private static View button(View pView, String pText) {
		if (pView instanceof Button && pView.isShown() && ((Button) pView).getText().toString().equals(pText))
			return pView;
		for (int i = 0; pView instanceof ViewGroup && i < ((ViewGroup) pView).getChildCount(); i++) {
			View button = button(((ViewGroup) pView).getChildAt(i), pText);
			if (button != null)
				return button;
		}
		return null;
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

	/**
	 * The scene's class, then each sprite that shows by asset, position and any scale, one a line;
	 * then each dialog that shows over it.
	 */
	public String screen() {
		StringBuilder out = new StringBuilder(scene().getClass().getSimpleName()).append('\n');
		describe(scene(), out);
		for (Dialog dialog : dialogs()) {
			CharSequence title = ((ShadowDialog) Shadow.extract(dialog)).getTitle();
			out.append("dialog ").append(dialog.getClass().getSimpleName());
			out.append(title == null || title.length() == 0 ? "\n" : String.format(" \"%s\"%n", title));
			describe(dialog.getWindow().getDecorView(), title, out);
		}
		return out.toString();
	}

	/** A dialog's texts, list items and buttons by their text, and a view drawn from images by place. */
	private void describe(View pView, CharSequence pTitle, StringBuilder pOut) {
		if (pView.getVisibility() != View.VISIBLE)
			return;
		if (pView instanceof AdapterView) {
			AdapterView<?> list = (AdapterView<?>) pView;
			for (int i = 0; i < list.getCount(); i++)
				pOut.append(String.format("  item \"%s\"%n", list.getItemAtPosition(i)));
		} else if (pView instanceof TextView) {
			CharSequence text = ((TextView) pView).getText();
			if (text.length() > 0 && !text.toString().equals(String.valueOf(pTitle)))
				pOut.append(String.format("  %s \"%s\"%n", pView instanceof Button ? "button" : "text", text));
		} else if (pView instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) pView).getChildCount(); i++)
				describe(((ViewGroup) pView).getChildAt(i), pTitle, pOut);
		} else if (!pView.getClass().getName().startsWith("android.")) {
			float[] scale = scale(), at = onScreen(pView);
			pOut.append(String.format("  %s at %.0f,%.0f size %.0f x %.0f%n", pView.getClass().getSimpleName(),
					at[0] / scale[0], at[1] / scale[1], pView.getWidth() / scale[0], pView.getHeight() / scale[1]));
		}
	}

	/**
	 * What happened since the last call: each toast shown, each activity the game started (action,
	 * data, EXTRA_TEXT), and the end of the process.
	 */
	public String news() {
		StringBuilder out = new StringBuilder();
		List<Toast> toasts = shadowOf(activity.getApplication()).getShownToasts();
		for (; mToasts < toasts.size(); mToasts++)
			out.append(String.format("toast \"%s\"%n",
					(Object) ReflectionHelpers.getField(Shadow.extract(toasts.get(mToasts)), "text")));
		for (Intent intent; (intent = shadowOf(activity).getNextStartedActivity()) != null;) {
			out.append("started ").append(intent.getAction());
			if (intent.getData() != null)
				out.append(' ').append(intent.getDataString());
			if (intent.getStringExtra(Intent.EXTRA_TEXT) != null)
				out.append(String.format(" text \"%s\"", intent.getStringExtra(Intent.EXTRA_TEXT)));
			out.append('\n');
		}
		if (ended())
			out.append("process ended\n");
		return out.toString();
	}

	public boolean ended() {
		return ShadowProcess.wasKilled(Process.myPid());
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
