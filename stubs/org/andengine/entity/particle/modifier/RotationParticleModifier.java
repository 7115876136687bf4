/* Stand-in for AndEngine's RotationParticleModifier: keeps its settings only. */
package org.andengine.entity.particle.modifier;

import org.andengine.entity.IEntity;

/**
 * Turns nothing; AndEngine rotates each particle over the span.
 */
public class RotationParticleModifier<T extends IEntity> extends BaseSingleValueSpanParticleModifier<T> {

	public RotationParticleModifier(final float pFromTime, final float pToTime, final float pFromValue, final float pToValue) {
		super(pFromTime, pToTime, pFromValue, pToValue);
	}
}
