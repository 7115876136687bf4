/* Stand-in for AndEngine's RenderOptions: kept only, as nothing is drawn. */
package org.andengine.engine.options;

public class RenderOptions {

	private final ConfigChooserOptions mConfigChooserOptions = new ConfigChooserOptions();
	boolean mDithering;

	public void setDithering(final boolean pDithering) {
		this.mDithering = pDithering;
	}

	public ConfigChooserOptions getConfigChooserOptions() {
		return this.mConfigChooserOptions;
	}
}
