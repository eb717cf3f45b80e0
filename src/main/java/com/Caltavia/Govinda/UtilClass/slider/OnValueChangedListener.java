/*
 * Receives a slider's value, called when a touch gesture ends.
 */
package com.Caltavia.Govinda.UtilClass.slider;

public interface OnValueChangedListener
{
    void onValueChanged(float value);
}
