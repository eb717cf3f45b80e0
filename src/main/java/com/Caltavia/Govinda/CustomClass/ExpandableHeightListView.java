/*
 * A ListView that, once setExpanded(true) is called, measures itself tall enough for every row and
 * writes that height into its layout params. This lets it sit inside a scrolling parent without
 * scrolling on its own. Otherwise it measures like a normal ListView.
 */
package com.Caltavia.Govinda.CustomClass;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ListView;

public class ExpandableHeightListView extends ListView {
    boolean expanded = false;

    public ExpandableHeightListView(Context context) {
        super(context);
    }

    public ExpandableHeightListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExpandableHeightListView(Context context, AttributeSet attrs,
                                    int defStyle) {
        super(context, attrs, defStyle);
    }

    public boolean isExpanded() {
        return expanded;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (isExpanded()) {
            // Calculate entire height by providing a very large height hint
            // (the largest size a measured dimension can hold).
            int expandSpec = MeasureSpec.makeMeasureSpec(
                    MEASURED_SIZE_MASK, MeasureSpec.AT_MOST);
            // With AT_MOST and the largest size a measured dimension can hold, ListView sums all
            // of its rows instead of clipping to the parent.
            super.onMeasure(widthMeasureSpec, expandSpec);

            // Layout params must already exist, meaning the view has a parent, or this line
            // throws. The stored height is used in later layout passes.
            ViewGroup.LayoutParams params = getLayoutParams();
            params.height = getMeasuredHeight();
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    /**
     * This does not request a layout itself, so the new value applies on the next measure pass.
     */
    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }
}
