/*
 * Loads the game's sounds and every texture up front into public fields that other code reads once
 * load returns. load sets up SoundMaster, then runs a fixed sequence of private loaders and
 * reports a rising percentage through the callback between steps. Each loader first points the
 * static BitmapTextureAtlasTextureRegionFactory asset base path at its own folder. It then builds
 * each region with createTiledTextureRegionFromAsset, which lays same-sized images side by side in
 * a new atlas, one tile per image. Strips too wide for that limit are split into halves and joined
 * again by getOneTiledTextureRegionFromMany.
 */
package com.melnevik.pandavsbugs_free.classes;

import android.content.Context;

import com.melnevik.pandavsbugs_free.PandaGameActivity;

import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Every public region field and soundMaster stays null until load has run, so nothing here may be
 * read before then.
 */
public class CreateResources {

	/**
	 * Passed to every new BitmapTextureAtlas this class creates; each region call gets its own
	 * atlas, so this manager ends up owning many small textures.
	 */
	private TextureManager mTextureManager;
	private Context mContext;

	/**
	 * Only keeps the texture manager and context; no texture or sound is created until load is
	 * called.
	 */
	public CreateResources(TextureManager pTextureManager,
			Context pContext,
			VertexBufferObjectManager pVertexBufferObjectManager) {
		this.mTextureManager = pTextureManager;
		this.mContext = pContext;
	}

	/**
	 * Created inside load from the static PandaGameActivity.inst rather than from the Context
	 * given to the constructor.
	 */
	public SoundMaster soundMaster;

	/**
	 * load calls this with 12, 25, 42, 62, 66, 72, 80, 86, 95 and 100 in that order, each value
	 * after the loader before it has finished.
	 */
	public static interface ILoadResourcesCallback {
		public void loaded(int percent);
	}

	/**
	 * The base path is static and is not reset between loaders, so any loader added here must call
	 * setAssetBasePath itself before creating regions, or its asset names resolve under the folder
	 * the previous loader left set.
	 */
	public void load(ILoadResourcesCallback pCallback) {

		soundMaster = new SoundMaster("sound/", PandaGameActivity.inst);
		soundMaster.initSounds();
		// 12 is reported once sounds are initialised and before any texture exists.
		pCallback.loaded(12);
		this.loadMenu();

		pCallback.loaded(25);
		this.loadGameBugs();
		pCallback.loaded(42);
		this.loadGamePanda();
		pCallback.loaded(62);
		this.loadTSV();
		pCallback.loaded(66);
		this.loadGameWorld();
		pCallback.loaded(72);
		this.loadRules();
		pCallback.loaded(80);
		this.loadAbout();
		pCallback.loaded(86);
		this.loadGame();
		pCallback.loaded(95);
		this.loadGameModal();
		// The callback sees 100 before loadGameShare and the final loadAbout run, so the share
		// regions are still null while that call is running.
		pCallback.loaded(100);
		this.loadGameShare();

		// loadAbout runs a second time here, building new atlases and replacing every about field
		// set by the earlier call.
		this.loadAbout();
	}

	// ------------------- MENU ---------------------------

	public BitmapTextureAtlas mBackgroundTexture;

	/**
	 * Each button region holds two tiles: tile 0 comes from the -off image and tile 1 from the -on
	 * image, in the order passed.
	 */
	public TiledTextureRegion menuPlayTextureRegion, menuScoreTextureRegion,
			menuSoundONTextureRegion, menuSoundOFFTextureRegion,

			menuRulesTextureRegion, menuQuitTextureRegion,
			menuTSVTextureRegion;

	/**
	 * Single-image regions; the helper still returns a TiledTextureRegion with one tile, which is
	 * stored through the plainer ITextureRegion type.
	 */
	public ITextureRegion menuBackgroundTextureRegion, exitGameITextureRegion;

	private void loadMenu() {
		// Every asset name in this loader resolves under gfx/menu/.
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/menu/");

		// One asset of 800 by 480 gives an atlas of exactly 800 by 480, so the split path is not
		// taken.
		this.menuBackgroundTextureRegion = CreateResources
				.createTiledTextureRegionFromAsset(this.mTextureManager,
						this.mContext, 800, 480, "menu.jpg");

		// Two 166-wide images give a 332 by 66 atlas, with the off image at x 0 and the on image
		// at x 166.
		this.menuPlayTextureRegion = CreateResources
				.createTiledTextureRegionFromAsset(this.mTextureManager,
						this.mContext, 166, 66, "buttons/button-play-off.png",
						"buttons/button-play-on.png");

		this.menuRulesTextureRegion = CreateResources
				.createTiledTextureRegionFromAsset(this.mTextureManager,
						this.mContext, 186, 66, "buttons/button-rules-off.png",
						"buttons/button-rules-on.png");

		this.menuScoreTextureRegion = CreateResources
				.createTiledTextureRegionFromAsset(this.mTextureManager,
						this.mContext, 206, 66, "buttons/button-score-off.png",
						"buttons/button-score-on.png");

		this.menuSoundONTextureRegion = CreateResources
				.createTiledTextureRegionFromAsset(this.mTextureManager,
						this.mContext, 106, 68,
						"buttons/button-sound-ON-off.png",
						"buttons/button-sound-ON-on.png");

		this.menuSoundOFFTextureRegion = CreateResources
				.createTiledTextureRegionFromAsset(this.mTextureManager,
						this.mContext, 146, 68,
						"buttons/button-sound-OFF-off.png",
						"buttons/button-sound-OFF-on.png");

		this.menuQuitTextureRegion = CreateResources
				.createTiledTextureRegionFromAsset(this.mTextureManager,
						this.mContext, 142, 70, "buttons/button-quit-off.png",
						"buttons/button-quit-on.png");

		// A tall two-tile strip: 96 wide cells give a 192 by 203 atlas.
		this.menuTSVTextureRegion = CreateResources
				.createTiledTextureRegionFromAsset(this.mTextureManager,
						this.mContext, 96, 203, "buttons/tsv_0.png",
						"buttons/tsv_1.png");

		// Loaded from the gfx/menu/ folder like the menu buttons, as a single tile of 456 by 346.
		this.exitGameITextureRegion = CreateResources
				.createTiledTextureRegionFromAsset(this.mTextureManager,
						this.mContext, 456, 346, "quit-yes-no.png");
	}

	// ------------------- RULES ---------------------------
	public ITextureRegion rulesBackgroundTextRegion;
	public TiledTextureRegion rulesBackTextureRegion;

	private void loadRules() {
		// Reset because loadRules runs after loadGameWorld, which left the base path at gfx/game/.
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/help/");

		this.rulesBackgroundTextRegion = CreateResources
				.createTiledTextureRegionFromAsset(this.mTextureManager,
						this.mContext, 800, 480, "help_touch.jpg");

		// Two 202-wide tiles, index 0 from back_0 and index 1 from back_1.
		this.rulesBackTextureRegion = CreateResources
				.createTiledTextureRegionFromAsset(this.mTextureManager,
						this.mContext, 202, 113, "back_0.png", "back_1.png");
	}

	/**
	 * ------------------- ABOUT -----------------------
	 * */

	public ITextureRegion aboutBackgroundTextureRegion;
	public TiledTextureRegion aboutMailTextureRegion,
			aboutAppStoreTextureRegion, aboutTwitterTextureRegion,
			aboutFacebookTextureRegion, aboutFacebookTwitterTextureRegion;

	private void loadAbout() {
		// This loader runs twice from load; both times it sets its own base path, so it does not
		// depend on which loader ran before it.
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/about/");

		this.aboutBackgroundTextureRegion = CreateResources
				.createTiledTextureRegionFromAsset(this.mTextureManager,
						this.mContext, 800, 480, "bg_about.jpg");

		// Two 706-wide cells make a 1412-wide atlas, still under the 1950 split limit.
		this.aboutMailTextureRegion = CreateResources
				.createTiledTextureRegionFromAsset(this.mTextureManager,
						this.mContext, 706, 35, "buttons/mail0.png",
						"buttons/mail1.png");

		this.aboutAppStoreTextureRegion = CreateResources
				.createTiledTextureRegionFromAsset(this.mTextureManager,
						this.mContext, 315, 35, "buttons/store0.png",
						"buttons/store1.png");

		this.aboutTwitterTextureRegion = CreateResources
				.createTiledTextureRegionFromAsset(this.mTextureManager,
						this.mContext, 126, 30, "buttons/twitter0.png",
						"buttons/twitter1.png");

		this.aboutFacebookTextureRegion = CreateResources
				.createTiledTextureRegionFromAsset(this.mTextureManager,
						this.mContext, 170, 30, "buttons/facebook0.png",
						"buttons/facebook1.png");
	}

	// ------------------- GAME SHARE ---------------------------
	public ITextureRegion shareTextureRegion;
	public TiledTextureRegion shareEmail, shareFaceBook, shareTwitter;

	private void loadGameShare() {
		// Sets gfx/menu/ again because loadGameModal, which runs just before, left the path at
		// gfx/.
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/menu/");

		this.shareTextureRegion = CreateResources
				.createTiledTextureRegionFromAsset(this.mTextureManager,
						this.mContext, 537, 266, "share_bg.png");

		// Each share button is two 138 by 138 cells, a 276 by 138 atlas.
		this.shareEmail = CreateResources.createTiledTextureRegionFromAsset(
				this.mTextureManager, this.mContext, 138, 138,
				"buttons/mail_0.png", "buttons/mail_1.png");

		this.shareFaceBook = CreateResources.createTiledTextureRegionFromAsset(
				this.mTextureManager, this.mContext, 138, 138,
				"buttons/facebook_0.png", "buttons/facebook_1.png");

		this.shareTwitter = CreateResources.createTiledTextureRegionFromAsset(
				this.mTextureManager, this.mContext, 138, 138,
				"buttons/twitter_0.png", "buttons/twitter_1.png");
	}

	// ------------------- GAME EnemySpriteBug ---------------------------

	public TiledTextureRegion gameBugsOneTextureRegion,
			gameBugsTwoTextureRegion, gameBugsThreeTextureRegion,
			gameBugsFourTextureRegion, // NORMAL
			gameBugsOneRightTextureRegion, gameBugsTwoRightTextureRegion,
			gameBugsThreeRightTextureRegion, gameBugsFourRightTextureRegion,
			// Death
			gameBugBlueDeathTextureRegion, gameBugBlueRightDeathTextureRegion,
			gameBugRedYellowDeathTextureRegion, gameBugRightRedYellowDeathTextureRegion,
			gameBugOrangeDeathTextureRegion, gameBugOrangeRightDeathTextureRegion,
			gameBugPinkDeathTextureRegion, gameBugPinkRightDeathTextureRegion,
			gameBugDeathGeneral;

	/**
	 * Builds walking strips for four bug kinds, a mirrored set for each, and the death strips, all
	 * from gfx/game/.
	 */
	private void loadGameBugs() {
		// loadMenu ran just before and left the path at gfx/menu/, so it must be changed here.
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/game/");

		// Six 50-wide frames give a 300 by 57 atlas; tile i holds frame file number i plus one, at
		// x = 50 * i.
		this.gameBugsOneTextureRegion = CreateResources
				.createTiledTextureRegionFromAsset(this.mTextureManager,
						this.mContext, 50, 57, "bug01/BUG_1_frames-01.png",
						"bug01/BUG_1_frames-02.png",
						"bug01/BUG_1_frames-03.png",
						"bug01/BUG_1_frames-04.png",
						"bug01/BUG_1_frames-05.png",
						"bug01/BUG_1_frames-06.png");
		// The Right regions load the r-suffixed files with the same cell size and frame count, so
		// a tile index means the same frame in both regions.
		this.gameBugsOneRightTextureRegion = CreateResources
				.createTiledTextureRegionFromAsset(this.mTextureManager,
						this.mContext, 50, 57, "bug01/BUG_1_frames-01r.png",
						"bug01/BUG_1_frames-02r.png",
						"bug01/BUG_1_frames-03r.png",
						"bug01/BUG_1_frames-04r.png",
						"bug01/BUG_1_frames-05r.png",
						"bug01/BUG_1_frames-06r.png");

		this.gameBugsTwoTextureRegion = CreateResources
				.createTiledTextureRegionFromAsset(this.mTextureManager,
						this.mContext, 50, 64, "bug02/BUG_2_frames-01.png",
						"bug02/BUG_2_frames-02.png",
						"bug02/BUG_2_frames-03.png",
						"bug02/BUG_2_frames-04.png",
						"bug02/BUG_2_frames-05.png",
						"bug02/BUG_2_frames-06.png");
		this.gameBugsTwoRightTextureRegion = CreateResources
				.createTiledTextureRegionFromAsset(this.mTextureManager,
						this.mContext, 50, 64, "bug02/BUG_2_frames-01r.png",
						"bug02/BUG_2_frames-02r.png",
						"bug02/BUG_2_frames-03r.png",
						"bug02/BUG_2_frames-04r.png",
						"bug02/BUG_2_frames-05r.png",
						"bug02/BUG_2_frames-06r.png");

		this.gameBugsThreeTextureRegion = CreateResources
				.createTiledTextureRegionFromAsset(this.mTextureManager,
						this.mContext, 50, 58, "bug03/BUG_3_frames-01.png",
						"bug03/BUG_3_frames-02.png",
						"bug03/BUG_3_frames-03.png",
						"bug03/BUG_3_frames-04.png",
						"bug03/BUG_3_frames-05.png",
						"bug03/BUG_3_frames-06.png");
		this.gameBugsThreeRightTextureRegion = CreateResources
				.createTiledTextureRegionFromAsset(this.mTextureManager,
						this.mContext, 50, 58, "bug03/BUG_3_frames-01r.png",
						"bug03/BUG_3_frames-02r.png",
						"bug03/BUG_3_frames-03r.png",
						"bug03/BUG_3_frames-04r.png",
						"bug03/BUG_3_frames-05r.png",
						"bug03/BUG_3_frames-06r.png");

		this.gameBugsFourTextureRegion = CreateResources
				.createTiledTextureRegionFromAsset(this.mTextureManager,
						this.mContext, 51, 59, "bug04/BUG_4_frames-01.png",
						"bug04/BUG_4_frames-02.png",
						"bug04/BUG_4_frames-03.png",
						"bug04/BUG_4_frames-04.png",
						"bug04/BUG_4_frames-05.png",
						"bug04/BUG_4_frames-06.png");
		this.gameBugsFourRightTextureRegion = CreateResources
				.createTiledTextureRegionFromAsset(this.mTextureManager,
						this.mContext, 51, 59, "bug04/BUG_4_frames-01r.png",
						"bug04/BUG_4_frames-02r.png",
						"bug04/BUG_4_frames-03r.png",
						"bug04/BUG_4_frames-04r.png",
						"bug04/BUG_4_frames-05r.png",
						"bug04/BUG_4_frames-06r.png");

		// Three 58 by 58 frames make a 174 by 58 atlas; the death regions pair each colour with a
		// bug folder by their file paths, not by the order of the field list.
		this.gameBugBlueDeathTextureRegion = CreateResources
				.createTiledTextureRegionFromAsset(this.mTextureManager,
						this.mContext, 58, 58, "bug02/death/BUG_2_death-01.png",
						"bug02/death/BUG_2_death-02.png",
						"bug02/death/BUG_2_death-03.png");
		this.gameBugBlueRightDeathTextureRegion = CreateResources
				.createTiledTextureRegionFromAsset(this.mTextureManager,
						this.mContext, 58, 58, "bug02/death/BUG_2_death-01r.png",
						"bug02/death/BUG_2_death-02r.png",
						"bug02/death/BUG_2_death-03r.png");

		this.gameBugRedYellowDeathTextureRegion = CreateResources
				.createTiledTextureRegionFromAsset(this.mTextureManager,
						this.mContext, 58, 58, "bug01/death/BUG_1_death-01.png",
						"bug01/death/BUG_1_death-02.png",
						"bug01/death/BUG_1_death-03.png");
		this.gameBugRightRedYellowDeathTextureRegion = CreateResources
				.createTiledTextureRegionFromAsset(this.mTextureManager,
						this.mContext, 58, 58, "bug01/death/BUG_1_death-01r.png",
						"bug01/death/BUG_1_death-02r.png",
						"bug01/death/BUG_1_death-03r.png");

		this.gameBugOrangeDeathTextureRegion = CreateResources
				.createTiledTextureRegionFromAsset(this.mTextureManager,
						this.mContext, 58, 58, "bug03/death/BUG_3_death-01.png",
						"bug03/death/BUG_3_death-02.png",
						"bug03/death/BUG_3_death-03.png");
		this.gameBugOrangeRightDeathTextureRegion = CreateResources
				.createTiledTextureRegionFromAsset(this.mTextureManager,
						this.mContext, 58, 58, "bug03/death/BUG_3_death-01r.png",
						"bug03/death/BUG_3_death-02r.png",
						"bug03/death/BUG_3_death-03r.png");

		this.gameBugPinkDeathTextureRegion = CreateResources
				.createTiledTextureRegionFromAsset(this.mTextureManager,
						this.mContext, 58, 58, "bug04/death/BUG_4_death-01.png",
						"bug04/death/BUG_4_death-02.png",
						"bug04/death/BUG_4_death-03.png");
		this.gameBugPinkRightDeathTextureRegion = CreateResources
				.createTiledTextureRegionFromAsset(this.mTextureManager,
						this.mContext, 58, 58, "bug04/death/BUG_4_death-01r.png",
						"bug04/death/BUG_4_death-02r.png",
						"bug04/death/BUG_4_death-03r.png");

		// Loaded from gfx/game/death/, shared by no single bug folder.
		this.gameBugDeathGeneral = CreateResources
				.createTiledTextureRegionFromAsset(this.mTextureManager,
						this.mContext, 58, 58, "death/BUG_death-01.png",
						"death/BUG_death-02.png", "death/BUG_death-03.png");
	}

	// ------------------- GAME USER ---------------------------

	public TiledTextureRegion gamePanda,
	// Hit
			gamePandaAttack,
			// Move UP
			gamePandaUP,
			// Move Down
			gamePandaDOWN,
			// Move RIGHT
			gamePandaRightUP, gamePandaRightDOWN,
			// Move Death
			gamePandaDeath,
			// Move RightDeath
			gamePandaRightDeath,
			// Move LeftRight
			gamePandaLR,
			// Move LeftRight
			gamePandaRightLR,
			// Jump
			gamePandaJump;

	/**
	 * Every name below resolves under gfx/game/panda/, including the UP, DOWN, DeathL, DeathR and
	 * L_R subfolders.
	 */
	private void loadGamePanda() {
		BitmapTextureAtlasTextureRegionFactory
				.setAssetBasePath("gfx/game/panda/");

		// Tile 0 is panda.png and tile 1 pandar.png, so code showing this region picks the image
		// by tile index.
		this.gamePanda = CreateResources.createTiledTextureRegionFromAsset(
				this.mTextureManager, this.mContext, 99, 133, "panda.png",
				"pandar.png");

		this.gamePandaAttack = CreateResources
				.createTiledTextureRegionFromAsset(this.mTextureManager,
						this.mContext, 98, 114, "panda-attack.png",
						"panda-attackr.png");

		// Five 110-wide frames give a 550 by 158 atlas.
		this.gamePandaUP = CreateResources.createTiledTextureRegionFromAsset(
				this.mTextureManager, this.mContext, 110, 158,
				"UP/pandaUP-01.png", "UP/pandaUP-02.png", "UP/pandaUP-03.png",
				"UP/pandaUP-04.png", "UP/pandaUP-05.png");

		this.gamePandaDOWN = CreateResources
				.createTiledTextureRegionFromAsset(this.mTextureManager,
						this.mContext, 107, 149,
						"DOWN/panda-move-DOWN-01.png",
						"DOWN/panda-move-DOWN-02.png",
						"DOWN/panda-move-DOWN-03.png",
						"DOWN/panda-move-DOWN-04.png",
						"DOWN/panda-move-DOWN-05.png");

		this.gamePandaRightUP = CreateResources
				.createTiledTextureRegionFromAsset(this.mTextureManager,
						this.mContext, 110, 158, "UP/pandaUP-01r.png",
						"UP/pandaUP-02r.png", "UP/pandaUP-03r.png",
						"UP/pandaUP-04r.png", "UP/pandaUP-05r.png");

		this.gamePandaRightDOWN = CreateResources
				.createTiledTextureRegionFromAsset(this.mTextureManager,
						this.mContext, 107, 149,
						"DOWN/panda-move-DOWN-01r.png",
						"DOWN/panda-move-DOWN-02r.png",
						"DOWN/panda-move-DOWN-03r.png",
						"DOWN/panda-move-DOWN-04r.png",
						"DOWN/panda-move-DOWN-05r.png");

		// A single-frame region, still a TiledTextureRegion with one tile of 123 by 142.
		this.gamePandaDeath = CreateResources
				.createTiledTextureRegionFromAsset(this.mTextureManager,
						this.mContext, 123, 142, "DeathL/panda-death-1.png");

		this.gamePandaRightDeath = CreateResources
				.createTiledTextureRegionFromAsset(this.mTextureManager,
						this.mContext, 123, 142, "DeathR/panda-death-1r.png");

		// The widest strip here: 6 frames of 181 give 1086, below 1950, so it stays on one atlas.
		this.gamePandaLR = CreateResources.createTiledTextureRegionFromAsset(
				this.mTextureManager, this.mContext, 181, 133,
				"L_R/Panda-L_R-01.png", "L_R/Panda-L_R-02.png",
				"L_R/Panda-L_R-03.png", "L_R/Panda-L_R-04.png",
				"L_R/Panda-L_R-05.png", "L_R/Panda-L_R-06.png");

		this.gamePandaRightLR = CreateResources.createTiledTextureRegionFromAsset(
				this.mTextureManager, this.mContext, 181, 133,
				"L_R/Panda-L_R-01r.png", "L_R/Panda-L_R-02r.png",
				"L_R/Panda-L_R-03r.png", "L_R/Panda-L_R-04r.png",
				"L_R/Panda-L_R-05r.png", "L_R/Panda-L_R-06r.png");

		// Two tiles of 157 by 147: panda-jump then panda-jumpr.
		this.gamePandaJump = CreateResources.createTiledTextureRegionFromAsset(
				this.mTextureManager, this.mContext, 157, 147,
				"panda-jump.png", "panda-jumpr.png");

	}

	// ------------------- GAME WORLD ---------------------------

	public ITextureRegion gamebackgroundOne, gamebackgroundTwo, gameBackground, gameTree,
			gameComboTextureRegion;

	public TiledTextureRegion gameHitTextureRegion, gameExitTextureRegion;

	/**
	 * Builds the layered backgrounds, tree, hit and exit buttons and combo image from gfx/game/.
	 */
	private void loadGameWorld() {
		// loadTSV ran just before and left the path at gfx/tsv_popup/, so gfx/game/ has to be set
		// again.
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/game/");

		// The largest single image: one 922 by 717 cell, so the atlas is exactly that size.
		this.gameBackground = CreateResources.createTiledTextureRegionFromAsset(
				this.mTextureManager, this.mContext, 922, 717, "00.png");

		this.gamebackgroundOne = CreateResources
				.createTiledTextureRegionFromAsset(this.mTextureManager,
						this.mContext, 870, 666, "01.png");

		this.gamebackgroundTwo = CreateResources
				.createTiledTextureRegionFromAsset(this.mTextureManager,
						this.mContext, 845, 640, "03.png");

		this.gameTree = CreateResources
				.createTiledTextureRegionFromAsset(this.mTextureManager,
						this.mContext, 819, 614, "02.png");

		// Two 123 by 123 tiles, hit_0 then hit_1.
		this.gameHitTextureRegion = CreateResources
				.createTiledTextureRegionFromAsset(this.mTextureManager,
						this.mContext, 123, 123, "hit_0.png", "hit_1.png");

		this.gameExitTextureRegion = CreateResources
				.createTiledTextureRegionFromAsset(this.mTextureManager,
						this.mContext, 95, 95, "exit_0.png", "exit_1.png");
		// A single 253 by 137 tile stored through the ITextureRegion type.
		this.gameComboTextureRegion = CreateResources
				.createTiledTextureRegionFromAsset(this.mTextureManager,
						this.mContext, 253, 137, "combo.png");
		
	}

	// ------------------- GAME FONT ---------------------------
	public ITextureRegion[] gameTime, gameScore;

	/**
	 * Builds one region per digit image for the time and score displays.
	 */
	private void loadGame() {
		BitmapTextureAtlasTextureRegionFactory
				.setAssetBasePath("gfx/game/font/");

		// Slots 0 to 9 hold the time digits by value and slot 10 the sec image; slots 11 and 12
		// stay null after this method.
		this.gameTime = new ITextureRegion[13];
		// Each glyph has its own atlas and width, while every time glyph shares the 42 height so
		// they line up on one row.
		this.gameTime[0] = CreateResources.createTiledTextureRegionFromAsset(
				this.mTextureManager, this.mContext, 34, 42, "time/0.png");

		this.gameTime[1] = CreateResources.createTiledTextureRegionFromAsset(
				this.mTextureManager, this.mContext, 20, 42, "time/1.png");

		this.gameTime[2] = CreateResources.createTiledTextureRegionFromAsset(
				this.mTextureManager, this.mContext, 34, 42, "time/2.png");

		this.gameTime[3] = CreateResources.createTiledTextureRegionFromAsset(
				this.mTextureManager, this.mContext, 30, 42, "time/3.png");

		this.gameTime[4] = CreateResources.createTiledTextureRegionFromAsset(
				this.mTextureManager, this.mContext, 33, 42, "time/4.png");

		this.gameTime[5] = CreateResources.createTiledTextureRegionFromAsset(
				this.mTextureManager, this.mContext, 30, 42, "time/5.png");

		this.gameTime[6] = CreateResources.createTiledTextureRegionFromAsset(
				this.mTextureManager, this.mContext, 34, 42, "time/6.png");

		this.gameTime[7] = CreateResources.createTiledTextureRegionFromAsset(
				this.mTextureManager, this.mContext, 34, 42, "time/7.png");

		this.gameTime[8] = CreateResources.createTiledTextureRegionFromAsset(
				this.mTextureManager, this.mContext, 33, 42, "time/8.png");

		this.gameTime[9] = CreateResources.createTiledTextureRegionFromAsset(
				this.mTextureManager, this.mContext, 34, 42, "time/9.png");

		// The sec image is 68 wide, about twice a digit's width.
		this.gameTime[10] = CreateResources.createTiledTextureRegionFromAsset(
				this.mTextureManager, this.mContext, 68, 42, "time/sec.png");

		// Ten slots; gameScore[d] is the image for digit d, each 54 tall with its own width.
		this.gameScore = new ITextureRegion[10];
		this.gameScore[0] = CreateResources.createTiledTextureRegionFromAsset(
				this.mTextureManager, this.mContext, 44, 54, "score/t0.png");

		this.gameScore[1] = CreateResources.createTiledTextureRegionFromAsset(
				this.mTextureManager, this.mContext, 24, 54, "score/t1.png");

		this.gameScore[2] = CreateResources.createTiledTextureRegionFromAsset(
				this.mTextureManager, this.mContext, 42, 54, "score/t2.png");
		this.gameScore[3] = CreateResources.createTiledTextureRegionFromAsset(
				this.mTextureManager, this.mContext, 39, 54, "score/t3.png");

		this.gameScore[4] = CreateResources.createTiledTextureRegionFromAsset(
				this.mTextureManager, this.mContext, 42, 54, "score/t4.png");

		this.gameScore[5] = CreateResources.createTiledTextureRegionFromAsset(
				this.mTextureManager, this.mContext, 39, 54, "score/t5.png");

		this.gameScore[6] = CreateResources.createTiledTextureRegionFromAsset(
				this.mTextureManager, this.mContext, 42, 54, "score/t6.png");

		this.gameScore[7] = CreateResources.createTiledTextureRegionFromAsset(
				this.mTextureManager, this.mContext, 44, 54, "score/t7.png");

		this.gameScore[8] = CreateResources.createTiledTextureRegionFromAsset(
				this.mTextureManager, this.mContext, 42, 54, "score/t8.png");
		this.gameScore[9] = CreateResources.createTiledTextureRegionFromAsset(
				this.mTextureManager, this.mContext, 42, 54, "score/t9.png");

	}

	// ------------------- GAME LOSE/FINISHED ---------------------------

	public ITextureRegion gameLose, gameNoModal, gameNoOnModal, gameYesModal,
			gameYesOnModal, gameFinished;

	/**
	 * Builds the lose and finished panels and the yes and no buttons in their off and on states.
	 */
	private void loadGameModal() {

		// Base path is the top gfx/ folder, so each name below carries its game/ or buttons/
		// subfolder.
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");

		this.gameLose = CreateResources.createTiledTextureRegionFromAsset(
				this.mTextureManager, this.mContext, 487, 469, "game/lose.png");

		// Off and on states are separate single-tile regions with their own sizes, unlike the menu
		// buttons that keep both states as two tiles of one region.
		this.gameYesModal = CreateResources.createTiledTextureRegionFromAsset(
				this.mTextureManager, this.mContext, 161, 84,
				"buttons/quit-yes-off.png");

		this.gameNoModal = CreateResources.createTiledTextureRegionFromAsset(
				this.mTextureManager, this.mContext, 137, 84,
				"buttons/quit-no-off.png");

		this.gameYesOnModal = CreateResources.createTiledTextureRegionFromAsset(
				this.mTextureManager, this.mContext, 164, 89,
				"buttons/quit-yes-on.png");

		this.gameNoOnModal = CreateResources.createTiledTextureRegionFromAsset(
				this.mTextureManager, this.mContext, 136, 89,
				"buttons/quit-no-on.png");

		// Same 456 by 346 size as the menu's exit dialog image.
		this.gameFinished = CreateResources.createTiledTextureRegionFromAsset(
				this.mTextureManager, this.mContext, 456, 346,
				"game/finished.png");

	}

	// ------------------- TSV ---------------------------

	public ITextureRegion tsvBackgroundTextureRegion;
	public TiledTextureRegion tsvAboutTextureRegion, tsvShareTextureRegion,
			tsvMoreAppTextureRegion;

	/**
	 * Builds the popup background and its three two-state buttons from gfx/tsv_popup/.
	 */
	private void loadTSV() {
		// loadGamePanda ran just before and left gfx/game/panda/ set, so the path is changed
		// first.
		BitmapTextureAtlasTextureRegionFactory
				.setAssetBasePath("gfx/tsv_popup/");

		// One 679 by 335 tile.
		this.tsvBackgroundTextureRegion = CreateResources
				.createTiledTextureRegionFromAsset(this.mTextureManager,
						this.mContext, 679, 335, "tsv_popup_bg.png");

		// Each popup button is two tiles, the _0 image at index 0 and the _1 image at index 1.
		this.tsvAboutTextureRegion = CreateResources
				.createTiledTextureRegionFromAsset(this.mTextureManager,
						this.mContext, 265, 80, "tsv_popup_about_0.png",
						"tsv_popup_about_1.png");

		this.tsvShareTextureRegion = CreateResources
				.createTiledTextureRegionFromAsset(this.mTextureManager,
						this.mContext, 260, 82, "tsv_popup_share_0.png",
						"tsv_popup_share_1.png");

		this.tsvMoreAppTextureRegion = CreateResources
				.createTiledTextureRegionFromAsset(this.mTextureManager,
						this.mContext, 386, 82, "tsv_popup_more_0.png",
						"tsv_popup_more_1.png");

	}

	/**
	 * Places each asset in a cell width wide and hight tall, left to right in argument order, so
	 * every image of one call is laid out at the same cell size. The tile index in the result
	 * equals the asset's position in pAssets, even when the strip is split across atlases.
	 */
	public static TiledTextureRegion createTiledTextureRegionFromAsset(
			final TextureManager pTextureManager, final Context pContext,
			final int width, int hight, final String... pAssets) {

		// Atlases wider than the limit are split in two halves and merged afterwards
		if (pAssets.length * width > 1950) {

			// Rounds up so the first half gets the extra asset: 5 assets give 2 + 1 = 3 and 2,
			// while 6 give 3 and 3.
			int firstLenght = (int) (Math.floor((double) pAssets.length / 2) + pAssets.length % 2);
			// The first half keeps the leading assets, so the merged result keeps the original
			// frame order.
			String[] firstArray = new String[firstLenght];
			for (int i = 0; i < firstArray.length; i++) {
				firstArray[i] = pAssets[i];
			}

			// The second half takes what is left, starting at index firstLenght.
			String[] secondArray = new String[pAssets.length - firstLenght];
			for (int i = 0; i < secondArray.length; i++) {
				secondArray[i] = pAssets[i + firstLenght];
			}

			// Each half is checked against 1950 again, so a long strip can split more than once: 8
			// assets of 500 give 4000, halves of 4 give 2000 and split again into strips of 2 at
			// 1000.
			TiledTextureRegion first = createTiledTextureRegionFromAsset(
					pTextureManager, pContext, width, hight, firstArray);

			TiledTextureRegion second = createTiledTextureRegionFromAsset(
					pTextureManager, pContext, width, hight, secondArray);

			// The tiles of the first half come before those of the second, matching the argument
			// order.
			return getOneTiledTextureRegionFromMany(first, second);

		} else {

			// The atlas is exactly as wide as the strip, width times the number of assets, and one
			// cell tall.
			final BitmapTextureAtlas mBitmapTextureAtlas = new BitmapTextureAtlas(
					pTextureManager, width * pAssets.length, hight,
					TextureOptions.BILINEAR);
			final ITextureRegion[] iTextureRegions = new ITextureRegion[pAssets.length];
			for (int i = 0; i < pAssets.length; i++) {
				// Asset i is placed at x = width * i, y = 0; with width 50, the third asset lands
				// at x 100.
				iTextureRegions[i] = BitmapTextureAtlasTextureRegionFactory
						.createFromAsset(mBitmapTextureAtlas, pContext,
								pAssets[i], width * i, 0);
			}

			// Wraps the atlas and its per-asset regions so tile i maps to pAssets[i].
			TiledTextureRegion ttr = new TiledTextureRegion(
					mBitmapTextureAtlas, iTextureRegions);
			// The atlas is loaded only after all sources were added, so every image is in it when
			// it reaches the texture manager.
			mBitmapTextureAtlas.load();
			return ttr;
		}

	}

	/**
	 * Joins the tiles of several regions, which may sit on different atlases, into one region
	 * whose tile order follows the arguments and then each region's own order.
	 */
	public static TiledTextureRegion getOneTiledTextureRegionFromMany(
			final TiledTextureRegion... pArray) {

		// First pass only counts tiles so the result array can be sized exactly.
		int count = 0;

		for (int i = 0; i < pArray.length; i++) {

			for (int j = 0; j < pArray[i].getTileCount(); j++) {

				count++;

			}

		}

		// For halves of 3 and 2 tiles this array has 5 slots.
		final ITextureRegion[] iTextureRegions = new ITextureRegion[count];

		// Reused as the write position in the second pass.
		count = 0;
		for (int i = 0; i < pArray.length; i++) {
			for (int j = 0; j < pArray[i].getTileCount(); j++) {

				// With halves of 3 and 2 tiles, the first fills slots 0 to 2 and the second fills
				// slots 3 and 4.
				iTextureRegions[count] = pArray[i].getTextureRegion(j);
				count++;

			}
		}

		// Reports the first region's texture as the region's texture, and false skips the check
		// that all regions share one texture, which split halves on separate atlases would not
		// pass. With no tiles at all, reading index 0 throws ArrayIndexOutOfBoundsException.
		return new TiledTextureRegion(
				iTextureRegions[0].getTexture(), false, iTextureRegions);

	}
}
