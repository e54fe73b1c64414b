/*
 * Robolectric tests of the menu sound button and the background music, which find each sound's
 * MediaPlayer by the asset it was opened from. start() records the players that a new GameHost
 * creates. player() matches one by its data source, and state(), played() and bgLoops() read its
 * shadow's state. The SoundMaster setting made before start() decides whether the menu opens
 * silent, and each tap on the button flips it.
 */
package com.melnevik.pandavsbugs_free;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowMediaPlayer.State.*;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

import com.melnevik.pandavsbugs_free.classes.SoundMaster;
import com.melnevik.pandavsbugs_free.scenes.GameScene;
import com.melnevik.pandavsbugs_free.scenes.MenuScene;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class SoundTest {
	final List<MediaPlayer> players = new ArrayList<>();
	GameHost host;

	GameHost start() {
		// Cleared on each start because player() returns the first match, which would otherwise be
		// a player of an earlier host.
		players.clear();
		ShadowMediaPlayer.setCreateListener((mp, s) -> players.add(mp));
		return host = new GameHost();
	}

	MediaPlayer player(String name) throws Exception {
		// toDataSource builds the same key the shadow stores for a player given this descriptor,
		// so equal keys mean the same asset file.
		try (AssetFileDescriptor fd = host.activity.getAssets().openFd("sound/" + name)) {
			DataSource ds = DataSource.toDataSource(fd);
			for (MediaPlayer mp : players)
				if (shadowOf(mp).getDataSource().equals(ds))
					return mp;
		}
		throw new AssertionError(name);
	}

	ShadowMediaPlayer.State state(String name) throws Exception {
		return shadowOf(player(name)).getState();
	}

	/**
	 * A short sound may already have completed, so a completed player counts as played too.
	 */
	boolean played(String name) throws Exception {
		ShadowMediaPlayer.State s = state(name);
		return s == STARTED || s == PLAYBACK_COMPLETED;
	}

	boolean bgLoops() throws Exception {
		return player("bg.mp3").isLooping() && state("bg.mp3") == STARTED;
	}

	/**
	 * Checks both starting settings across fresh GameHosts. A silent start turns the music on with
	 * no click on the first tap, and a sound start clicks and pauses the music on the first tap.
	 */
	@Test
	public void soundButtonSetsClicksAndMusicAndSurvivesRestart() throws Exception {
		SoundMaster.enableSounds();
		start();
		assertFalse(SoundMaster.isSound());
		assertFalse(played("bg.mp3"));
		assertTrue(host.screen().contains("button-sound-OFF-off.png at 30,392"));
		host.tap(80, 420);
		assertFalse(played("btn.mp3"));
		assertTrue(bgLoops());
		assertTrue(((MenuScene) host.scene()).mClickedSound);
		assertTrue(host.screen().contains("button-sound-ON-off.png at 30,392"));
		SoundMaster.disableSounds();
		start();
		assertTrue(SoundMaster.isSound());
		assertTrue(bgLoops());
		host.tap(80, 420);
		assertTrue(played("btn.mp3"));
		assertEquals(PAUSED, state("bg.mp3"));
		assertTrue(host.screen().contains("button-sound-OFF-off.png at 30,392"));
		SoundMaster.enableSounds();
		start();
		assertFalse(SoundMaster.isSound());
		assertFalse(played("bg.mp3"));
	}

	@Test
	public void musicPausesInGameAndLoopsInNewMenu() throws Exception {
		LeaveResumeTest.neverRate(start()).tap(80, 420).tap(400, 163);
		assertTrue(host.scene() instanceof GameScene);
		assertEquals(PAUSED, state("bg.mp3"));
		host.tap(47, 47).run(3000).tap(300, 325);
		assertTrue(host.scene() instanceof MenuScene);
		assertTrue(bgLoops());
	}
}
