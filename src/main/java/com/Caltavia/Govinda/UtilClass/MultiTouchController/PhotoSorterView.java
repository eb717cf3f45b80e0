package com.Caltavia.Govinda.UtilClass.MultiTouchController;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

/**
 * Holds stickers (drawables) over the picture. One finger drags the sticker under it, two fingers
 * move it by their midpoint and scale it by their spread. Stickers are drawn in the order added,
 * so the last one is on top.
 */
public class PhotoSorterView extends View
{
    /**
     * Drawing order: index 0 is at the bottom and the last entry is on top.
     */
    private ArrayList<Img> images = new ArrayList<>();
    /** The sticker added last. */
    public Img lastAdded;
    /** The sticker under the fingers now; null when no finger is down. */
    public Img touched;
    /** The sticker moved last. */
    public Img lastMoved;

    private int pointerCount;
    /**
     * Baseline for the current finger count, captured whenever a finger goes down or up. Moves are
     * measured from it.
     */
    private float startX, startY, startSpan, startCenterX, startCenterY, startScale;

    public PhotoSorterView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    /**
     * Removes every sticker.
     */
    public void clearStickers()
    {
        images.clear();
        lastAdded = touched = lastMoved = null;
        invalidate();
    }

    /**
     * Adds drawable as a sticker centred at (x, y), shrunk to fit the view when larger.
     */
    public void addSticker(Context context, Drawable drawable, int x, int y)
    {
        Img img = new Img(drawable, x, y);
        // Before layout the size is 0 and the sticker keeps scale 1. Example: a 400x300 drawable
        // in a 200x600 view gets min(1, 0.5, 2) = 0.5.
        if (getWidth() > 0 && getHeight() > 0)
            img.scale = Math.min(1f, Math.min((float) getWidth() / img.width, (float) getHeight() / img.height));
        images.add(img);
        lastAdded = img;
        invalidate();
    }

    /**
     * Brings img to the top of the drawing order.
     */
    public void moveToTop(Img img)
    {
        // remove returns false for a sticker not in the list, so such a sticker is ignored.
        if (img != null && images.remove(img))
        {
            images.add(img);
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
        for (Img img : images)
            img.draw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN)
        {
            touched = null;
            // Searches from the top down, so the topmost sticker under the finger is taken.
            for (int i = images.size() - 1; i >= 0 && touched == null; i--)
                if (images.get(i).contains(event.getX(), event.getY()))
                    touched = images.get(i);
            // Returning false here means no further events of this gesture reach the view.
            if (touched == null)
                return false;
            moveToTop(touched);
        }
        if (touched == null)
            return false;
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)
        {
            touched = null;
            return true;
        }
        // When a finger goes down or up, the gesture starts again from the sticker as it is now.
        int count = action == MotionEvent.ACTION_POINTER_UP ? event.getPointerCount() - 1 : event.getPointerCount();
        // During ACTION_POINTER_UP, getPointerCount still includes the lifting finger, hence the
        // -1. Re-capturing the baseline keeps the sticker from jumping when the finger count
        // changes.
        if (action != MotionEvent.ACTION_MOVE || count != pointerCount)
        {
            pointerCount = count;
            startCenterX = touched.x;
            startCenterY = touched.y;
            startScale = touched.scale;
            startX = midX(event);
            startY = midY(event);
            startSpan = span(event);
            return true;
        }
        // Position is the baseline plus the total midpoint movement, not a sum of small steps.
        touched.x = startCenterX + midX(event) - startX;
        touched.y = startCenterY + midY(event) - startY;
        // Scaling needs two fingers; span is 0 for one. Example: a spread going from 100 to 150
        // takes scale 1.0 to 1.5. Nothing bounds the scale.
        if (pointerCount > 1 && startSpan > 0)
            touched.scale = startScale * span(event) / startSpan;
        lastMoved = touched;
        invalidate();
        return true;
    }

    /**
     * Midpoint and spread of the fingers still down; one lifting in ACTION_POINTER_UP is left out.
     */
    private float midX(MotionEvent event)
    {
        float sum = 0;
        for (int i = 0; i < event.getPointerCount(); i++)
            if (!isLifting(event, i))
                sum += event.getX(i);
        // pointerCount equals the number of fingers counted here, because the baseline is reset in
        // the same event whenever that number changes.
        return sum / pointerCount;
    }

    private float midY(MotionEvent event)
    {
        float sum = 0;
        for (int i = 0; i < event.getPointerCount(); i++)
            if (!isLifting(event, i))
                sum += event.getY(i);
        return sum / pointerCount;
    }

    private float span(MotionEvent event)
    {
        // Average distance of the fingers from their midpoint.
        if (pointerCount < 2)
            return 0;
        float cx = midX(event), cy = midY(event), sum = 0;
        for (int i = 0; i < event.getPointerCount(); i++)
            if (!isLifting(event, i))
                sum += (float) Math.hypot(event.getX(i) - cx, event.getY(i) - cy);
        return sum / pointerCount;
    }

    private boolean isLifting(MotionEvent event, int index)
    {
        return event.getActionMasked() == MotionEvent.ACTION_POINTER_UP && event.getActionIndex() == index;
    }

    /**
     * A sticker: its drawable, centre and scale.
     */
    public static class Img
    {
        Drawable drawable;
        int width, height;
        float x, y, scale = 1;

        Img(Drawable drawable, float x, float y)
        {
            this.drawable = drawable;
            // getIntrinsicWidth and getIntrinsicHeight return -1 for drawables without a size. The
            // floor of 1 keeps the divisions in addSticker and the hit box positive.
            this.width = Math.max(1, drawable.getIntrinsicWidth());
            this.height = Math.max(1, drawable.getIntrinsicHeight());
            this.x = x;
            this.y = y;
        }

        boolean contains(float px, float py)
        {
            // The hit box is the scaled bounds around the centre.
            return Math.abs(px - x) <= width * scale / 2 && Math.abs(py - y) <= height * scale / 2;
        }

        void draw(Canvas canvas)
        {
            float halfWidth = width * scale / 2, halfHeight = height * scale / 2;
            drawable.setBounds(Math.round(x - halfWidth), Math.round(y - halfHeight), Math.round(x + halfWidth), Math.round(y + halfHeight));
            drawable.draw(canvas);
        }
    }
}
