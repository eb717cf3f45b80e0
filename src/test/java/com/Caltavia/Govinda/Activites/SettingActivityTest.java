/*
 * Robolectric test that clicks the switches on SettingActivity and checks what they leave behind:
 * the values read back through AppPreferences and the NotificationService stops and starts
 * recorded by the shadow application. The notification switch is turned off and then on again. The
 * birthday and daily alarm switches are then turned off, and a freshly set-up activity is checked
 * to show the stored state.
 */
package com.Caltavia.Govinda.Activites;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.SwitchCompat;

import com.Caltavia.Govinda.CustomClass.AppPreferences;
import com.Caltavia.Govinda.R;
import com.Caltavia.Govinda.Service.NotificationService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

/** The settings switches store the preferences the services read; notifications stop and start the service. */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    @Test
    public void switchesStoreThePreferencesAndStopOrStartNotifications() {
        // setupActivity runs the activity through create, start and resume, so the switches
        // already show their bound state; the notification switch is expected to start checked.
        SettingActivity setting = Robolectric.setupActivity(SettingActivity.class);
        // The shadow application queues every service start and stop intent; each getNext call
        // removes and returns the oldest one, or null when the queue is empty.
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        SwitchCompat notification = (SwitchCompat) setting.findViewById(R.id.switch_notification);
        assertTrue(notification.isChecked());

        // The first click turns notifications off. It must record a stop of NotificationService
        // and no start, so the start queue has to be empty after both setup and the click.
        notification.performClick();
        assertFalse(AppPreferences.isNotificationEnabled(setting));
        assertEquals(NotificationService.class.getName(), app.getNextStoppedService().getComponent().getClassName());
        assertNull(app.getNextStartedService());

        // The second click turns notifications back on, and the service is expected to be started
        // again.
        notification.performClick();
        assertTrue(AppPreferences.isNotificationEnabled(setting));
        assertEquals(NotificationService.class.getName(), app.getNextStartedService().getComponent().getClassName());

        // One click on each switch is expected to leave both preferences off.
        setting.findViewById(R.id.switch_birthday_notification).performClick();
        setting.findViewById(R.id.switch_daily_alarm).performClick();
        assertFalse(AppPreferences.isBirthdayNotificationEnabled(setting));
        assertFalse(AppPreferences.isDailyAlarmEnabled(setting));
        // A second SettingActivity built from scratch shows the daily alarm switch unchecked, so
        // that switch reads the stored preference rather than a fixed default.
        assertFalse(((SwitchCompat) Robolectric.setupActivity(SettingActivity.class).findViewById(R.id.switch_daily_alarm)).isChecked());
    }
}
