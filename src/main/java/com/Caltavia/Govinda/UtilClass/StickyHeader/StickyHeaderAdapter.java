/*
 * Maps RecyclerView's flat positions onto sections by walking the subclass's section and child
 * counts, and routes view type, holder creation and binding to the header or item callbacks.
 * Nothing is cached: each lookup recounts sections from the start, so its cost grows with the
 * section count, and counts read here must match what the RecyclerView was last told.
 */
package com.Caltavia.Govinda.UtilClass.StickyHeader;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**
 * Adapter of a grid in sections. Flat (adapter) positions run section by section: one header
 * position, then the section's children. Example: child counts [2, 1] give header 0, children 1
 * and 2, header 3, child 4.
 */
public abstract class StickyHeaderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
    public static final int TYPE_HEADER = 0;
    public static final int TYPE_ITEM = 1;

    public abstract int getSectionCount();

    public abstract int getChildCount(int section);

    public abstract HeaderViewHolder onCreateHeaderViewHolder(ViewGroup parent, int headerType);

    public abstract ItemViewHolder onCreateItemViewHolder(ViewGroup parent, int itemType);

    public abstract void onBindHeaderViewHolder(HeaderViewHolder viewHolder, int section);

    public abstract void onBindItemViewHolder(ItemViewHolder viewHolder, int section, int position);

    /**
     * The section holding the flat position, or getSectionCount() past the end.
     */
    public int getSection(int flatPosition)
    {
        int section = 0;
        // The comparison is strictly greater, so a remainder equal to the child count stays in the
        // section: with [2, 1], flat 2 stays in section 0, flat 3 moves on with remainder 0, flat
        // 4 with remainder 1.
        while (section < getSectionCount() && flatPosition > getChildCount(section))
        {
            flatPosition -= 1 + getChildCount(section);
            section++;
        }
        return section;
    }

    public int getHeaderPosition(int section)
    {
        int position = 0;
        for (int i = 0; i < section; i++)
            position += 1 + getChildCount(i);
        return position;
    }

    @Override
    public int getItemCount()
    {
        // The header position one past the last section is the total of all headers and children;
        // with [2, 1] that is 3 + 2 = 5.
        return getHeaderPosition(getSectionCount());
    }

    @Override
    public int getItemViewType(int position)
    {
        // Only offset 0 within a section is a header; with [2, 1], positions 0 and 3 give
        // TYPE_HEADER.
        return position == getHeaderPosition(getSection(position)) ? TYPE_HEADER : TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        // The view type is passed on as headerType or itemType, so subclasses see 0 or 1.
        return viewType == TYPE_HEADER ? onCreateHeaderViewHolder(parent, viewType) : onCreateItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        int section = getSection(position);
        // Children are numbered from 0 after the header: with [2, 1], flat 4 gives section 1,
        // offset 1, child 0.
        int offset = position - getHeaderPosition(section);
        if (offset == 0)
            onBindHeaderViewHolder((HeaderViewHolder) holder, section);
        else
            onBindItemViewHolder((ItemViewHolder) holder, section, offset - 1);
    }

    public static class HeaderViewHolder extends RecyclerView.ViewHolder
    {
        public HeaderViewHolder(View itemView)
        {
            super(itemView);
        }
    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder
    {
        public ItemViewHolder(View itemView)
        {
            super(itemView);
        }
    }
}
