package com.melnevik.pandavsbugs_free.classes;

import android.app.Activity;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

import java.io.IOException;
import java.util.HashMap;

/**
 * Plays the sound files of one asset folder, one MediaPlayer per file, named by file name.
 * The static switch only records whether sound is on; callers check it themselves.
 */
public class SoundMaster {

	private static boolean mSound;

	private String mBasePath;
	private Activity mActivity;
	private HashMap<String, MediaPlayer> mSounds = new HashMap<String, MediaPlayer>();

	/** pBasePath is the asset folder with a trailing slash, e.g. "sound/". */
	public SoundMaster(String pBasePath, Activity pActivity) {
		this.mBasePath = pBasePath;
		this.mActivity = pActivity;
	}

	/** Loads and prepares every file of the folder. */
	public void initSounds() {
		try {
			String folder = mBasePath.substring(0, mBasePath.length() - 1);
			for (String name : mActivity.getAssets().list(folder)) {
				AssetFileDescriptor afd = mActivity.getAssets().openFd(mBasePath + name);
				MediaPlayer player = new MediaPlayer();
				player.setDataSource(afd);
				afd.close();
				player.prepare();
				mSounds.put(name, player);
			}
		} catch (IOException e) {
			throw new RuntimeException("Can't load the sounds of " + mBasePath, e);
		}
	}

	/** Plays the sound once from its start. */
	public void playSound(String name) {
		MediaPlayer player = mSounds.get(name);
		player.seekTo(0);
		player.start();
	}

	/** Plays the sound in a loop, resuming it where it was paused; no-op while it plays. */
	public void playLoopedSound(String name) {
		MediaPlayer player = mSounds.get(name);
		if (!player.isPlaying()) {
			player.setLooping(true);
			player.start();
		}
	}

	public void pauseSound(String name) {
		MediaPlayer player = mSounds.get(name);
		// pause() is only valid once started; a sound that never played stays as it is.
		if (player.isPlaying()) {
			player.pause();
		}
	}

	public static boolean isSound() {
		return mSound;
	}

	public static void enableSounds() {
		mSound = true;
	}

	public static void disableSounds() {
		mSound = false;
	}
}
