/*
 * Shows a transparent, camera-fixed popup on top of a parent scene, attaching itself as the
 * parent's child scene as soon as it is built. If a nonzero duration is given, a one-shot timer
 * closes the popup and then runs the optional callback. Otherwise it stays until close() is
 * called.
 */
package com.elletec.cartoonnetwork.scene.popup;

import com.elletec.cartoonnetwork.GameActivity;
import com.elletec.cartoonnetwork.ResourceManager;

import org.andengine.engine.Engine;
import org.andengine.engine.camera.Camera;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.scene.CameraScene;
import org.andengine.entity.scene.Scene;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class PopupScene extends CameraScene {
	
	protected ResourceManager res = ResourceManager.getInstance();
	protected Engine engine = res.engine;
	protected GameActivity activity = res.activity;
	protected VertexBufferObjectManager vbom = res.vbom;
	protected Camera camera = res.camera;
	
	private Scene parentScene = null;
	private float durationSeconds;

	public PopupScene(final Scene pParentScene, final float pDurationSeconds, final Runnable pRunnable) {
		super(ResourceManager.getInstance().camera);
		
		this.setBackgroundEnabled(false);
		
		this.parentScene = pParentScene;
		this.durationSeconds = pDurationSeconds;
		
		// The parent goes on drawing underneath, but its updates and touch events stop while the
		// popup is attached.
		pParentScene.setChildScene(this, false, true, true);
		
		// A duration of exactly 0 registers no timer, so only close() removes the popup.
		if(durationSeconds == 0)return;
		
		this.registerUpdateHandler(new TimerHandler(durationSeconds, new ITimerCallback(){
			@Override
			public void onTimePassed(TimerHandler pTimerHandler) {
				// Removes the spent timer before closing, so the callback runs after the popup is
				// detached.
				unregisterUpdateHandler(pTimerHandler);
				close();
				if(pRunnable != null)pRunnable.run();
			}
		}));
	}
	
	public PopupScene(final Scene pParentScene, final float pDurationSeconds) {
		this(pParentScene, pDurationSeconds, null);
	}
	
	public void close(){
		// Clears whatever child scene the parent holds at that moment.
		if(parentScene.hasChildScene()){
			parentScene.clearChildScene();
		}
	}
	
}
