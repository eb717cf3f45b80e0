/*
 * Keeps the selection as hue, saturation, lightness (the HSV value) and alpha fractions, and
 * rebuilds a list of dots whenever the size or density changes. Drawing paints every dot at the
 * current lightness, then a ring where the selected hue and saturation map to; touches copy the
 * nearest dot's hue and saturation in. Linked sliders are pushed the new colour: the lightness
 * slider when a dot is chosen, the alpha slider both then and when lightness changes. The view
 * always measures itself square.
 */
package com.Caltavia.Govinda.UtilClass.colorpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import com.Caltavia.Govinda.UtilClass.colorpicker.builder.PaintBuilder;
import com.Caltavia.Govinda.UtilClass.slider.AlphaSlider;
import com.Caltavia.Govinda.UtilClass.slider.LightnessSlider;

import java.util.ArrayList;

/**
 * A square colour wheel of dots in density rings: the angle gives the hue, the distance from the
 * centre the saturation, and the lightness slider the HSV value of every dot. A touch selects the
 * nearest dot; the selected colour is that hue and saturation at the current lightness and alpha.
 */
public class ColorPicker extends View implements PickerShape
{
    public enum WheelType
    {
        FLOWER
    }

    /**
     * Counts rings including the centre dot; buildDots produces nothing below 2.
     */
    private int density = 10;
    private float hue, saturation, lightness = 1, alpha = 1;
    // One entry per dot: x, y, radius, hue, saturation.
    private ArrayList<float[]> dots = new ArrayList<>();
    /**
     * Scratch array reused by setInitialColor and onDraw, so drawing allocates no array per dot.
     */
    private float[] hsv = new float[3];

    private Paint dotPaint = PaintBuilder.newBuilder().build();
    private Paint selectedPaint = PaintBuilder.newBuilder().build();
    private Paint selectorPaint = PaintBuilder.newBuilder().color(Color.WHITE).build();

    private LightnessSlider lightnessSlider;
    private AlphaSlider alphaSlider;

    public ColorPicker(Context context)
    {
        super(context);
        selectorPaint.setStyle(Paint.Style.STROKE);
    }

    public void setDensity(int density)
    {
        this.density = density;
        // Before layout the size is 0, so buildDots leaves the list empty and onSizeChanged builds
        // it later.
        buildDots();
        invalidate();
    }

    public void setInitialColor(int color)
    {
        Color.colorToHSV(color, hsv);
        hue = hsv[0];
        saturation = hsv[1];
        lightness = hsv[2];
        // Taken separately because colorToHSV reads only the red, green and blue parts.
        alpha = ColorUtils.getAlphaFraction(color);
        invalidate();
    }

    public int getSelectedColor()
    {
        // The alpha fraction becomes 0 to 255: 0.5 gives Math.round(127.5) = 128.
        return Color.HSVToColor(Math.round(alpha * 255), new float[]{hue, saturation, lightness});
    }

    public void setLightnessSlider(LightnessSlider lightnessSlider)
    {
        this.lightnessSlider = lightnessSlider;
    }

    public void setAlphaSlider(AlphaSlider alphaSlider)
    {
        this.alphaSlider = alphaSlider;
    }

    @Override
    public void setLightness(float lightness)
    {
        this.lightness = lightness;
        if (alphaSlider != null)
            alphaSlider.setColor(getSelectedColor());
        invalidate();
    }

    @Override
    public void setAlphaValue(float alpha)
    {
        this.alpha = alpha;
        invalidate();
    }

    private float getMaxRadius()
    {
        // Leaves a margin of one density fraction for the outer dots: a 400-pixel view with
        // density 10 gives 200 × 0.9 = 180.
        return Math.min(getWidth(), getHeight()) / 2f * (1 - 1f / density);
    }

    /**
     * Ring i lies at i / (density - 1) of the wheel radius; its dots grow outwards and are spaced
     * a little more than their diameter apart. Ring 0 is the single unsaturated centre dot.
     */
    private void buildDots()
    {
        dots.clear();
        float maxRadius = getMaxRadius();
        if (maxRadius <= 0 || density < 2)
            return;
        // Half the spacing between rings: with maxRadius 180 and density 10, rings are 20 apart,
        // cellRadius is 10, and dot radii grow from 6 at the centre to 12 at the rim.
        float cellRadius = maxRadius / (density - 1) / 2;
        for (int i = 0; i < density; i++)
        {
            float fraction = (float) i / (density - 1);
            float ringRadius = maxRadius * fraction;
            float dotRadius = cellRadius * (0.6f + 0.6f * fraction);
            // Dots per ring is the circumference over 2.2 dot radii, truncated: the outer ring
            // above gives 2π·180 / 26.4 ≈ 42.8, so 42 dots.
            int count = i == 0 ? 1 : Math.max(1, (int) (2 * Math.PI * ringRadius / (dotRadius * 2.2f)));
            for (int j = 0; j < count; j++)
            {
                double angle = 2 * Math.PI * j / count;
                float x = getWidth() / 2f + ringRadius * (float) Math.cos(angle);
                float y = getHeight() / 2f + ringRadius * (float) Math.sin(angle);
                // The hue is the angle in degrees and, since y grows downward, increases clockwise
                // on screen from 0 at the right; the ring fraction is the saturation.
                dots.add(new float[]{x, y, dotRadius, (float) Math.toDegrees(angle), fraction});
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // An unconstrained height takes the width; otherwise the smaller of the two sizes is used
        // for both sides.
        int size = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED ? width : Math.min(width, MeasureSpec.getSize(heightMeasureSpec));
        setMeasuredDimension(size, size);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh)
    {
        super.onSizeChanged(w, h, oldw, oldh);
        buildDots();
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
        // Only the value is shared by all dots; hue and saturation are overwritten per dot.
        hsv[2] = lightness;
        for (float[] dot : dots)
        {
            hsv[0] = dot[3];
            hsv[1] = dot[4];
            dotPaint.setColor(Color.HSVToColor(hsv));
            canvas.drawCircle(dot[0], dot[1], dot[2], dotPaint);
        }
        // With no dots (before layout or density below 2) no selection is drawn, which also keeps
        // density - 1 below from being zero.
        if (dots.isEmpty())
            return;
        // The selection is drawn where its hue and saturation lie, filled with the full colour.
        float radius = getMaxRadius() * saturation;
        // Uses the angle convention of buildDots, so after a touch the ring lands on the chosen
        // dot; a colour from setInitialColor can fall between dots.
        double angle = Math.toRadians(hue);
        float x = getWidth() / 2f + radius * (float) Math.cos(angle);
        float y = getHeight() / 2f + radius * (float) Math.sin(angle);
        // One ring spacing, twice cellRadius, so the ring covers the dot it marks; the stroke is a
        // fifth of it.
        float size = getMaxRadius() / (density - 1);
        selectedPaint.setColor(getSelectedColor());
        selectorPaint.setStrokeWidth(size / 5);
        canvas.drawCircle(x, y, size, selectedPaint);
        canvas.drawCircle(x, y, size, selectorPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        switch (event.getAction())
        {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                float[] nearest = null;
                float nearestDistance = Float.MAX_VALUE;
                for (float[] dot : dots)
                {
                    float dx = dot[0] - event.getX(), dy = dot[1] - event.getY();
                    // Squared distances order the same as real ones, so no square root is needed;
                    // on a tie the earlier dot is kept.
                    float distance = dx * dx + dy * dy;
                    if (distance < nearestDistance)
                    {
                        nearestDistance = distance;
                        nearest = dot;
                    }
                }
                if (nearest != null)
                {
                    hue = nearest[3];
                    saturation = nearest[4];
                    // The sliders' gradients follow the new hue and saturation.
                    if (lightnessSlider != null)
                        lightnessSlider.setColor(getSelectedColor());
                    if (alphaSlider != null)
                        alphaSlider.setColor(getSelectedColor());
                    invalidate();
                }
                break;
        }
        // Returning true for every action, including ones not handled, keeps the rest of the
        // gesture coming to this view.
        return true;
    }
}
