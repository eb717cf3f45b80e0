/*
 * When the notification preference is on, it restarts NotificationService on any broadcast it
 * receives, stopping a running instance before starting it again; otherwise it does nothing.
 */
package com.Caltavia.Govinda.Service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.Caltavia.Govinda.CustomClass.AppPreferences;

public class BootCompleteReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {

        if(AppPreferences.isNotificationEnabled(context)){
            Intent i=new Intent(context, NotificationService.class);
            context.stopService(i);
            context.startService(new Intent(context, NotificationService.class));
        }


    }
}
