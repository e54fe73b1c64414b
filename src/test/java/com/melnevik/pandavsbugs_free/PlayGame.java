package com.melnevik.pandavsbugs_free;

import java.io.BufferedReader;
import java.io.FileReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start command (see README): starts the game under Robolectric, prints its screen, and plays
 * the lines of the file named by -Dinput, printing the screen after each:
 * "tap X Y", "swipe X Y TOX TOY", "down X Y", "up X Y" in the game's 800x480 coordinates, and
 * "wait MILLISECONDS".
 */
@RunWith(RobolectricTestRunner.class)
public class PlayGame {

	@Test
	public void play() throws Exception {
		GameHost host = new GameHost();
		System.out.print(host.screen());
		String input = System.getProperty("input");
		if (input == null)
			return;
		BufferedReader in = new BufferedReader(new FileReader(input));
		for (String line; (line = in.readLine()) != null;) {
			String[] word = line.trim().split("\\s+");
			if (word[0].isEmpty() || word[0].startsWith("#"))
				continue;
			float[] at = new float[word.length - 1];
			for (int i = 1; i < word.length; i++)
				at[i - 1] = Float.parseFloat(word[i]);
			switch (word[0]) {
			case "tap": host.tap(at[0], at[1]); break;
			case "swipe": host.swipe(at[0], at[1], at[2], at[3]); break;
			case "down": host.touch(android.view.MotionEvent.ACTION_DOWN, at[0], at[1]); break;
			case "up": host.touch(android.view.MotionEvent.ACTION_UP, at[0], at[1]); break;
			case "wait": host.run((long) at[0]); break;
			default: System.out.println("unknown: " + line); continue;
			}
			System.out.print("> " + line + "\n" + host.screen());
		}
	}
}
