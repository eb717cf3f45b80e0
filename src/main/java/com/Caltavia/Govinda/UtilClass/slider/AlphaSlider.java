/*
 * Alpha slider: the track is a checkerboard under strips of the current color whose alpha rises
 * from 0 at the left to full at the right, and the handle shows that color at the chosen alpha.
 * Dragging sends the value to the PickerShape through setAlphaValue, and setColor takes the
 * starting value from ColorUtils.getAlphaFraction.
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

public class AlphaSlider extends AbstractSlider
{
    private Paint checkerPaint = PaintBuilder.newBuilder().build();
    private Paint gradientPaint = PaintBuilder.newBuilder().build();
    private Paint handlePaint = PaintBuilder.newBuilder().build();
    /**
     * CLEAR mode erases instead of painting, so drawing this circle into the buffer cuts a
     * transparent ring around the smaller handle circle.
     */
    private Paint handleOutlinePaint = PaintBuilder.newBuilder().color(Color.WHITE).xfermode(PorterDuff.Mode.CLEAR).build();

    private PickerShape colorPicker;
    public int color;

    public AlphaSlider(Context context)
    {
        super(context);
    }

    @Override
    protected void onValueUpdated(float value)
    {
        if (colorPicker != null)
            colorPicker.setAlphaValue(value);
    }

    @Override
    protected void drawBackground(Canvas canvas)
    {
        final int width = canvas.getWidth();
        final int height = canvas.getHeight();

        canvas.drawRect(0, 0, width, height, checkerPaint);

        // Strips are width / 256 wide but at least 2, e.g. a 260 px track gives 2 and a 1024 px
        // track gives 4.
        int stripWidth = Math.max(2, width / 256); // At least 2
        for (int x = 0; x <= width; x += stripWidth)
        {
            float fraction = (float) x / (width - 1);

            // Color is set before alpha on every strip because setColor also resets the alpha;
            // e.g. x = 130 on a 260 px track gives 130 / 259, about 0.502, and alpha 128.
            gradientPaint.setColor(color);
            gradientPaint.setAlpha(Math.round(0xFF * fraction));
            canvas.drawRect(x, 0, x + stripWidth, height, gradientPaint);
        }
    }

    @Override
    protected void drawHandle(Canvas canvas, float x, float y)
    {
        handlePaint.setColor(color);
        handlePaint.setAlpha(Math.round(0xFF * value));

        canvas.drawCircle(x, y, handleRadius, handleOutlinePaint);
        // The checkerboard shows under the handle only while it is partly transparent.
        if (value < 1)canvas.drawCircle(x, y, handleRadius * 0.75f, checkerPaint);
        canvas.drawCircle(x, y, handleRadius * 0.75f, handlePaint);
    }

    @Override
    protected void createBitmaps()
    {
        super.createBitmaps();
        // Rebuilt on each resize because its argument follows barHeight, which updateDimensions
        // has just loaded.
        checkerPaint.setShader(PaintBuilder.createCheckerShader(barHeight / 2));
    }

    public void setColor(int color)
    {
        this.color = color;
        this.value = ColorUtils.getAlphaFraction(color);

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
