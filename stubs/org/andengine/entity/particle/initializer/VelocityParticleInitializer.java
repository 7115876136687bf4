/* Stand-in for AndEngine's VelocityParticleInitializer: keeps its velocity ranges. */
package org.andengine.entity.particle.initializer;

import org.andengine.entity.IEntity;

/**
 * Only keeps the ranges; AndEngine gives each new particle a velocity within them.
 */
public class VelocityParticleInitializer<T extends IEntity> implements IParticleInitializer<T> {

	final float mMinVelocityX, mMaxVelocityX, mMinVelocityY, mMaxVelocityY;

	public VelocityParticleInitializer(final float pMinVelocityX, final float pMaxVelocityX, final float pMinVelocityY, final float pMaxVelocityY) {
		this.mMinVelocityX = pMinVelocityX;
		this.mMaxVelocityX = pMaxVelocityX;
		this.mMinVelocityY = pMinVelocityY;
		this.mMaxVelocityY = pMaxVelocityY;
	}
}
