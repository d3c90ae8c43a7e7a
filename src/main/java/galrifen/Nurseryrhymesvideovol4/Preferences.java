/*
 * Static wrapper over one SharedPreferences boolean; setUp must supply the settings and editor
 * before either accessor runs, or they dereference null.
 */
package galrifen.Nurseryrhymesvideovol4;

import android.content.SharedPreferences;

public class Preferences {
	
	
    public static final String CheckAboutAds = "checkads";
	public static final String PREFS_NAME = "options";

	private static SharedPreferences.Editor editor = null;
	private static SharedPreferences settings = null;
	

	public static void setUp(SharedPreferences getsettings, SharedPreferences.Editor geteditor) {
		settings = getsettings;
		editor = geteditor;
	}
	
	
	
	/**
	 * Returns false when the key has never been written.
	 */
	public static boolean GetAdsDetail() {
		return settings.getBoolean(
				CheckAboutAds,
				false);
	}


	/**
	 * value is unboxed, so it must not be null; commit writes the change synchronously.
	 */
	public static void setAdsDetail(Boolean value) {
		editor.putBoolean(CheckAboutAds,
				value);
		editor.commit();
	}

	
}
