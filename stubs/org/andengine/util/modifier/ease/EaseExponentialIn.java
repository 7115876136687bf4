/* Stand-in for AndEngine's EaseExponentialIn: linear, as nothing is drawn. */
package org.andengine.util.modifier.ease;

public class EaseExponentialIn extends EaseLinear {

	private static final EaseExponentialIn INSTANCE = new EaseExponentialIn();

	public static EaseExponentialIn getInstance() {
		return INSTANCE;
	}
}
