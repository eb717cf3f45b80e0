package com.Caltavia.Govinda.UtilClass.colorpicker;

/**
 * What the sliders change on the picker: the alpha and the HSV value (lightness) of the selected
 * colour, each as a fraction in 0..1.
 */
public interface PickerShape
{
    /**
     * alpha is a fraction from 0 (transparent) to 1 (opaque).
     */
    void setAlphaValue(float alpha);

    void setLightness(float lightness);
}
