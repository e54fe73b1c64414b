/*
 * Tests the main menu by tapping its buttons on a GameHost and checking the scene that follows,
 * the sounds, the dialogs and the Intents the activity starts. Sound state is read by reflection
 * from SoundMaster's private player map, and started Intents come from Robolectric's activity
 * shadow. Between them the tests cover Play with and without a saved game, the rules screen, the
 * leaderboard dialog, the quit popup and the links in the TSV and About popups.
 */
package com.melnevik.pandavsbugs_free;

import static android.view.MotionEvent.ACTION_DOWN;
import static android.view.MotionEvent.ACTION_UP;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.media.MediaPlayer;

import com.melnevik.pandavsbugs_free.classes.SoundMaster;
import com.melnevik.pandavsbugs_free.classes.WorkOpenFeint;
import com.melnevik.pandavsbugs_free.scenes.AboutScene;
import com.melnevik.pandavsbugs_free.scenes.GameScene;
import com.melnevik.pandavsbugs_free.scenes.MenuScene;
import com.melnevik.pandavsbugs_free.scenes.game_scene.LFinished;
import com.melnevik.pandavsbugs_free.scenes.game_scene.Quit;
import com.melnevik.pandavsbugs_free.scenes.game_scene.TSV;

import java.lang.reflect.Field;
import java.util.Map;

import org.andengine.entity.sprite.Sprite;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowProcess;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {

	@SuppressWarnings("unchecked")
	static boolean playing(String pName) throws Exception {
		// The players are private to SoundMaster, so reflection is the only way to read whether a
		// given one is playing.
		Field f = SoundMaster.class.getDeclaredField("mSounds");
		f.setAccessible(true);
		// Throws a NullPointerException if no player is stored under pName.
		return ((Map<String, MediaPlayer>) f.get(PandaGameActivity.createResources.soundMaster)).get(pName).isPlaying();
	}

	static Intent next(GameHost pHost) {
		// Each call takes the next Intent from the shadow's queue, so consecutive calls return
		// consecutive starts.
		return shadowOf(pHost.activity).getNextStartedActivity();
	}

	@Test
	public void playStartsAGameOrOffersTheSave() throws Exception {
		GameHost h = new GameHost();
		MenuScene menu = (MenuScene) h.scene();
		assertTrue(h.screen().contains("gfx/menu/menu.jpg at 0,0"));
		// The cast assumes every menu child is a Sprite; each must fit inside the 800x480 screen.
		for (int i = 0; i < menu.getChildCount(); i++) {
			Sprite s = (Sprite) menu.getChild(i);
			assertTrue(s.getX() >= 0 && s.getY() >= 0 && s.getX() + s.getWidth() <= 800 && s.getY() + s.getHeight() <= 480);
		}
		// This tap turns the menu music on, so the later check can see Play stop it.
		h.tap(80, 420);
		assertTrue(playing("bg.mp3"));
		PandaGameActivity.SCORE = 9;
		// Down alone only swaps in the pressed image; the action runs on up.
		h.touch(ACTION_DOWN, 400, 163);
		assertTrue(h.screen().contains("button-play-on.png at 317,130"));
		h.touch(ACTION_UP, 400, 163);
		assertTrue(playing("btn.mp3"));
		assertTrue(h.scene() instanceof GameScene);
		assertSame(menu.mGameScene, h.scene());
		assertEquals(0, PandaGameActivity.SCORE);
		assertFalse(playing("bg.mp3"));

		h = new GameHost();
		// The flag is set by hand on a fresh host to get the resume prompt without playing first.
		PandaGameActivity.parametr.STATUS_SAVE = true;
		PandaGameActivity.SCORE = 9;
		h.tap(400, 163);
		assertTrue(h.scene() instanceof LFinished);
		// The score is reset even though the prompt, not the game, opens.
		assertEquals(0, PandaGameActivity.SCORE);
	}

	@Test
	public void rulesAndBack() {
		GameHost h = new GameHost();
		MenuScene menu = (MenuScene) h.scene();
		h.tap(400, 243);
		assertTrue(h.screen().contains("gfx/help/help_touch.jpg at 0,0"));
		assertTrue(h.screen().contains("gfx/help/back_0.png at 20,357"));
		h.tap(120, 410);
		assertSame(menu, h.scene());
	}

	@Test
	public void scoreListsTheStoredScoresBestFirst() {
		GameHost h = new GameHost();
		for (int s : new int[] { 7, 31, 12 })
			new WorkOpenFeint().setLeaderboardPoints(s);
		h.tap(400, 323);
		ShadowAlertDialog d = shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog());
		assertEquals("Leaderboard", d.getTitle());
		assertArrayEquals(new CharSequence[] { "31", "12", "7" }, d.getItems());
	}

	@Test
	public void quitNoOpensAFreshMenuYesEndsTheProcess() {
		GameHost h = new GameHost();
		MenuScene menu = (MenuScene) h.scene();
		h.tap(400, 405);
		assertTrue(h.scene() instanceof Quit);
		// No on the quit popup builds a new menu rather than returning to the old one, and the
		// state holder points to the new one.
		h.tap(478, 327);
		assertTrue(h.scene() instanceof MenuScene);
		assertNotSame(menu, h.scene());
		assertSame(PandaGameActivity.mStatePanda.mMenuScene, h.scene());
		assertTrue(h.screen().contains("button-play-off.png"));
		h.tap(400, 405);
		// The first-app flag stays false until Yes is chosen, which sets it and kills the process.
		assertFalse(PandaGameActivity.parametr.getFirstApp());
		h.tap(300, 327);
		assertTrue(PandaGameActivity.parametr.getFirstApp());
		assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
	}

	@Test
	public void tsvAboutLinksAndClose() {
		GameHost h = new GameHost();
		MenuScene menu = (MenuScene) h.scene();
		h.tap(742, 240);
		assertTrue(h.scene() instanceof TSV);
		// Each link tap is checked through the next started Intent; the popup stays open, so later
		// taps hit the same screen.
		h.tap(420, 250);
		Intent i = next(h);
		assertEquals(Intent.ACTION_VIEW, i.getAction());
		assertEquals("market://search?q=pub:\"Example Studio\"", i.getDataString());
		h.tap(420, 160);
		assertTrue(h.scene() instanceof AboutScene);
		assertTrue(h.screen().contains("gfx/about/bg_about.jpg at 0,0"));
		h.tap(400, 217);
		i = next(h);
		assertEquals(Intent.ACTION_VIEW, i.getAction());
		assertEquals("mailto:info@studio.example", i.getDataString());
		h.tap(400, 277);
		assertEquals("https://play.google.com/store/apps/developer?id=Example+Studio", next(h).getDataString());
		h.tap(313, 335);
		assertEquals("http://www.studio.example/r.php?s=tw&n=18&p=21", next(h).getDataString());
		h.tap(485, 335);
		assertEquals("http://www.studio.example/r.php?s=fb&n=18&p=21", next(h).getDataString());
		// Closing About returns to the TSV popup, and closing that returns to the original menu
		// instance.
		h.tap(737, 62);
		assertTrue(h.scene() instanceof TSV);
		h.tap(707, 97);
		assertSame(menu, h.scene());
		assertFalse("the menu leaves the popup, so that it can be wrapped again", menu.hasParent());
	}
}
