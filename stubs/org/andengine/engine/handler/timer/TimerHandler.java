/* Stand-in for AndEngine's TimerHandler: calls back once its time has passed, or again each
 * period when auto-reset. */
package org.andengine.engine.handler.timer;

import org.andengine.engine.handler.IUpdateHandler;

public class TimerHandler implements IUpdateHandler {

	private final float mTimerSeconds;
	private final boolean mAutoReset;
	private final ITimerCallback mTimerCallback;
	private float mSecondsPassed;
	private boolean mTriggered;

	public TimerHandler(final float pTimerSeconds, final ITimerCallback pTimerCallback) {
		this(pTimerSeconds, false, pTimerCallback);
	}

	public TimerHandler(final float pTimerSeconds, final boolean pAutoReset, final ITimerCallback pTimerCallback) {
		this.mTimerSeconds = pTimerSeconds;
		this.mAutoReset = pAutoReset;
		this.mTimerCallback = pTimerCallback;
	}

	@Override
	public void onUpdate(final float pSecondsElapsed) {
		if (this.mTriggered && !this.mAutoReset) {
			return;
		}
		this.mSecondsPassed += pSecondsElapsed;
		while (this.mSecondsPassed >= this.mTimerSeconds && !(this.mTriggered && !this.mAutoReset)) {
			this.mTriggered = true;
			this.mSecondsPassed = this.mAutoReset ? this.mSecondsPassed - this.mTimerSeconds : 0;
			this.mTimerCallback.onTimePassed(this);
			// A period of zero or less fires once per update in this stub; AndEngine's auto-reset
			// loop has no such stop.
			if (this.mTimerSeconds <= 0) {
				break;
			}
		}
	}

	@Override
	public void reset() {
		this.mTriggered = false;
		this.mSecondsPassed = 0;
	}
}
