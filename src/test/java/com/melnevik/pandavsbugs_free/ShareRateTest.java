/*
 * Tests the share popup and the rate dialog. share() reaches the share popup through the TSV
 * popup, and the share tests check the toast after each fb dialog button, the Intents the twitter
 * and email buttons start, and closing back to TSV. The rate tests build RateModule objects
 * directly and tell whether a dialog appeared by comparing Robolectric's latest dialog before and
 * after, so the Skip, Rate and Never choices can be checked along with the frequency argument.
 */
package com.melnevik.pandavsbugs_free;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.MotionEvent;

import com.cydezo.ratemodule.RateModule;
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
		// The first tap opens the TSV popup from the menu, the second opens share inside it.
		h = new GameHost().tap(740, 240).tap(420, 340);
		assertTrue(h.screen(), h.scene() instanceof Share);
		return h;
	}

	Intent next() {
		return shadowOf(h.activity).getNextStartedActivity();
	}

	String fb(int pButton) {
		h.tap(289, 249);
		// Taps the fb button, then works the dialog it opens; after the click, 100 ms of running
		// lets the toast appear.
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
		// Before any twitter link has been opened the email body is empty.
		assertEquals("", i.getStringExtra(Intent.EXTRA_TEXT));
		h.tap(409, 249);
		i = next();
		assertEquals(Intent.ACTION_VIEW, i.getAction());
		String tw = i.getDataString();
		assertTrue(tw, tw.contains("s=tw"));
		h.tap(529, 249);
		// Once the twitter link has been opened, the email button sends that same link as its
		// text.
		assertEquals(tw, next().getStringExtra(Intent.EXTRA_TEXT));
		h.tap(640, 120);
		assertTrue(h.scene() instanceof TSV);
		// Exiting share returns to the TSV popup, still wrapping the menu.
		assertSame(PandaGameActivity.mStatePanda.mMenuScene, h.scene().getChild(0));
	}

	Dialog rate(boolean pImages, String pText) {
		return rate(pImages, pText, 100);
	}

	Dialog rate(boolean pImages, String pText, int pFreq) {
		// The latest dialog is recorded first; if it is still the latest after the module is built
		// and 100 ms pass, no dialog was shown and null is returned.
		Dialog last = ShadowDialog.getLatestDialog();
		new RateModule(h.activity, pImages, pFreq, pText, "pkg");
		h.run(100);
		Dialog d = ShadowDialog.getLatestDialog();
		return d == last ? null : d;
	}

	void click(Dialog d, String pText) {
		h.press(pText);
		assertFalse(d.isShowing());
	}

	boolean shows(String pText) {
		// Text shows up on the screen dump as a line text "...", so the check matches that form.
		return h.screen().contains("text \"" + pText + "\"");
	}

	@Test
	public void textDialogTextsAndButtons() {
		h = new GameHost();
		Dialog d = rate(false, null);
		assertTrue(shows("If you liked this game, please rate it. \nIt helps us to make our applications \nmuch better"));
		click(d, "Skip");
		assertNull(next());
		d = rate(false, "Rate us");
		assertTrue(shows("Rate us"));
		click(d, "Rate it");
		assertEquals(Uri.parse("market://details?id=pkg"), next().getData());
		// After Never, no later module shows, whether it uses images or text.
		click(rate(false, null), "Never show it again");
		assertNull(rate(true, null));
	}

	@Test
	public void bitmapDialogRateSkipNever() {
		h = new GameHost();
		// A frequency of 0 shows no dialog.
		assertNull(rate(true, null, 0));
		Dialog d = rate(true, null);
		// A tap outside the buttons leaves the dialog open.
		h.tap(400, 150);
		assertTrue(d.isShowing());
		// Down alone on the rate button does nothing; the dialog closes and the store opens on up.
		h.touch(MotionEvent.ACTION_DOWN, 500, 305);
		assertTrue(d.isShowing());
		h.touch(MotionEvent.ACTION_UP, 500, 305);
		assertFalse(d.isShowing());
		assertEquals(Uri.parse("market://details?id=pkg"), next().getData());
		// With activity checking on and a resolver added for the alternate store Intent, the rate
		// button opens that Intent instead of the market one.
		shadowOf(h.activity.getApplication()).checkActivities(true);
		Intent amzn = new Intent(Intent.ACTION_VIEW, Uri.parse("amzn://apps/android/?p=pkg&showAll=1"));
		shadowOf(h.activity.getPackageManager()).addResolveInfoForIntent(amzn, new ResolveInfo());
		rate(true, null);
		h.tap(560, 330);
		assertEquals(amzn.getData(), next().getData());
		d = rate(true, null);
		// Skip closes the dialog without starting anything.
		h.tap(240, 330);
		assertFalse(d.isShowing());
		assertNull(next());
		d = rate(true, null);
		// Never closes the dialog, and no module of either kind shows afterwards.
		h.tap(400, 330);
		assertFalse(d.isShowing());
		assertNull(rate(true, null));
		assertNull(rate(false, "x"));
	}
}
