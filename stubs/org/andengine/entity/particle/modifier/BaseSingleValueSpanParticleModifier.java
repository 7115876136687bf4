/* Stand-in for AndEngine's BaseSingleValueSpanParticleModifier: keeps its time span and values. */
package org.andengine.entity.particle.modifier;

import org.andengine.entity.IEntity;

/**
 * Only stores the span; AndEngine sets each particle's value as its age moves between the times.
 */
public abstract class BaseSingleValueSpanParticleModifier<T extends IEntity> implements IParticleModifier<T> {

	final float mFromTime, mToTime, mFromValue, mToValue;

	public BaseSingleValueSpanParticleModifier(final float pFromTime, final float pToTime, final float pFromValue, final float pToValue) {
		this.mFromTime = pFromTime;
		this.mToTime = pToTime;
		this.mFromValue = pFromValue;
		this.mToValue = pToValue;
	}
}
