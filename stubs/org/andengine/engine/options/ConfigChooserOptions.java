/* Stand-in for AndEngine's ConfigChooserOptions: the requested colour depths, kept only. */
package org.andengine.engine.options;

public class ConfigChooserOptions {

	/**
	 * These sizes are only stored; this stub has no getters for them, unlike AndEngine's
	 * ConfigChooserOptions.
	 */
	int mRequestedAlphaSize, mRequestedRedSize, mRequestedGreenSize, mRequestedBlueSize;

	public void setRequestedAlphaSize(final int pSize) { this.mRequestedAlphaSize = pSize; }
	public void setRequestedRedSize(final int pSize) { this.mRequestedRedSize = pSize; }
	public void setRequestedGreenSize(final int pSize) { this.mRequestedGreenSize = pSize; }
	public void setRequestedBlueSize(final int pSize) { this.mRequestedBlueSize = pSize; }
}
