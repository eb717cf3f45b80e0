/*
 * A horizontal slider view holding a value from 0 to 1; subclasses draw the track and handle and
 * decide what a new value changes. A size change runs updateDimensions, which loads sizes, builds
 * the bitmaps and has drawBackground paint the track once. onDraw composes the track and handle
 * into a buffer and copies it to the screen. Touch maps x back to a value, calling onValueUpdated
 * while dragging and the listener only on release.
 */
package com.Caltavia.Govinda.UtilClass.slider;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.view.MotionEvent;
import android.view.View;

import com.Caltavia.Govinda.R;

public abstract class AbstractSlider extends View
{
    protected int handleRadius = 20;
    protected int barHeight = 5;
    protected float value = 1.f;

    protected Bitmap track, buffer;
    protected Canvas trackCanvas, bufferCanvas;

    protected int padding;
    protected OnValueChangedListener listener;

    public AbstractSlider(Context context)
    {
        super(context);
    }

    protected int getPixelSize(int dimenId)
    {
        return getResources().getDimensionPixelSize(dimenId);
    }

    /**
     * padding equals handleRadius so the handle fits at either end of the bar. The bitmaps are
     * built on the first call and again whenever the view size changed.
     */
    protected void updateDimensions()
    {
        handleRadius = getPixelSize(R.dimen.default_slider_handler_radius);
        barHeight = getPixelSize(R.dimen.default_slider_bar_height);
        padding = handleRadius;

        if (track == null || buffer.getWidth() != getWidth() || buffer.getHeight() != getHeight())
            createBitmaps();

        drawBackground(trackCanvas);
        invalidate();
    }

    protected abstract void onValueUpdated(float value);

    protected abstract void drawBackground(Canvas canvas);

    protected abstract void drawHandle(Canvas canvas, float x, float y);

    protected void createBitmaps()
    {
        final int width = getWidth();
        final int height = getHeight();

        // The track is inset by padding on each side, e.g. a 300 px view with padding 20 gives a
        // 260 px track, so the view must be wider than 2 * padding for createBitmap to accept the
        // width.
        track = Bitmap.createBitmap(width - padding * 2, barHeight, Bitmap.Config.ARGB_8888);
        trackCanvas = new Canvas(track);

        // An unchanged view size keeps the old buffer; a replaced one is recycled to free its
        // pixels at once.
        if (buffer == null || buffer.getWidth() != width || buffer.getHeight() != height)
        {
            if (buffer != null)
                buffer.recycle();
            buffer = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bufferCanvas = new Canvas(buffer);
        }
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);

        if (track == null || bufferCanvas == null)
            return;

        // The buffer persists between frames, so it is cleared to transparent first or earlier
        // handle positions would stay visible.
        bufferCanvas.drawColor(0, PorterDuff.Mode.CLEAR);

        float left = padding;
        float y = (getHeight() - track.getHeight()) / 2;
        bufferCanvas.drawBitmap(track, left, y, null);

        float drawableWidth = getWidth() - handleRadius * 2;
        // Handle x runs from handleRadius to width - handleRadius, e.g. width 300, radius 20 and
        // value 0.5 give 20 + 0.5 * 260 = 150, the same span the track covers because padding
        // equals handleRadius.
        float handleX = handleRadius + value * drawableWidth;
        float handleY = (float) getHeight() / 2;

        drawHandle(bufferCanvas, handleX, handleY);

        canvas.drawBitmap(buffer, 0, 0, null);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int width = 0;
        int height = 0;

        final int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        final int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        if (widthMode != MeasureSpec.UNSPECIFIED)
        {
            // AT_MOST and EXACTLY both take the full offered size, so the slider fills what its
            // parent allows.
            if (widthMode == MeasureSpec.AT_MOST)
                width = MeasureSpec.getSize(widthMeasureSpec);
            else if (widthMode == MeasureSpec.EXACTLY)
                width = MeasureSpec.getSize(widthMeasureSpec);
        }
        else
            width = widthMeasureSpec;

        if (heightMode != MeasureSpec.UNSPECIFIED)
        {
            if (heightMode == MeasureSpec.AT_MOST)
                height = MeasureSpec.getSize(heightMeasureSpec);
            else if (heightMode == MeasureSpec.EXACTLY)
                height = MeasureSpec.getSize(heightMeasureSpec);
        }
        else
            height = heightMeasureSpec;

        setMeasuredDimension(width, height);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh)
    {
        super.onSizeChanged(w, h, oldw, oldh);
        updateDimensions();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        switch (event.getAction())
        {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // Touches before the first layout are ignored because the track width is needed.
                if (track == null)
                    break;
                // Inverse of the onDraw mapping: x = 150 with padding 20 and a 260 px track gives
                // 130 / 260 = 0.5.
                value = (event.getX() - padding) / track.getWidth();
                value = Math.max(0, Math.min(value, 1)); // Clamp to 0..1
                onValueUpdated(value);
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                onValueUpdated(value);
                if (listener != null)
                    listener.onValueChanged(value);
                invalidate();
                break;
        }
        // Returning true for every event, ACTION_DOWN included, keeps the rest of the gesture
        // coming to this view.
        return true;
    }

    public void setOnValueChangedListener(OnValueChangedListener listener)
    {
        this.listener = listener;
    }
}
