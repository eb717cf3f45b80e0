/*
 * Shows one grid cell for each group of ProfileInfo entries, with every cell forced to the width
 * and height given to the constructor. A cell's label comes from the group's first entry: its type
 * when showTitle is set, otherwise its description.
 */
package com.Caltavia.Govinda.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.Caltavia.Govinda.ModelClass.ProfileInfo;
import com.Caltavia.Govinda.R;

import java.util.ArrayList;

public class AlbumGridAdapter extends BaseAdapter {

    Context context;
    int itemHeight;
    int itemWidth;
    boolean showTitle = false;

    ArrayList<ArrayList<ProfileInfo>> songGroups;

    LayoutInflater inflater;

    public AlbumGridAdapter(Context _context, ArrayList<ArrayList<ProfileInfo>> _songGroups, int _itemWidth, int _itemHeight, boolean _showTitle) {
        context = _context;
        songGroups = _songGroups;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        itemWidth = _itemWidth;
        itemHeight = _itemHeight;
        showTitle = _showTitle;
    }

    @Override
    public int getCount() {
        return songGroups.size();
    }

    @Override
    public Object getItem(int position) {
        return songGroups.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every position reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh cell is inflated on every call rather than reusing convertView, and its layout
        // params are replaced with the fixed size.
        View gridcell = inflater.inflate(R.layout.single_raw_songs_grid, parent, false);

        ViewGroup.LayoutParams cellLayout = new ViewGroup.LayoutParams(itemWidth, itemHeight);
        gridcell.setLayoutParams(cellLayout);

        TextView txt = (TextView)gridcell.findViewById(R.id.tv_name);

        // Element 0 of the group is read, so each group must hold at least one entry.
        if (showTitle)
            txt.setText(songGroups.get(position).get(0).getType());
        else
            txt.setText(songGroups.get(position).get(0).getDescription());

        return gridcell;
    }
}
