/*
 * Draws one entity as a strip that repeats and scrolls with the parallax value, tiled vertically
 * by default or horizontally. onDraw takes the tile length from the entity's scaled size and turns
 * the scaled parallax value into a start offset at or before zero. It then draws copies one tile
 * apart until the camera's height or width is covered, all inside a pushed model-view matrix that
 * is popped at the end.
 */
package com.elletec.cartoonnetwork.entity;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.IEntity;
import org.andengine.entity.scene.background.ParallaxBackground;
import org.andengine.opengl.util.GLState;

public class CustomParallaxEntity extends ParallaxBackground.ParallaxEntity {

	public static final int DIRECTION_HORIZONTAL = 0;

	public static final int DIRECTION_VERTICAL = 1;

	float parallaxFactor;
	IEntity entity;

	/**
	 * Stays vertical unless setDirection receives one of the two constants; setDirection ignores
	 * any other value, including one passed to the constructor.
	 */
	private int direction = DIRECTION_VERTICAL;

	public CustomParallaxEntity(final float pParallaxFactor, final IEntity pEntity) {
		super(pParallaxFactor, pEntity);
		this.entity = pEntity;
		this.parallaxFactor = pParallaxFactor;
	}

	public CustomParallaxEntity(final float pParallaxFactor, final IEntity pEntity, int direction) {
		super(pParallaxFactor, pEntity);
		this.entity = pEntity;
		this.parallaxFactor = pParallaxFactor;

		setDirection(direction);

	}
	
	@Override
	public void onDraw(final GLState pGLState, final Camera pCamera, final float pParallaxValue) {
		pGLState.pushModelViewGLMatrix();
		
		final float cameraHeight = pCamera.getHeight();
		final float cameraWidth = pCamera.getWidth();

		
		float maxWH;
		
		if (direction == DIRECTION_VERTICAL) {
			maxWH = entity.getHeight() * entity.getScaleY();
		}
		else {
			maxWH = entity.getWidth() * entity.getScaleX();
		}

		final float parallaxValueOffset = parallaxFactor * pParallaxValue;
		// Java's remainder keeps the sign of the dividend, so the loop below pulls a positive
		// result back by one tile. Example: factor 0.5, value 300, tile 256 gives offset 150 and
		// wh 150, then -106; with camera height 480 the copies land at -106, 150 and 406.
		float wh = parallaxValueOffset % maxWH;

		while(wh > 0) {
			wh -= maxWH;
		}

		if (direction == DIRECTION_VERTICAL) {
			pGLState.translateModelViewGLMatrixf(0, wh, 0);

			float currentMaxY = wh;
			do{
				entity.onDraw(pGLState, pCamera);

				pGLState.translateModelViewGLMatrixf(0, maxWH, 0);

				currentMaxY += maxWH;


			} while(currentMaxY < cameraHeight);
		}
		else {
			pGLState.translateModelViewGLMatrixf(wh, 0, 0);

			float currentMaxX = wh;
			do{
				entity.onDraw(pGLState, pCamera);

				pGLState.translateModelViewGLMatrixf(maxWH, 0, 0);

				currentMaxX += maxWH;


			} while(currentMaxX < cameraWidth);
		}

		pGLState.popModelViewGLMatrix();
	}

	public int getDirection() {
		return direction;
	}

	public void setDirection(int direction) {
		if (direction == DIRECTION_HORIZONTAL || direction == DIRECTION_VERTICAL) {
			this.direction = direction;
		}
	}
}
