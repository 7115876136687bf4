/* Stand-in for AndEngine's Camera: its bounds in world coordinates, a chase entity that it centres
 * on at each update, and its HUD. */
package org.andengine.engine.camera;

import org.andengine.engine.camera.hud.HUD;
import org.andengine.entity.IEntity;

/**
 * This stub keeps no rotation, zoom or surface size, unlike AndEngine's Camera, so its bounds are
 * only a world rectangle that moves.
 */
public class Camera {

	private final float mInitialXMin, mInitialYMin;
	protected float mXMin, mYMin;
	protected final float mWidth, mHeight;
	private IEntity mChaseEntity;
	private HUD mHUD;

	public Camera(final float pX, final float pY, final float pWidth, final float pHeight) {
		this.mInitialXMin = this.mXMin = pX;
		this.mInitialYMin = this.mYMin = pY;
		this.mWidth = pWidth;
		this.mHeight = pHeight;
	}

	public float getXMin() { return this.mXMin; }
	public float getXMax() { return this.mXMin + this.mWidth; }
	public float getYMin() { return this.mYMin; }
	public float getYMax() { return this.mYMin + this.mHeight; }
	public float getWidth() { return this.mWidth; }
	public float getHeight() { return this.mHeight; }
	public float getCenterX() { return this.mXMin + this.mWidth / 2; }
	public float getCenterY() { return this.mYMin + this.mHeight / 2; }

	public void setCenter(final float pCenterX, final float pCenterY) {
		this.mXMin = pCenterX - this.mWidth / 2;
		this.mYMin = pCenterY - this.mHeight / 2;
	}

	/** Back to the bounds the camera was made with. */
	public void reset() {
		this.mXMin = this.mInitialXMin;
		this.mYMin = this.mInitialYMin;
	}

	public IEntity getChaseEntity() {
		return this.mChaseEntity;
	}

	public void setChaseEntity(final IEntity pChaseEntity) {
		this.mChaseEntity = pChaseEntity;
	}

	public void updateChaseEntity() {
		if (this.mChaseEntity != null) {
			final float[] center = this.mChaseEntity.getSceneCenterCoordinates();
			this.setCenter(center[0], center[1]);
		}
	}

	public HUD getHUD() {
		return this.mHUD;
	}

	public void setHUD(final HUD pHUD) {
		this.mHUD = pHUD;
		if (pHUD != null) {
			pHUD.setCamera(this);
		}
	}

	public boolean isEntityVisible(final IEntity pEntity) {
		final float[] a = pEntity.convertLocalCoordinatesToSceneCoordinates(0, 0);
		final float[] b = pEntity.convertLocalCoordinatesToSceneCoordinates(pEntity.getWidth(), pEntity.getHeight());
		return Math.max(a[0], b[0]) >= this.getXMin() && Math.min(a[0], b[0]) <= this.getXMax()
				&& Math.max(a[1], b[1]) >= this.getYMin() && Math.min(a[1], b[1]) <= this.getYMax();
	}

	public void onUpdate(final float pSecondsElapsed) {
		final HUD hud = this.mHUD;
		if (hud != null) {
			hud.onUpdate(pSecondsElapsed);
		}
		this.updateChaseEntity();
	}
}
