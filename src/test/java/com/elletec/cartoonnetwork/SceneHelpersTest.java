/*
 * Checks three kinds of scene behaviour in the running game. Pausing and resuming through the
 * activity controller stops and restarts the engine, the music and the accelerometer listener. A
 * PopupScene over the menu's child scene holds back that scene's updates and touches until its
 * time runs out or it is closed. CustomTextMenuItemDecorator recolours its item on selection and
 * takes new text. Each test first waits for the menu scene, and popups are made or closed through
 * runOnUpdateThread followed by syncUpdateThread before anything is read.
 */
package com.elletec.cartoonnetwork;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.SensorManager;

import com.elletec.cartoonnetwork.scene.CustomMenuScene;
import com.elletec.cartoonnetwork.scene.CustomTextMenuItemDecorator;
import com.elletec.cartoonnetwork.scene.GameScene;
import com.elletec.cartoonnetwork.scene.popup.PopupScene;

import java.util.Arrays;
import java.util.concurrent.atomic.AtomicInteger;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.menu.item.TextMenuItem;
import org.andengine.util.adt.color.Color;
import org.junit.Test;

public class SceneHelpersTest extends GameTestBase {

	/**
	 * Counts a scene's updates with a handler that adds one on each tick; the counter is atomic
	 * because the update thread writes it while the test thread reads it.
	 */
	private static AtomicInteger countTicks(final Scene scene) {
		final AtomicInteger ticks = new AtomicInteger();
		scene.registerUpdateHandler(new IUpdateHandler() {
			@Override public void onUpdate(final float pSecondsElapsed) { ticks.incrementAndGet(); }
			@Override public void reset() { }
		});
		return ticks;
	}

	@Test
	public void pausingTheAppPausesTheGameAndResumingResumesIt() {
		waitForScene(CustomMenuScene.class);
		// The tap at 240, 600 lands on the first level item, which leads to the game scene where
		// the music must be playing.
		tap(240, 600);
		waitForScene(GameScene.class);
		final SensorManager sensors = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
		assertTrue(res.music.isPlaying());
		controller.pause();
		assertFalse(activity.getEngine().isRunning());
		assertFalse(res.music.isPlaying());
		// The engine registers itself as the sensor listener, so its absence shows the
		// accelerometer was let go on pause.
		assertFalse(shadowOf(sensors).hasListener(activity.getEngine()));
		controller.resume();
		assertTrue(activity.getEngine().isRunning());
		assertTrue(res.music.isPlaying());
		assertTrue(shadowOf(sensors).hasListener(activity.getEngine()));
		syncUpdateThread();
	}

	@Test
	public void popupHoldsItsParentUntilItsTimeThenRunsItsCallback() {
		// The popup is laid over the menu scene's child scene, and that child's updates are what
		// get counted.
		final Scene menu = waitForScene(CustomMenuScene.class).getChildScene();
		final AtomicInteger menuTicks = countTicks(menu);
		// A one-element array lets the lambda callback record the count; -1 means it has not run
		// yet.
		final int[] ticksAtCallback = { -1 };
		activity.runOnUpdateThread(() -> new PopupScene(menu, 0.5f, () -> ticksAtCallback[0] = menuTicks.get()));
		syncUpdateThread();
		// Count taken once the popup is up; any menu update during the popup would raise it.
		final int ticks = menuTicks.get();
		tap(240, 600); // level 1, under the popup
		assertTrue(current() instanceof CustomMenuScene);
		waitFor("the popup's callback", () -> ticksAtCallback[0] >= 0);
		// Equal counts prove the menu got no update while the half-second popup was shown.
		assertEquals(ticks, ticksAtCallback[0]);
		assertFalse(menu.hasChildScene());
		waitFor("the menu's updates", () -> menuTicks.get() > ticks);

		// with no time it stays until closed
		final PopupScene[] popup = new PopupScene[1];
		activity.runOnUpdateThread(() -> popup[0] = new PopupScene(menu, 0));
		syncUpdateThread();
		final AtomicInteger popupTicks = countTicks(popup[0]);
		// More than 60 popup updates stand in for a second here, after which the popup must still
		// be the menu's child.
		waitFor("a second of the popup", () -> popupTicks.get() > 60);
		assertSame(popup[0], menu.getChildScene());
		activity.runOnUpdateThread(popup[0]::close);
		syncUpdateThread();
		assertFalse(menu.hasChildScene());
	}

	@Test
	public void textMenuItemTakesNewTextAndColoursBySelection() {
		waitForScene(CustomMenuScene.class);
		final TextMenuItem item = new TextMenuItem(0, res.fontMedium, "Level 1", res.vbom);
		final CustomTextMenuItemDecorator decorator = new CustomTextMenuItemDecorator(item, new Color(1, 0, 0), new Color(0, 0, 1));
		// Blue before any selection shows the constructor applies the unselected colour at once.
		assertEquals(1f, item.getColor().getBlue(), 0);
		decorator.onSelected();
		assertEquals(1f, item.getColor().getRed(), 0);
		assertEquals(0f, item.getColor().getBlue(), 0);
		decorator.onUnselected();
		assertEquals(0f, item.getColor().getRed(), 0);
		decorator.setText("Level 2");
		// setText replaces the item's text rather than adding a second one.
		assertEquals(Arrays.asList("Level 2"), texts(decorator));
	}
}
