package com.Caltavia.Govinda.UtilClass.colorpicker;

import android.graphics.Color;

/**
 * Colour fractions read and applied by the picker and its sliders.
 */
public class ColorUtils
{
    /**
     * 0 for fully transparent to 1 for opaque. Example: alpha 128 gives 128 / 255, about 0.502.
     * The 255f keeps the division in floating point.
     */
    public static float getAlphaFraction(int color)
    {
        return Color.alpha(color) / 255f;
    }

    /**
     * The HSV value of color, 0 for black to 1 for the full colour.
     */
    public static float getLightnessFraction(int color)
    {
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        return hsv[2];
    }

    /**
     * color with its HSV value replaced by lightness; alpha, hue and saturation are kept.
     */
    public static int applyLightness(int color, float lightness)
    {
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        hsv[2] = lightness;
        // hsv[2] is not clamped here, so lightness should already lie in 0..1.
        return Color.HSVToColor(Color.alpha(color), hsv);
    }
}
