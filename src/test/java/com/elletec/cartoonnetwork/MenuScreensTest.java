/*
 * Drives the main menu and its info and score screens by camera-coordinate taps, then checks
 * settings, screen texts, database trimming, store intents and the back key. Menu items are found
 * as direct children of the current scene's child scene at exact positions. Screen texts come from
 * texts(), depth first, so expected lists follow the order of the entity tree. Scores are written
 * straight to the database before the menu is shown. The taps assume this layout: sound, music and
 * info at x 70 (y 600, 500, 400); rate, scores and share at x 410; more games at (240, 300). On
 * the info and score screens the arrows are at x 100 and 380 and the menu button at 240, all at y
 * 700.
 */
package com.elletec.cartoonnetwork;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;

import com.elletec.cartoonnetwork.helper.DatabaseHelper;
import com.elletec.cartoonnetwork.helper.LocaleHelper;
import com.elletec.cartoonnetwork.model.Score;
import com.elletec.cartoonnetwork.scene.CustomMenuScene;
import com.elletec.cartoonnetwork.scene.InfoScene;
import com.elletec.cartoonnetwork.scene.LoadingScene;
import com.elletec.cartoonnetwork.scene.ScoreScene;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.andengine.entity.IEntity;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.text.Text;
import org.junit.Test;
import org.robolectric.Robolectric;

public class MenuScreensTest extends GameTestBase {

	/**
	 * The package name the store intents are expected to carry.
	 */
	private final String pkg = "com.elletec.cartoonnetwork";

	/** The direct child of the menu (the child scene) of a type at a point; NaN x means any x. */
	private <T extends IEntity> T child(final Class<T> type, final float x, final float y) {
		final IEntity menu = current().getChildScene();
		for (int i = 0; i < menu.getChildCount(); i++) {
			final IEntity e = menu.getChildByIndex(i);
			// Positions are compared exactly with ==, so callers must pass an item's exact
			// coordinates.
			if (type.isInstance(e) && (Float.isNaN(x) || e.getX() == x) && e.getY() == y) {
				return type.cast(e);
			}
		}
		throw new AssertionError("no " + type.getSimpleName() + " at " + x + "," + y);
	}

	private void save(final int level, final long score, final String created) {
		final DatabaseHelper db = new DatabaseHelper(activity);
		// The created text is stored as given, in yyyy-MM-dd form.
		db.saveScore(new Score(0, "p", created, score, level));
		db.closeDB();
	}

	private List<String> heading(final int title) {
		// The fixed header every score page starts with: the level title, then the column labels.
		return new ArrayList<String>(Arrays.asList(activity.getString(title), "#", "Date", "Score"));
	}

	@Test
	public void soundAndMusicButtonsFlipSettingsAndTilesThatSurviveANewActivity() {
		waitForScene(CustomMenuScene.class);
		final SharedPreferences prefs = activity.getSharedPreferences("game_settings_prefs", 0);
		// Sound off writes false to the prefs and shows tile 1.
		tap(70, 600);
		assertFalse(prefs.getBoolean("Sound", true));
		assertEquals(1, child(ButtonSprite.class, 70, 600).getCurrentTileIndex());
		tap(70, 600);
		assertTrue(prefs.getBoolean("Sound", false));
		assertEquals(0, child(ButtonSprite.class, 70, 600).getCurrentTileIndex());
		tap(70, 500);
		assertFalse(prefs.getBoolean("Music", true));
		assertEquals(1, child(ButtonSprite.class, 70, 500).getCurrentTileIndex());
		// with the music off, the scores screen stays silent
		tap(410, 500);
		waitForScene(ScoreScene.class);
		assertFalse(res.music2.isPlaying());

		// A new activity reads the prefs back: sound was turned on again, while music stays off.
		controller.pause().stop().destroy();
		controller = Robolectric.buildActivity(GameActivity.class).setup();
		activity = controller.get();
		waitForScene(CustomMenuScene.class);
		assertEquals(0, child(ButtonSprite.class, 70, 600).getCurrentTileIndex());
		assertEquals(1, child(ButtonSprite.class, 70, 500).getCurrentTileIndex());
	}

	@Test
	public void infoPagesCycleAndTheMenuButtonUnloadsThem() {
		waitForScene(CustomMenuScene.class);
		// Info opens through the loading scene first.
		tap(70, 400);
		assertTrue(current() instanceof LoadingScene);
		waitForScene(InfoScene.class);
		final List<String> page0 = new ArrayList<String>(Arrays.asList("How to play", "Help the goat climb as high as it can"));
		page0.addAll(Arrays.asList(activity.getResources().getStringArray(R.array.TUTORIAL_ITEMS)));
		assertEquals(page0, texts(current()));
		assertTrue(res.music2.isPlaying());
		final String[] titles = activity.getResources().getStringArray(R.array.OPTIONS_TITLES);
		// The right arrow steps through pages 1 and 2, then wraps to 0.
		for (int page : new int[] { 1, 2, 0 }) {
			tap(380, 700);
			assertEquals(titles[page], texts(current()).get(0));
		}
		// The left arrow from page 0 wraps to the last page, 2.
		tap(100, 700);
		assertEquals(titles[2], texts(current()).get(0));
		// The menu button unloads the info textures and stops its music.
		tap(240, 700);
		waitForScene(CustomMenuScene.class);
		assertNull(res.panelTextureRegion);
		assertNull(res.menuTextureRegion);
		assertFalse(res.music2.isPlaying());
	}

	@Test
	public void scoresShowEachLevelBestFirstAndClosingTrimsToTen() {
		// Twelve scores from 100 to 1200 in mixed order, each dated day 10 plus its index.
		final long[] level1 = { 500, 1200, 300, 900, 100, 700, 1100, 200, 800, 400, 1000, 600 };
		for (int i = 0; i < level1.length; i++) {
			save(1, level1[i], "2024-01-" + (10 + i));
		}
		save(2, 50, "2023-12-31");
		save(2, 70, "2024-02-29");
		waitForScene(CustomMenuScene.class);
		tap(410, 500);
		waitForScene(ScoreScene.class);
		final List<String> easy = heading(R.string.level1);
		for (int rank = 1; rank <= 10; rank++) {
			// Ranks 1 to 10 are 1200 down to 300: 1300 - 100 * rank.
			final long score = 1300 - 100 * rank;
			int i = 0;
			while (level1[i] != score) i++;
			// Dates are shown in DateFormat style 2, as the screen shows them.
			easy.addAll(Arrays.asList(String.valueOf(rank), LocaleHelper.getStringDate("2024-01-" + (10 + i), 2), String.valueOf(score)));
		}
		assertEquals(easy, texts(current()));
		tap(380, 700);
		final List<String> medium = heading(R.string.level2);
		// Sorted by score, not by date: the later-dated 70 comes before 50.
		medium.addAll(Arrays.asList("1", LocaleHelper.getStringDate("2024-02-29", 2), "70", "2", LocaleHelper.getStringDate("2023-12-31", 2), "50"));
		assertEquals(medium, texts(current()));
		tap(380, 700);
		assertEquals(heading(R.string.level3), texts(current()));
		tap(380, 700); // wraps 3 -> 1
		assertEquals(easy, texts(current()));
		tap(100, 700); // wraps 1 -> 3
		assertEquals(heading(R.string.level3), texts(current()));

		// Closing the screen trims level 1 to its ten best, so 100 and 200 are deleted and 300 is
		// last. Level 2's two rows are kept.
		tap(240, 700);
		waitForScene(CustomMenuScene.class);
		final DatabaseHelper db = new DatabaseHelper(activity);
		final List<Score> kept = db.getAllScore(1, -1);
		assertEquals(10, kept.size());
		assertEquals(300, kept.get(9).getScore());
		assertEquals(2, db.getAllScore(2, -1).size());
		db.closeDB();
	}

	@Test
	public void rateShareAndMoreGamesStartTheirIntents() {
		waitForScene(CustomMenuScene.class);
		// The rate button opens this package's store page.
		tap(410, 600);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("market://details?id=" + pkg, intent.getDataString());

		tap(410, 400);
		intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, intent.getAction());
		final Intent share = intent.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals("https://play.google.com/store/apps/details?id=" + pkg, share.getStringExtra(Intent.EXTRA_TEXT));

		// more games answers only once it has faded in
		final ButtonSprite more = child(ButtonSprite.class, 240, 300);
		tap(240, 300);
		assertNull(shadowOf(activity).getNextStartedActivity());
		// Made visible by hand instead of waiting for the fade.
		more.setVisible(true);
		tap(240, 300);
		intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("market://search?q=pub:Elletec", intent.getDataString());
	}

	@Test
	public void bottomLineCyclesVersionExperienceAndTips() {
		save(1, 100, "2024-01-01");
		save(1, 151, "2024-01-02");
		save(2, 40, "2024-01-03");
		final CustomMenuScene menu = waitForScene(CustomMenuScene.class);
		final Text line = child(Text.class, Float.NaN, 20);
		final String version = activity.getString(R.string.app_name) + " " + activity.getString(R.string.app_version);
		assertEquals(version, line.getText().toString());
		// 6 s before the loop starts, 6 s of delay, then a 1 s fade out: the text changes unseen
		waitFor("the fade out", () -> line.getAlpha() < 1);
		waitFor("the next message", () -> !version.equals(line.getText().toString()));
		assertEquals("XP: 165", line.getText().toString());
		// After the experience line, getPermuteMessage steps through every tutorial tip, then
		// comes back to the version and the experience.
		for (String tip : activity.getResources().getStringArray(R.array.TUTORIAL_ITEMS)) {
			assertEquals(tip, menu.getPermuteMessage());
		}
		assertEquals(version, menu.getPermuteMessage());
		assertEquals("XP: 165", menu.getPermuteMessage());
	}

	@Test
	public void backReturnsFromInfoAndScoresAndClosesTheMenu() {
		waitForScene(CustomMenuScene.class);
		tap(70, 400);
		waitForScene(InfoScene.class);
		// Back from info unloads its panel textures, as the menu button does.
		pressBack();
		waitForScene(CustomMenuScene.class);
		assertNull(res.panelTextureRegion);
		tap(410, 500);
		waitForScene(ScoreScene.class);
		pressBack();
		waitForScene(CustomMenuScene.class);
		assertFalse(activity.isFinishing());
		// Back on the menu itself finishes the activity.
		pressBack();
		assertTrue(activity.isFinishing());
	}
}
