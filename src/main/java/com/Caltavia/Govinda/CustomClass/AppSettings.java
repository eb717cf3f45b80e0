/*
 * Static accessors for home screen state, kept in AppPreferences' default preferences file, each
 * getter with its own default for a missing key. Besides storing values, setupActivity reads the
 * day/night mode and, when it is 1, passes the stored brightness to ThemeHelper for that
 * activity's window. Version codes, version details and links are kept as strings, and dates as
 * text in the home screen's pattern.
 */
package com.Caltavia.Govinda.CustomClass;

import android.app.Activity;
import android.content.Context;
import com.Caltavia.Govinda.UtilClass.ThemeHelper;

/**
 * Stored settings of the home screen: launch and day/night state, the version check and the
 * profile fetch flags. Dates use the home screen's "dd-MM-yyy HH:mm:ss" form.
 */
public class AppSettings {

    /**
     * Written by saveVersionCode, read by getLatestVersion.
     */
    private static final String VERSION_CODE = "version_code";
    /**
     * Written by saveAppLink, read by getRatePackage.
     */
    private static final String APP_LINK = "app_link";

    /**
     * Window brightness used in night mode, 0..1.
     */
    public static float getBrightness(Context context) {
        return AppPreferences.prefs(context).getFloat("brightness", 0.5f);
    }

    /**
     * Applies the stored window settings to the activity: in night mode its window takes the
     * stored brightness.
     */
    public static void setupActivity(Activity activity) {
        // Mode 1 is the only value acted on; 0, which is the default, and any other value leave
        // the window unchanged.
        if (getDayNightMode(activity) == 1) {
            new ThemeHelper(activity).setScreenBrightness(activity, getBrightness(activity));
        }
    }

    public static boolean isFirstLaunch(Context context) {
        return AppPreferences.prefs(context).getBoolean("first_launch", true);
    }

    public static void setFirstLaunch(Context context, boolean firstLaunch) {
        AppPreferences.prefs(context).edit().putBoolean("first_launch", firstLaunch).apply();
    }

    /**
     * Returns 0 until saveDayNightMode stores another value, so on a fresh install setupActivity
     * changes no brightness.
     */
    public static int getDayNightMode(Context context) {
        return AppPreferences.prefs(context).getInt("day_night_mode", 0);
    }

    public static void saveDayNightMode(Context context, int mode) {
        AppPreferences.prefs(context).edit().putInt("day_night_mode", mode).apply();
    }

    /**
     * 0 until the first save. This class only stores the day number and does not compare it with
     * anything.
     */
    public static int getLastDayModeShown(Context context) {
        return AppPreferences.prefs(context).getInt("last_day_mode_shown", 0);
    }

    public static void saveLastDayModeShown(Context context, int day) {
        AppPreferences.prefs(context).edit().putInt("last_day_mode_shown", day).apply();
    }

    public static int getLastNightModeShown(Context context) {
        return AppPreferences.prefs(context).getInt("last_night_mode_shown", 0);
    }

    public static void saveLastNightModeShown(Context context, int day) {
        AppPreferences.prefs(context).edit().putInt("last_night_mode_shown", day).apply();
    }

    public static int getSyncIntervalDays(Context context) {
        return AppPreferences.prefs(context).getInt("sync_interval_days", 1);
    }

    public static String getLastVersionCheckDate(Context context) {
        // The default is the epoch start written in the same text form as saved dates, so it can
        // be read back the same way a stored date is.
        return AppPreferences.prefs(context).getString("last_version_check", "01-01-1970 00:00:00");
    }

    public static void saveLastVersionCheck(Context context, String date) {
        AppPreferences.prefs(context).edit().putString("last_version_check", date).apply();
    }

    public static String getLatestVersion(Context context) {
        // Kept as text; until saveVersionCode runs, this returns "0".
        return AppPreferences.prefs(context).getString(VERSION_CODE, "0");
    }

    public static void saveVersionCode(Context context, String versionCode) {
        AppPreferences.prefs(context).edit().putString(VERSION_CODE, versionCode).apply();
    }

    public static String getVersionDetails(Context context) {
        return AppPreferences.prefs(context).getString("version_details", "");
    }

    public static void saveVersionDetails(Context context, String details) {
        AppPreferences.prefs(context).edit().putString("version_details", details).apply();
    }

    public static String getRatePackage(Context context) {
        // With no link saved, the app's own package name is returned instead.
        return AppPreferences.prefs(context).getString(APP_LINK, context.getPackageName());
    }

    public static void saveAppLink(Context context, String appLink) {
        AppPreferences.prefs(context).edit().putString(APP_LINK, appLink).apply();
    }

    /**
     * Defaults to true, so the update notice is wanted until setShowUpdate(false) is stored.
     */
    public static boolean shouldShowUpdate(Context context) {
        return AppPreferences.prefs(context).getBoolean("show_update", true);
    }

    public static void setShowUpdate(Context context, boolean show) {
        AppPreferences.prefs(context).edit().putBoolean("show_update", show).apply();
    }

    /**
     * Actors and singers each have their own fetched flag, and both stay false until set.
     */
    public static boolean isActorsFetched(Context context) {
        return AppPreferences.prefs(context).getBoolean("actors_fetched", false);
    }

    public static void setActorsFetched(Context context, boolean fetched) {
        AppPreferences.prefs(context).edit().putBoolean("actors_fetched", fetched).apply();
    }

    public static boolean isSingersFetched(Context context) {
        return AppPreferences.prefs(context).getBoolean("singers_fetched", false);
    }

    public static void setSingersFetched(Context context, boolean fetched) {
        AppPreferences.prefs(context).edit().putBoolean("singers_fetched", fetched).apply();
    }

    public static boolean isTutorialShown(Context context) {
        return AppPreferences.prefs(context).getBoolean("main_tutorial_shown", false);
    }

    /**
     * Marks the main screen tutorial as shown; read back by isTutorialShown.
     */
    public static void setTutorialShown(Context context, boolean shown) {
        AppPreferences.prefs(context).edit().putBoolean("main_tutorial_shown", shown).apply();
    }

    /**
     * Uses the constant from AppPreferences rather than a literal, so the writer and the reader
     * always name the same key.
     */
    public static void setDatabaseReady(Context context, boolean ready) {
        AppPreferences.prefs(context).edit().putBoolean(AppPreferences.DATABASE_SETUP, ready).apply();
    }
}
