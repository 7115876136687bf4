/* Stand-in for AndEngine's EaseElasticInOut: linear, as nothing is drawn. */
package org.andengine.util.modifier.ease;

public class EaseElasticInOut extends EaseLinear {

	private static final EaseElasticInOut INSTANCE = new EaseElasticInOut();

	public static EaseElasticInOut getInstance() {
		return INSTANCE;
	}
}
