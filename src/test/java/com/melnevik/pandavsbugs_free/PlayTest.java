/*
 * Plays the game scene through a GameHost: swipes, the held attack button, bugs placed by hand and
 * timed runs, then checks the panda's lane, action code and drawn sprite, the score, the combo and
 * the lose popup. game() starts each test from the menu and clears the random bugs, and idle()
 * keeps clearing them so that only placed bugs reach the panda. The panda's lane is a one-bit mask
 * in PandaSetTree, decoded by lane(). Sound checks read SoundMaster's private player map by
 * reflection, as the menu tests do.
 */
package com.melnevik.pandavsbugs_free;

import static org.junit.Assert.*;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.MotionEvent;

import com.melnevik.pandavsbugs_free.classes.BaseBug;
import com.melnevik.pandavsbugs_free.classes.BaseBug.Bug;
import com.melnevik.pandavsbugs_free.classes.SoundMaster;
import com.melnevik.pandavsbugs_free.object.*;
import com.melnevik.pandavsbugs_free.scenes.GameScene;
import com.melnevik.pandavsbugs_free.scenes.MenuScene;
import com.melnevik.pandavsbugs_free.scenes.game_scene.Lose;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.HashSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PlayTest {

	/**
	 * BX holds the x of a bug in each lane 0 to 5 and PX the panda's x in the same lane, always 24
	 * px to the left.
	 */
	static final int[] BX = { 95, 195, 335, 435, 575, 675 };
	static final int[] PX = { 71, 171, 311, 411, 551, 651 };
	/**
	 * Each test gets a fresh host from field initialisation, opening on the menu.
	 */
	GameHost h = new GameHost();

	GameScene game() {
		h.tap(400, 160);
		GameScene g = (GameScene) h.scene();
		g.arrBug.clear();
		return g;
	}

	/** Runs pMs, dropping the random bugs every 500 ms so that none reaches the panda. */
	void idle(GameScene g, int pMs) {
		// Works in 500 ms slices, the last one shorter: 1600 ms runs as 500, 500, 500, 100.
		for (; pMs > 0; pMs -= 500) {
			g.arrBug.clear();
			h.run(Math.min(500, pMs));
		}
	}

	static BaseBug bug(GameScene g, BaseBug b, Bug t, int tree, float y) {
		b.setTypeBug(t);
		b.addBug(g, BX[tree], y, tree % 2 == 1);
		b.setTree(tree);
		g.arrBug.add(b);
		return b;
	}

	static int lane(GameScene g) {
		// The mask has one bit set, so its bit index is the lane; for example 8 gives lane 3.
		return Integer.numberOfTrailingZeros(g.panda.PandaSetTree);
	}

	static String shown(GameScene g) {
		return g.panda.getPanda().getTextureRegion() + " at " + (int) g.panda.getPanda().getX() + ","
				+ (int) g.panda.getPanda().getY();
	}

	void hold(boolean pDown) {
		// The attack button sits at 730,420; down and up are sent apart so the tests control how
		// long it is held.
		h.touch(pDown ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_UP, 730, 420);
	}

	/** A bug of the panda's lane just below it: it touches the panda in a few frames. */
	void die(GameScene g) {
		g.arrBug.clear();
		// 135 px below the panda in its own lane is close enough that the bug reaches it within
		// the 200 ms run.
		bug(g, new BugBlue(g), Bug.Blue, lane(g), g.panda.y + 135);
		h.run(200);
	}

	@Test
	public void swipesMoveThePandaByLaneFlyingBetweenTreesAndNotPastTheEdges() {
		GameScene g = game();
		// Each step gives the swipe direction, the lane expected after it and a fragment of the
		// sprite shown at once. Crossing between trees (lane 1 to 2, 3 to 4) shows a jump with
		// action 64; switching sides of one tree shows the L_R sprite with action 32; a third left
		// at lane 0 and a sixth right at lane 5 leave the panda where it is.
		String[] steps = { "L1 /panda-jumpr.png", "L0 L_R-0.r.png at 71", "L0 /panda.png at 71",
				"R1 L_R-0..png at 71", "R2 /panda-jump.png", "R3 L_R-0..png at 311", "R4 /panda-jump.png",
				"R5 L_R-0..png at 551", "R5 /pandar.png at 651" };
		for (String s : steps) {
			g.arrBug.clear();
			if (s.charAt(0) == 'L')
				h.swipe(500, 250, 400, 250);
			else
				h.swipe(400, 250, 500, 250);
			int lane = s.charAt(1) - '0';
			assertEquals(s, 1 << lane, g.panda.PandaSetTree);
			assertTrue(s + " / " + shown(g), shown(g).matches(".*" + s.substring(3) + ".*,200"));
			assertEquals(s, s.contains("jump") ? 64 : 32, g.getPandaAction());
			assertEquals(s, s.contains("L_R"), g.panda.leftRightAction);
			h.run(500);
			// After 500 ms every move has settled into the idle sprite at the lane's PX, with the
			// mirrored image on odd lanes.
			assertEquals(s, "gfx/game/panda/panda" + (lane % 2 == 1 ? "r" : "") + ".png at " + PX[lane] + ",200",
					shown(g));
			assertEquals(s, 32, g.getPandaAction());
			assertFalse(s, g.panda.leftRightAction);
		}
	}

	@Test
	public void heldAttackKillsABugThatReachesThePanda() {
		GameScene g = game();
		hold(true);
		assertTrue(shown(g), shown(g).contains("panda-attack.png at 311,200"));
		// The panda starts in lane 2, so a Blue bug there at y 345 climbs into the held attack.
		BaseBug b = bug(g, new BugBlue(g), Bug.Blue, 2, 345);
		h.run(200);
		assertFalse(g.arrBug.contains(b));
		assertEquals(1, PandaGameActivity.SCORE);
		// The killed bug is replaced by its death animation at the bug's x, and the walking frames
		// go away.
		assertTrue(h.screen(), h.screen().matches("(?s).*bug02/death/BUG_2_death-0\\d.png at 335,3.*"));
		assertTrue(h.screen().contains("score/t1.png at 765,70"));
		assertFalse(h.screen().contains("BUG_2_frames"));
		h.run(300);
		assertFalse(h.screen().contains("death"));
		hold(false);
		// A single kill in one press gives no combo.
		assertNull(g.comboSprite);
		assertEquals(1, PandaGameActivity.SCORE);
		assertEquals("gfx/game/panda/panda.png at 311,200", shown(g));
		assertSame(g, h.scene());
	}

	@Test
	public void twoKillsInOnePressShowTheComboWithItsDigit() {
		GameScene g = game();
		// Moves to lane 3; idle lets the side switch finish before attacking.
		h.swipe(400, 250, 500, 250);
		idle(g, 500);
		hold(true);
		bug(g, new BugPink(g), Bug.Pink, 3, 336);
		bug(g, new BugRedYellow(g), Bug.Red_Yellow, 3, 340);
		h.run(120);
		String screen = h.screen();
		assertTrue(screen, screen.matches("(?s).*bug04/death/BUG_4_death-0\\dr.png at 435.*"));
		assertTrue(screen, screen.matches("(?s).*bug01/death/BUG_1_death-0\\dr.png at 435.*"));
		assertTrue(g.arrBug.isEmpty());
		// Each kill adds 1 at once; the combo bonus is counted in bonusAttack and added only when
		// the button is released.
		assertEquals(2, PandaGameActivity.SCORE);
		assertEquals(2, g.panda.bonusAttack);
		hold(false);
		// For two kills the release adds 4, giving 6, and the combo image shows the digit 2.
		assertEquals(6, PandaGameActivity.SCORE);
		screen = h.screen();
		assertTrue(screen, screen.matches("(?s).*combo.png at 320,160 scaled[^\n]*\n  gfx/game/font/score/t2.png at 490,200.*"));
		assertTrue(screen, screen.contains("score/t6.png at 750,70"));
		assertEquals(0, g.panda.validateBonus);
		// Waits until the combo image has gone before the second press.
		idle(g, 1600);
		assertFalse(h.screen().contains("combo"));
		hold(true);
		for (int i = 0; i < 10; i++)
			bug(g, new BugOrange(g), Bug.Orange, 3, 336 + i);
		h.run(200);
		hold(false);
		// Ten kills add 10 at once and 20 on release, 36 in all; the combo digit is shown as 9.
		assertEquals(6 + 10 + 20, PandaGameActivity.SCORE);
		assertTrue(h.screen().matches("(?s).*combo.png at 320,160 scaled[^\n]*\n  gfx/game/font/score/t9.png at 490,200.*"));
	}

	@Test
	public void aBugReachingAnIdlePandaEndsTheGameWithLoseAndTheLeaderboardHoldsTheScore() {
		GameScene g = game();
		// The score is set directly so the lose popup and the leaderboard have a known value.
		PandaGameActivity.SCORE = 123;
		die(g);
		assertTrue(h.scene() instanceof Lose);
		// The lose popup wraps the game scene as its first child and freezes it.
		assertSame(g, h.scene().getChild(0));
		assertTrue(g.blockGame);
		assertFalse(g.playGame);
		assertEquals("gfx/game/panda/DeathL/panda-death-1.png at 311,200", shown(g));
		String screen = h.screen();
		// The score's digits are drawn right to left from x 400: 3, then 2 at 358, then 1 at 334.
		assertTrue(screen, screen.contains("gfx/game/lose.png at 156,5\n  gfx/game/font/score/t3.png at 400,185\n"
				+ "  gfx/game/font/score/t2.png at 358,185\n  gfx/game/font/score/t1.png at 334,185\n"));
		assertEquals("123", h.activity.getSharedPreferences("openfeint_leaderboard", Context.MODE_PRIVATE)
				.getString("scores", null));
	}

	@Test
	public void loseYesStartsANewGameAndNoGoesToTheMenuWithTheMusicAsTheMenuSays() throws Exception {
		GameScene g = game();
		PandaGameActivity.SCORE = 3;
		die(g);
		// Yes on the lose popup builds a new game, which becomes the menu's game scene.
		h.tap(310, 387);
		GameScene g2 = (GameScene) h.scene();
		assertNotSame(g, g2);
		assertSame(g2, PandaGameActivity.mStatePanda.mMenuScene.mGameScene);
		assertEquals(0, PandaGameActivity.SCORE);
		assertFalse(PandaGameActivity.parametr.STATUS_SAVE);
		assertTrue(h.screen().contains("score/t0.png at 750,70"));
		assertEquals(4, g2.panda.PandaSetTree);
		assertTrue(g2.playGame);
		assertFalse(bg().isPlaying());
		MenuScene menu = PandaGameActivity.mStatePanda.mMenuScene;
		// Each pass sets SoundMaster to the opposite of mClickedSound, so the checks after No show
		// the sound state following the menu's flag, not what it was before.
		for (boolean music : new boolean[] { true, false }) {
			// The second pass needs a fresh game because the first one has ended on the menu.
			if (!music)
				g2 = game();
			PandaGameActivity.SCORE = 5;
			die(g2);
			menu.mClickedSound = music;
			if (music)
				SoundMaster.disableSounds();
			else
				SoundMaster.enableSounds();
			h.tap(478, 387);
			assertSame(menu, h.scene());
			assertEquals(0, PandaGameActivity.SCORE);
			assertEquals(music, SoundMaster.isSound());
			assertEquals(music, bg().isPlaying());
		}
	}

	@SuppressWarnings("unchecked")
	static MediaPlayer bg() throws Exception {
		Field f = SoundMaster.class.getDeclaredField("mSounds");
		f.setAccessible(true);
		return ((HashMap<String, MediaPlayer>) f.get(PandaGameActivity.createResources.soundMaster)).get("bg.mp3");
	}

	@Test
	public void swipesUnder50PxDoNothingTiesAreHorizontalAndClimbsStopAtTheTrunkEnds() {
		GameScene g = game();
		// A move of 49 px on both axes stays under 50 px, so nothing changes.
		h.swipe(400, 250, 449, 299);
		assertEquals(2, lane(g));
		assertEquals(32, g.getPandaAction());
		// Exactly 50 px counts, so this moves right to lane 3.
		h.swipe(400, 250, 450, 250);
		assertEquals(3, lane(g));
		h.swipe(500, 250, 400, 250);
		assertEquals("no swipe during the side switch", 3, lane(g));
		idle(g, 500);
		// Equal horizontal and vertical distances count as horizontal, here left to lane 2.
		h.swipe(400, 250, 340, 190);
		assertEquals(2, lane(g));
		idle(g, 500);
		// 50 px up beats 49 px across, so this climbs (action 2); after 1500 ms the panda is at
		// the top, y 0.
		h.swipe(400, 250, 449, 200);
		assertEquals(2, g.getPandaAction());
		assertTrue(shown(g), shown(g).contains("pandaUP-0"));
		idle(g, 1500);
		assertEquals("gfx/game/panda/panda.png at 311,0", shown(g));
		// Climbing down (action 4) stops at the bottom end, y 347.
		h.swipe(400, 200, 400, 300);
		assertEquals(4, g.getPandaAction());
		idle(g, 2500);
		assertEquals("gfx/game/panda/panda.png at 311,347", shown(g));
		assertSame(g, h.scene());
	}

	@Test
	public void bugsSpawnInTheirLanesFacingTheirSideAndClimb() {
		GameScene g = game();
		HashSet<Integer> lanes = new HashSet<Integer>();
		// Runs in 100 ms steps until a bug has spawned in all six lanes, giving up after 3000
		// steps.
		for (int i = 0; i < 3000 && lanes.size() < 6; i++) {
			h.run(100);
			for (BaseBug b : g.arrBug) {
				int t = b.getTree();
				lanes.add(t);
				assertEquals(BX[t], b.x, 0);
				// New bugs appear just above the bottom edge, with y between 460 and 481.
				assertTrue(b.y < 481 && b.y > 460);
				String r = String.valueOf(b.getSprite().getTextureRegion());
				// The texture folder number is the bug type's ordinal plus one, and odd lanes use
				// mirrored r textures.
				assertTrue(r, r.contains("bug0" + (b.getTypeBug().ordinal() + 1) + "/"));
				assertEquals(r, t % 2 == 1, r.endsWith("r.png"));
				// Spawned bugs are detached and cleared at once so none climbs into the panda
				// while the test waits.
				g.detachChild(b.getSprite());
			}
			g.arrBug.clear();
		}
		assertEquals(6, lanes.size());
	}

	@Test
	public void timeAndScoreDigitsAreRightAlignedWithNarrowOnes() {
		GameScene g = game();
		String screen = h.screen();
		assertTrue(screen, screen.contains("time/0.png at 690,15"));
		assertTrue(screen, screen.contains("score/t0.png at 750,70"));
		// The units digit stays at a fixed x and each higher digit is drawn further left by an
		// amount that depends on the digit; score 210 gives 0 at 750, 1 at 721 and 2 at 682.
		g.setSecond(110);
		PandaGameActivity.SCORE = 210;
		g.setScore();
		idle(g, 1000);
		screen = h.screen();
		assertTrue(screen, screen.contains("time/0.png at 690,15\n  gfx/game/font/time/1.png at 671,15\n"
				+ "  gfx/game/font/time/1.png at 651,15\n"));
		assertTrue(screen, screen.contains("score/t0.png at 750,70\n  gfx/game/font/score/t1.png at 721,70\n"
				+ "  gfx/game/font/score/t2.png at 682,70\n"));
	}
}
