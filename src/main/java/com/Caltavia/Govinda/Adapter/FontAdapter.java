/*
 * Lists font files as sample rows, each drawing "ABC" in a typeface loaded from the app's assets
 * on alternating gray and white backgrounds.
 */
package com.Caltavia.Govinda.Adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.Caltavia.Govinda.R;

public class FontAdapter extends BaseAdapter {
    Context context;
    String[] fontFiles;
    public FontAdapter(final Context context, final String[] fontFiles) {
        this.context = context;
        this.fontFiles = fontFiles;
    }

    @Override
    public int getCount() {
        return fontFiles.length;
    }

    @Override
    public Object getItem(final int position) {
        return position;
    }

    @Override
    public long getItemId(final int position) {
        return position;
    }

    @Override
    public View getView(final int position, final View convertView, final ViewGroup parent) {
        // The context is cast to Activity to reach its inflater, so the adapter must be built with
        // an Activity context or this line throws ClassCastException.
        View view = ((Activity)context).getLayoutInflater().inflate(R.layout.single_raw_font, parent, false);
        FontViewHolder viewHolder = new FontViewHolder();
        viewHolder.label = (TextView) view.findViewById(R.id.tv_font);

        // Each entry of fontFiles is an asset path, and the typeface is loaded again every time
        // the row is drawn.
        Typeface font = Typeface.createFromAsset(context.getAssets(), fontFiles[position]);
        viewHolder.label.setTypeface(font);
        viewHolder.label.setText("ABC");
        // Even positions (0, 2, ...) get the gray background and odd positions get white.
        if (position % 2 == 0) {
            viewHolder.label.setBackgroundColor(context.getResources().getColor(R.color.cell_color_gray));
        }else {
            viewHolder.label.setBackgroundColor(context.getResources().getColor(R.color.cell_color_white));
        }

        return view;
    }

    public static class FontViewHolder {
        public TextView label;
    }
}
