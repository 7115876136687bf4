package com.elletec.cartoonnetwork;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.elletec.cartoonnetwork.scene.AbstractScene;
import com.elletec.cartoonnetwork.scene.GameScene;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.function.BooleanSupplier;

import org.andengine.entity.IEntity;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.text.Text;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * Starts a fresh GameActivity for each test and drives it as a player does: touches on the
 * surface view (in camera coordinates), the back key, and waits on the engine's update thread.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTestBase {

	protected ActivityController<GameActivity> controller;
	protected GameActivity activity;
	protected final ResourceManager res = ResourceManager.getInstance();

	@Before
	public void startActivity() {
		controller = Robolectric.buildActivity(GameActivity.class).setup();
		activity = controller.get();
	}

	@After
	public void finishActivity() {
		// the factories' platforms and eagles outlive the activity: leave a game by the back key
		if (current() instanceof GameScene) {
			pressBack();
			waitFor("the game to be unloaded", () -> res.playerTextureRegion == null);
		}
		controller.pause().stop().destroy();
	}

	protected AbstractScene current() {
		return SceneManager.getInstance().getCurrentScene();
	}

	/** Idles the main looper until the condition holds, or fails after the deadline. */
	protected void waitFor(final String what, final BooleanSupplier condition) {
		final long deadline = System.currentTimeMillis() + 30000;
		while (!condition.getAsBoolean()) {
			assertTrue("timed out waiting for " + what, System.currentTimeMillis() < deadline);
			shadowOf(Looper.getMainLooper()).idle();
			sleep(10);
		}
	}

	protected <T extends AbstractScene> T waitForScene(final Class<T> sceneClass) {
		waitFor(sceneClass.getSimpleName(), () -> sceneClass.isInstance(current()));
		syncUpdateThread();
		return sceneClass.cast(current());
	}

	/** Waits until the update thread has run everything queued so far. */
	protected void syncUpdateThread() {
		final CountDownLatch latch = new CountDownLatch(1);
		activity.runOnUpdateThread(latch::countDown);
		waitFor("the update thread", () -> latch.getCount() == 0);
	}

	protected void sleep(final long millis) {
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
			throw new RuntimeException(e);
		}
	}

	/** A tap (down, then up) at a point of the 480x800 camera, y upwards. */
	protected void tap(final float cameraX, final float cameraY) {
		final View view = activity.findViewById(R.id.SurfaceViewId);
		final float x = cameraX * view.getWidth() / GameActivity.CAMERA_WIDTH;
		final float y = view.getHeight() - cameraY * view.getHeight() / GameActivity.CAMERA_HEIGHT;
		for (int action : new int[] { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP }) {
			view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
		}
		syncUpdateThread();
	}

	protected void pressBack() {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
	}

	/** The texts under an entity, through its children and child scenes. */
	public static List<String> texts(final IEntity entity) {
		final List<String> texts = new ArrayList<String>();
		if (entity instanceof Text) {
			texts.add(((Text) entity).getText().toString());
		}
		for (int i = 0; i < entity.getChildCount(); i++) {
			texts.addAll(texts(entity.getChildByIndex(i)));
		}
		if (entity instanceof Scene && ((Scene) entity).hasChildScene()) {
			texts.addAll(texts(((Scene) entity).getChildScene()));
		}
		return texts;
	}
}
