/* Stand-in for AndEngine's RatioResolutionPolicy: keeps its ratio. */
package org.andengine.engine.options.resolutionpolicy;

public class RatioResolutionPolicy implements IResolutionPolicy {

	final float mRatio;

	public RatioResolutionPolicy(final float pWidth, final float pHeight) {
		this.mRatio = pWidth / pHeight;
	}
}
