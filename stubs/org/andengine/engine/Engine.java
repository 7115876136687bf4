/* Stand-in for AndEngine's Engine (no renderer): while started, an update thread ticks; each tick
 * runs the queued update-thread work and touches, the engine's update handlers, the scene, then the
 * camera (chase) and its HUD. Touches on the view are mapped onto the camera (y grows upwards) and
 * go to the HUD first, in camera coordinates, then to the scene, in world coordinates. */
package org.andengine.engine;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.View;

import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CopyOnWriteArrayList;

import org.andengine.audio.music.MusicManager;
import org.andengine.audio.sound.SoundManager;
import org.andengine.engine.camera.Camera;
import org.andengine.engine.camera.hud.HUD;
import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.engine.options.EngineOptions;
import org.andengine.entity.scene.Scene;
import org.andengine.input.sensor.acceleration.AccelerationData;
import org.andengine.input.sensor.acceleration.IAccelerationListener;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.font.FontManager;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class Engine implements SensorEventListener {

	private final Camera mCamera;
	private volatile Scene mScene;
	private final List<IUpdateHandler> mUpdateHandlers = new CopyOnWriteArrayList<IUpdateHandler>();
	private final Queue<Runnable> mUpdateThreadRunnables = new ConcurrentLinkedQueue<Runnable>();
	private final SoundManager mSoundManager = new SoundManager();
	private final MusicManager mMusicManager = new MusicManager();
	private final TextureManager mTextureManager = new TextureManager();
	private final FontManager mFontManager = new FontManager();
	private final VertexBufferObjectManager mVertexBufferObjectManager = new VertexBufferObjectManager();
	private volatile Thread mUpdateThread;
	private Vibrator mVibrator;
	private IAccelerationListener mAccelerationListener;
	/** The shortest time between two ticks; the base engine waits a millisecond. */
	protected long mMinimumTickNanoseconds = 1000000;

	/**
	 * Only the camera is taken from the options here; AndEngine's Engine also sets itself up from
	 * further options such as touch and audio.
	 */
	public Engine(final EngineOptions pEngineOptions) {
		this.mCamera = pEngineOptions.getCamera();
	}

	public Camera getCamera() { return this.mCamera; }
	public void setScene(final Scene pScene) { this.mScene = pScene; }
	public SoundManager getSoundManager() { return this.mSoundManager; }
	public MusicManager getMusicManager() { return this.mMusicManager; }
	public TextureManager getTextureManager() { return this.mTextureManager; }
	public FontManager getFontManager() { return this.mFontManager; }
	public VertexBufferObjectManager getVertexBufferObjectManager() { return this.mVertexBufferObjectManager; }
	public boolean isRunning() { return this.mUpdateThread != null; }
	public void registerUpdateHandler(final IUpdateHandler pUpdateHandler) { this.mUpdateHandlers.add(pUpdateHandler); }
	public void runOnUpdateThread(final Runnable pRunnable) { this.mUpdateThreadRunnables.add(pRunnable); }

	public synchronized void start() {
		if (this.mUpdateThread == null) {
			this.mUpdateThread = new Thread(this::runUpdateThread, "UpdateThread");
			this.mUpdateThread.setDaemon(true);
			this.mUpdateThread.start();
		}
	}

	public synchronized void stop() {
		this.mUpdateThread = null;
	}

	private void runUpdateThread() {
		long last = System.nanoTime();
		while (this.mUpdateThread == Thread.currentThread()) {
			final long now = System.nanoTime();
			this.onUpdate((now - last) / 1e9f);
			last = now;
			final long wait = this.mMinimumTickNanoseconds - (System.nanoTime() - now);
			try {
				Thread.sleep(Math.max(1, wait / 1000000));
			} catch (final InterruptedException e) {
				return;
			}
		}
	}

	/**
	 * Takes elapsed seconds as a float here, where AndEngine's Engine.onUpdate takes elapsed
	 * nanoseconds as a long.
	 */
	public void onUpdate(final float pSecondsElapsed) {
		Runnable runnable;
		while ((runnable = this.mUpdateThreadRunnables.poll()) != null) {
			runnable.run();
		}
		for (final IUpdateHandler updateHandler : this.mUpdateHandlers) {
			updateHandler.onUpdate(pSecondsElapsed);
		}
		final Scene scene = this.mScene;
		if (scene != null) {
			scene.onUpdate(pSecondsElapsed);
		}
		this.mCamera.onUpdate(pSecondsElapsed);
	}

	/** Maps the view's pixels onto the camera and queues the touch for the update thread. */
	public boolean onTouch(final View pView, final MotionEvent pMotionEvent) {
		final float x = pMotionEvent.getX() * this.mCamera.getWidth() / pView.getWidth();
		final float y = (pView.getHeight() - pMotionEvent.getY()) * this.mCamera.getHeight() / pView.getHeight();
		final int action = pMotionEvent.getActionMasked();
		this.runOnUpdateThread(() -> this.onTouchScene(x, y, action));
		return true;
	}

	private void onTouchScene(final float pCameraX, final float pCameraY, final int pAction) {
		final HUD hud = this.mCamera.getHUD();
		if (hud != null && hud.onSceneTouchEvent(new TouchEvent(pCameraX, pCameraY, pAction))) {
			return;
		}
		final Scene scene = this.mScene;
		if (scene != null) {
			scene.onSceneTouchEvent(new TouchEvent(pCameraX + this.mCamera.getXMin(), pCameraY + this.mCamera.getYMin(), pAction));
		}
	}

	public boolean enableVibrator(final Context pContext) {
		this.mVibrator = (Vibrator) pContext.getSystemService(Context.VIBRATOR_SERVICE);
		return this.mVibrator != null;
	}

	public boolean enableAccelerationSensor(final Context pContext, final IAccelerationListener pAccelerationListener) {
		final SensorManager sensorManager = (SensorManager) pContext.getSystemService(Context.SENSOR_SERVICE);
		this.mAccelerationListener = pAccelerationListener;
		return sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_GAME);
	}

	/**
	 * Always gives true in this stub; AndEngine's gives false when the device has no
	 * accelerometer.
	 */
	public boolean disableAccelerationSensor(final Context pContext) {
		((SensorManager) pContext.getSystemService(Context.SENSOR_SERVICE)).unregisterListener(this);
		return true;
	}

	/** In portrait the screen's x runs against the device's: tilting right gives x above 0. */
	@Override
	public void onSensorChanged(final SensorEvent pEvent) {
		final IAccelerationListener listener = this.mAccelerationListener;
		if (listener != null) {
			listener.onAccelerationChanged(new AccelerationData(-pEvent.values[0], pEvent.values[1], pEvent.values[2]));
		}
	}

	@Override
	public void onAccuracyChanged(final Sensor pSensor, final int pAccuracy) {
	}
}
