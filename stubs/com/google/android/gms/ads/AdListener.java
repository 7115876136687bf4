/* Stand-in for the Google Mobile Ads AdListener: hears what happens to an ad. */
package com.google.android.gms.ads;

public abstract class AdListener {

	public void onAdFailedToLoad(final int pErrorCode) {
	}

	public void onAdClosed() {
	}
}
