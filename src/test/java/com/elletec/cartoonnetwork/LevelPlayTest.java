/*
 * Plays levels end to end on a running GameActivity. Each test taps a level on the menu, then
 * reaches into the game on the engine's update thread through onUpdate to place the goat, eagles
 * and gifts, and polls with waitOnUpdate until the physics produces the expected effect. Bodies
 * are positioned in physics units of 32 scene pixels, so every setTransform divides pixels by 32.
 * The platform and eagle lists are the factory singletons' live lists. HUD texts are found by
 * their order among the HUD's Text children. Tilt is delivered as accelerometer events through the
 * shadow sensor manager, which needs the sensor added before a level starts.
 */
package com.elletec.cartoonnetwork;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import com.elletec.cartoonnetwork.entity.Enemy;
import com.elletec.cartoonnetwork.entity.EnemyFactory;
import com.elletec.cartoonnetwork.entity.Gift;
import com.elletec.cartoonnetwork.entity.Platform;
import com.elletec.cartoonnetwork.entity.PlatformFactory;
import com.elletec.cartoonnetwork.entity.Player;
import com.elletec.cartoonnetwork.entity.Shuriken;
import com.elletec.cartoonnetwork.model.Score;
import com.elletec.cartoonnetwork.scene.CustomMenuScene;
import com.elletec.cartoonnetwork.scene.GameScene;
import com.elletec.cartoonnetwork.scene.LoadingScene;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;

import org.andengine.entity.IEntity;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.text.Text;
import org.junit.Test;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

/** Jobs 2-9 and the game's part of job 10: a level played through touches, tilt and physics. */
public class LevelPlayTest extends GameTestBase {

	/**
	 * Positions among the HUD's Text children, counted the way hud() counts them.
	 */
	private static final int POWER = 0, SHURIKENS = 1, SCORE = 2, LEVEL = 3, GAME_OVER = 4, PAUSED = 5;
	/**
	 * The factories' singleton lists, read live. They hold whatever the current game created, so
	 * they mean something only once play() has reached GameScene.
	 */
	private final List<Enemy> eagles = EnemyFactory.getInstance().enemies;
	private final List<Platform> platforms = PlatformFactory.getInstance().platforms;

	@Test
	public void levelThreeStartsAfterTheLoadingScreen() {
		waitForScene(CustomMenuScene.class);
		activity.saveScore(500); // level 1's only score: its minimum is cached
		// Taps the third level button (camera y 700 - 100 * 3 = 400), which goes through the
		// loading scene.
		tap(240, 400);
		final LoadingScene loading = (LoadingScene) current();
		assertTrue(loading.getChildScene().getChildByIndex(1).isVisible()); // the instructions
		assertEquals(3, activity.getCurrentLevel());
		assertEquals(10, activity.getListScores(3).size());
		// Level 3 has no saved scores, so it shows ten placeholder rows and the score to beat is
		// 0, not level 1's 500.
		assertEquals(0, activity.getMinimumScore());
		waitForScene(GameScene.class);
		assertNotNull(res.cityImageTextureRegion);
		assertTrue(res.music.isPlaying());
		onUpdate(() -> {
			assertEquals("0", hud(POWER).getText().toString());
			assertEquals("0", hud(SHURIKENS).getText().toString());
			assertTrue(Long.parseLong(hud(SCORE).getText().toString()) >= 0);
			assertEquals(activity.getString(R.string.level) + " " + activity.getString(R.string.level3), hud(LEVEL).getText().toString());
			assertTrue(res.camera.getHUD().getTouchAreas().get(0) instanceof AnimatedSprite);
			return null;
		});
		// Leaving by back returns to the menu. Once the textures are unloaded the music has
		// stopped.
		pressBack();
		waitForScene(CustomMenuScene.class);
		waitFor("the game to be unloaded", () -> res.playerTextureRegion == null);
		assertFalse(res.music.isPlaying());
	}

	@Test
	public void tiltingTurnsAndMovesTheGoat() {
		final Player goat = play(2);
		onUpdate(() -> {
			tilt(3); // the device's x is the screen's -x: this tilts left
			assertTrue(goat.isFlippedHorizontal());
			// A device x of 3 gives -6: the reading doubled, with its sign flipped.
			assertEquals(-6, goat.getBody().getLinearVelocity().x, 0.01);
			tilt(-3);
			assertFalse(goat.isFlippedHorizontal());
			assertEquals(6, goat.getBody().getLinearVelocity().x, 0.01);
			return null;
		});
		final float x = onUpdate(goat::getX);
		// The tilt is sent again on every poll while waiting for the goat to drift more than 30 px
		// to the right.
		waitOnUpdate("the goat to move right", () -> {
			tilt(-3);
			return goat.getX() > x + 30;
		});
	}

	@Test
	public void bouncingOnAPlatformRaisesTheCameraAndTheScore() {
		final Player goat = play(1);
		final Platform step = platforms.get(1);
		final Enemy eagle = eagles.get(0);
		final float stepY = onUpdate(() -> {
			// An oscillating eagle is put at y = -5 (-160 px), below the view, so it cannot meet
			// the goat. The later checks then see it brought back above.
			eagle.setIsOscillator(true);
			eagle.getBody().setTransform(eagle.getX() / 32, -5, 0); // below the view
			return onStep(goat, step);
		});
		// Waits until the camera's bottom edge has risen past the step and the goat has dropped
		// more than 100 px below the view's centre, that is, the bounce has peaked and the goat is
		// falling.
		waitOnUpdate("the goat to climb and fall back", () -> res.camera.getYMin() > stepY && goat.getY() < res.camera.getCenterY() - 100);
		// Online play scores 5% more, so the expected score multiplies the camera bottom by 1.05.
		final float multiplier = activity.isOnline() ? 1.05f : 1f;
		onUpdate(() -> {
			final float bottom = res.camera.getYMin();
			// Expected score is the camera bottom times the multiplier plus the bonus, cut to a
			// long. For example, a bottom of 400 online gives 420 plus the bonus.
			assertEquals(String.valueOf((long) (bottom * multiplier + goat.getBonus())), hud(SCORE).getText().toString());
			// A fresh game starts with 13 platforms. Once the large ground has gone, 12 remain.
			assertEquals(12, platforms.size()); // the ground is gone
			for (Platform platform : platforms) {
				assertFalse(platform.isLarge());
				// Platforms that fell below the view have been moved up again, so no body stays
				// under the bottom edge.
				assertTrue(platform.getBody().getPosition().y * 32 >= bottom);
			}
			// The eagle that was below the view has been moved above its top edge.
			assertTrue(eagle.getBody().getPosition().y * 32 > res.camera.getYMax());
			return null;
		});
		final float eagleY = onUpdate(eagle::getY); // it oscillates about its new height, not in place
		waitOnUpdate("the reused eagle to fly up or down", () -> Math.abs(eagle.getY() - eagleY) > 30);
	}

	@Test
	public void stompingAnEagleScoresAndTouchingOneKills() {
		final Player goat = play(1);
		final Enemy stomped = eagles.get(0), killer = eagles.get(1);
		onUpdate(() -> {
			parkEagles();
			// halfway between two platforms (at least 80 px apart), the eagle's head under the goat's legs
			final float legs = (platforms.get(3).getY() + platforms.get(4).getY()) / 2;
			// Goat centre 44 px above the legs height; placeGoat also zeroes its velocity.
			placeGoat(goat, 240, legs + 44);
			// The eagle's centre is put at the legs height, at x 240 / 32 = 7.5.
			stomped.getBody().setTransform(240 / 32f, legs / 32, 0);
			return null;
		});
		waitOnUpdate("the stomp", stomped::isDead);
		onUpdate(() -> {
			// A stomp adds 100 to the bonus.
			assertEquals(100, goat.getBonus());
			// The stomped eagle falls at FALL_VELOCITY while the goat is pushed upwards.
			assertEquals(Enemy.FALL_VELOCITY, stomped.getBody().getLinearVelocity().y, 0.01);
			assertTrue(goat.getBody().getLinearVelocity().y > 0);
			assertFalse(goat.isDead());
			return null;
		});
		eagleMeets(goat, killer);
		waitOnUpdate("the eagle to kill the goat", goat::isDead);
		// The damage sound plays once in all, so the stomp did not play it.
		assertEquals(1, res.soundDamage.getPlayCount());
		assertFalse(killer.isDead());
	}

	@Test
	public void giftsGiveBonusShurikensAndPowers() {
		final Player goat = play(1);
		// The first Gift among the scene's children. Each collect reuses it by resetting its
		// content and used flag.
		final Gift gift = onUpdate(() -> child(Gift.class));
		onUpdate(() -> parkEagles());
		collect(goat, gift, Gift.CONTENT_BONUS);
		onUpdate(() -> {
			// CONTENT_BONUS gives 1000 bonus and 3 shurikens, and the HUD shows the count.
			assertEquals(1000, goat.getBonus());
			assertEquals(3, activity.getShurikens());
			assertEquals("3", hud(SHURIKENS).getText().toString());
			return null;
		});
		collect(goat, gift, Gift.CONTENT_BUBBLE);
		assertEquals(Player.POWER_BUBBLE, goat.getPowerType());
		eagleMeets(goat, eagles.get(0));
		assertFalse(goat.isDead()); // shielded
		collect(goat, gift, Gift.CONTENT_FIRE); // a second gift extends the bubble
		assertEquals(1000 + 500 + 250, goat.getBonus());
		assertEquals(Player.POWER_BUBBLE, goat.getPowerType());
		// More than 10 s left shows that the second gift lengthened the bubble and did not replace
		// it.
		assertTrue(goat.getPower().getPowerTimeLeft() > 10000);
		assertEquals(4, activity.getShurikens());
		onUpdate(() -> {
			parkEagles();
			goat.getPower().setPowerTimestamp(0); // the bubble's time is up
			return null;
		});
		// Once its time is up the power is removed, and getPower returns null.
		waitOnUpdate("the bubble to go", () -> goat.getPower() == null);
		collect(goat, gift, Gift.CONTENT_FIRE);
		assertEquals(Player.POWER_FIRE, goat.getPowerType());
		final Enemy eagle = eagles.get(1);
		eagleMeets(goat, eagle);
		assertTrue(eagle.isDead());
		assertFalse(goat.isDead());
		// Builds on the 1750 checked above.
		assertEquals(1750 + 200 + 200, goat.getBonus());
	}

	@Test
	public void aTapThrowsAStoredShuriken() {
		waitForScene(CustomMenuScene.class);
		// Added on the menu before play, so the game's HUD starts at 1.
		activity.addShurikens(1);
		final Player goat = play(1);
		final Enemy eagle = eagles.get(0);
		onUpdate(() -> {
			assertEquals("1", hud(SHURIKENS).getText().toString());
			parkEagles();
			// The goat is 200 px above the view's bottom edge and the eagle 620 px above it, so a
			// tap at camera y 600 lands 20 px under the eagle's centre.
			placeGoat(goat, 240, res.camera.getYMin() + 200);
			eagle.getBody().setTransform(240 / 32f, (res.camera.getYMin() + 620) / 32, 0);
			return null;
		});
		tap(240, 600); // the eagle's body, 20 px below its centre
		waitOnUpdate("the shuriken to hit", eagle::isDead);
		// Waits for the thrown shuriken to leave the scene, so the next tap starts with none
		// present.
		waitOnUpdate("the shuriken to go", () -> child(Shuriken.class) == null);
		assertEquals(200, goat.getBonus());
		assertEquals(0, activity.getShurikens());
		// With no shurikens stored, a tap throws nothing.
		tap(240, 600);
		onUpdate(() -> {
			assertNull(child(Shuriken.class));
			assertEquals("0", hud(SHURIKENS).getText().toString());
			return null;
		});
		assertEquals(0, activity.getShurikens());
	}

	@Test
	public void thePauseButtonFreezesAndResumesTheGame() {
		final Player goat = play(1);
		onUpdate(() -> {
			// Moving upwards, so an unchanged y afterwards shows a freeze and not a goat at rest.
			goat.getBody().setLinearVelocity(0, 10);
			return null;
		});
		// Camera point (400, 720) toggles the pause.
		tap(400, 720);
		final float[] frozen = onUpdate(() -> new float[] { goat.getY(), eagles.get(0).getX() });
		// Five update-thread passes with no change show that the world is not being stepped.
		for (int i = 0; i < 5; i++) {
			syncUpdateThread();
		}
		onUpdate(() -> {
			assertTrue(hud(PAUSED).isVisible());
			assertEquals(frozen[0], goat.getY(), 0);
			assertEquals(frozen[1], eagles.get(0).getX(), 0);
			return null;
		});
		// Pausing unregisters the sensor listeners and stops the music; the second tap restores
		// both.
		assertTrue(shadowOf(sensors()).getListeners().isEmpty());
		assertFalse(res.music.isPlaying());
		tap(400, 720);
		assertFalse(onUpdate(() -> hud(PAUSED).isVisible()));
		assertFalse(shadowOf(sensors()).getListeners().isEmpty());
		assertTrue(res.music.isPlaying());
		waitOnUpdate("the goat to move again", () -> goat.getY() != frozen[0]);
	}

	@Test
	public void fallingOutOfViewEndsTheGameSavesTheScoreAndATapRestarts() {
		final Player goat = play(1);
		onUpdate(() -> onStep(goat, platforms.get(1)));
		// The camera's bottom edge must pass 100 px before the goat is dropped below it.
		waitOnUpdate("the goat to climb", () -> res.camera.getYMin() > 100);
		final int hiScoreSounds = res.soundHiScore.getPlayCount();
		// 200 px under the view's bottom edge ends the game.
		onUpdate(() -> placeGoat(goat, 240, res.camera.getYMin() - 200));
		waitOnUpdate("game over", () -> hud(GAME_OVER).isVisible());
		final String score = onUpdate(() -> hud(SCORE).getText().toString());
		final List<Score> scores = activity.getListScores(1);
		// The final HUD score is saved as level 1's best; the tenth row is still a placeholder.
		assertEquals(Long.parseLong(score), scores.get(0).getScore());
		assertEquals(0, scores.get(9).getScore());
		// A qualifying score plays the hi-score sound once.
		assertEquals(hiScoreSounds + 1, res.soundHiScore.getPlayCount());
		assertTrue(goat.isDead());
		// A tap after game over starts a fresh game with a new Player.
		tap(240, 400);
		onUpdate(() -> {
			final Player fresh = child(Player.class);
			assertNotSame(goat, fresh);
			assertFalse(fresh.isDead());
			assertFalse(hud(GAME_OVER).isVisible());
			// 13 platforms again, where the bounce test counts 12 after the ground has gone.
			assertEquals(13, platforms.size());
			return null;
		});
	}

	// ---- helpers

	private Player play(final int level) {
		waitForScene(CustomMenuScene.class);
		// The accelerometer must exist before the game starts, so the scene has one to listen to.
		shadowOf(sensors()).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
		// Level buttons sit at camera y 600, 500 and 400 for levels 1, 2 and 3.
		tap(240, 700 - 100 * level);
		waitForScene(GameScene.class);
		return onUpdate(() -> child(Player.class));
	}

	private SensorManager sensors() {
		return (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
	}

	private void tilt(final float deviceX) {
		final SensorManager sensors = sensors();
		// x carries the tilt. z carries 9.8, the device lying face up.
		shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
				.setSensor(sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)).setValues(new float[] { deviceX, 0, 9.8f })
				.setTimestamp(System.nanoTime()).build());
	}

	/** Runs on the update thread, between two ticks, and returns its result. */
	@SuppressWarnings("unchecked")
	private <T> T onUpdate(final Callable<T> call) {
		// Slot 0 holds the result and slot 1 whatever the call threw, handed back from the update
		// thread.
		final Object[] out = new Object[2];
		final CountDownLatch latch = new CountDownLatch(1);
		activity.runOnUpdateThread(() -> {
			try {
				// Throwable is caught so that a failed assertion on the update thread still counts
				// the latch down, and is rethrown on the test thread.
				out[0] = call.call();
			} catch (Throwable t) {
				out[1] = t;
			}
			latch.countDown();
		});
		waitFor("the update thread", () -> latch.getCount() == 0);
		// An Error, such as AssertionError, is rethrown as it is. Anything else is wrapped in a
		// RuntimeException.
		if (out[1] instanceof Error) {
			throw (Error) out[1];
		} else if (out[1] != null) {
			throw new RuntimeException((Throwable) out[1]);
		}
		return (T) out[0];
	}

	private void waitOnUpdate(final String what, final Callable<Boolean> condition) {
		// Each poll runs the condition afresh on the update thread, between engine ticks.
		waitFor(what, () -> onUpdate(condition));
	}

	private <T> T child(final Class<T> type) {
		// Only direct children of the current scene are searched. The first of the type wins, else
		// null.
		for (int i = 0; i < current().getChildCount(); i++) {
			final IEntity child = current().getChildByIndex(i);
			if (type.isInstance(child)) {
				return type.cast(child);
			}
		}
		return null;
	}

	/** The HUD's texts: power time, shurikens, score, level, game over, paused. */
	private Text hud(final int index) {
		int i = index;
		for (int c = 0; c < res.camera.getHUD().getChildCount(); c++) {
			// The counter goes down only on Text children, so index 2 is the third Text, whatever
			// other entities lie between.
			if (res.camera.getHUD().getChildByIndex(c) instanceof Text && i-- == 0) {
				return (Text) res.camera.getHUD().getChildByIndex(c);
			}
		}
		return null;
	}

	private Void placeGoat(final Player goat, final float x, final float y) {
		// Pixels become physics units of 32 px. Velocity is cleared so the goat starts the next
		// tick at rest.
		goat.getBody().setTransform(x / 32, y / 32, 0);
		goat.getBody().setLinearVelocity(0, 0);
		return null;
	}

	/** Puts the goat just above a platform (index 1 is the static one at (360, 200)) and gives its height. */
	private float onStep(final Player goat, final Platform step) {
		// 80 px above the step, from where the goat falls onto it.
		placeGoat(goat, step.getX(), step.getY() + 80);
		return step.getY();
	}

	private Void parkEagles() {
		for (Enemy eagle : eagles) {
			// y = 1000, far above any view at this stage.
			eagle.getBody().setTransform(eagle.getX() / 32, 1000, 0);
		}
		return null;
	}

	/** Sets the gift's content and drops the goat through it (below it, so the goat does not climb). */
	private void collect(final Player goat, final Gift gift, final int content) {
		onUpdate(() -> {
			gift.setContent(content);
			// Marked unused again so the same gift can be collected a second time.
			gift.setUsed(false);
			// The goat's centre is placed 24 px above the gift's.
			return placeGoat(goat, gift.getX(), gift.getY() + 24);
		});
		waitOnUpdate("the gift", gift::isUsed); // its content is given in the same update
	}

	/** Puts the eagle's body on the goat's torso and waits until it dies or has flown a few pixels. */
	private void eagleMeets(final Player goat, final Enemy eagle) {
		final float x = onUpdate(() -> {
			// The eagle's centre is placed 20 px above the goat's, at the same x.
			eagle.getBody().setTransform(goat.getX() / 32, (goat.getY() + 20) / 32, 0);
			return goat.getX();
		});
		// Done once the eagle is dead or has moved more than 3 px sideways.
		waitOnUpdate("the eagle to fly", () -> eagle.isDead() || Math.abs(eagle.getX() - x) > 3);
	}
}
