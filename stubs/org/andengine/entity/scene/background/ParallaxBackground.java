/* Stand-in for AndEngine's ParallaxBackground: keeps its entities and its value (nothing is drawn). */
package org.andengine.entity.scene.background;

import java.util.ArrayList;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.IEntity;
import org.andengine.opengl.util.GLState;

public class ParallaxBackground extends Background {

	private final ArrayList<ParallaxEntity> mParallaxEntities = new ArrayList<ParallaxEntity>();
	private float mParallaxValue;

	public ParallaxBackground(final float pRed, final float pGreen, final float pBlue) {
		super(pRed, pGreen, pBlue);
	}

	public void attachParallaxEntity(final ParallaxEntity pParallaxEntity) {
		this.mParallaxEntities.add(pParallaxEntity);
	}

	public void setParallaxValue(final float pParallaxValue) {
		this.mParallaxValue = pParallaxValue;
	}

	public static class ParallaxEntity {

		final float mParallaxFactor;
		final IEntity mEntity;

		public ParallaxEntity(final float pParallaxFactor, final IEntity pEntity) {
			this.mParallaxFactor = pParallaxFactor;
			this.mEntity = pEntity;
		}

		/**
		 * This stub draws nothing. AndEngine draws the entity repeated across the camera, shifted
		 * by its factor times the parallax value.
		 */
		public void onDraw(final GLState pGLState, final Camera pCamera, final float pParallaxValue) {
		}
	}
}
