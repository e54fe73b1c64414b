/*
 * Tests leaving a running game through the pause popup and getting it back, both within one launch
 * and across an activity restart. Each test drives a GameHost by screen taps, swipes and timed
 * runs, then reads the saved state through the static PandaGameActivity.parametr and the current
 * scene. Bugs are placed by hand after clearing the random ones, so the saved and restored lists
 * can be compared field by field. The last test checks ParametrGame's defaults and its put/get
 * round trips with no game running.
 */
package com.melnevik.pandavsbugs_free;

import static org.junit.Assert.*;

import com.melnevik.pandavsbugs_free.classes.BaseBug;
import com.melnevik.pandavsbugs_free.classes.BaseBug.Bug;
import com.melnevik.pandavsbugs_free.object.*;
import com.melnevik.pandavsbugs_free.parametr.ParametrGame;
import com.melnevik.pandavsbugs_free.scenes.GameScene;
import com.melnevik.pandavsbugs_free.scenes.MenuScene;
import com.melnevik.pandavsbugs_free.scenes.game_scene.Finished;
import com.melnevik.pandavsbugs_free.scenes.game_scene.LFinished;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LeaveResumeTest {

	// Never is stored for the rate prompt that leaving a game may show, so that taps reach the game.
	static GameHost neverRate(GameHost h) {
		// The key is written with the value false rather than removed, so the leave path finds it
		// present and later asserts can still see the key.
		h.activity.getPreferences(0).edit().putBoolean("needToShowRateModule", false).commit();
		return h;
	}

	static GameScene play(GameHost h) {
		h.tap(400, 160);
		// Tapping Play opens the resume prompt exactly when a save is flagged and the game
		// directly otherwise; null tells the caller the prompt is showing.
		assertEquals(PandaGameActivity.parametr.STATUS_SAVE, h.scene() instanceof LFinished);
		return h.scene() instanceof GameScene ? (GameScene) h.scene() : null;
	}

	static BaseBug bug(GameScene s, BaseBug b, Bug t, int tree, float y) {
		b.setTypeBug(t);
		b.setTree(tree);
		b.y = y;
		// The bug's x comes from its lane, 0 to 5, so the tree index must stay in that range; with
		// a null scene only the fields are set, which is all putBugs needs.
		b.x = new int[] { 95, 195, 335, 435, 575, 675 }[tree];
		if (s != null) {
			// The last argument is true for odd lanes, the right-hand side of a tree.
			b.addBug(s, b.x, y, tree % 2 == 1);
			s.arrBug.add(b);
		}
		return b;
	}

	static void same(ArrayList<BaseBug> l, ArrayList<BaseBug> m, float d) {
		assertEquals(l.size(), m.size());
		for (int i = 0; i < l.size(); i++) {
			BaseBug a = l.get(i), b = m.get(i);
			// Type, lane and x are joined into one string so a mismatch message shows all three
			// together; y is compared apart with tolerance d, since a climbing bug may move
			// between save and restore.
			assertEquals(a.getTypeBug() + " " + a.getTree() + " " + a.x, b.getTypeBug() + " " + b.getTree() + " " + b.x);
			assertEquals(a.y, b.y, d);
		}
	}

	static String time(GameHost h) {
		// The greedy leading .* makes this capture the digits after the last font/time/ entry on
		// the screen; with no such entry the whole screen comes back unchanged.
		return h.screen().replaceAll("(?s).*font/time/(\\d+).*", "$1");
	}

	@Test
	public void leaveWithYesThenResumeWithYesAfterRestart() {
		GameHost h = neverRate(new GameHost());
		Object menu = h.scene();
		GameScene g = play(h);
		g.arrBug.clear();
		bug(g, new BugBlue(g), Bug.Blue, 1, 300);
		bug(g, new BugPink(g), Bug.Pink, 4, 400);
		bug(g, new BugRedYellow(g), Bug.Red_Yellow, 5, 250);
		bug(g, new BugOrange(g), Bug.Orange, 0, 350);
		PandaGameActivity.SCORE = 7;
		// Up then right moves the panda off its start lane 2 to lane 3, which is why the restored
		// mask is 8 (1 << 3) and the panda is drawn at x 411.
		h.swipe(300, 300, 300, 200).run(500).swipe(300, 300, 400, 300).run(500).tap(40, 40);
		assertTrue(h.scene() instanceof Finished);
		assertTrue(h.activity.getPreferences(0).contains("needToShowRateModule"));
		ArrayList<BaseBug> saved = g.arrBug;
		int second = g.getSecond();
		float y = g.panda.y;
		assertTrue(y < 150);
		// Yes on the leave popup stores the game and opens a new menu instance.
		h.tap(300, 327);
		assertTrue(h.scene() instanceof MenuScene);
		assertNotSame(menu, h.scene());
		// Only what was persisted survives the restart, so every check below reads restored state.
		h.restart();
		assertTrue(PandaGameActivity.parametr.STATUS_SAVE);
		assertNull(play(h));
		// Yes on the resume prompt restores the saved game.
		h.tap(300, 342);
		g = (GameScene) h.scene();
		assertFalse(PandaGameActivity.mStatePanda.mMenuScene.hasParent());
		same(saved, g.arrBug, 5);
		assertEquals(7, PandaGameActivity.SCORE);
		assertEquals(String.valueOf(second), time(h));
		assertTrue(h.screen().contains("score/t7.png"));
		// The saved y is rounded because the screen dump prints whole pixels.
		assertTrue(h.screen().contains("panda/pandar.png at 411," + Math.round(y)));
		assertEquals(8, g.panda.PandaSetTree);
	}

	@Test
	public void resumeWithNoStartsANewGame() {
		GameHost h = new GameHost();
		ParametrGame p = PandaGameActivity.parametr;
		ArrayList<BaseBug> l = new ArrayList<BaseBug>();
		// With a null scene the bug is only filled in, not drawn, so it can be stored without a
		// game.
		l.add(bug(null, new BaseBug(), Bug.Blue, 3, 100));
		p.putBugs(l);
		p.putScore(5);
		Panda s = new Panda();
		s.PandaSetTree = 32;
		p.putPanda(s);
		assertNull(play(h));
		// No on the resume prompt must drop the stored bugs, score and panda and clear the save
		// flag.
		GameScene g = (GameScene) h.tap(478, 342).scene();
		assertFalse(p.STATUS_SAVE);
		assertEquals(0, PandaGameActivity.SCORE);
		assertTrue(g.arrBug.isEmpty());
		// Mask 4 is lane 2, the start lane, not the stored 32.
		assertEquals(4, g.panda.PandaSetTree);
		assertTrue(h.screen().contains("score/t0.png"));
	}

	@Test
	public void leaveWithNoResumesTheSameGame() {
		GameHost h = neverRate(new GameHost());
		GameScene g = play(h);
		g.arrBug.clear();
		BaseBug b = bug(g, new BugBlue(g), Bug.Blue, 1, 400);
		// The extra 1000 ms shows the popup pausing the game at once.
		h.tap(40, 40).run(1000);
		assertTrue(h.scene() instanceof Finished);
		float y = b.y;
		int second = g.getSecond();
		// While the popup is up the bug must not climb and the timer must not tick.
		h.run(2000);
		assertEquals(y, b.y, 0);
		assertEquals(second, g.getSecond());
		assertFalse(b.getSprite().isVisible());
		// No on the leave popup closes it and resumes the same scene, with no save flag set.
		h.tap(478, 327).run(1000);
		assertSame(g, h.scene());
		assertFalse(g.hasParent());
		assertFalse(PandaGameActivity.parametr.STATUS_SAVE);
		// After 1000 ms of play the bug has climbed more than 50 px and exactly one second has
		// passed.
		assertTrue(b.y < y - 50);
		assertTrue(b.getSprite().isVisible());
		assertEquals(second + 1, g.getSecond());
		assertTrue(h.tap(40, 40).scene() instanceof Finished);
	}

	@Test
	public void parametrRules() {
		new GameHost();
		ParametrGame p = PandaGameActivity.parametr;
		assertFalse(p.STATUS_SAVE);
		assertFalse(p.getMusic());
		assertFalse(p.getFirstApp());
		// -1 marks a score never stored.
		assertEquals(-1, p.getScore());
		assertEquals(0, p.getSecond());
		assertNull(p.getPanda());
		assertTrue(p.getBugs().isEmpty());
		ArrayList<BaseBug> l = new ArrayList<BaseBug>();
		for (Bug t : Bug.values())
			l.add(bug(null, new BaseBug(), t, t.ordinal() + 2, 40 * t.ordinal()));
		p.putBugs(l);
		same(l, p.getBugs(), 0);
		// Index 3 is removed before index 2 so the second removal still hits the original third
		// bug; storing the shorter list must leave no stale entries.
		l.remove(3);
		l.remove(2);
		p.putBugs(l);
		same(l, p.getBugs(), 0);
		p.putPanda(new Panda());
		assertNotNull(p.getPanda());
		// Deleting one panda key is enough to make getPanda return null.
		p.deleteKey("positionPandaY");
		assertNull(p.getPanda());
	}
}
