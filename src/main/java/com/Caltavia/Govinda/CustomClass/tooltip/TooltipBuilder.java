package com.Caltavia.Govinda.CustomClass.tooltip;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * First-run hint: dims the whole screen in the background colour except a window around the
 * target view (outlined in the border colour), and shows a description layout below, above or at
 * the centre (layout gravity). A touch outside the description calls the outside-touch listener
 * and, if cancelable, hides the hint. The builder keeps its settings, so it can be shown again for
 * the next target.
 */
public class TooltipBuilder {

    private Activity activity;
    private View target;
    private int backgroundColor;
    private int borderColor;
    private float borderWidth;
    private float padding;
    private float radius;
    private boolean circular;
    private int layoutRes;
    private int gravity;
    private boolean cancelable;
    private int offset;
    private View.OnTouchListener outsideTouchListener;
    /**
     * Keyed by view id. A second listener for the same id replaces the first.
     */
    private SparseArray<View.OnClickListener> clickListeners = new SparseArray<>();
    private Overlay overlay;

    private TooltipBuilder(Activity activity) {
        this.activity = activity;
    }

    public static TooltipBuilder create(Activity activity) {
        return new TooltipBuilder(activity);
    }

    public TooltipBuilder attachTo(View target) {
        this.target = target;
        return this;
    }

    public TooltipBuilder setBackgroundColor(int color) {
        backgroundColor = color;
        return this;
    }

    public TooltipBuilder setBorderColor(int color) {
        borderColor = color;
        return this;
    }

    public TooltipBuilder setBorderWidth(float width) {
        borderWidth = width;
        return this;
    }

    /**
     * Space between the target and the edge of its window.
     */
    public TooltipBuilder setPadding(float padding) {
        this.padding = padding;
        return this;
    }

    /**
     * Corner radius of the window, or the circle's radius (plus padding) when circular.
     */
    public TooltipBuilder setRadius(float radius) {
        this.radius = radius;
        return this;
    }

    public TooltipBuilder setCircular(boolean circular) {
        this.circular = circular;
        return this;
    }

    public TooltipBuilder setLayout(int layoutRes, int gravity) {
        this.layoutRes = layoutRes;
        this.gravity = gravity;
        return this;
    }

    public TooltipBuilder setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    /**
     * Moves the description sideways by this many pixels.
     */
    public TooltipBuilder setOffset(int offset) {
        this.offset = offset;
        return this;
    }

    public TooltipBuilder setOutSideTouchHideListener(View.OnTouchListener listener) {
        outsideTouchListener = listener;
        return this;
    }

    /**
     * Click listener for the view with this id inside the description layout.
     */
    public TooltipBuilder setOnClickListener(int viewId, View.OnClickListener listener) {
        clickListeners.put(viewId, listener);
        return this;
    }

    /**
     * The hint is added to the window on the next frame, so it can be called while a list is
     * laying out its rows.
     */
    public void show() {
        // A builder shows one hint at a time, so the previous one is removed first.
        dismiss();
        final Overlay shown = new Overlay(activity);
        // Inflated with the overlay as parent but not attached, so its layout params come from the
        // overlay. It is added just below.
        View description = LayoutInflater.from(activity).inflate(layoutRes, shown, false);
        for (int i = 0; i < clickListeners.size(); i++) {
            // Ids not found in the description layout are skipped.
            View view = description.findViewById(clickListeners.keyAt(i));
            if (view != null) {
                view.setOnClickListener(clickListeners.valueAt(i));
            }
        }
        shown.addView(description);
        overlay = shown;
        final ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        // Adding the hint is posted so it happens outside any layout pass in progress.
        decor.post(new Runnable() {
            @Override
            public void run() {
                // If dismiss or another show ran before the post, overlay no longer refers to this
                // hint and it is not added.
                if (overlay == shown) {
                    decor.addView(shown, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                }
            }
        });
    }

    public void dismiss() {
        // A hint not yet added has no parent. Clearing overlay still stops the pending post from
        // adding it.
        if (overlay != null && overlay.getParent() != null) {
            ((ViewGroup) overlay.getParent()).removeView(overlay);
        }
        overlay = null;
    }

    private class Overlay extends FrameLayout {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        RectF window = new RectF();

        Overlay(Context context) {
            super(context);
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            super.onLayout(changed, l, t, r, b);
            int[] own = new int[2];
            int[] loc = new int[2];
            // Both locations are window coordinates. Subtracting the overlay's own location gives
            // the target's place inside the overlay.
            getLocationInWindow(own);
            // With no target, the window keeps its last value, which starts as an empty rectangle
            // at 0,0.
            if (target != null) {
                target.getLocationInWindow(loc);
                window.set(loc[0] - own[0], loc[1] - own[1], loc[0] - own[0] + target.getWidth(), loc[1] - own[1] + target.getHeight());
                // A negative inset grows the window by the padding on every side.
                window.inset(-padding, -padding);
            }

            View description = getChildAt(0);
            int w = description.getMeasuredWidth();
            int h = description.getMeasuredHeight();
            // The description is centred on the window. For example, a window centre of 300, width
            // 200 and offset 10 give left 210.
            int left = (int) window.centerX() - w / 2 + offset;
            int top;
            // Only the vertical gravity bits are read.
            switch (gravity & Gravity.VERTICAL_GRAVITY_MASK) {
                case Gravity.BOTTOM:
                    top = (int) window.bottom;
                    break;
                case Gravity.TOP:
                    top = (int) window.top - h;
                    break;
                default:
                    // Any other vertical gravity centres the description on the whole overlay, not
                    // on the target.
                    left = (getWidth() - w) / 2 + offset;
                    top = (getHeight() - h) / 2;
            }
            // Keeps the description on screen. A description larger than the overlay is placed at
            // 0.
            left = Math.max(0, Math.min(getWidth() - w, left));
            top = Math.max(0, Math.min(getHeight() - h, top));
            description.layout(left, top, left + w, top + h);
        }

        @Override
        protected void dispatchDraw(Canvas canvas) {
            Path hole = new Path();
            if (circular) {
                // In circular mode the padding is added to the radius again, on top of the
                // window's inset.
                hole.addCircle(window.centerX(), window.centerY(), radius + padding, Path.Direction.CW);
            } else {
                hole.addRoundRect(window, radius, radius, Path.Direction.CW);
            }
            Path dim = new Path();
            // EVEN_ODD leaves the area where the rectangle and the hole overlap unfilled, which
            // cuts out the window.
            dim.setFillType(Path.FillType.EVEN_ODD);
            dim.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
            dim.addPath(hole);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(backgroundColor);
            canvas.drawPath(dim, paint);
            // A border width of 0, the default, draws no outline.
            if (borderWidth > 0) {
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(borderWidth);
                paint.setColor(borderColor);
                canvas.drawPath(hole, paint);
            }
            // The description is drawn last so it sits above the dimmed layer.
            super.dispatchDraw(canvas);
        }

        /**
         * Every touch stops here, so the screen below does not react while the hint shows.
         */
        @Override
        public boolean onTouchEvent(MotionEvent event) {
            View description = getChildAt(0);
            // The touch and the child bounds are both in overlay coordinates.
            boolean inside = event.getX() >= description.getLeft() && event.getX() < description.getRight()
                    && event.getY() >= description.getTop() && event.getY() < description.getBottom();
            // Only a down event outside the description counts. A cancelable hint is removed
            // before the listener runs.
            if (event.getActionMasked() == MotionEvent.ACTION_DOWN && !inside) {
                if (cancelable) {
                    dismiss();
                }
                if (outsideTouchListener != null) {
                    outsideTouchListener.onTouch(this, event);
                }
            }
            return true;
        }
    }
}
