/*
 * Shows one swatch per colour int in colors and paints each row's ImageView background with that
 * colour; getCount follows the list size.
 */
package com.Caltavia.Govinda.Adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.Caltavia.Govinda.R;

import java.util.ArrayList;

public class ColorListAdapter extends BaseAdapter {

    Context context;
    ArrayList<Integer> colors;

    public ColorListAdapter(Context context, ArrayList<Integer> colors) {
        this.context = context;
        this.colors = colors;
    }

    @Override
    public int getCount() {
        return colors.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The context is cast to Activity for its inflater, so building the adapter with any other
        // Context throws ClassCastException here.
        convertView = ((Activity) context).getLayoutInflater().inflate(R.layout.single_raw_color_list, parent, false);
        ColorViewHolder holder = new ColorViewHolder();
        holder.swatch = (ImageView) convertView.findViewById(R.id.iv_single_raw_color);
        // Each entry is a packed ARGB int, as setBackgroundColor expects; for example, 0xFFFF0000
        // is opaque red.
        holder.swatch.setBackgroundColor(colors.get(position));
        return convertView;
    }

    static class ColorViewHolder {
        ImageView swatch;
    }
}
