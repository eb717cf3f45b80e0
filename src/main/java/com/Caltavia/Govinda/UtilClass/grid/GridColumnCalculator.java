package com.Caltavia.Govinda.UtilClass.grid;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Screen size in pixels and the number of grid columns that fit it: one column for every 120dp
 * of width, so a 1080px screen at density 3 (360dp) gets 3 columns.
 */
public class GridColumnCalculator {

    private static final int COLUMN_WIDTH_DP = 120;

    private int width;
    private int height;
    private float density;
    private int columns;

    public void setDisplayMetrics(DisplayMetrics metrics) {
        width = metrics.widthPixels;
        height = metrics.heightPixels;
        density = metrics.density;
        // 120dp converted to pixels and rounded. Example: density 2.75 gives 330px.
        columns = getColumnCount(width, Math.round(COLUMN_WIDTH_DP * density));
    }

    /**
     * Reads the current display metrics on every call, so the count follows a change of width.
     */
    public int getColumnCount(Context context) {
        setDisplayMetrics(context.getResources().getDisplayMetrics());
        return columns;
    }

    /**
     * How many items of the given width fit side by side, at least one.
     */
    public int getColumnCount(int widthPx, int itemWidthPx) {
        // Integer division rounds down: 1000px / 330px gives 3. An itemWidthPx of 0 throws
        // ArithmeticException.
        return Math.max(1, widthPx / itemWidthPx);
    }

    public int getWidth() {
        return width;
    }

    /**
     * The setters don't recompute columns.
     */
    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public float getDensity() {
        return density;
    }

    public int getColumns() {
        return columns;
    }

    public void setColumns(int columns) {
        this.columns = columns;
    }
}
