/* Stand-in for AndEngine's LoopEntityModifier: restarts its modifier each time it finishes, forever. */
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

/**
 * This stub only loops forever; AndEngine's LoopEntityModifier also takes a loop count.
 */
public class LoopEntityModifier implements IEntityModifier {

	private final IEntityModifier mModifier;

	public LoopEntityModifier(final IEntityModifier pModifier) {
		this.mModifier = pModifier;
	}

	@Override
	public float onUpdate(final float pSecondsElapsed, final IEntity pItem) {
		float left = pSecondsElapsed;
		while (left > 0) {
			final float used = this.mModifier.onUpdate(left, pItem);
			left -= used;
			if (!this.mModifier.isFinished() || used <= 0) {
				break;
			}
			this.mModifier.reset();
		}
		return pSecondsElapsed;
	}

	@Override
	public boolean isFinished() {
		return false;
	}

	@Override
	public void reset() {
		this.mModifier.reset();
	}
}
