/* Stand-in for AndEngine's SingleValueSpanEntityModifier: moves one value from a start to an end. */
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;
import org.andengine.util.modifier.ease.EaseLinear;
import org.andengine.util.modifier.ease.IEaseFunction;

public abstract class SingleValueSpanEntityModifier extends EntityModifier {

	private final float mFromValue, mToValue;
	private final IEaseFunction mEaseFunction;

	public SingleValueSpanEntityModifier(final float pDuration, final float pFromValue, final float pToValue, final IEntityModifierListener pListener, final IEaseFunction pEaseFunction) {
		super(pDuration, pListener);
		this.mFromValue = pFromValue;
		this.mToValue = pToValue;
		this.mEaseFunction = (pEaseFunction == null) ? EaseLinear.getInstance() : pEaseFunction;
	}

	/**
	 * Only onSetValue is abstract here; AndEngine's class also asks subclasses for
	 * onSetInitialValue.
	 */
	protected abstract void onSetValue(final IEntity pItem, final float pValue);

	@Override
	protected void onModifierApplied(final IEntity pItem, final float pPercentage) {
		final float percentage = (this.mDuration <= 0) ? 1 : this.mEaseFunction.getPercentage(pPercentage * this.mDuration, this.mDuration);
		this.onSetValue(pItem, this.mFromValue + (this.mToValue - this.mFromValue) * percentage);
	}
}
