/*
 * Static getters and setters over the one default SharedPreferences file, which the other
 * preference classes also reach through prefs. Each getter passes its own default, so a key never
 * written reads as that default. The three notification and alarm switches default to true, the
 * day markers and the saved version to 0, and the other flags to false except the tooltip switch.
 * Each setter writes with apply, which updates the in-memory values at once and saves to disk in
 * the background.
 */
package com.Caltavia.Govinda.CustomClass;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * App-wide flags and day markers, kept in the default SharedPreferences. The notification and
 * alarm switches are set in SettingActivity and default to on.
 */
public class AppPreferences {

    /**
     * Written by AppSettings.setDatabaseReady, read here by isDatabaseSetup.
     */
    static final String DATABASE_SETUP = "database_setup";
    /**
     * Shared with TutorialPrefs.isTutorialEnabled.
     */
    static final String TUTORIAL_ENABLED = "tutorial_enabled";

    /**
     * Package-private so that AppSettings, PreferenceHelper and TutorialPrefs all share this same
     * file; a key name used in one of these classes must not be reused for a different value in
     * another.
     */
    static SharedPreferences prefs(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static boolean isNotificationEnabled(Context context) {
        return prefs(context).getBoolean("notification_enabled", true);
    }

    public static void setNotificationEnabled(Context context, boolean enabled) {
        prefs(context).edit().putBoolean("notification_enabled", enabled).apply();
    }

    public static boolean isBirthdayNotificationEnabled(Context context) {
        return prefs(context).getBoolean("birthday_notification_enabled", true);
    }

    public static void setBirthdayNotificationEnabled(Context context, boolean enabled) {
        prefs(context).edit().putBoolean("birthday_notification_enabled", enabled).apply();
    }

    public static boolean isDailyAlarmEnabled(Context context) {
        return prefs(context).getBoolean("daily_alarm_enabled", true);
    }

    public static void setDailyAlarmEnabled(Context context, boolean enabled) {
        prefs(context).edit().putBoolean("daily_alarm_enabled", enabled).apply();
    }

    /**
     * 0 means no day has been stored yet; the setter keeps whatever int the caller uses to name a
     * day.
     */
    public static int getNotificationDay(Context context) {
        return prefs(context).getInt("notification_day", 0);
    }

    public static void setNotificationDay(Context context, int day) {
        prefs(context).edit().putInt("notification_day", day).apply();
    }

    public static int getBirthdayCheckDay(Context context) {
        return prefs(context).getInt("birthday_check_day", 0);
    }

    public static void setBirthdayCheckDay(Context context, int day) {
        prefs(context).edit().putInt("birthday_check_day", day).apply();
    }

    /**
     * A fresh install reads 0 here until setSavedVersion writes a real version.
     */
    public static int getSavedVersion(Context context) {
        return prefs(context).getInt("saved_version", 0);
    }

    public static void setSavedVersion(Context context, int version) {
        prefs(context).edit().putInt("saved_version", version).apply();
    }

    public static void setUpdateHandled(Context context, boolean handled) {
        prefs(context).edit().putBoolean("update_handled", handled).apply();
    }

    /**
     * Stays false until AppSettings.setDatabaseReady(true) writes the shared key.
     */
    public static boolean isDatabaseSetup(Context context) {
        return prefs(context).getBoolean(DATABASE_SETUP, false);
    }

    public static boolean isAppVerified(Context context) {
        return prefs(context).getBoolean("app_verified", false);
    }

    public static void setAppVerified(Context context, boolean verified) {
        prefs(context).edit().putBoolean("app_verified", verified).apply();
    }

    /**
     * Defaults to true, so tips are offered until something writes false under this key.
     */
    public static boolean shouldShowTooltip(Context context) {
        return prefs(context).getBoolean(TUTORIAL_ENABLED, true);
    }

    /**
     * Separate from shouldShowTooltip: going by its key, this one records only the movie tip, and
     * it defaults to false.
     */
    public static boolean isTooltipShown(Context context) {
        return prefs(context).getBoolean("movie_tooltip_shown", false);
    }

    public static void setTooltipShown(Context context, boolean shown) {
        prefs(context).edit().putBoolean("movie_tooltip_shown", shown).apply();
    }

    public static boolean isActorListComplete(Context context) {
        return prefs(context).getBoolean("actor_list_complete", false);
    }

    public static void setActorListComplete(Context context, boolean complete) {
        prefs(context).edit().putBoolean("actor_list_complete", complete).apply();
    }

    public static boolean isCategoryListSaved(Context context) {
        return prefs(context).getBoolean("category_list_saved", false);
    }

    public static void setCategoryListSaved(Context context, boolean saved) {
        prefs(context).edit().putBoolean("category_list_saved", saved).apply();
    }
}
