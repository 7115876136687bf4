/* Stand-in for AndEngine's ScaleParticleModifier: keeps its settings only. */
package org.andengine.entity.particle.modifier;

import org.andengine.entity.IEntity;

/**
 * Scales nothing; AndEngine scales each particle over the span.
 */
public class ScaleParticleModifier<T extends IEntity> extends BaseSingleValueSpanParticleModifier<T> {

	public ScaleParticleModifier(final float pFromTime, final float pToTime, final float pFromValue, final float pToValue) {
		super(pFromTime, pToTime, pFromValue, pToValue);
	}
}
