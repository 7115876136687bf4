package com.elletec.cartoonnetwork;

import org.andengine.engine.camera.Camera;

/**
 * Game camera. It chases its entity upwards only, with x fixed: the view climbs when the entity
 * rises above its centre and never follows it down.
 */
public class CustomCamera extends Camera {

	public CustomCamera(final float pX, final float pY, final float pWidth, final float pHeight) {
		super(pX, pY, pWidth, pHeight);
	}

	@Override
	public void updateChaseEntity() {
		if (getChaseEntity() != null) {
			final float chaseY = getChaseEntity().getSceneCenterCoordinates()[1];
			if (chaseY > getCenterY()) {
				setCenter(getCenterX(), chaseY);
			}
		}
	}
}
