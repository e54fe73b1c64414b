package com.melnevik.pandavsbugs_free;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import java.util.function.Predicate;

import com.cydezo.ratemodule.RateModule;
import com.cydezo.ratemodule.RateModuleView;
import com.melnevik.pandavsbugs_free.scenes.game_scene.Share;
import com.melnevik.pandavsbugs_free.scenes.game_scene.TSV;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ShareRateTest {

	GameHost h;

	GameHost share() {
		h = new GameHost().tap(740, 240).tap(420, 340);
		assertTrue(h.screen(), h.scene() instanceof Share);
		return h;
	}

	Intent next() {
		return shadowOf(h.activity).getNextStartedActivity();
	}

	String fb(int pButton) {
		h.tap(289, 249);
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Panda vs Bugs", shadowOf(d).getTitle());
		d.getButton(pButton).performClick();
		h.run(100);
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void facebookPostAndCancelToast() {
		share();
		assertEquals("Thx!", fb(AlertDialog.BUTTON_POSITIVE));
		assertEquals("Authorization canceled", fb(AlertDialog.BUTTON_NEGATIVE));
	}

	@Test
	public void twitterOpensLinkEmailSendsLastAddressExitShowsTsv() {
		share().tap(529, 249);
		Intent i = next();
		assertEquals(Intent.ACTION_SEND, i.getAction());
		assertEquals("", i.getStringExtra(Intent.EXTRA_TEXT));
		h.tap(409, 249);
		i = next();
		assertEquals(Intent.ACTION_VIEW, i.getAction());
		String tw = i.getDataString();
		assertTrue(tw, tw.contains("s=tw"));
		h.tap(529, 249);
		assertEquals(tw, next().getStringExtra(Intent.EXTRA_TEXT));
		h.tap(640, 120);
		assertTrue(h.scene() instanceof TSV);
		assertSame(PandaGameActivity.mStatePanda.mMenuScene, h.scene().getChild(0));
	}

	Dialog rate(boolean pImages, String pText) {
		return rate(pImages, pText, 100);
	}

	Dialog rate(boolean pImages, String pText, int pFreq) {
		Dialog last = ShadowDialog.getLatestDialog();
		new RateModule(h.activity, pImages, pFreq, pText, "pkg");
		h.run(100);
		Dialog d = ShadowDialog.getLatestDialog();
		return d == last ? null : d;
	}

	static View find(View v, Predicate<View> c) {
		if (c.test(v))
			return v;
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View f = find(((ViewGroup) v).getChildAt(i), c);
				if (f != null)
					return f;
			}
		return null;
	}

	static View find(Dialog d, Predicate<View> c) {
		return find(d.getWindow().getDecorView(), c);
	}

	// touches the bitmap dialog at (pX, pY) of the 800x480 layout
	void touch(Dialog d, int pA, int pX, int pY) {
		DisplayMetrics m = h.activity.getResources().getDisplayMetrics();
		float x = (pX - 150) * m.widthPixels / 800f, y = (pY - 90) * m.heightPixels / 480f;
		View v = find(d, RateModuleView.class::isInstance);
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, pA, x, y, 0));
		h.run(100);
	}

	void press(Dialog d, int pX, int pY) {
		touch(d, MotionEvent.ACTION_DOWN, pX, pY);
		touch(d, MotionEvent.ACTION_UP, pX, pY);
	}

	void click(Dialog d, String pText) {
		find(d, v -> v instanceof Button && pText.equals(((Button) v).getText().toString())).performClick();
		h.run(100);
		assertFalse(d.isShowing());
	}

	boolean shows(Dialog d, String pText) {
		return find(d, v -> v instanceof TextView && pText.equals(((TextView) v).getText().toString())) != null;
	}

	@Test
	public void textDialogTextsAndButtons() {
		h = new GameHost();
		Dialog d = rate(false, null);
		assertTrue(shows(d, "If you liked this game, please rate it. \nIt helps us to make our applications \nmuch better"));
		click(d, "Skip");
		assertNull(next());
		d = rate(false, "Rate us");
		assertTrue(shows(d, "Rate us"));
		click(d, "Rate it");
		assertEquals(Uri.parse("market://details?id=pkg"), next().getData());
		click(rate(false, null), "Never show it again");
		assertNull(rate(true, null));
	}

	@Test
	public void bitmapDialogRateSkipNever() {
		h = new GameHost();
		assertNull(rate(true, null, 0));
		Dialog d = rate(true, null);
		press(d, 400, 150);
		assertTrue(d.isShowing());
		touch(d, MotionEvent.ACTION_DOWN, 500, 305);
		assertTrue(d.isShowing());
		touch(d, MotionEvent.ACTION_UP, 500, 305);
		assertFalse(d.isShowing());
		assertEquals(Uri.parse("market://details?id=pkg"), next().getData());
		shadowOf(h.activity.getApplication()).checkActivities(true);
		Intent amzn = new Intent(Intent.ACTION_VIEW, Uri.parse("amzn://apps/android/?p=pkg&showAll=1"));
		shadowOf(h.activity.getPackageManager()).addResolveInfoForIntent(amzn, new ResolveInfo());
		d = rate(true, null);
		press(d, 560, 330);
		assertEquals(amzn.getData(), next().getData());
		d = rate(true, null);
		press(d, 240, 330);
		assertFalse(d.isShowing());
		assertNull(next());
		d = rate(true, null);
		press(d, 400, 330);
		assertFalse(d.isShowing());
		assertNull(rate(true, null));
		assertNull(rate(false, "x"));
	}
}
