/*
 * Shows image URIs in a RecyclerView grid of square cells and tracks which positions are selected.
 * toggleSelection flips one position and redraws that cell. While AppConstants.selectionMode is
 * on, bindHolder marks selected cells with a lower image alpha and a visible badge, and outside
 * that mode it draws every cell plain. getSelectedCount and getSelectedPositions report the
 * tracked set, and clearSelection empties it and redraws all cells.
 */
package com.Caltavia.Govinda.Adapter;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.Caltavia.Govinda.R;
import com.Caltavia.Govinda.UtilClass.AppConstants;
import com.Caltavia.Govinda.listener.SelectionListener;

import java.util.ArrayList;
import java.util.List;

public class PhotoGridAdapter extends RecyclerView.Adapter {
    /**
     * Holds only selected positions, as keys with the value true, because toggleSelection deletes
     * a key on deselect; its size is therefore the selected count.
     */
    private SparseBooleanArray selectedPositions;
    private ArrayList<Uri> uris;
    private int itemLayout;
    Context context;
    int itemSize;
    public SelectionListener selectionListener =null;

    public PhotoGridAdapter(ArrayList<Uri> uris, Context context, int itemLayout, int itemSize) {
        this.uris = uris;
        this.context = context;
        this.itemLayout = itemLayout;
        selectedPositions = new SparseBooleanArray();
        this.itemSize = itemSize;
    }

    @Override
    public int getItemCount() {
        return uris.size();
    }

    public PhotoViewHolder createHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(itemLayout, parent, false);
        // Each cell is forced to itemSize by itemSize pixels with 1 px of padding on every side,
        // so cells stay square whatever the layout file says.
        view.setLayoutParams(new ViewGroup.LayoutParams(itemSize, itemSize));
        view.setPadding(1, 1, 1, 1);
        return new PhotoViewHolder(view);
    }

    @Override
   public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position){
       final PhotoViewHolder viewHolder = (PhotoViewHolder) holder;
        bindHolder(viewHolder, position);

    }

    public void bindHolder(final PhotoViewHolder holder, final int position) {
        holder.image.setImageURI(uris.get(position));
        // Holders are recycled, so each branch sets the alpha, the badge and the touch listener
        // explicitly; otherwise a cell could keep the look of a previously bound selected
        // position.
        if (AppConstants.selectionMode){
            if (isSelected(position)) {
                // setImageAlpha exists only from API 16, so older devices show just the badge.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    holder.image.setImageAlpha(150);
                }
                holder.selectedBadge.setVisibility(View.VISIBLE);
            }else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    holder.image.setImageAlpha(255);
                }
                holder.selectedBadge.setVisibility(View.INVISIBLE);
            }

        // Each touch repaints the cell from the current selection, so a selection toggled
        // elsewhere shows at once. Returning false lets click and long-press handlers still
        // receive the event.
        holder.image.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (isSelected(position)) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        holder.image.setImageAlpha(150);
                    }
                    holder.selectedBadge.setVisibility(View.VISIBLE);
                }else {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        holder.image.setImageAlpha(255);
                    }
                    holder.selectedBadge.setVisibility(View.INVISIBLE);
                }
                return false;
            }
        });
        } else {
            holder.image.setOnTouchListener(null);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
                holder.image.setImageAlpha(255);
            holder.selectedBadge.setVisibility(View.INVISIBLE);
        }
            // The activated state of the whole cell mirrors the selection, whether or not
            // selectionMode is on.
            holder.itemView.setActivated(selectedPositions.get(position, false));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        return createHolder(parent, viewType);
    }


    public static class PhotoViewHolder extends RecyclerView.ViewHolder {
        public ImageView image, selectedBadge;

        public PhotoViewHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.iv_single_raw);
            selectedBadge = (ImageView) itemView.findViewById(R.id.iv_select);
        }
    }

    public void clearSelection() {
        selectedPositions.clear();
        notifyDataSetChanged();
    }

    public int getSelectedCount() {
        return selectedPositions.size();
    }

    public void toggleSelection(int position) {
        // For example, toggling position 3 twice first puts (3, true) and then deletes key 3.
        if (selectedPositions.get(position, false)) {
            selectedPositions.delete(position);
        } else {
            selectedPositions.put(position, true);
        }
        notifyItemChanged(position);
    }

    /**
     * Scans the keys for position; this gives the same answer as a direct lookup, since only true
     * entries are stored.
     */
    public boolean isSelected(int position) {
        boolean selected = false;
        for (int i = 0; i < selectedPositions.size(); i++) {
            if (selectedPositions.keyAt(i) == position) {
                selected = true;
            }
        }
        return selected;
    }

    /**
     * Keys come back in ascending order because SparseBooleanArray keeps its keys sorted, so
     * selecting 5 and then 2 returns [2, 5].
     */
    public List<Integer> getSelectedPositions() {
        List<Integer> selections = new ArrayList<>(selectedPositions.size());
        for (int i = 0; i < selectedPositions.size(); i++) {
            selections.add(selectedPositions.keyAt(i));
        }
        return selections;
    }
}
