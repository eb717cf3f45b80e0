/*
 * Makes anti-aliased paints and the checker shader. newBuilder returns a PaintHolder that wraps a
 * single Paint; color and xfermode change that Paint, and build hands it out. createCheckerShader
 * draws a two-by-two grid of squares with such a paint and tiles it in both directions.
 */
package com.Caltavia.Govinda.UtilClass.colorpicker.builder;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;

/**
 * Anti-aliased paints for the picker and the sliders, and the checker that shows through
 * transparent colours.
 */
public class PaintBuilder
{
    public static PaintHolder newBuilder()
    {
        return new PaintHolder();
    }

    /**
     * A repeating checker of light and dark grey squares with the given side.
     */
    public static Shader createCheckerShader(int size)
    {
        // The bitmap is two squares on each side; for size 8 it is 16 by 16.
        Bitmap bitmap = Bitmap.createBitmap(size * 2, size * 2, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = newBuilder().color(Color.LTGRAY).build();
        canvas.drawColor(Color.WHITE);
        // The light grey squares sit on one diagonal, top-left and bottom-right. The white fill
        // shows in the other two.
        canvas.drawRect(0, 0, size, size, paint);
        canvas.drawRect(size, size, size * 2, size * 2, paint);
        return new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
    }

    public static class PaintHolder
    {
        private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        public PaintHolder color(int color)
        {
            paint.setColor(color);
            return this;
        }

        public PaintHolder xfermode(PorterDuff.Mode mode)
        {
            paint.setXfermode(new PorterDuffXfermode(mode));
            return this;
        }

        public Paint build()
        {
            // Returns the same Paint each time, so a call on the holder after build also changes
            // the paint already handed out.
            return paint;
        }
    }
}
