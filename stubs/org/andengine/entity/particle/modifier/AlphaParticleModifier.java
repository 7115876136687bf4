/* Stand-in for AndEngine's AlphaParticleModifier: keeps its settings only. */
package org.andengine.entity.particle.modifier;

import org.andengine.entity.IEntity;

/**
 * Changes no alpha; AndEngine fades each particle between the values over the time span.
 */
public class AlphaParticleModifier<T extends IEntity> extends BaseSingleValueSpanParticleModifier<T> {

	public AlphaParticleModifier(final float pFromTime, final float pToTime, final float pFromValue, final float pToValue) {
		super(pFromTime, pToTime, pFromValue, pToValue);
	}
}
