/*
 * Robolectric test of the night mode handling in BaseActivity, driven through NightOwl on an empty
 * subclass. NightOwl.owlNewDress is called twice: first to switch to night mode, then back to day
 * mode. After each switch the test checks the window brightness against AppSettings and the night
 * bits of the configuration's uiMode. A screen created while night mode is on must start in night
 * mode with the night background colour.
 */
package com.Caltavia.Govinda.Application;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;

import com.Caltavia.Govinda.CustomClass.AppSettings;
import com.Caltavia.Govinda.R;
import com.asha.nightowllib.NightOwl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * Every screen extends BaseActivity: in night mode its window takes the stored brightness, in day
 * mode the system brightness (-1), and the mode holds for the whole process.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseActivityNightModeTest {

    /**
     * An empty public static subclass lets Robolectric build BaseActivity as it is.
     */
    public static class Screen extends BaseActivity {
    }

    /**
     * A screenBrightness of -1 means the window uses the system brightness.
     */
    private static float brightness(BaseActivity activity) {
        return activity.getWindow().getAttributes().screenBrightness;
    }

    /**
     * Keeps only the night bits of uiMode.
     */
    private static int uiNightMode(BaseActivity activity) {
        return activity.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
    }

    @Test
    public void newDressFlipsModeAndRestyledScreensApplyIt() {
        ActivityController<Screen> controller = Robolectric.buildActivity(Screen.class).setup();
        // Mode 0 is day mode, which leaves the window on the system brightness.
        assertEquals(0, NightOwl.owlCurrentMode());
        assertEquals(-1f, brightness(controller.get()), 0f);

        NightOwl.owlNewDress(controller.get());
        // The restyle work is posted, so the looper is idled before the results are read.
        shadowOf(Looper.getMainLooper()).idle();
        Screen night = controller.get();
        assertEquals(1, NightOwl.owlCurrentMode());
        // In night mode the window takes the brightness stored in AppSettings.
        assertEquals(AppSettings.getBrightness(night), brightness(night), 0f);
        assertEquals(Configuration.UI_MODE_NIGHT_YES, uiNightMode(night));

        // a screen opened later starts in the same mode, on the night background
        Screen next = Robolectric.buildActivity(Screen.class).setup().get();
        assertEquals(AppSettings.getBrightness(next), brightness(next), 0f);
        // The decor view's background must be a ColorDrawable of night_background.
        assertEquals(next.getResources().getColor(R.color.night_background),
                ((ColorDrawable) next.getWindow().getDecorView().getBackground()).getColor());

        // A second owlNewDress switches back to day mode, bringing back the system brightness and
        // UI_MODE_NIGHT_NO.
        NightOwl.owlNewDress(night);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, NightOwl.owlCurrentMode());
        assertEquals(-1f, brightness(controller.get()), 0f);
        assertEquals(Configuration.UI_MODE_NIGHT_NO, uiNightMode(controller.get()));
    }
}
