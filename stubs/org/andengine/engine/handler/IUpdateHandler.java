/* Stand-in for AndEngine's IUpdateHandler: called on each tick of the update thread. */
package org.andengine.engine.handler;

public interface IUpdateHandler {

	public void onUpdate(final float pSecondsElapsed);

	public void reset();
}
