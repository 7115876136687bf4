/* Stand-in for AndEngine's LimitedFPSEngine: ticks at most the given number of times a second. */
package org.andengine.engine;

import org.andengine.engine.options.EngineOptions;

public class LimitedFPSEngine extends Engine {

	public LimitedFPSEngine(final EngineOptions pEngineOptions, final int pFramesPerSecond) {
		super(pEngineOptions);
		this.mMinimumTickNanoseconds = 1000000000L / pFramesPerSecond;
	}
}
