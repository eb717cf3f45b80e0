/*
 * Shows an animated title, optionally reports an error message passed in the intent, then runs the
 * startup checks before leaving for NavigationDrawerActivity. The checks restart the notification
 * service, record the app version, start database setup, verify the app over the network and make
 * sure the daily alarm is scheduled. Navigation happens two seconds after either the checks finish
 * without verification or onText receives the verification reply. setupSplash must run before
 * runStartupChecks because it creates appUtils.
 */
package com.Caltavia.Govinda.Activites;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.Caltavia.Govinda.Application.BaseActivity;
import com.Caltavia.Govinda.CustomClass.AppPreferences;
import com.Caltavia.Govinda.R;
import com.Caltavia.Govinda.Service.DailyAlarmReceiver;
import com.Caltavia.Govinda.Service.NotificationService;
import com.Caltavia.Govinda.UtilClass.AppConstants;
import com.Caltavia.Govinda.UtilClass.AppUtils;
import com.Caltavia.Govinda.listener.ResultListener;
import com.Caltavia.Govinda.database.ServiceDatabaseHelper;
import com.Caltavia.Govinda.network.AppInfoTask;
import com.Caltavia.Govinda.network.DatabaseSetupTask;
import com.Caltavia.Govinda.network.RegistrationTask;

import java.util.Calendar;

public class SplashActivity extends BaseActivity implements ResultListener {
    Animation waveAnimation;
    Typeface fontTypeface;
    ServiceDatabaseHelper dbHelper;
    AppUtils appUtils;
    @Bind(R.id.tv_spalsh)
    TextView tv_spalsh;
    @Bind(R.id.iv_splash)
    ImageView imageView;


    /**
     * The title uses a font from the assets, and the wave animation starts before any work is
     * done. An error report is sent only when "is_error" is true, the network is up and the
     * message is non-empty. A missing "error" string throws on length(), and the catch swallows
     * it.
     */
    private void setupSplash() {
        fontTypeface = Typeface.createFromAsset(getAssets(), "fonts/Lobster.ttf");
        waveAnimation = AnimationUtils.loadAnimation(this, R.anim.wave_scale);
        appUtils = new AppUtils(this);
        dbHelper = new ServiceDatabaseHelper(this);
        tv_spalsh.setTypeface(fontTypeface);
        tv_spalsh.startAnimation(waveAnimation);

        try {
            boolean error = getIntent().getBooleanExtra("is_error", false);
            if (error) {
                String errorMsg = getIntent().getStringExtra("error");
                if (appUtils.isNetworkAvailable() && errorMsg.length()>0){
                    // The report subject joins the constant prefix, "6 " and the package name.
                    new RegistrationTask(AppConstants.errorSubjectPrefix +"6 " + getPackageName(),appUtils.buildErrorReport(this, errorMsg).toString()).execute();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    private void runStartupChecks() {
        if (AppPreferences.isNotificationEnabled(this)){
            //Restart the notification service
            stopService(new Intent(this, NotificationService.class));
            startService(new Intent(this, NotificationService.class));
        }
        // This runs once per upgrade. A saved version of 5 becomes 6 and marks the update as
        // unhandled, and on the next launch 6 is not below 6, so the block is skipped.
        if(AppPreferences.getSavedVersion(this) < 6){
            AppPreferences.setSavedVersion(this,6);
            AppPreferences.setUpdateHandled(this,false);
        }
        // DatabaseSetupTask runs in the background and does not delay navigation.
        if (!AppPreferences.isDatabaseSetup(this)){
            DatabaseSetupTask task = new DatabaseSetupTask(this);
            task.execute();
        }
        if (!AppPreferences.isAppVerified(this)&& appUtils.isNetworkAvailable()){
            // The verified flag is set before the request finishes. onText clears it again
            // when the reply lacks "success".
            AppPreferences.setAppVerified(this,true);
            AppInfoTask service = new AppInfoTask(getPackageName());
            service.listener = this;
            service.execute();
        }else{
            // This branch covers both an already verified app and an offline device, so the splash
            // never waits on the network in those cases.
            openNavigationDrawer();
        }

        if(AppPreferences.isDailyAlarmEnabled(this)){
            Intent intent = new Intent(this, DailyAlarmReceiver.class);
            // Request code 123 with FLAG_NO_CREATE only checks whether a matching broadcast
            // PendingIntent already exists. When one exists, nothing is scheduled.
            boolean alarmUp = (PendingIntent.getBroadcast(this, 123, intent, PendingIntent.FLAG_NO_CREATE) != null);
            if (alarmUp)
            {
                Log.d("::::::", "Working");
            }
            else
            {
                Log.d("::::::", "not Working");

             // Set a new recurring alarm
            PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 123, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            Calendar calendar = Calendar.getInstance();
            // HOUR 1 with AM_PM set to AM gives 1:00:00 AM today, with milliseconds left as they
            // were. If that time has passed, AlarmManager fires the first alarm at once and then
            // repeats daily.
            calendar.set(Calendar.HOUR, 1);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.AM_PM, Calendar.AM);
            AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
            alarmManager.setRepeating(AlarmManager.RTC_WAKEUP,calendar.getTimeInMillis(),AlarmManager.INTERVAL_DAY,pendingIntent);
        }
    }
    }
    /**
     * After 2 * 1000 ms the drawer activity starts and finish removes the splash from the back
     * stack. A second call schedules a second launch.
     */
    private void openNavigationDrawer() {
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                startActivity(new Intent(SplashActivity.this,NavigationDrawerActivity.class));
                finish();
            }
        }, 2 * 1000);
    }
    @Override
    public void onText(String result) {
        // Any reply without the substring "success" clears the verified flag so the next launch
        // asks again. Navigation proceeds either way.
        if (!result.contains("success")){
            AppPreferences.setAppVerified(this,false);
        }
        openNavigationDrawer();
    }

    /**
     * The back key is ignored while the splash is showing.
     */
    public void onBackPressed() {

    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        ButterKnife.bind(this);
        setupSplash();
        runStartupChecks();
    }


}
