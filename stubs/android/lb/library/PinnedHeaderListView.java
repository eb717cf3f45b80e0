// Stand-in for lb.library.PinnedHeaderListView (AndroidDeveloperLB's ListViewVariants, source only,
// not served here): a small working replacement. A ListView that draws the header of the section
// at the top over the list, pushed up by the next section's first row as it scrolls.
package lb.library;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

public class PinnedHeaderListView extends ListView {

    /**
     * The adapter tells the list how the pinned header looks at a position.
     */
    public interface PinnedHeaderAdapter {
        int PINNED_HEADER_GONE = 0;
        int PINNED_HEADER_VISIBLE = 1;
        int PINNED_HEADER_PUSHED_UP = 2;

        int getPinnedHeaderState(int position);

        void configurePinnedHeader(View header, int position, int alpha);
    }

    private static final int MAX_ALPHA = 255;

    private PinnedHeaderAdapter adapter;
    private View headerView;
    private boolean headerVisible;
    private boolean headerTransparencyChanges = true;

    public PinnedHeaderListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPinnedHeaderView(View view) {
        headerView = view;
        // a fading edge would show through the pinned header
        if (headerView != null) {
            setFadingEdgeLength(0);
        }
        requestLayout();
    }

    public void setEnableHeaderTransparencyChanges(boolean enable) {
        headerTransparencyChanges = enable;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter);
        this.adapter = adapter instanceof PinnedHeaderAdapter ? (PinnedHeaderAdapter) adapter : null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (headerView != null) {
            measureChild(headerView, widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (headerView != null) {
            headerView.layout(0, 0, headerView.getMeasuredWidth(), headerView.getMeasuredHeight());
            configureHeaderView(getFirstVisiblePosition());
        }
    }

    /**
     * Shows, hides or pushes up the pinned header for the first visible position.
     */
    public void configureHeaderView(int position) {
        if (headerView == null || adapter == null) {
            return;
        }
        int width = headerView.getMeasuredWidth();
        int height = headerView.getMeasuredHeight();
        switch (adapter.getPinnedHeaderState(position)) {
            case PinnedHeaderAdapter.PINNED_HEADER_VISIBLE:
                adapter.configurePinnedHeader(headerView, position, MAX_ALPHA);
                if (headerView.getTop() != 0) {
                    headerView.layout(0, 0, width, height);
                }
                headerVisible = true;
                break;
            case PinnedHeaderAdapter.PINNED_HEADER_PUSHED_UP:
                View firstView = getChildAt(0);
                if (firstView == null) {
                    headerVisible = false;
                    break;
                }
                // the last row of a section pushes the header up as its bottom rises past it
                int bottom = firstView.getBottom();
                int y = 0;
                int alpha = MAX_ALPHA;
                if (bottom < height) {
                    y = bottom - height;
                    alpha = MAX_ALPHA * (height + y) / height;
                }
                adapter.configurePinnedHeader(headerView, position, headerTransparencyChanges ? alpha : MAX_ALPHA);
                if (headerView.getTop() != y) {
                    headerView.layout(0, y, width, height + y);
                }
                headerVisible = true;
                break;
            default:
                headerVisible = false;
                break;
        }
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (headerVisible) {
            drawChild(canvas, headerView, getDrawingTime());
        }
    }
}
