/*
 * Starts the game through GameTestBase and checks that the splash scene comes first. The menu that
 * follows must list the three level names and the app name with its version. The splash texture
 * region must be null once the menu is up.
 */
package com.elletec.cartoonnetwork;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.elletec.cartoonnetwork.scene.CustomMenuScene;
import com.elletec.cartoonnetwork.scene.SplashScene;

import java.util.List;

import org.junit.Test;

public class StartTest extends GameTestBase {

	@Test
	public void splashGivesWayToTheMenuWithItsThreeLevels() {
		assertTrue(current() instanceof SplashScene);
		final List<String> texts = texts(waitForScene(CustomMenuScene.class));
		for (int level : new int[] { R.string.level1, R.string.level2, R.string.level3 }) {
			assertTrue(texts.contains(activity.getString(level)));
		}
		assertTrue(texts.contains(activity.getString(R.string.app_name) + " " + activity.getString(R.string.app_version)));
		// the splash graphics are released once the menu is up
		assertEquals(null, res.splashTextureRegion);
	}
}
