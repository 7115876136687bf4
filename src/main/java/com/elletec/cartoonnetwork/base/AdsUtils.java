/*
 * Lazily created singleton that holds the ad unit id and builds one AdRequest on its first use.
 * The request is cached in a static field, so every later call returns that same request. The
 * isTEST flag chooses between a builder with the emulator and listed test devices and a plain
 * request. Cloning always throws.
 */
package com.elletec.cartoonnetwork.base;

import android.util.Log;

import com.google.android.gms.ads.AdRequest;

public class AdsUtils {

	static final String TAG = "Ads";
	static final String adUnitId = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
	
	//cache instance
	private static AdsUtils instance = null;
	private static AdRequest adRequest = null;
	
	// define test
	private static boolean isTEST = false;
		
	/**
	 * Singleton Pattern
	 */
	private AdsUtils(){}
	/**
	 * Synchronized, so concurrent first calls still create only one instance.
	 */
	public static synchronized AdsUtils	getInstance(){
		
		//check if an instance has already been created
		if(null == instance) {
			instance = new AdsUtils();
		}
		return instance;
	}

	public AdRequest getAdRequest() {
		if ( null == adRequest ) {
			// isTEST is false as declared here, so only the plain request is built unless the flag
			// is changed.
			if ( isTEST ) {
				adRequest = new AdRequest.Builder().
								addTestDevice(AdRequest.DEVICE_ID_EMULATOR).
	                            addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB").
	                            addTestDevice("94511D31B10DAE68673925C1C5D538FF").
	                            addTestDevice("A3A01A4EEC7987A4D6A493AB64A6D8BB").
	                            addTestDevice("7DC211FA9C795B5647FCAD9525A8E276").
				                build();
				Log.v(TAG,"Ads // test mode");
			}
			else {
				adRequest = new AdRequest.Builder().build();
				Log.v(TAG,"Ads // normal mode");
			}
		}
		return adRequest;			
	}
	
    /**
     * prevent cloning of object
     */
    @Override
	protected Object clone()
    throws CloneNotSupportedException  {
    	throw new CloneNotSupportedException("Clone is not allowed.");
    }

}
