/*
 * Builds the colour picker dialog around one ColorPicker. The constructor puts the picker in a
 * vertical LinearLayout and sets that layout as the dialog's view, so views added to it later
 * still appear in the dialog. The setters return this so calls can be chained. initialColor and
 * showAlphaSlider only store values that build reads, so they must be called before build; density
 * goes to the picker at once. build applies the colour, appends the sliders below the wheel with
 * each one linked to the picker both ways, and then creates the AlertDialog.
 */
package com.Caltavia.Govinda.UtilClass.colorpicker.builder;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.widget.LinearLayout;

import com.Caltavia.Govinda.R;
import com.Caltavia.Govinda.UtilClass.colorpicker.ColorPicker;
import com.Caltavia.Govinda.UtilClass.slider.AlphaSlider;
import com.Caltavia.Govinda.UtilClass.slider.LightnessSlider;

/**
 * Builds the colour picker dialog: the wheel, then the lightness slider and, unless turned off,
 * the alpha slider, all starting from the initial colour. The positive button hands the colour
 * selected at that moment to its listener.
 */
public class ColorPickerDialogBuilder
{
    private Context context;
    private AlertDialog.Builder builder;
    private LinearLayout pickerContainer;
    private ColorPicker colorPicker;
    /**
     * Read only in build, where it decides whether an alpha slider is added.
     */
    private boolean isAlphaSliderEnabled = true;
    /**
     * Opaque white, with alpha ff, used unless initialColor is called.
     */
    private int initialColor = 0xffffffff;

    private ColorPickerDialogBuilder(Context context)
    {
        this.context = context;
        builder = new AlertDialog.Builder(context);
        // The same dimension sets the slider height in build. Here it pads the left, top and right
        // edges, and the bottom padding is 0.
        int padding = context.getResources().getDimensionPixelSize(R.dimen.default_slider_handler_radius);
        pickerContainer = new LinearLayout(context);
        pickerContainer.setOrientation(LinearLayout.VERTICAL);
        pickerContainer.setPadding(padding, padding, padding, 0);
        colorPicker = new ColorPicker(context);
        // The wheel takes the full width and its own height. The sliders added in build go beneath
        // it in the same container.
        pickerContainer.addView(colorPicker, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        builder.setView(pickerContainer);
    }

    public static ColorPickerDialogBuilder with(Context context)
    {
        return new ColorPickerDialogBuilder(context);
    }

    public ColorPickerDialogBuilder setTitle(String title)
    {
        builder.setTitle(title);
        return this;
    }

    /**
     * Only stored. The picker and the sliders receive this value in build.
     */
    public ColorPickerDialogBuilder initialColor(int initialColor)
    {
        this.initialColor = initialColor;
        return this;
    }

    /**
     * FLOWER is the only wheel the picker draws.
     */
    public ColorPickerDialogBuilder wheelType(ColorPicker.WheelType wheelType)
    {
        // The argument is ignored. The method returns this so that existing chains keep compiling.
        return this;
    }

    /**
     * The number of rings of colour dots.
     */
    public ColorPickerDialogBuilder density(int density)
    {
        // Applied to the picker immediately, unlike initialColor.
        colorPicker.setDensity(density);
        return this;
    }

    public ColorPickerDialogBuilder setPositiveButton(CharSequence text, final ColorPickerClickListener onClickListener)
    {
        builder.setPositiveButton(text, new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                // Read when the button is tapped, so the listener gets the colour as it is at that
                // moment, not the initial one.
                int selectedColor = colorPicker.getSelectedColor();
                // allColors is always a one-element array that holds the same selected colour.
                onClickListener.onClick(dialog, selectedColor, new Integer[]{selectedColor});
            }
        });
        return this;
    }

    public ColorPickerDialogBuilder setNegativeButton(CharSequence text, DialogInterface.OnClickListener onClickListener)
    {
        builder.setNegativeButton(text, onClickListener);
        return this;
    }

    public ColorPickerDialogBuilder showAlphaSlider(boolean showAlpha)
    {
        // Has an effect only if called before build.
        isAlphaSliderEnabled = showAlpha;
        return this;
    }

    public AlertDialog build()
    {
        // Set before the sliders are created, so they start from the same colour as the wheel.
        colorPicker.setInitialColor(initialColor);
        // A slider needs room for its handle: twice the handle radius plus a margin.
        int sliderHeight = context.getResources().getDimensionPixelSize(R.dimen.default_slider_handler_radius) * 3;

        LightnessSlider lightnessSlider = new LightnessSlider(context);
        // The slider holds the picker and the picker holds the slider (next lines). Each slider
        // also starts from initialColor.
        lightnessSlider.setColorPicker(colorPicker);
        lightnessSlider.setColor(initialColor);
        colorPicker.setLightnessSlider(lightnessSlider);
        pickerContainer.addView(lightnessSlider, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, sliderHeight));

        if (isAlphaSliderEnabled)
        {
            AlphaSlider alphaSlider = new AlphaSlider(context);
            alphaSlider.setColorPicker(colorPicker);
            alphaSlider.setColor(initialColor);
            colorPicker.setAlphaSlider(alphaSlider);
            pickerContainer.addView(alphaSlider, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, sliderHeight));
        }
        // The sliders are already in pickerContainer, which the builder has held as its view since
        // the constructor.
        return builder.create();
    }
}
