package com.Caltavia.Govinda.UtilClass.CropUtills;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Shows a bitmap fitted into the view with a crop rectangle of a fixed aspect over it. Dragging
 * inside the rectangle moves it; dragging near a corner resizes it about the opposite corner. The
 * rectangle is kept in bitmap pixels, so the crop does not depend on the view's size.
 */
public class CropImageView extends View
{
    /**
     * The crop rectangle is in bitmap pixels, and matrix maps bitmap pixels to view pixels. All
     * touch maths runs in bitmap space.
     */
    private Bitmap bitmap;
    private RectF crop = new RectF();
    private float aspectX = 1, aspectY = 1;
    private Matrix matrix = new Matrix();
    private Matrix inverse = new Matrix();
    private Paint shadePaint = new Paint();
    private Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * Decided at ACTION_DOWN; at most one of the two is true.
     */
    private boolean resizing, moving;
    /**
     * anchorX and anchorY are the corner that stays fixed while resizing. lastX and lastY are the
     * previous touch, in bitmap pixels, for moving.
     */
    private float anchorX, anchorY, lastX, lastY;

    public CropImageView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        shadePaint.setColor(0x99000000);
        framePaint.setColor(Color.WHITE);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
    }

    /**
     * The rectangle starts centred, at four fifths of the largest one of that aspect that fits.
     */
    public void setImage(Bitmap bitmap, int aspectX, int aspectY)
    {
        this.bitmap = bitmap;
        this.aspectX = aspectX;
        this.aspectY = aspectY;
        // Example: a 1000x600 bitmap at 1:1 gives min(1000, 600) * 4 / 5 = 480, so the crop is
        // (260, 60)-(740, 540).
        float width = Math.min(bitmap.getWidth(), bitmap.getHeight() * this.aspectX / this.aspectY) * 4 / 5;
        float height = width * this.aspectY / this.aspectX;
        crop.set((bitmap.getWidth() - width) / 2, (bitmap.getHeight() - height) / 2, (bitmap.getWidth() + width) / 2, (bitmap.getHeight() + height) / 2);
        fitImage();
    }

    /**
     * The matrix scales the bitmap to fit the view and centres it; its inverse maps touches back
     * to bitmap pixels.
     */
    private void fitImage()
    {
        // Before the first layout the view size is 0, and the scale would be 0 with no inverse.
        // onSizeChanged calls this again once the size is known.
        if (bitmap == null || getWidth() == 0 || getHeight() == 0)
            return;
        float scale = Math.min((float) getWidth() / bitmap.getWidth(), (float) getHeight() / bitmap.getHeight());
        matrix.setScale(scale, scale);
        matrix.postTranslate((getWidth() - bitmap.getWidth() * scale) / 2, (getHeight() - bitmap.getHeight() * scale) / 2);
        // The inverse has to be recomputed together with matrix, because every touch is mapped
        // through it.
        matrix.invert(inverse);
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh)
    {
        super.onSizeChanged(w, h, oldw, oldh);
        fitImage();
    }

    public Bitmap getCroppedImage()
    {
        // Rounding can land one pixel past the bitmap edge. Clamping keeps createBitmap inside the
        // bitmap's bounds.
        int left = Math.max(0, Math.round(crop.left));
        int top = Math.max(0, Math.round(crop.top));
        int width = Math.min(bitmap.getWidth() - left, Math.round(crop.width()));
        int height = Math.min(bitmap.getHeight() - top, Math.round(crop.height()));
        return Bitmap.createBitmap(bitmap, left, top, width, height);
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
        if (bitmap == null)
            return;
        canvas.drawBitmap(bitmap, matrix, null);

        RectF image = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        RectF frame = new RectF();
        matrix.mapRect(image);
        matrix.mapRect(frame, crop);
        // The four bands are above, below, left and right of the frame. The side bands span only
        // the frame's height, so no area is shaded twice and the frame itself stays clear.
        canvas.drawRect(image.left, image.top, image.right, frame.top, shadePaint);
        canvas.drawRect(image.left, frame.bottom, image.right, image.bottom, shadePaint);
        canvas.drawRect(image.left, frame.top, frame.left, frame.bottom, shadePaint);
        canvas.drawRect(frame.right, frame.top, image.right, frame.bottom, shadePaint);
        canvas.drawRect(frame, framePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        if (bitmap == null)
            return false;
        // Touches are mapped into bitmap pixels so they compare directly with crop.
        float[] point = {event.getX(), event.getY()};
        inverse.mapPoints(point);
        float x = point[0], y = point[1];
        // The action is not masked, so events for a second finger match no case and change
        // nothing.
        switch (event.getAction())
        {
            // For the reach below, inverse.mapRadius(1) converts one view pixel to bitmap pixels.
            // Example: density 2 with the bitmap shown at half size gives 24 * 2 * 2 = 96 bitmap
            // pixels.
            case MotionEvent.ACTION_DOWN:
                // A corner counts when the touch is within 24dp (in bitmap pixels) of it.
                float reach = 24 * getResources().getDisplayMetrics().density * inverse.mapRadius(1);
                resizing = moving = false;
                // When several corners are within reach of a small rectangle, the last match in
                // left/top, left/bottom, right/top, right/bottom order wins.
                for (float cornerX : new float[]{crop.left, crop.right})
                    for (float cornerY : new float[]{crop.top, crop.bottom})
                        if (Math.abs(x - cornerX) < reach && Math.abs(y - cornerY) < reach)
                        {
                            resizing = true;
                            anchorX = cornerX == crop.left ? crop.right : crop.left;
                            anchorY = cornerY == crop.top ? crop.bottom : crop.top;
                        }
                moving = !resizing && crop.contains(x, y);
                lastX = x;
                lastY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                if (moving)
                {
                    // dx is clamped between -left and width - right, so the rectangle can slide up
                    // to an edge but never past it.
                    float dx = Math.max(-crop.left, Math.min(x - lastX, bitmap.getWidth() - crop.right));
                    float dy = Math.max(-crop.top, Math.min(y - lastY, bitmap.getHeight() - crop.bottom));
                    crop.offset(dx, dy);
                    // The raw finger position is kept even when clamped, so the rectangle follows
                    // again as soon as the finger comes back.
                    lastX = x;
                    lastY = y;
                }
                else if (resizing)
                {
                    // The width follows the finger, limited by the image edges on the finger's
                    // side, and the height follows the aspect.
                    float maxWidth = x < anchorX ? anchorX : bitmap.getWidth() - anchorX;
                    float maxHeight = y < anchorY ? anchorY : bitmap.getHeight() - anchorY;
                    // The larger of the horizontal distance and the vertical distance converted to
                    // width wins, so the corner reaches the finger. Example at 16:9 with the
                    // anchor at (100, 100) and the finger at (600, 400): 300 * 16 / 9 = 533 beats
                    // 500.
                    float width = Math.max(Math.abs(x - anchorX), Math.abs(y - anchorY) * aspectX / aspectY);
                    // 16 bitmap pixels is the smallest width.
                    width = Math.max(16, Math.min(width, Math.min(maxWidth, maxHeight * aspectX / aspectY)));
                    float height = width * aspectY / aspectX;
                    float left = x < anchorX ? anchorX - width : anchorX;
                    float top = y < anchorY ? anchorY - height : anchorY;
                    crop.set(left, top, left + width, top + height);
                }
                invalidate();
                break;
        }
        // Consuming ACTION_DOWN is what makes the following moves arrive here.
        return true;
    }
}
