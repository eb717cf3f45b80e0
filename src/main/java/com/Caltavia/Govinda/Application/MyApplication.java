/*
 * Configures NightOwl once per process with mode 0 as the default, before any BaseActivity calls
 * into it.
 */
package com.Caltavia.Govinda.Application;

import android.app.Application;

import com.asha.nightowllib.NightOwl;

public class MyApplication extends Application {
    @Override
    public void onCreate() {

        super.onCreate();

        NightOwl.builder()
                .defaultMode(0)
                .create();

    }
}
