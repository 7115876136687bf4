/* Stand-in for AndEngine's PointParticleEmitter: keeps its centre. */
package org.andengine.entity.particle.emitter;

/**
 * This stub gives no particle positions, unlike AndEngine's emitter.
 */
public class PointParticleEmitter implements IParticleEmitter {

	protected float mCenterX, mCenterY;

	public PointParticleEmitter(final float pCenterX, final float pCenterY) {
		this.setCenter(pCenterX, pCenterY);
	}

	public void setCenter(final float pCenterX, final float pCenterY) {
		this.mCenterX = pCenterX;
		this.mCenterY = pCenterY;
	}
}
