/*
 * Lists names in the compact single_raw_actor_name_small row, and turns the text border_red for
 * each name found in highlightedNames. getView inflates a new row per call, binds it through
 * ViewHolder and sets only the text and its colour; no click handling is attached to the rows.
 */
package com.Caltavia.Govinda.Adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.Caltavia.Govinda.R;
import com.Caltavia.Govinda.database.ServiceDatabaseHelper;

import java.util.Arrays;

public class ActorName_smallAdapter extends BaseAdapter {

    LayoutInflater inflater;
    private String[] names;
    private String[] highlightedNames;
    private Activity activity;
    private ServiceDatabaseHelper helper;

    public ActorName_smallAdapter(Activity activity, LayoutInflater inflater, String[] names, String[] highlightedNames) {

        this.inflater = inflater;
        this.names = names;
        this.highlightedNames = highlightedNames;
        this.activity = activity;
        this.helper = new ServiceDatabaseHelper(activity);
    }

    @Override
    public int getCount() {
        // names and highlightedNames must both be non-null: getCount reads names.length, and
        // getView wraps highlightedNames with Arrays.asList.
        return names.length;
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
        convertView = inflater.inflate(R.layout.single_raw_actor_name_small, parent, false);
        ViewHolder viewHolder = new ViewHolder(convertView);
        viewHolder.textView.setText(names[position]);
        // Matching is exact by String.equals, so "abc" does not match "ABC". Unmatched rows keep
        // the layout's default colour, since no row is reused.
        if (Arrays.asList(highlightedNames).contains(names[position])) {
            viewHolder.textView.setTextColor(activity.getResources().getColor(R.color.border_red));
        }
        return convertView;
    }

    static class ViewHolder {
        @Bind(R.id.tv_actor_name)
        TextView textView;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
