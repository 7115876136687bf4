/* Stand-in for AndEngine's RotationParticleInitializer: keeps its rotation range. */
package org.andengine.entity.particle.initializer;

import org.andengine.entity.IEntity;

/**
 * Only keeps the range; AndEngine gives each new particle a rotation within it.
 */
public class RotationParticleInitializer<T extends IEntity> implements IParticleInitializer<T> {

	final float mMinRotation, mMaxRotation;

	public RotationParticleInitializer(final float pMinRotation, final float pMaxRotation) {
		this.mMinRotation = pMinRotation;
		this.mMaxRotation = pMaxRotation;
	}
}
