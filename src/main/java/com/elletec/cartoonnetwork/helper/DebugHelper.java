package com.elletec.cartoonnetwork.helper;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * Convenient logging wrapper methods and debug flags.
 * 
 * Logging is disabled: the log wrappers do nothing.
 * 
 *
 */
public class DebugHelper {
	// ===========================================================
	// Constants
	// ===========================================================
	
	/**
	 * Activate or disable debug traces
	 */
	public static final boolean DEBUG = false;
	
	/**
	 * Activate or disable drawing debug helpers
	 */
	public static final boolean DEBUG_DRAW = false;

	/** Default TAG name for Logs, pick your own */
	public static final String TAG = "DebugHelper";

	// ===========================================================
	// Constructors
	// ===========================================================

	private DebugHelper() {}
	
	// ===========================================================
	// External Calls (Log wrappers)
	// ===========================================================
	
	public static void log(String msg) {
	}
	
	/**
	 * Both log overloads discard their message whatever DEBUG is set to.
	 */
	public static void log(String tag,String msg) {
	}
	
	// Utility method to know if we are running debug or release version
    public static boolean isDebuggable(Context context) {
        // Stays false on any failure, including an unknown package name.
        boolean debuggable = false;

        PackageManager pm = context.getPackageManager();
        try {
            ApplicationInfo appinfo = pm.getApplicationInfo(context.getPackageName(), 0);
            // The &= also writes the masked value back into this ApplicationInfo's flags. The
            // result is true only when FLAG_DEBUGGABLE is set.
            debuggable = (0 != (appinfo.flags &= ApplicationInfo.FLAG_DEBUGGABLE));
        } catch (Exception e) {
            /* debuggable variable will remain false */
        }

        return debuggable;
    }
}
