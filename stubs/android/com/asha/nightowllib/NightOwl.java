// Stand-in for NightOwl (com.asha.nightowllib, not served here): a small working replacement that
// keeps one process-wide mode (0 day, 1 night) and restyles activities through AppCompat's
// DayNight support (AppCompatDelegate night mode, then recreate) instead of hooking inflation.
package com.asha.nightowllib;

import android.app.Activity;
import android.support.v7.app.AppCompatDelegate;

import java.util.Map;
import java.util.WeakHashMap;

public class NightOwl {
    private static int mode = 0;
    // the mode each live activity was styled with
    private static final Map<Activity, Integer> styled = new WeakHashMap<>();

    public static Builder builder() {
        return new Builder();
    }

    public static int owlCurrentMode() {
        return mode;
    }

    public static void owlBeforeCreate(Activity activity) {
        applyDefault();
    }

    public static void owlAfterCreate(Activity activity) {
        styled.put(activity, mode);
    }

    /**
     * Re-applies the current mode: an activity styled with the other mode is recreated.
     */
    public static void owlResume(Activity activity) {
        applyDefault();
        Integer activityMode = styled.get(activity);
        if (activityMode != null && activityMode != mode) {
            styled.put(activity, mode);
            activity.recreate();
        }
    }

    /**
     * Flips the mode and restyles the activity.
     */
    public static void owlNewDress(Activity activity) {
        mode = (mode + 1) % 2;
        applyDefault();
        styled.put(activity, mode);
        activity.recreate();
    }

    private static void applyDefault() {
        AppCompatDelegate.setDefaultNightMode(mode == 1 ? AppCompatDelegate.MODE_NIGHT_YES : AppCompatDelegate.MODE_NIGHT_NO);
    }

    public static class Builder {
        private int defaultMode;

        public Builder defaultMode(int defaultMode) {
            this.defaultMode = defaultMode;
            return this;
        }

        public NightOwl create() {
            mode = defaultMode;
            applyDefault();
            return new NightOwl();
        }
    }
}
