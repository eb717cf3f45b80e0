/*
 * A one-row AdapterView that reuses no views. setAdapter creates a child for every item at once,
 * and onMeasure sizes each child at its natural width, taking the tallest child's height. onLayout
 * then places the children left to right and records how far the row can scroll. A GestureDetector
 * fed from dispatchTouchEvent turns drags into scrollTo calls clamped to that range, and a tap
 * into performItemClick for the child under the finger.
 */
package com.Caltavia.Govinda.CustomClass;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/**
 * List that lays out all its adapter's items in one row, scrolls sideways by dragging, and
 * reports a tap on an item to the OnItemClickListener.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

    ListAdapter adapter;
    /**
     * The rightmost scroll offset, set on each onLayout; it is 0 before the first layout, so no
     * drag can scroll until then.
     */
    int maxScrollX = 0;
    GestureDetector gestureDetector;

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // dispatchTouchEvent returns this result for the down event; true keeps the rest
                // of the gesture coming to this view.
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // distanceX is the previous x minus the current x, so dragging left scrolls right.
                // Example: scrollX 100, maxScrollX 300 and distanceX 250 give 350, clamped to 300;
                // distanceX -150 gives -50, clamped to 0.
                scrollTo(Math.max(0, Math.min(maxScrollX, getScrollX() + (int) distanceX)), 0);
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // The touch x is in view coordinates while the children sit in content
                // coordinates, so the scroll offset is added before the hit test.
                int x = (int) e.getX() + getScrollX();
                for (int i = 0; i < getChildCount(); i++) {
                    View child = getChildAt(i);
                    if (x >= child.getLeft() && x < child.getRight()) {
                        // The child index equals the adapter position, because setAdapter adds one
                        // child per item, in order.
                        performItemClick(child, i, adapter.getItemId(i));
                        break;
                    }
                }
                return true;
            }
        });
    }

    @Override
    public ListAdapter getAdapter() {
        return adapter;
    }

    /**
     * Creates one child view per item right away; the lists shown here are short.
     */
    @Override
    public void setAdapter(ListAdapter adapter) {
        this.adapter = adapter;
        // Old children are removed and the scroll is reset, so a new adapter starts at its first
        // item.
        removeAllViewsInLayout();
        scrollTo(0, 0);
        for (int i = 0; i < adapter.getCount(); i++) {
            View child = adapter.getView(i, null, this);
            LayoutParams params = child.getLayoutParams();
            if (params == null) {
                params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            }
            // Index -1 appends. addViewInLayout asks for no layout per child; a single
            // requestLayout follows the loop.
            addViewInLayout(child, -1, params, true);
        }
        requestLayout();
        invalidate();
    }

    @Override
    public View getSelectedView() {
        return null;
    }

    @Override
    public void setSelection(int position) {
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int childHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Width is measured UNSPECIFIED so each child takes its full natural width, which is
            // what can make the row wider than the view and so scrollable.
            measureChild(child, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), heightMeasureSpec);
            childHeight = Math.max(childHeight, child.getMeasuredHeight());
        }
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(childHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.layout(left, getPaddingTop(), left + child.getMeasuredWidth(), getPaddingTop() + child.getMeasuredHeight());
            left += child.getMeasuredWidth();
        }
        // Example: three children 200 px wide, no padding, view width 500. left ends at 600, so
        // maxScrollX is 100; a row narrower than the view gives 0.
        maxScrollX = Math.max(0, left + getPaddingRight() - (r - l));
        // Pulls an existing scroll back inside the new range, for example after the row gets
        // narrower.
        scrollTo(Math.min(getScrollX(), maxScrollX), 0);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The children still receive every event first; the value returned, though, comes only
        // from the detector.
        super.dispatchTouchEvent(ev);
        return gestureDetector.onTouchEvent(ev);
    }
}
