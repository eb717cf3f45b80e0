/*
 * Static flags read from AppPreferences' shared file. The overall tutorial switch reads the shared
 * key and defaults to on; the photo tooltip flag stays off until setPhotoTooltipShown(true).
 */
package com.Caltavia.Govinda.CustomClass;

import android.content.Context;

/**
 * Tooltip flags of the dialogue list. isTutorialEnabled is the same switch as
 * AppPreferences.shouldShowTooltip.
 */
public class TutorialPrefs {

    public static boolean isTutorialEnabled(Context context) {
        return AppPreferences.prefs(context).getBoolean(AppPreferences.TUTORIAL_ENABLED, true);
    }

    public static boolean isPhotoTooltipShown(Context context) {
        return AppPreferences.prefs(context).getBoolean("photo_tooltip_shown", false);
    }

    public static void setPhotoTooltipShown(Context context, boolean shown) {
        AppPreferences.prefs(context).edit().putBoolean("photo_tooltip_shown", shown).apply();
    }
}
