/*
 * Exercises DatabaseHelper's score table on Robolectric's application context. Each test starts
 * with an empty table, as the experience test checks by reading 0 first. Scores are saved with a
 * fixed player and date and read back through getAllScore, and the helper is closed after each
 * test.
 */
package com.elletec.cartoonnetwork;

import static org.junit.Assert.assertEquals;

import com.elletec.cartoonnetwork.helper.DatabaseHelper;
import com.elletec.cartoonnetwork.model.Score;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The score table rules the menu, high scores and experience line rest on. */
@RunWith(RobolectricTestRunner.class)
public class ScoreRulesTest {

	private final DatabaseHelper db = new DatabaseHelper(RuntimeEnvironment.getApplication());

	@After
	public void close() {
		db.closeDB();
	}

	private void save(final int level, final long... scores) {
		for (long score : scores) {
			// The id passed is 0; the ids read back in the tie test are 1 to 4, so the table
			// numbers rows in save order.
			db.saveScore(new Score(0, "p", "2024-01-01", score, level));
		}
	}

	private List<Long> scores(final int level) {
		final List<Long> list = new ArrayList<Long>();
		// With -1 every stored row of the level comes back best first, which the twelve-row checks
		// for levels 4 and 0 rely on.
		for (Score score : db.getAllScore(level, -1)) {
			list.add(score.getScore());
		}
		return list;
	}

	@Test
	public void cleanScoresKeepsTheTenBestOfLevelsOneToThreeOnly() {
		// Levels 1, 3, 4 and 0 each get the twelve scores 1 to 12 in mixed order; level 2 gets
		// only two.
		for (int level : new int[] { 1, 3, 4, 0 }) {
			save(level, 5, 12, 1, 9, 11, 3, 7, 2, 10, 4, 8, 6);
		}
		save(2, 30, 20);
		db.cleanScores();
		final List<Long> best = new ArrayList<Long>();
		// The ten best of 1 to 12 are 12 down to 3.
		for (long s = 12; s >= 3; s--) {
			best.add(s);
		}
		assertEquals(best, scores(1));
		assertEquals(best, scores(3));
		assertEquals(List.of(30L, 20L), scores(2));
		// Levels 4 and 0 keep all twelve rows, as cleaning leaves them alone.
		assertEquals(12, scores(4).size());
		assertEquals(12, scores(0).size());
	}

	@Test
	public void experienceSumsEachLevelsTruncatedAverage() {
		assertEquals(0, db.getXPScore());
		save(1, 100, 151); // 125.5
		save(2, 40);
		save(3, 1, 2); // 1.5
		// Averages 125.5, 40 and 1.5 truncate to 125, 40 and 1, so the sum is 166.
		assertEquals(125 + 40 + 1, db.getXPScore());
	}

	@Test
	public void tablesListBestFirstTiesByIdAndTenByDefault() {
		save(1, 50, 80, 50, 80);
		final List<Integer> ids = new ArrayList<Integer>();
		for (Score score : db.getAllScore(1)) {
			ids.add(score.getId());
		}
		// Saves give ids 1 to 4 for 50, 80, 50, 80, so the two 80s (ids 2 and 4) come first, then
		// the 50s (ids 1 and 3).
		assertEquals(List.of(2, 4, 1, 3), ids);
		save(1, 1, 2, 3, 4, 5, 6, 7);
		assertEquals(10, db.getAllScore(1).size());
		assertEquals(2, db.getAllScore(1).get(9).getScore()); // 80 80 50 50 7 .. 2
	}
}
