/*
 * Static get and set pairs over AppPreferences' shared file: one text date and two boolean flags,
 * each flag false until it is set.
 */
package com.Caltavia.Govinda.CustomClass;

import android.content.Context;

/**
 * Actor list refresh state and the info screen tutorial flag. The default date uses the
 * "dd-MM-yyy HH:mm:ss" form the callers parse with.
 */
public class PreferenceHelper {

    public static String getLastUpdateDate(Context context) {
        return AppPreferences.prefs(context).getString("last_update_date", "01-01-1970 00:00:00");
    }

    public static void setLastUpdateDate(Context context, String date) {
        AppPreferences.prefs(context).edit().putString("last_update_date", date).apply();
    }

    /**
     * false until setDataUpdated(true) is stored, and it keeps the last value written from one
     * launch to the next.
     */
    public static boolean isDataUpdated(Context context) {
        return AppPreferences.prefs(context).getBoolean("data_updated", false);
    }

    public static void setDataUpdated(Context context, boolean updated) {
        AppPreferences.prefs(context).edit().putBoolean("data_updated", updated).apply();
    }

    public static boolean isInfoTutorialShown(Context context) {
        return AppPreferences.prefs(context).getBoolean("info_tutorial_shown", false);
    }

    public static void setInfoTutorialShown(Context context, boolean shown) {
        AppPreferences.prefs(context).edit().putBoolean("info_tutorial_shown", shown).apply();
    }
}
