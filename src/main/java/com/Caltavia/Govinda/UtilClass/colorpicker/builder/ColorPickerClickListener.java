package com.Caltavia.Govinda.UtilClass.colorpicker.builder;

import android.content.DialogInterface;

/**
 * Hears the positive button of the colour picker dialog with the colour picked.
 */
public interface ColorPickerClickListener
{
    /**
     * allColors always holds one element, the same value as selectedColor.
     */
    void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors);
}
