/*
 * Lists the name of each ProfileInfo in items, one single_raw_dialog row per item in list order;
 * getCount is items.size().
 */
package com.Caltavia.Govinda.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.Caltavia.Govinda.R;
import com.Caltavia.Govinda.ModelClass.ProfileInfo;

import java.util.ArrayList;

public class DialogListAdapter extends BaseAdapter {
    private ArrayList<ProfileInfo> items;
    public Context context;
    private String positionLabel;

    public DialogListAdapter(Context context, ArrayList<ProfileInfo> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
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
        // Each call inflates a new row from the context's LayoutInflater.
        convertView = LayoutInflater.from(context).inflate(R.layout.single_raw_dialog,parent,false);
        TextView textView = (TextView)convertView.findViewById(R.id.tv_single_raw);
        positionLabel=String.valueOf(position+1);
        // The row's tv_single_raw gets the item's name: row 0 shows items.get(0).getName().
        textView.setText(items.get(position).getName());
        return convertView;
    }
}
