/*
 * Callback that hands one string result to its implementer.
 */
package com.Caltavia.Govinda.listener;

public interface ResultListener {
    public abstract void onText(String link);

}
