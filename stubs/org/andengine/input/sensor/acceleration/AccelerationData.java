/* Stand-in for AndEngine's AccelerationData: one accelerometer reading in the screen's axes. */
package org.andengine.input.sensor.acceleration;

public class AccelerationData {

	private final float mX, mY, mZ;

	public AccelerationData(final float pX, final float pY, final float pZ) {
		this.mX = pX;
		this.mY = pY;
		this.mZ = pZ;
	}

	public float getX() { return this.mX; }
	public float getY() { return this.mY; }
}
