/*
 * Checks two AppUtils queries under Robolectric: isNetworkAvailable against the shadow
 * ConnectivityManager's active network, and isDayHours against a default time zone picked so the
 * local hour is a given value.
 */
package com.Caltavia.Govinda.UtilClass;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import java.util.Calendar;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Screens start a request only while the network is up, and notifications and the day-mode
 * suggestion go by the day hours.
 */
@RunWith(RobolectricTestRunner.class)
public class AppUtilsTest {

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Default zone when the instance is made, restored after each test because localHour changes
     * it for the whole process.
     */
    private final TimeZone zone = TimeZone.getDefault();

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
    }

    /**
     * Moves the clock's zone so that the local time now is the given hour.
     */
    private static void localHour(int hour) {
        int utcHour = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY);
        // Wraps the difference into -11..12 hours: for hour 6 at 20 UTC, -14 becomes 10, giving
        // GMT+10:00 and a local hour of 6.
        int offset = ((hour - utcHour) % 24 + 24 + 11) % 24 - 11;
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+03d:00", offset)));
    }

    @Test
    public void networkCheckFollowsTheActiveConnection() {
        AppUtils appUtils = new AppUtils(context);
        assertTrue(appUtils.isNetworkAvailable());
        // Robolectric starts with an active network; clearing it must turn the check false.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertFalse(appUtils.isNetworkAvailable());
    }

    @Test
    public void dayHoursRunFromSixToSix() {
        AppUtils appUtils = new AppUtils(context);
        // 6 and 17 fall inside, 18 and 2 outside, bracketing both ends of the day.
        localHour(6);
        assertTrue(appUtils.isDayHours());
        localHour(17);
        assertTrue(appUtils.isDayHours());
        localHour(18);
        assertFalse(appUtils.isDayHours());
        localHour(2);
        assertFalse(appUtils.isDayHours());
    }
}
