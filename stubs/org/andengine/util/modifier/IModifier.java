/* Stand-in for AndEngine's IModifier: a change applied to an item as update time passes. */
package org.andengine.util.modifier;

public interface IModifier<T> {

	/** @return the seconds of pSecondsElapsed that this modifier used. */
	public float onUpdate(final float pSecondsElapsed, final T pItem);

	public boolean isFinished();

	public void reset();
}
