/*
 * Base for activities that wires NightOwl theme switching into activity creation and resume. While
 * NightOwl reports mode 1, it applies the brightness stored in AppSettings to the window. On each
 * resume the window brightness is either set from that setting or handed back to the system, so a
 * mode change shows up whenever an activity returns to the foreground.
 */
package com.Caltavia.Govinda.Application;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.WindowManager;

import com.Caltavia.Govinda.CustomClass.AppSettings;
import com.Caltavia.Govinda.UtilClass.ThemeHelper;
import com.asha.nightowllib.NightOwl;

public abstract class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate( Bundle savedInstanceState) {
        // NightOwl needs hooks on both sides of super.onCreate, so these three calls must stay in
        // this order.
        NightOwl.owlBeforeCreate(this);
        super.onCreate( savedInstanceState );
        NightOwl.owlAfterCreate(this);
        Log.d("_Base_activity_", "onCreate: " + this.getLocalClassName());
        // Created here and used in onResume, which always runs after onCreate, so it is set by
        // then.
        themeHelper = new ThemeHelper(this);
        if (NightOwl.owlCurrentMode() == 1) {
            themeHelper.setScreenBrightness(this, AppSettings.getBrightness(this));

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.d("_Base_activity_", "onDestroy: " + this.getLocalClassName());
    }

    ThemeHelper themeHelper;

    @Override
    protected void onResume() {
        super.onResume();
        NightOwl.owlResume(this);
        if (NightOwl.owlCurrentMode() == 1) {
            themeHelper.setScreenBrightness(this, AppSettings.getBrightness(this));
        } else {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            // BRIGHTNESS_OVERRIDE_NONE removes any window override and restores the system
            // brightness.
            lp.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE;
            getWindow().setAttributes(lp);

        }

        Log.d("_Base_activity_", "SB: " + getWindow().getAttributes().screenBrightness + " " + this.getLocalClassName());

    }

}
