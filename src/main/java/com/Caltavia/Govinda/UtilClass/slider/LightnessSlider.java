/*
 * Lightness slider: the track keeps the current color's hue and saturation while HSV value runs
 * from 0 at the left to 1 at the right, and the handle fill comes from ColorUtils.applyLightness
 * at the slider value. Dragging sends the value to the PickerShape through setLightness, and
 * setColor takes the starting value from ColorUtils.getLightnessFraction.
 */
package com.Caltavia.Govinda.UtilClass.slider;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;

import com.Caltavia.Govinda.UtilClass.colorpicker.ColorUtils;
import com.Caltavia.Govinda.UtilClass.colorpicker.PickerShape;
import com.Caltavia.Govinda.UtilClass.colorpicker.builder.PaintBuilder;

public class LightnessSlider extends AbstractSlider
{
    private Paint gradientPaint = PaintBuilder.newBuilder().build();

    private Paint handleFillPaint = PaintBuilder.newBuilder().build();
    /**
     * CLEAR mode erases, so this circle punches a transparent ring around the fill drawn after it.
     */
    private Paint handleOutlinePaint = PaintBuilder.newBuilder().color(Color.WHITE).xfermode(PorterDuff.Mode.CLEAR).build();

    private PickerShape colorPicker;
    private int color;

    public LightnessSlider(Context context)
    {
        super(context);
    }

    @Override
    protected void onValueUpdated(float value)
    {
        if (colorPicker != null)
            colorPicker.setLightness(value);
    }

    @Override
    protected void drawBackground(Canvas canvas)
    {
        final int width = canvas.getWidth();
        final int height = canvas.getHeight();

        final float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);

        int stripWidth = Math.max(2, width / 256); // At least 2
        for (int x = 0; x <= width; x += stripWidth)
        {
            float fraction = (float) x / (width - 1);
            // Only the V component changes per strip, hue and saturation staying from colorToHSV;
            // e.g. x = 130 on a 260 px track gives V of about 0.502.
            hsv[2] = fraction;

            gradientPaint.setColor(Color.HSVToColor(hsv));
            canvas.drawRect(x, 0, x + stripWidth, height, gradientPaint);
        }
    }

    @Override
    protected void drawHandle(Canvas canvas, float x, float y)
    {
        handleFillPaint.setColor(ColorUtils.applyLightness(color, this.value));

        canvas.drawCircle(x, y, handleRadius, handleOutlinePaint);
        canvas.drawCircle(x, y, handleRadius * 0.75f, handleFillPaint);
    }

    public void setColor(int color)
    {
        this.color = color;
        this.value = ColorUtils.getLightnessFraction(color);

        // Before the first layout track is null, and onSizeChanged will draw the background then.
        if (track != null)
        {
            updateDimensions();
            invalidate();
        }
    }

    public void setColorPicker(PickerShape colorPicker)
    {
        this.colorPicker = colorPicker;
    }
}
