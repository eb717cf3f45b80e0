/*
 * Shows one row per entry of names, and colours a name border_red when it also appears in
 * highlightedNames. getView inflates a new row on each call and binds it through ViewHolder, whose
 * textView ButterKnife fills from tv_single_raw. Tapping a row starts ActorProfileActivity with
 * that row's name in the "Actor_name" extra, so the activity passed in serves both for resources
 * and for launching.
 */
package com.Caltavia.Govinda.Adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.Caltavia.Govinda.Activites.ActorProfileActivity;
import com.Caltavia.Govinda.R;

import java.util.Arrays;

public class ActorNameAdapter extends BaseAdapter {

    LayoutInflater inflater;
    private String[] names;
    private String[] highlightedNames;
    Activity activity;

    public ActorNameAdapter(Activity activity, LayoutInflater inflater, String[] names, String[] highlightedNames) {

        this.activity = activity;
        this.inflater = inflater;
        this.names = names;
        this.highlightedNames = highlightedNames;
    }

    @Override
    public int getCount() {
        // The row count is the length of names, so names must not be null.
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        convertView = inflater.inflate(R.layout.single_raw_actor_name, parent, false);
        ViewHolder viewHolder = new ViewHolder(convertView);
        viewHolder.textView.setText(names[position]);
        // position is final so the listener captures it: a tap on row 2 sends names[2].
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent actorIntent = new Intent(activity, ActorProfileActivity.class);
                actorIntent.putExtra("Actor_name", names[position]);
                activity.startActivity(actorIntent);
            }
        });
        // contains compares with String.equals, so a match must be exact and case-sensitive.
        // highlightedNames must not be null, because Arrays.asList rejects a null array. No else
        // branch resets the colour, because every row is newly inflated with the layout's default.
        if (Arrays.asList(highlightedNames).contains(names[position]))
            viewHolder.textView.setTextColor(activity.getResources().getColor(R.color.border_red));
        return convertView;
    }

    static class ViewHolder {
        @Bind(R.id.tv_single_raw)
        TextView textView;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
