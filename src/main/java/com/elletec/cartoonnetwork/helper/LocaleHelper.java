package com.elletec.cartoonnetwork.helper;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * App language and the dates of the score table, which are stored as yyyy-MM-dd.
 */
public class LocaleHelper {

	private static final String KEY_SETTING_PREFS = "game_settings_prefs";
	private static final String KEY_LANGUAGE = "Language";
	private static final String DATE_FORMAT = "yyyy-MM-dd";

	/**
	 * Applies the saved language, or the device's when none is saved, to the app's resources.
	 */
	public static void setAppLanguage(Context context) {
		String language = context.getSharedPreferences(KEY_SETTING_PREFS, 0).getString(KEY_LANGUAGE, Locale.getDefault().getLanguage());
		Resources res = context.getResources();
		Configuration config = res.getConfiguration();
		config.setLocale(new Locale(language));
		res.updateConfiguration(config, res.getDisplayMetrics());
	}

	/**
	 * Today as yyyy-MM-dd.
	 */
	public static String getDate() {
		return new SimpleDateFormat(DATE_FORMAT, Locale.US).format(new Date());
	}

	/**
	 * Shows a yyyy-MM-dd date in a DateFormat style (2 is MEDIUM); a text that does not parse is
	 * returned unchanged.
	 */
	public static String getStringDate(String date, int style) {
		try {
			return DateFormat.getDateInstance(style).format(new SimpleDateFormat(DATE_FORMAT, Locale.US).parse(date));
		} catch (ParseException e) {
			return date;
		}
	}
}
