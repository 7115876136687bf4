/* Stand-in for AndEngine's EaseExponentialOut: linear, as nothing is drawn. */
package org.andengine.util.modifier.ease;

public class EaseExponentialOut extends EaseLinear {

	private static final EaseExponentialOut INSTANCE = new EaseExponentialOut();

	public static EaseExponentialOut getInstance() {
		return INSTANCE;
	}
}
