/*
 * Turns a scheduled birthday broadcast into a notification that opens an actor or singer profile
 * screen. onReceive copies the name, header, detail, type and id extras into fields. It then takes
 * the actor path for type "Actor" or the singer path for "Singer"; any other type posts nothing.
 * Both show methods read name and id from those fields, so onReceive must set them first. The id
 * is both the PendingIntent request code and the notification id: different ids give separate
 * notifications, and a repeated id replaces the earlier one.
 */
package com.Caltavia.Govinda.Service;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;
import android.util.Log;

import com.Caltavia.Govinda.Activites.ActorProfileActivity;
import com.Caltavia.Govinda.Activites.SingerProfileActivity;
import com.Caltavia.Govinda.Activites.SplashActivity;
import com.Caltavia.Govinda.R;
import com.Caltavia.Govinda.UtilClass.AppConstants;

public class BirthdayNotificationReceiver extends BroadcastReceiver {
    String name = "";
    String profileDetail = "";
    String header = "";
    String type = "";
    int id = 0;


    public void showActorNotification(Context context, String header, String Profile_detail) {
        Intent i = new Intent(context, ActorProfileActivity.class);
        // The profile screen gets the name from the field set in onReceive, not from a parameter.
        i.putExtra("Actor_name", name);
        i.putExtra("isFromNotification", true);
        Log.d(":::::::::", "id:" + id + " receiver " + header);
        // FLAG_UPDATE_CURRENT keeps one PendingIntent per id and refreshes its extras when the
        // same id is used again.
        PendingIntent intent = PendingIntent.getActivity(context, id, i, PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                .setSmallIcon(AppConstants.cakeIcon)
                .setAutoCancel(true)
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.vac_cake))
                .setContentTitle(header)
                .setContentIntent(intent)
                .setContentText(Profile_detail);
        // The expanded text style is applied only on API 16 and up; older devices show just the
        // collapsed line.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            NotificationCompat.BigTextStyle bigStyle = new NotificationCompat.BigTextStyle();
            bigStyle.bigText(Profile_detail);
            builder.setStyle(bigStyle);
        }

        // The content intent built here replaces the one set on the builder above. A tap therefore
        // opens the profile with SplashActivity's declared parents beneath it.
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
        stackBuilder.addParentStack(SplashActivity.class);
        stackBuilder.addNextIntent(i);
        PendingIntent resultPendingIntent = stackBuilder.getPendingIntent(id, PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setContentIntent(resultPendingIntent);
        NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Notifying with an id that is already showing updates that notification instead of adding
        // a new one.
        notificationManager.notify(id, builder.build());
    }


    /**
     * Same flow as showActorNotification, but it opens SingerProfileActivity and passes the name
     * under Singer_name.
     */
    public void showSingerNotification(Context context, String header, String Profile_detail) {
        Intent i = new Intent(context, SingerProfileActivity.class);
        i.putExtra("Singer_name", name);
        i.putExtra("isFromNotification", true);
        Log.d(":::::::::", "id:" + id + " receiver " + header);
        PendingIntent intent = PendingIntent.getActivity(context, id, i, PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                .setSmallIcon(AppConstants.cakeIcon)
                .setAutoCancel(true)
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.vac_cake))
                .setContentTitle(header)
                .setContentIntent(intent)
                .setContentText(Profile_detail);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            NotificationCompat.BigTextStyle bigStyle = new NotificationCompat.BigTextStyle();
            bigStyle.bigText(Profile_detail);
            builder.setStyle(bigStyle);
        }
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
        stackBuilder.addParentStack(SplashActivity.class);
        stackBuilder.addNextIntent(i);
        PendingIntent resultPendingIntent = stackBuilder.getPendingIntent(id, PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setContentIntent(resultPendingIntent);
        NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(id, builder.build());
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The extras must carry all five keys. DailyAlarmReceiver.scheduleBirthdayAlarm writes
        // them.
        name = intent.getExtras().getString("name");
        header = intent.getExtras().getString("header");
        profileDetail = intent.getExtras().getString("Profile_detail");
        type = intent.getExtras().getString("type");
        id = intent.getExtras().getInt("id");
        // Type matching is case-sensitive, so only the exact strings Actor and Singer post a
        // notification.
        if (type.equals("Actor"))
            showActorNotification(context, header, profileDetail);
        else if (type.equals("Singer"))
            showSingerNotification(context, header, profileDetail);

    }

}
