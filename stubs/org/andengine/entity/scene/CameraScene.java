/* Stand-in for AndEngine's CameraScene: its children and touch areas are in camera coordinates. */
package org.andengine.entity.scene;

import org.andengine.engine.camera.Camera;
import org.andengine.input.touch.TouchEvent;

public class CameraScene extends Scene {

	protected Camera mCamera;

	public CameraScene(final Camera pCamera) {
		this.mCamera = pCamera;
	}

	public void setCamera(final Camera pCamera) {
		this.mCamera = pCamera;
	}

	@Override
	protected TouchEvent convertTouchEvent(final TouchEvent pSceneTouchEvent) {
		return new TouchEvent(pSceneTouchEvent.getX() - this.mCamera.getXMin(), pSceneTouchEvent.getY() - this.mCamera.getYMin(), pSceneTouchEvent.getAction());
	}
}
