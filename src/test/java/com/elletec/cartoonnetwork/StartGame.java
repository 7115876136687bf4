package com.elletec.cartoonnetwork;

import com.elletec.cartoonnetwork.scene.CustomMenuScene;

import org.junit.Test;

/**
 * The start command (not part of the test run): starts the game under Robolectric, waits until
 * the splash has given way to the menu and prints what the screen holds.
 */
public class StartGame extends GameTestBase {

	@Test
	public void start() {
		System.out.println("Screen: " + current().getClass().getSimpleName());
		final CustomMenuScene menu = waitForScene(CustomMenuScene.class);
		System.out.println("Screen: " + menu.getClass().getSimpleName());
		for (String text : texts(menu)) {
			System.out.println("  " + text);
		}
	}
}
