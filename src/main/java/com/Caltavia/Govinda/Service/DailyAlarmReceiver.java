/*
 * Runs a once-per-day birthday check whenever its broadcast arrives. onReceive compares today's
 * day of month with the last checked day stored in preferences. On a new day it queries the
 * database for actors and singers whose birth month and day match today, and calls
 * scheduleBirthdayAlarm for each one. Each alarm is set for today at the configured birthday hour
 * and passes the person's name, header, description, type and id to BirthdayNotificationReceiver.
 */
package com.Caltavia.Govinda.Service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.Caltavia.Govinda.CustomClass.AppPreferences;
import com.Caltavia.Govinda.ModelClass.Actor;
import com.Caltavia.Govinda.ModelClass.SingerModel;
import com.Caltavia.Govinda.UtilClass.AppConstants;
import com.Caltavia.Govinda.UtilClass.AppUtils;
import com.Caltavia.Govinda.database.ServiceDatabaseHelper;

import java.util.ArrayList;
import java.util.Calendar;

public class DailyAlarmReceiver extends BroadcastReceiver {
    String logTag = "_Daily_alarm_receiver_";
    AppUtils dateHelper;

    /**
     * Does nothing when birthday notifications are off. month goes straight into Calendar.MONTH,
     * so it must be zero-based. With FLAG_UPDATE_CURRENT, scheduling the same id again reuses the
     * PendingIntent with new extras, and the new alarm replaces the old one.
     */
    public void scheduleBirthdayAlarm(Context context, String name, String header, String profileDetail, String type, int year, int month, int day, int id) {
        if (AppPreferences.isBirthdayNotificationEnabled(context)) {
            Intent intent = new Intent(context, BirthdayNotificationReceiver.class);
            intent.putExtra("name", name);
            intent.putExtra("header", header);
            intent.putExtra("Profile_detail", profileDetail);
            intent.putExtra("type", type);
            intent.putExtra("id", id);
            PendingIntent sender = PendingIntent.getBroadcast(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT);


            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.YEAR, year);
            calendar.set(Calendar.MONTH, month);
            calendar.set(Calendar.DATE, day);
            // HOUR is Calendar's 12-hour field and AM_PM is set to AM below, so the alarm lands in
            // the morning. For example, a constant of 9 gives 9:00 AM.
            calendar.set(Calendar.HOUR, AppConstants.BIRTHDAY_NOTIFICATION_HOUR);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.AM_PM, Calendar.AM);

            // Schedule the alarm!
            AlarmManager am = (AlarmManager)
                    context.getSystemService(Context.ALARM_SERVICE);
            // If the computed time has already passed, AlarmManager fires the alarm immediately.
            am.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), sender);
        }
    }


    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d(logTag, "Date Change on receive");
        dateHelper = new AppUtils(context);
        int todayDate = dateHelper.getDayOfMonth();
        int currentMonth = dateHelper.getMonth();
        int currentYear = dateHelper.getYear();
        dateHelper.getTodayDate();
        ServiceDatabaseHelper birthdayDatabase = new ServiceDatabaseHelper(context);
        // Only the day of month is compared, so later broadcasts on the same day return without
        // doing anything.
        int savedDate = AppPreferences.getBirthdayCheckDay(context);
        if (savedDate != todayDate) {
            // The day is saved before the lookups, so an exception below still leaves today marked
            // as checked.
            AppPreferences.setBirthdayCheckDay(context, todayDate);

            try {
                ArrayList<Actor> actors;
                ArrayList<SingerModel> singers;
                actors = birthdayDatabase.getActorsByBirthDate(dateHelper.getMonthString(), dateHelper.getDayString());
                if (actors.size() > 0) {
                    String header, profile_detail;
                    for (int i = 0; i < actors.size(); i++) {
                        header = "Happy Birthday " + actors.get(i).getName();
                        profile_detail = actors.get(i).getDescription();
                        Log.d(logTag, "loop " + actors.get(i).getName());
                        // Actor ids start at 0 and singer ids at 10, or after the last actor id
                        // when there are more than 10 actors, so the ids never collide.
                        scheduleBirthdayAlarm(context, actors.get(i).getName(), header, profile_detail, "Actor", currentYear, currentMonth, todayDate, i);

                    }

                }

                singers = birthdayDatabase.getSingersByBirthDate(dateHelper.getMonthString(), dateHelper.getDayString());
                if (singers.size() > 0) {
                    String header, profile_detail;
                    for (int i = 0; i < singers.size(); i++) {
                        header = "Happy Birthday " + singers.get(i).getSingerName();
                        profile_detail = singers.get(i).getDescription();
                        Log.d(logTag, "loop " + singers.get(i).getSingerName());
                        // With 3 actors the first singer id is 10; with 12 actors it is 12.
                        scheduleBirthdayAlarm(context, singers.get(i).getSingerName(), header, profile_detail, "Singer", currentYear, currentMonth, todayDate, (Math.max(10, actors.size()) + i));

                    }
                }


            } catch (Exception e) {
                // Alarms scheduled before an exception stay set; the rest of the day's list is
                // skipped.
                e.printStackTrace();
            }
        }
    }
}
