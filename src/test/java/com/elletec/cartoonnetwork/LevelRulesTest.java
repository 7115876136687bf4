/*
 * Checks value clamps on entities built off any scene, and GameActivity's level and score rules.
 * The entities use texture regions the menu has loaded, so each test first waits for the menu. The
 * score test fills level 3 with ten scores of 150 straight into the database, then saves through
 * the activity, which keeps a score only if it beats the tenth best.
 */
package com.elletec.cartoonnetwork;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.elletec.cartoonnetwork.entity.Gift;
import com.elletec.cartoonnetwork.entity.Player;
import com.elletec.cartoonnetwork.entity.Power;
import com.elletec.cartoonnetwork.helper.DatabaseHelper;
import com.elletec.cartoonnetwork.model.Score;
import com.elletec.cartoonnetwork.scene.CustomMenuScene;

import org.junit.Test;

/** The clamps and thresholds a level's play rests on. */
public class LevelRulesTest extends GameTestBase {

	@Test
	public void powersBonusesAndGiftsStayInRange() {
		waitForScene(CustomMenuScene.class);
		final Player goat = new Player(0, 0, res.goatTextureRegion, res.vbom);
		// A negative pending power is refused, so nothing is pending.
		goat.setPowerPending(-2);
		assertFalse(goat.hasPowerPending());
		// An out-of-range value is clamped down to POWER_FIRE.
		goat.setPowerPending(7);
		assertEquals(Player.POWER_FIRE, goat.getPowerPending());
		// -100 is ignored and 7000 is capped at MAX_BONUS, yet the later 100 still adds on top, so
		// the cap bounds each addition and not the running total.
		goat.addBonus(-100);
		goat.addBonus(7000);
		goat.addBonus(100);
		assertEquals(Player.MAX_BONUS + 100, goat.getBonus());

		final Gift gift = new Gift(0, 0, res.menuItemTextureRegion, res.vbom);
		// 0 is raised to CONTENT_BONUS and 7 lowered to CONTENT_FIRE.
		gift.setContent(0);
		assertEquals(Gift.CONTENT_BONUS, gift.getContent());
		gift.setContent(7);
		assertEquals(Gift.CONTENT_FIRE, gift.getContent());

		final Power power = new Power(0, 0, res.menuItemTextureRegion, res.vbom);
		// Started 8 s ago, the power has between 1 and 2 s left. At 20 s it has none, and the time
		// left stops at 0 without going negative.
		power.setPowerTimestamp(System.currentTimeMillis() - 8000);
		assertTrue(power.isPowerTimeLeft());
		assertTrue(power.getPowerTimeLeft() > 1000 && power.getPowerTimeLeft() <= 2000);
		power.setPowerTimestamp(System.currentTimeMillis() - 20000);
		assertFalse(power.isPowerTimeLeft());
		assertEquals(0, power.getPowerTimeLeft());
		// A zero timestamp counts as no power running.
		power.setPowerTimestamp(0);
		assertFalse(power.isPowerTimeLeft());
	}

	@Test
	public void levelsAreClampedAndOnlyABetterScoreIsSaved() {
		waitForScene(CustomMenuScene.class);
		// Levels below MIN_LEVEL or above MAX_LEVEL snap to the bound, leaving the maximum level
		// current for the saves below.
		activity.setCurrentLevel(0);
		assertEquals(GameActivity.MIN_LEVEL, activity.getCurrentLevel());
		activity.setCurrentLevel(5);
		assertEquals(GameActivity.MAX_LEVEL, activity.getCurrentLevel());

		final DatabaseHelper db = new DatabaseHelper(activity);
		for (int i = 0; i < 10; i++) {
			// Ten rows of 150 fill level 3's table.
			db.saveScore(new Score(0, null, null, 150, 3));
		}
		db.closeDB();
		final int sounds = res.soundHiScore.getPlayCount();
		assertFalse(activity.saveScore(150)); // ties the tenth best
		// 151 beats the tenth best.
		assertTrue(activity.saveScore(151));
		assertEquals(sounds + 1, res.soundHiScore.getPlayCount());
		assertEquals(151, activity.getListScores(3).get(0).getScore());
		// The score to beat is then the new tenth best, 150.
		assertEquals(150, activity.getMinimumScore());
	}
}
