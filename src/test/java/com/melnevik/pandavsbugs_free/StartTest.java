/*
 * Checks that a fresh GameHost makes its activity the static PandaGameActivity.inst, shows a
 * MenuScene that is also mStatePanda's menu scene, loads the regions of CreateResources and places
 * the play button.
 */
package com.melnevik.pandavsbugs_free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.melnevik.pandavsbugs_free.classes.CreateResources;
import com.melnevik.pandavsbugs_free.scenes.MenuScene;

import java.lang.reflect.Field;

import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void startShowsTheMenuWithEveryRegionLoaded() throws Exception {
		GameHost host = new GameHost();
		assertSame(host.activity, PandaGameActivity.inst);
		assertTrue(host.scene() instanceof MenuScene);
		assertSame(host.scene(), PandaGameActivity.mStatePanda.mMenuScene);

		// Every region has its placeholder's size: the cell size CreateResources asks for.
		CreateResources res = PandaGameActivity.createResources;
		// A delta of 0 demands that the float width match exactly.
		assertEquals(800, res.menuBackgroundTextureRegion.getWidth(), 0);
		assertEquals(6, res.gameBugsOneTextureRegion.getTileCount());
		assertEquals(5, res.gamePandaUP.getTileCount());
		assertEquals(110, res.gamePandaUP.getTextureRegion(4).getWidth(), 0);
		// Counts every tile of each public tiled field, failing with the field's name on a zero
		// width, plus each non-null array element with a positive width; fields of other types are
		// not counted.
		int regions = 0;
		for (Field field : CreateResources.class.getFields()) {
			Object value = field.get(res);
			if (value instanceof TiledTextureRegion) {
				TiledTextureRegion tiled = (TiledTextureRegion) value;
				for (int i = 0; i < tiled.getTileCount(); i++, regions++)
					assertTrue(field.getName(), tiled.getTextureRegion(i).getWidth() > 0);
			} else if (value instanceof ITextureRegion[]) {
				for (ITextureRegion region : (ITextureRegion[]) value)
					if (region != null && region.getWidth() > 0)
						regions++;
			}
		}
		// A region added to a counted field, or an array element left null or of zero width,
		// changes this total.
		assertEquals(193, regions);
		assertTrue(host.screen().contains("gfx/menu/buttons/button-play-off.png at 317,130"));
	}
}
