package com.melnevik.pandavsbugs_free;

import java.io.BufferedReader;
import java.io.FileReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start command (see README): starts the game under Robolectric, prints its screen, and plays
 * the lines of the file named by -Dinput, printing after each the screen and what the game started,
 * until the process ends: "tap X Y", "swipe X Y TOX TOY", "down X Y", "up X Y" in the game's
 * 800x480 coordinates (to the dialog that shows, if any), "wait MILLISECONDS", "press TEXT" (a
 * dialog's button), "back" and "restart".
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
		for (String line; !host.ended() && (line = in.readLine()) != null;) {
			String[] word = line.trim().split("\\s+");
			if (word[0].isEmpty() || word[0].startsWith("#"))
				continue;
			switch (word[0]) {
			case "tap": host.tap(at(word, 1), at(word, 2)); break;
			case "swipe": host.swipe(at(word, 1), at(word, 2), at(word, 3), at(word, 4)); break;
			case "down": host.touch(android.view.MotionEvent.ACTION_DOWN, at(word, 1), at(word, 2)); break;
			case "up": host.touch(android.view.MotionEvent.ACTION_UP, at(word, 1), at(word, 2)); break;
			case "wait": host.run((long) at(word, 1)); break;
			case "press": host.press(line.trim().substring("press".length()).trim()); break;
			case "back": host.back(); break;
			case "restart": host.restart(); break;
			default: System.out.println("unknown: " + line); continue;
			}
			System.out.print("> " + line + "\n" + host.screen() + host.news());
		}
	}

	private static float at(String[] pWord, int pIndex) {
		return Float.parseFloat(pWord[pIndex]);
	}
}
