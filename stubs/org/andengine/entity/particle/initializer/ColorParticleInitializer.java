/* Stand-in for AndEngine's ColorParticleInitializer: keeps its colour range. */
package org.andengine.entity.particle.initializer;

import org.andengine.entity.IEntity;
import org.andengine.util.adt.color.Color;

/**
 * Only keeps the range; AndEngine colours each new particle between the two colours.
 */
public class ColorParticleInitializer<T extends IEntity> implements IParticleInitializer<T> {

	final Color mMinColor, mMaxColor;

	public ColorParticleInitializer(final Color pMinColor, final Color pMaxColor) {
		this.mMinColor = pMinColor;
		this.mMaxColor = pMaxColor;
	}
}
