/*
 * Drives a sectioned image gallery in which each section is a list of MediaItems under a header.
 * The header shows the first item's path, or "Today" or "Yesterday" when that path equals the
 * given date strings. Selection is kept as one SparseBooleanArray per section, whose keys are the
 * selected positions. toggleSelection flips one key and refreshes that cell, clearSelection
 * rebuilds every map, and getSelectedCount and getSelectedItems read the keys back. Binding loads
 * the thumbnail with Glide and, only while AppConstants.selectionMode is true, dims selected
 * thumbnails and shows a check mark.
 */
package com.Caltavia.Govinda.Adapter.gallery;

import android.content.Context;
import android.os.Build;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.Caltavia.Govinda.ModelClass.MediaItem;
import com.Caltavia.Govinda.R;
import com.Caltavia.Govinda.UtilClass.AppConstants;
import com.Caltavia.Govinda.UtilClass.StickyHeader.StickyHeaderAdapter;
import com.Caltavia.Govinda.listener.SelectionListener;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class SelectableHeaderAdapter extends StickyHeaderAdapter {
    /**
     * Outer index is the section and inner index the position within it. Every section needs at
     * least one item, because the header reads get(0).
     */
    private ArrayList<ArrayList<MediaItem>> groups;
    Context context;
    private int itemWidth;
    private int itemHeight;
    private String todayDate;
    private String yesterdayDate;
    /**
     * Parallel to groups, one map per section. It is sized only in the constructor and in
     * clearSelection, so it must be rebuilt if the number of sections changes.
     */
    private ArrayList<SparseBooleanArray> selectedStates;

    public SelectableHeaderAdapter(Context context, ArrayList<ArrayList<MediaItem>> groups, int itemWidth, int itemHeight, String todayDate, String yesterdayDate) {
        this.groups = groups;
        this.context = context;
        selectedStates = new ArrayList<>();
        this.itemHeight = itemHeight;
        this.itemWidth = itemWidth;
        this.todayDate = todayDate;
        this.yesterdayDate = yesterdayDate;
        for (int section = 0; section < groups.size(); section++) {
            // Initialize selection map.
            selectedStates.add(new SparseBooleanArray());
        }
    }

    /**
     * A key exists only for selected items, because toggleSelection deletes the key on deselect.
     * So finding pos among the section's keys means it is selected.
     */
    private boolean isItemSelected(int section, int pos) {
        boolean selection = false;
        for (int i = 0; i < selectedStates.size(); i++) {
            for (int j = 0; j < selectedStates.get(section).size(); j++) {
                if (selectedStates.get(section).keyAt(j) == pos)
                    selection = true;
            }
        }
        return selection;

    }

    @Override
    public int getChildCount(int index) {
        return
                groups.get(index).size();
    }

    @Override
    public StickyHeaderAdapter.HeaderViewHolder onCreateHeaderViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_header, parent, false);
        return new HeaderViewHolder(view);

    }

    /**
     * section and position index the selection map, while flatPosition is the adapter-wide index
     * that notifyItemChanged needs. Deleting the key instead of storing false keeps the map size
     * equal to the selected count.
     */
    public void toggleSelection(int section, int position, int flatPosition) {
        if (selectedStates.get(section).get(position, false)) {
            selectedStates.get(section).delete(position);
        } else {
            selectedStates.get(section).put(position, true);
        }
        // Refresh the toggled item.
        notifyItemChanged(flatPosition);
    }

    @Override
    public void onBindHeaderViewHolder(StickyHeaderAdapter.HeaderViewHolder header, int section) {
        HeaderViewHolder headerHolder = (HeaderViewHolder) header;

        // An empty section would throw here, since the label always comes from the first item's
        // path.
        if (groups.get(section).get(0).getPath().equals(todayDate)) {
            headerHolder.label.setText("Today");
        } else if (groups.get(section).get(0).getPath().equals(yesterdayDate)) {
            headerHolder.label.setText("Yesterday");
        } else {
            headerHolder.label.setText(groups.get(section).get(0).getPath());
        }
    }

    public static class ItemViewHolder extends StickyHeaderAdapter.ItemViewHolder {
        ImageView thumbnail;
        ImageView checkMark;

        View itemView;

        ItemViewHolder(View itemView) {
            super(itemView);
            thumbnail = (ImageView) itemView.findViewById(R.id.iv_single_raw);
            checkMark = (ImageView) itemView.findViewById(R.id.iv_select);


            this.itemView = itemView;
        }
    }


    @Override
    public void onBindItemViewHolder(final StickyHeaderAdapter.ItemViewHolder holder, int section, int position) {
        final ItemViewHolder itemHolder = (ItemViewHolder) holder;
        // The image is loaded on every bind, so a recycled holder's old thumbnail is replaced.
        Glide.with(itemHolder.itemView.getContext()).load(groups.get(section).get(position).getImage().toString()).into(itemHolder.thumbnail);
        if (AppConstants.selectionMode) {
            // An alpha of 150 out of 255 (about 59% opacity) dims a selected image. setImageAlpha
            // needs API 16, so older devices show only the check mark.
            if (selectedStates.get(section).get(position, false)) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    itemHolder.thumbnail.setImageAlpha(150);
                }
                itemHolder.checkMark.setVisibility(View.VISIBLE);
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    itemHolder.thumbnail.setImageAlpha(255);
                }
                itemHolder.checkMark.setVisibility(View.INVISIBLE);
            }
            // At touch time this re-reads the selection state for the section and position of this
            // bind. It returns false so the touch is not consumed and still reaches other
            // handlers. Rebinding replaces the listener, so it follows the holder's current item.
            itemHolder.thumbnail.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (isItemSelected(section, position)) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            itemHolder.thumbnail.setImageAlpha(150);
                        }
                        itemHolder.checkMark.setVisibility(View.VISIBLE);
                    } else {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            itemHolder.thumbnail.setImageAlpha(255);
                        }
                        itemHolder.checkMark.setVisibility(View.INVISIBLE);
                    }
                    return false;
                }
            });

        } else {
            // Recycled holders may still carry the selected look or the listener from an earlier
            // bind in selection mode, so both are reset here.
            itemHolder.thumbnail.setOnTouchListener(null);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                itemHolder.thumbnail.setImageAlpha(255);
            }
            itemHolder.checkMark.setVisibility(View.INVISIBLE);
        }



        // The activated state mirrors the selection in both modes, so state-based backgrounds can
        // react even outside selection mode.
        itemHolder.itemView.setActivated(selectedStates.get(section).get(position, false));

    }

    public void clearSelection() {
        // The fresh maps are sized to the current groups. notifyDataSetChanged rebinds every
        // visible cell so the check marks and dimming disappear.
        selectedStates = new ArrayList<>();
        for (int section = 0; section < groups.size(); section++) {
            // Initialize selection map.
            selectedStates.add(new SparseBooleanArray());
        }
        // Refresh all items.
        notifyDataSetChanged();
    }

    /**
     * Counts the keys across all sections. For example, keys {0, 3} in section 0 and {2} in
     * section 1 give 3.
     */
    public int getSelectedCount() {
        int sum = 0;
        for (int section = 0; section < selectedStates.size(); section++) {
            for (int j = 0; j < selectedStates.get(section).size(); j++) {
                sum++;
            }

        }
        return sum;
    }

    @Override
    public int getSectionCount() {
        return groups.size();
    }

    @Override
    public StickyHeaderAdapter.ItemViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_item, parent, false);
        // Every cell gets the same pixel size from the constructor. The 1 px padding leaves a thin
        // gap between thumbnails.
        view.setLayoutParams(new ViewGroup.LayoutParams(itemWidth, itemHeight));
        view.setPadding(1, 1, 1, 1);
        return new ItemViewHolder(view);
    }

    public static class HeaderViewHolder extends StickyHeaderAdapter.HeaderViewHolder {

        TextView label;

        HeaderViewHolder(View view) {
            super(view);
            label = (TextView) view.findViewById(R.id.label);
        }
    }

    public SelectionListener selectionListener = null;

    /**
     * SparseBooleanArray keeps its keys in ascending order, so items come out by section and then
     * by position within the section.
     */
    public ArrayList<MediaItem> getSelectedItems() {
        ArrayList<MediaItem> items = new ArrayList<>();
        for (int i = 0; i < selectedStates.size(); i++) {
            for (int j = 0; j < selectedStates.get(i).size(); j++) {
                items.add(groups.get(i).get(selectedStates.get(i).keyAt(j)));
            }
        }
        return items;
    }

}
