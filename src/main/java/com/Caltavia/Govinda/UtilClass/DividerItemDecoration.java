/*
 * Reads the theme's list divider drawable once, reserves room after every child through
 * getItemOffsets, and paints the divider into that room in onDraw; both hooks must use the same
 * intrinsic size so the drawing fits the gap.
 */
package com.Caltavia.Govinda.UtilClass;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Draws the theme's list divider between RecyclerView rows (orientation VERTICAL = 1) or
 * columns (HORIZONTAL = 0).
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    private Drawable divider;
    private int orientation;

    public DividerItemDecoration(Context context, int orientation) {
        // The TypedArray must be recycled once the drawable is read; a theme without the attribute
        // leaves divider null, and both hooks then add nothing.
        TypedArray attributes = context.obtainStyledAttributes(new int[]{android.R.attr.listDivider});
        divider = attributes.getDrawable(0);
        attributes.recycle();
        this.orientation = orientation;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (divider == null) {
            return;
        }
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // Any orientation value other than VERTICAL is laid out and drawn as columns.
            if (orientation == LinearLayout.VERTICAL) {
                // The divider starts at the child's bottom edge, inside the offset getItemOffsets
                // reserved, and spans the list's width minus its horizontal padding.
                int top = child.getBottom();
                divider.setBounds(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), top + divider.getIntrinsicHeight());
            } else {
                int left = child.getRight();
                divider.setBounds(left, parent.getPaddingTop(), left + divider.getIntrinsicWidth(), parent.getHeight() - parent.getPaddingBottom());
            }
            divider.draw(c);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (divider == null) {
            return;
        }
        if (orientation == LinearLayout.VERTICAL) {
            // Only the bottom (or right) offset is set, so no divider is drawn before the first
            // child and one still follows the last.
            outRect.set(0, 0, 0, divider.getIntrinsicHeight());
        } else {
            outRect.set(0, 0, divider.getIntrinsicWidth(), 0);
        }
    }
}
