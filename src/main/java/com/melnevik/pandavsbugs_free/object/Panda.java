package com.melnevik.pandavsbugs_free.object;

import com.melnevik.pandavsbugs_free.PandaGameActivity;
import com.melnevik.pandavsbugs_free.classes.BaseBug;
import com.melnevik.pandavsbugs_free.classes.CreateResources;
import com.melnevik.pandavsbugs_free.classes.Rectangle;
import com.melnevik.pandavsbugs_free.scenes.GameScene;
import com.melnevik.pandavsbugs_free.scenes.MainStatePanda;
import com.melnevik.pandavsbugs_free.scenes.game_scene.Lose;

import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;

/**
 * The player. It stands in one of six lanes, two per tree: lanes 0, 2 and 4 are the left sides
 * (left-facing images, tile 0 of two-tile regions), lanes 1, 3 and 5 the right sides. PandaSetTree
 * holds the lane as a bit, 1 << lane. A bug of its lane that touches it dies while it attacks and
 * kills it otherwise.
 */
public class Panda {

	public enum Action {
		Left, Right, Up, Down, Attack, Action, Fly
	}

	/** x of the panda in each lane, centred over the bugs' lanes (95, 195, 335, 435, 575, 675). */
	private final float[]	LANE_X = { 71, 171, 311, 411, 551, 651 };
	/** hit box of the panda, the size of its standing image */
	private final int		WIDTH_PANDA = 99;
	private final int		HEIGHT_PANDA = 133;
	/** ends of the trunk */
	private final float		TOP_Y = 0;
	private final float		BOTTOM_Y = 480 - HEIGHT_PANDA;
	private final float		CLIMB_SPEED_IN_MSEC = 0.15f;
	private final float		FLY_SPEED_IN_MSEC = 0.5f;
	private final long		FRAME_DURATION = 60;
	/** GameScene's PANDA_ACTION, which a landed panda goes back to */
	private final int		PANDA_ACTION = 32;

	public float x;
	public float y;
	public int PandaSetTree;

	public boolean attacVisible = true;
	public boolean leftRightAction = false;
	/** true while pandaObject (an animation) is shown, false while pandaObj (a still) is */
	public boolean mSprite = false;
	public Sprite pandaObj;
	public AnimatedSprite pandaObject;

	/** kills of the current press of the hit button; validateBonus indexes a digit, so at most 9 */
	public int bonusAttack = 0;
	public int validateBonus = 0;

	private GameScene mScene;
	/** what the shown sprite does: Action stands, Left and Right switch sides */
	private Action mShown;
	private float mFlyToX;

	/** A panda that only holds a saved place. */
	public Panda() {
	}

	/** Stands in lane 2 half way up, or where the save put it when there is one. */
	public Panda(final GameScene pScene) {
		mScene = pScene;
		PandaSetTree = 4;
		x = LANE_X[2];
		y = 200;
		if (PandaGameActivity.parametr.STATUS_SAVE) {
			final Panda saved = PandaGameActivity.parametr.getPanda();
			if (saved != null) {
				PandaSetTree = saved.PandaSetTree;
				x = saved.x;
				y = saved.y;
			}
		}
		stand();
	}

	public Sprite getPanda() {
		return mSprite ? pandaObject : pandaObj;
	}

	private int getLane() {
		return Integer.numberOfTrailingZeros(PandaSetTree);
	}

	/** 0 on a left side, 1 on a right side: the tile of two-tile regions */
	private int getSide() {
		return getLane() % 2;
	}

	/**
	 * Starts an action. Left and Right change PandaSetTree at once: within a tree the panda switches
	 * sides, to another tree it jumps and process(Fly) carries it over; nothing moves past the
	 * outer lanes.
	 */
	public void goActionPanda(final GameScene pScene, final Action pAction) {
		final CreateResources res = PandaGameActivity.createResources;
		switch (pAction) {
		case Left:
		case Right:
			final int from = getLane();
			final int to = from + (pAction == Action.Left ? -1 : 1);
			if (to < 0 || to > 5)
				break;
			PandaSetTree = 1 << to;
			if (to / 2 == from / 2) {
				x = LANE_X[to];
				switchSide(from % 2 == 0 ? res.gamePandaLR : res.gamePandaRightLR, LANE_X[from - from % 2]);
			} else {
				mFlyToX = LANE_X[to];
				show(res.gamePandaJump.getTextureRegion(getSide()), Action.Fly);
			}
			break;
		case Up:
			animate(getSide() == 0 ? res.gamePandaUP : res.gamePandaRightUP, Action.Up);
			break;
		case Down:
			animate(getSide() == 0 ? res.gamePandaDOWN : res.gamePandaRightDOWN, Action.Down);
			break;
		case Attack:
			if (mShown != Action.Attack)
				show(res.gamePandaAttack.getTextureRegion(getSide()), Action.Attack);
			break;
		default:
			stand();
			break;
		}
	}

	/** Advances the panda by pMsecs and meets the bugs of its lane, except in flight. */
	public void process(final int pMsecs, final Action pAction) {
		if (pAction == Action.Fly) {
			fly(pMsecs);
			return;
		}
		if (pAction == mShown && (pAction == Action.Up || pAction == Action.Down)) {
			final float step = CLIMB_SPEED_IN_MSEC * pMsecs;
			y = Math.max(TOP_Y, Math.min(BOTTOM_Y, y + (pAction == Action.Up ? -step : step)));
			getPanda().setPosition(x, y);
			if (y == TOP_Y || y == BOTTOM_Y)
				stand();
		}

		final Rectangle bounds = new Rectangle(x, y, WIDTH_PANDA, HEIGHT_PANDA);
		for (int i = mScene.arrBug.size() - 1; i >= 0; i--) {
			final BaseBug bug = mScene.arrBug.get(i);
			if (bug.getTree() == getLane() && bug.getRectangle().intersects(bounds)) {
				if (pAction != Action.Attack) {
					die();
					return;
				}
				kill(bug);
			}
		}
	}

	private void fly(final int pMsecs) {
		final float step = FLY_SPEED_IN_MSEC * pMsecs;
		if (Math.abs(mFlyToX - x) <= step) {
			x = mFlyToX;
			stand();
			mScene.setPandaAction(PANDA_ACTION);
		} else {
			x += Math.signum(mFlyToX - x) * step;
			getPanda().setPosition(x, y);
		}
	}

	/** +1 score, and the bug's own death animation plays once in its place. */
	private void kill(final BaseBug pBug) {
		mScene.arrBug.remove(pBug);
		mScene.detachChild(pBug.getSprite());
		PandaGameActivity.SCORE++;
		mScene.setScore();
		bonusAttack++;
		if (validateBonus < 9)
			validateBonus++;

		final AnimatedSprite death = new AnimatedSprite(pBug.x, pBug.y, getDeathRegion(pBug),
				PandaGameActivity.inst.getVertexBufferObjectManager()) {
			@Override
			protected void onManagedUpdate(final float pSecondsElapsed) {
				super.onManagedUpdate(pSecondsElapsed);
				if (!isAnimationRunning())
					detachSelf();
			}
		};
		death.animate(FRAME_DURATION, false);
		mScene.attachChild(death);
	}

	private TiledTextureRegion getDeathRegion(final BaseBug pBug) {
		final CreateResources res = PandaGameActivity.createResources;
		final boolean right = pBug.getTree() % 2 == 1;
		switch (pBug.getTypeBug()) {
		case Red_Yellow:
			return right ? res.gameBugRightRedYellowDeathTextureRegion : res.gameBugRedYellowDeathTextureRegion;
		case Blue:
			return right ? res.gameBugBlueRightDeathTextureRegion : res.gameBugBlueDeathTextureRegion;
		case Orange:
			return right ? res.gameBugOrangeRightDeathTextureRegion : res.gameBugOrangeDeathTextureRegion;
		default:
			return right ? res.gameBugPinkRightDeathTextureRegion : res.gameBugPinkDeathTextureRegion;
		}
	}

	/** The game ends: the death image, the game blocked and the Lose overlay over it. */
	private void die() {
		attacVisible = false;
		final CreateResources res = PandaGameActivity.createResources;
		show(getSide() == 0 ? res.gamePandaDeath : res.gamePandaRightDeath, Action.Action);
		mScene.blockGame = true;
		mScene.playGame = false;
		MainStatePanda.setScene(new Lose(mScene, mScene.getActivity()));
	}

	private void stand() {
		show(PandaGameActivity.createResources.gamePanda.getTextureRegion(getSide()), Action.Action);
	}

	private void show(final ITextureRegion pRegion, final Action pShown) {
		final Sprite sprite = new Sprite(x, y, pRegion, PandaGameActivity.inst.getVertexBufferObjectManager());
		replace(sprite, pShown);
		pandaObj = sprite;
		mSprite = false;
	}

	private void animate(final TiledTextureRegion pRegion, final Action pShown) {
		final AnimatedSprite sprite = new AnimatedSprite(x, y, pRegion,
				PandaGameActivity.inst.getVertexBufferObjectManager());
		sprite.animate(FRAME_DURATION);
		replace(sprite, pShown);
		pandaObject = sprite;
		mSprite = true;
	}

	/** The L_R animation at pX plays once; leftRightAction holds until it ends. */
	private void switchSide(final TiledTextureRegion pRegion, final float pX) {
		final AnimatedSprite sprite = new AnimatedSprite(pX, y, pRegion,
				PandaGameActivity.inst.getVertexBufferObjectManager()) {
			@Override
			protected void onManagedUpdate(final float pSecondsElapsed) {
				super.onManagedUpdate(pSecondsElapsed);
				if (!isAnimationRunning() && pandaObject == this && mSprite)
					stand();
			}
		};
		sprite.animate(FRAME_DURATION, false);
		replace(sprite, Action.Left);
		pandaObject = sprite;
		mSprite = true;
		leftRightAction = true;
	}

	/** Puts pSprite at the shown sprite's place among the scene's children, beneath what is above it. */
	private void replace(final Sprite pSprite, final Action pShown) {
		final Sprite old = getPanda();
		if (old != null && old.hasParent()) {
			mScene.attachChild(pSprite, mScene.getChildIndex(old));
			old.detachSelf();
		} else {
			mScene.attachChild(pSprite);
		}
		mShown = pShown;
		leftRightAction = false;
	}
}
