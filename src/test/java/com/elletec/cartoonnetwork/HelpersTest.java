/*
 * Checks three helpers against the Robolectric application context, without starting the game
 * activity: the chronometer's time-left check, the score database's read, list and delete path,
 * and the debuggable-flag check. The database test relies on initScores filling a level with ten
 * rows and on getAllScore listing them best first.
 */
package com.elletec.cartoonnetwork;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.elletec.cartoonnetwork.helper.Chronometer;
import com.elletec.cartoonnetwork.helper.DatabaseHelper;
import com.elletec.cartoonnetwork.helper.DebugHelper;
import com.elletec.cartoonnetwork.helper.LocaleHelper;
import com.elletec.cartoonnetwork.model.Score;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HelpersTest {

	private final Context context = RuntimeEnvironment.getApplication();

	@Test
	public void chronometerTellsWhetherTimeIsLeft() {
		final Chronometer chronometer = new Chronometer(60000);
		assertTrue(chronometer.isTimeLeft());
		// Back-dating the start by 61 s pushes the 60 s duration past its end. getTimeLapsed
		// counts from that timestamp, so it is at least 61000.
		chronometer.setTimestamp(System.currentTimeMillis() - 61000);
		assertFalse(chronometer.isTimeLeft());
		assertTrue(chronometer.getTimeLapsed() >= 61000);
		// reset restarts the count from now, so time is left again.
		chronometer.reset();
		assertTrue(chronometer.isTimeLeft());
		// a duration of 0 has no time left at once
		assertFalse(new Chronometer(0).isTimeLeft());
	}

	@Test
	public void scoreIsReadByIdListedAndDeleted() {
		final DatabaseHelper db = new DatabaseHelper(context);
		// Seeds level 2 with placeholder rows. The ten-row assertions below depend on this.
		db.initScores(2);
		// 1234 beats the zero placeholders, so it qualifies and is written.
		assertTrue(db.saveScoreIfQualifies(2, 1234));
		final List<Score> scores = db.getAllScore(2);
		// Listed best first, so index 0 is the new score. Reading it back by id checks the
		// single-row lookup.
		final Score best = db.getScore(scores.get(0).getId());
		assertEquals(1234, best.getScore());
		assertEquals(2, best.getLevel());
		assertEquals(LocaleHelper.getDate(), best.getCreated());
		// Each row maps column-style keys to strings. The last of the ten is still a zero
		// placeholder.
		final List<Map<String, String>> rows = db.getListScore(scores);
		assertEquals(10, rows.size());
		assertEquals(String.valueOf(best.getId()), rows.get(0).get("score_id"));
		assertEquals("1234", rows.get(0).get("score_score"));
		assertEquals("2", rows.get(0).get("score_level"));
		assertEquals("0", rows.get(9).get("score_score"));
		db.deleteScore(best.getId());
		// A deleted id reads back as null.
		assertNull(db.getScore(best.getId()));
		// With 1234 gone, the best left is a zero placeholder.
		assertEquals(0, db.getAllScore(2).get(0).getScore());
		db.closeDB();
	}

	@Test
	public void debuggableOnlyWithTheApplicationFlag() {
		assertFalse(DebugHelper.isDebuggable(context));
		// Sets FLAG_DEBUGGABLE on the package's stored ApplicationInfo through the shadow package
		// manager, so the second check sees the changed flags.
		shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName()).applicationInfo.flags |= ApplicationInfo.FLAG_DEBUGGABLE;
		assertTrue(DebugHelper.isDebuggable(context));
	}
}
