/*
 * Base game activity that sets the saved app language and opens and closes the local database when
 * it is created, and that manages one interstitial ad. initAds creates the ad from the unit id in
 * AdsUtils and attaches its listener on the UI thread. loadAd requests an ad, calling initAds
 * first if needed. showAd shows a loaded ad, or requests another one while the retry counter
 * allows. All three do nothing when NetworkUtils reports the device offline.
 */
package com.elletec.cartoonnetwork.base;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;
import com.elletec.cartoonnetwork.helper.DatabaseHelper;
import com.elletec.cartoonnetwork.helper.DebugHelper;
import com.elletec.cartoonnetwork.helper.LocaleHelper;
import com.elletec.cartoonnetwork.utils.NetworkUtils;

import org.andengine.ui.activity.LayoutGameActivity;

public abstract class AdsActivity extends LayoutGameActivity {

	static final String TAG = "AdsActivity";
	Context context = null;

	protected InterstitialAd mInterstitialAd;

	/**
	 * Starts at 0 and, in this class, is only decremented, once for each retry in showAd.
	 */
	public int AD_STATUS = 0;
	public int AD_RESULT = 0; // 1 = OK, else NOK 
	/**
	 * Counts the reloads that showAd has triggered because no ad was loaded; it is compared
	 * against AD_MAX_RETRY.
	 */
	public int AD_RETRY_COUNTER = 0;

    /**
     * With the <= check in showAd, counter values 0 through 12 all pass, so up to 13 reloads
     * happen before showAd stops retrying.
     */
    final int AD_MAX_RETRY = 12;

    /**
     * Guards initAds so that the ad object and its listener are created only once.
     */
    private boolean isAdsStarted = false;

    public boolean isAdsStarted(){
    	return this.isAdsStarted;
    }
	
	@Override
	protected void onCreate(Bundle pSavedInstanceState) {
		super.onCreate(pSavedInstanceState);
		
		/* Sets the saved application language for the current user. */
		LocaleHelper.setAppLanguage(this.getApplication().getApplicationContext());
		
		/* Starts an SQLite database or resumes it if it's already created. */
		DatabaseHelper db = new DatabaseHelper(this);
		DebugHelper.log(TAG, "Starting db [goat.db]");
		// The helper is closed right after construction, and nothing else in onCreate uses it.
		db.closeDB();
		
		DebugHelper.log(TAG, "The Network is " + (NetworkUtils.isOnline(this) ? "ON" : "OFF"));
	}
	
	public void initAds() { 

		// When offline, the flag stays false, so a later call can still start ads.
		if( isOnline() && ! this.isAdsStarted ) {
			
			DebugHelper.log(TAG, "ADS started...");

			mInterstitialAd = new InterstitialAd(this);
			mInterstitialAd.setAdUnitId(AdsUtils.adUnitId);

			// The listener is attached inside a posted Runnable, while isAdsStarted is set at once
			// below on the calling thread.
			runOnUiThread(new Runnable() {
	            @Override
	            public void run() {

	    			mInterstitialAd.setAdListener(new AdListener() {
	    				@Override
	    				public void onAdFailedToLoad(int errorCode) {
	    					super.onAdFailedToLoad(errorCode);
	    					DebugHelper.log(TAG, "ADS - Error Loading...");
	    					AD_RESULT = 0; // failed
	    				}

	    				@Override
	    				public void onAdClosed() {
	    					DebugHelper.log(TAG, "ADS Closed...");
	    					// A closed ad triggers a new request, so another ad can be loading
	    					// before the next showAd call.
	    					AD_RESULT = 1; // ok
	    					loadAd();
	    				}	    				
	    			
	    			});
	            }
			});
			
			this.isAdsStarted = true;
		}
	}

	public void loadAd() {
		
		if (  isOnline() ) {
				if ( ! isAdsStarted ) {
					initAds();
				}
				runOnUiThread(new Runnable() {
		            @Override
		            public void run() {
		            
		                try
		                {
		                	// Every request reuses the single cached AdRequest from AdsUtils; any
		                	// exception is only logged.
		                	mInterstitialAd.loadAd(AdsUtils.getInstance().getAdRequest());	
		                    DebugHelper.log(TAG, "ADS request...");
		                }
		                catch(Exception e)
		                {
		                    DebugHelper.log(TAG, "Error loading ADS...");
		                }
		            }
				});
		}
	}

	public void showAd() {
		
		if ( isOnline() ) {
			
				if ( ! isAdsStarted ) {
					loadAd();
				}
				else {
					runOnUiThread(new Runnable() {
			            @Override
			            public void run() {
			            
							DebugHelper.log(TAG, "About to Show ADS...");
			                // An ad is shown only if a load has completed; otherwise the else
			                // branch asks for another load.
			                if ( mInterstitialAd.isLoaded() ) {
				                try
				                {
				                	DebugHelper.log(TAG, "Showing ADS...");
				                	mInterstitialAd.show();	                	
				                }
				                catch(Exception e)
				                {
				                    DebugHelper.log(TAG, "Error showing ADS...");
				                }
							}
			                else {
								if ( AD_RETRY_COUNTER <= AD_MAX_RETRY ) {
									AD_RETRY_COUNTER++;
									loadAd();
									AD_STATUS--;
								}
			                }
			            }
					});

				}
		}
	}	
	
	/**
	 * checks if the network is on
	 */
	public boolean isOnline() {
		return NetworkUtils.isOnline(this);
	}

	
	/**
	 * @return the context
	 */
	public Context getContext() {
		// Falls back to the activity itself when no context has been set.
		if(null == context)
			setContext(this);
		return context;
	}
	
	/**
	 * @param context the context to set
	 */
	public void setContext(Context context) {
		this.context = context;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
}
