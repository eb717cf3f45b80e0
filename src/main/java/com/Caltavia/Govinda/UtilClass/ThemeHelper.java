package com.Caltavia.Govinda.UtilClass;

import android.app.Activity;
import android.view.WindowManager;

/**
 * Applies display settings to an activity's window.
 */
public class ThemeHelper {

    /**
     * Nothing is kept; each call takes the activity again.
     */
    public ThemeHelper(Activity activity) {
    }

    /**
     * Sets the window brightness, 0 to 1; -1 returns it to the system brightness.
     */
    public void setScreenBrightness(Activity activity, float brightness) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        // Applies to this window only, not to the system setting.
        lp.screenBrightness = brightness;
        activity.getWindow().setAttributes(lp);
    }
}
