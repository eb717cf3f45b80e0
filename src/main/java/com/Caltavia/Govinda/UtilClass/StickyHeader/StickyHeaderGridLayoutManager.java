/*
 * Makes header positions span the full row and, while attached, registers a decoration whose
 * onDrawOver paints a copy of the top section's header over the list. The copy is one view holder
 * created on first need and rebound every frame, measured to the list's padded width, and drawn at
 * the top or shifted up so its bottom meets the next header. The span lookup and the drawing both
 * read the adapter through the RecyclerView stored in onAttachedToWindow, so the adapter must be a
 * StickyHeaderAdapter.
 */
package com.Caltavia.Govinda.UtilClass.StickyHeader;

import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Vertical grid for a StickyHeaderAdapter: each header fills a whole row and its section's children
 * follow in spanCount columns. The header of the section at the top stays pinned there, with a
 * shadow of the header shadow size under it, until the next header pushes it up.
 */
public class StickyHeaderGridLayoutManager extends GridLayoutManager
{
    private int headerShadowSize;
    private RecyclerView recyclerView;
    private StickyHeaderAdapter.HeaderViewHolder pinnedHeader;
    private Paint shadowPaint = new Paint();

    private RecyclerView.ItemDecoration pinnedHeaderDecoration = new RecyclerView.ItemDecoration()
    {
        @Override
        public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state)
        {
            drawPinnedHeader(canvas);
        }
    };

    public StickyHeaderGridLayoutManager(int spanCount)
    {
        // GridLayoutManager does not use the context.
        super(null, spanCount);
        setSpanSizeLookup(new SpanSizeLookup()
        {
            @Override
            public int getSpanSize(int position)
            {
                // A header takes all spanCount columns and each child one; recyclerView is null
                // until onAttachedToWindow stores it.
                return recyclerView.getAdapter().getItemViewType(position) == StickyHeaderAdapter.TYPE_HEADER ? getSpanCount() : 1;
            }
        });
    }

    public void setHeaderShadowSize(int headerShadowSize)
    {
        this.headerShadowSize = headerShadowSize;
    }

    @Override
    public void onAttachedToWindow(RecyclerView view)
    {
        super.onAttachedToWindow(view);
        recyclerView = view;
        // Paired with the removal in onDetachedFromWindow, so the pinned header is drawn only
        // while this manager is attached.
        view.addItemDecoration(pinnedHeaderDecoration);
    }

    @Override
    public void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler)
    {
        super.onDetachedFromWindow(view, recycler);
        view.removeItemDecoration(pinnedHeaderDecoration);
    }

    /**
     * Nothing is drawn while the top section's own header row is still on screen at or below the
     * top edge.
     */
    private void drawPinnedHeader(Canvas canvas)
    {
        // The first visible position may be a child or a header; either way its section decides
        // which header is pinned.
        int first = findFirstVisibleItemPosition();
        if (first == RecyclerView.NO_POSITION)
            return;
        StickyHeaderAdapter adapter = (StickyHeaderAdapter) recyclerView.getAdapter();
        int section = adapter.getSection(first);
        View ownHeader = findViewByPosition(adapter.getHeaderPosition(section));
        // A header that has no view (scrolled away) or whose top is above the edge lets the copy
        // be drawn.
        if (ownHeader != null && ownHeader.getTop() >= 0)
            return;

        if (pinnedHeader == null)
            pinnedHeader = adapter.onCreateHeaderViewHolder(recyclerView, StickyHeaderAdapter.TYPE_HEADER);
        adapter.onBindHeaderViewHolder(pinnedHeader, section);
        View header = pinnedHeader.itemView;
        int width = recyclerView.getWidth() - recyclerView.getPaddingLeft() - recyclerView.getPaddingRight();
        // A fixed positive layout height is measured exactly; wrap_content, match_parent (negative
        // constants) or absent params measure the header at its own content height.
        int heightSpec = header.getLayoutParams() != null && header.getLayoutParams().height > 0
                ? View.MeasureSpec.makeMeasureSpec(header.getLayoutParams().height, View.MeasureSpec.EXACTLY)
                : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        header.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), heightSpec);
        int height = header.getMeasuredHeight();
        header.layout(0, 0, width, height);

        int top = 0;
        // For the last section this asks for the item count, which has no view, so the header
        // stays at the top; with height 60 and the next header's top at 40, top becomes -20 and
        // the copy is pushed up 20 pixels.
        View nextHeader = findViewByPosition(adapter.getHeaderPosition(section + 1));
        if (nextHeader != null && nextHeader.getTop() < height)
            top = nextHeader.getTop() - height;

        canvas.save();
        // The copy was laid out at the origin with the padded width, so shifting by the left
        // padding lines it up with the list's content.
        canvas.translate(recyclerView.getPaddingLeft(), top);
        header.draw(canvas);
        if (headerShadowSize > 0)
        {
            // The shadow fades from translucent black at the header's bottom to transparent over
            // headerShadowSize pixels and, inside the save, moves up with the header.
            shadowPaint.setShader(new LinearGradient(0, height, 0, height + headerShadowSize, 0x40000000, 0, Shader.TileMode.CLAMP));
            canvas.drawRect(0, height, width, height + headerShadowSize, shadowPaint);
        }
        canvas.restore();
    }
}
