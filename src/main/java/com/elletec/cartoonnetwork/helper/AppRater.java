/*
 * Sends the user to the app store from an Activity: this app's page to rate it, a plain-text share
 * of its web page, and a search for the publisher's other apps. Each method builds one Intent from
 * a fixed prefix plus either the running package name or the publisher name, then starts it at
 * once.
 */
package com.elletec.cartoonnetwork.helper;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.elletec.cartoonnetwork.R;

/**
 * Store links: rate this app, share its store page, and list the publisher's other games.
 */
public class AppRater {

	/**
	 * App-page prefix. The running package name is appended, so the page opened is always that of
	 * whatever package is installed.
	 */
	private static final String STORE_APP = "market://details?id=";
	/**
	 * The same page as a web address. It is sent only as shared text, so the receiving app gets an
	 * ordinary address.
	 */
	private static final String STORE_LINK = "https://play.google.com/store/apps/details?id=";
	/**
	 * Publisher-search prefix; PUBLISHER is appended to it.
	 */
	private static final String STORE_PUBLISHER = "market://search?q=pub:";
	private static final String PUBLISHER = "Elletec";

	public static void goRateNow(Activity activity) {
		// ACTION_VIEW hands the store URI to whichever app handles its scheme.
		activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(STORE_APP + activity.getPackageName())));
	}

	public static void shareLinkNow(Activity activity) {
		Intent share = new Intent(Intent.ACTION_SEND);
		share.setType("text/plain");
		share.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.app_name));
		share.putExtra(Intent.EXTRA_TEXT, STORE_LINK + activity.getPackageName());
		// A chooser lets the user pick the receiving app on every share. The app name is both the
		// subject and the chooser's title.
		activity.startActivity(Intent.createChooser(share, activity.getString(R.string.app_name)));
	}

	public static void goMoreGamesNow(Activity activity) {
		activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(STORE_PUBLISHER + PUBLISHER)));
	}
}
