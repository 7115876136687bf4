/* Stand-in for AndEngine's RectangleParticleEmitter: keeps its centre and size. */
package org.andengine.entity.particle.emitter;

public class RectangleParticleEmitter extends PointParticleEmitter {

	final float mWidth, mHeight;

	public RectangleParticleEmitter(final float pCenterX, final float pCenterY, final float pWidth, final float pHeight) {
		super(pCenterX, pCenterY);
		this.mWidth = pWidth;
		this.mHeight = pHeight;
	}
}
