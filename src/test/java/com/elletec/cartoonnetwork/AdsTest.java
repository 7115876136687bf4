package com.elletec.cartoonnetwork;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.elletec.cartoonnetwork.entity.Player;
import com.elletec.cartoonnetwork.scene.CustomMenuScene;
import com.elletec.cartoonnetwork.scene.GameScene;

import org.andengine.entity.IEntity;
import org.junit.Test;

public class AdsTest extends GameTestBase {

	private GameScene startLevel1() {
		waitForScene(CustomMenuScene.class);
		tap(240, 600);
		return waitForScene(GameScene.class);
	}

	private Player player(final GameScene game) {
		for (int i = 0; i < game.getChildCount(); i++) {
			final IEntity child = game.getChildByIndex(i);
			if (child instanceof Player) {
				return (Player) child;
			}
		}
		throw new AssertionError("no player in the game");
	}

	/** Drops the goat far below the view and waits until the game over has counted the ads. */
	private void gameOver(final GameScene game, final int adStatusAfter) {
		activity.runOnUpdateThread(() -> player(game).getBody().setTransform(7.5f, -100, 0));
		waitFor("game over", () -> activity.AD_STATUS == adStatusAfter);
		syncUpdateThread();
	}

	/** A tap on the game after its game over starts a fresh game. */
	private void restart() {
		tap(240, 400);
	}

	@Test
	public void fourthGameOverShowsTheAdAndTheNextGameGetsFireAndShurikensOnce() {
		final GameScene game = startLevel1();
		for (int status = 1; status <= 3; status++) {
			gameOver(game, status);
			restart();
		}
		assertTrue(activity.isAdsStarted());
		gameOver(game, 4);
		waitFor("the ad closed", () -> activity.AD_RESULT == 1);
		final int shurikens = activity.getShurikens();
		restart();
		assertEquals(0, activity.AD_RESULT);
		assertEquals(shurikens + 5, activity.getShurikens());
		waitFor("the fire power", () -> player(game).getPowerType() == Player.POWER_FIRE);
		// the fifth game over wraps the counter; the reward is not given again
		gameOver(game, 0);
		restart();
		assertEquals(shurikens + 5, activity.getShurikens());
		assertEquals(0, player(game).getPowerType());
	}

	@Test
	public void offlineNothingLoadsAndShowRetriesStopAtTheirLimit() {
		final ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		final NetworkInfo network = cm.getActiveNetworkInfo();
		shadowOf(cm).setActiveNetworkInfo(null);
		final GameScene game = startLevel1();
		for (int status = 1; status <= 4; status++) {
			gameOver(game, status);
			restart();
		}
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(activity.isAdsStarted());
		assertEquals(0, activity.AD_RESULT);
		assertEquals(0, player(game).getPowerType());

		// online with no ad loaded (called on the main thread, so the posted work runs at once):
		// past 12 retries a show does nothing, else it asks for a load and takes its step back
		shadowOf(cm).setActiveNetworkInfo(network);
		activity.initAds();
		activity.AD_RETRY_COUNTER = 13;
		activity.showAd();
		activity.showAd();
		assertEquals(4, activity.AD_STATUS);
		assertEquals(0, activity.AD_RESULT);
		activity.AD_RETRY_COUNTER = 12;
		activity.showAd();
		assertEquals(13, activity.AD_RETRY_COUNTER);
		assertEquals(3, activity.AD_STATUS);
		activity.showAd();
		assertEquals(1, activity.AD_RESULT);
	}
}
