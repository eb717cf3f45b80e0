/*
 * Constructs an AppRegistrar from a name and value on the AsyncTask background thread, so whatever
 * that constructor does stays off the UI thread. doInBackground delegates to registerInBackground
 * and onPostExecute delegates to finish, which only invokes the base onPostExecute. No result or
 * error reaches the caller.
 */
package com.Caltavia.Govinda.network;

import android.os.AsyncTask;

import com.Caltavia.Govinda.CustomClass.AppRegistrar;

public class RegistrationTask extends
AsyncTask<Void, Void, Void> {

    String name,value;

    public RegistrationTask(String name, String value) {

        this.name = name;
        this.value = value;
    }



    protected Void registerInBackground(Void... params) {

        try
        {
            // constructing the registrar does the work
            new AppRegistrar(name,value);

        }
        catch (Exception e) {
            // Any exception is printed and swallowed, so the task returns null either way.
            e.printStackTrace();
        }
        return null;
    }

    protected void finish(Void result) {
        super.onPostExecute(result);
    }

    @Override
    protected Void doInBackground(Void... arg0) {
        return registerInBackground(arg0);
    }

    @Override
    protected void onPostExecute(Void result) {
        finish(result);
    }



}
