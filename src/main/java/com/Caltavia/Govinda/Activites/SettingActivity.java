/*
 * Shows three switches loaded from AppPreferences and writes each change straight back. onCreate
 * binds the views and the shared header first, then the stored states, then the listeners. Two of
 * the switches only store a flag. The notification switch also drives NotificationService: turning
 * it off stops the service, and turning it on restarts it.
 */
package com.Caltavia.Govinda.Activites;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.Caltavia.Govinda.Application.BaseActivity;
import com.Caltavia.Govinda.CustomClass.AppPreferences;
import com.Caltavia.Govinda.R;
import com.Caltavia.Govinda.Service.NotificationService;

/**
 * Switches for the notification, birthday notification and daily alarm preferences. The
 * notification switch also restarts or stops NotificationService, as SplashActivity does; the
 * other two are read when their alarms next run.
 */
public class SettingActivity extends BaseActivity {

    TextView tv_header_name;
    ImageView iv_search;
    SwitchCompat switch_notification;
    SwitchCompat switch_birthday_notification;
    SwitchCompat switch_daily_alarm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        tv_header_name = (TextView) findViewById(R.id.tv_header_name);
        iv_search = (ImageView) findViewById(R.id.iv_search);
        switch_notification = (SwitchCompat) findViewById(R.id.switch_notification);
        switch_birthday_notification = (SwitchCompat) findViewById(R.id.switch_birthday_notification);
        switch_daily_alarm = (SwitchCompat) findViewById(R.id.switch_daily_alarm);

        tv_header_name.setText("Settings");
        iv_search.setVisibility(View.GONE);
        findViewById(R.id.iv_back_home).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // The stored values are shown before the listeners are set, so showing them saves nothing.
        switch_notification.setChecked(AppPreferences.isNotificationEnabled(this));
        switch_birthday_notification.setChecked(AppPreferences.isBirthdayNotificationEnabled(this));
        switch_daily_alarm.setChecked(AppPreferences.isDailyAlarmEnabled(this));

        switch_notification.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The flag is saved first. The stop call then runs whatever the new value is, so
                // turning the switch on always ends with a freshly started service, even if one
                // was already running.
                AppPreferences.setNotificationEnabled(SettingActivity.this, isChecked);
                stopService(new Intent(SettingActivity.this, NotificationService.class));
                if (isChecked) {
                    startService(new Intent(SettingActivity.this, NotificationService.class));
                }
            }
        });
        switch_birthday_notification.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only the flag changes here; nothing is scheduled or cancelled from this screen.
                AppPreferences.setBirthdayNotificationEnabled(SettingActivity.this, isChecked);
            }
        });
        switch_daily_alarm.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // As with the birthday switch, the choice takes effect only through code that
                // reads isDailyAlarmEnabled.
                AppPreferences.setDailyAlarmEnabled(SettingActivity.this, isChecked);
            }
        });
    }
}
