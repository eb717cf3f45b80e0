/*
 * Backs a searchable list of TextItem titles with pinned alphabet section headers. The constructor
 * passes the list to setItems, which stores it and builds the section indexer over the titles. The
 * base class then uses getOriginalList and doFilter to filter rows and getSections to find
 * headers. getView binds each row's title and hands its header view to the base class.
 */
package com.Caltavia.Govinda.Adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.Caltavia.Govinda.ModelClass.TextItem;
import com.Caltavia.Govinda.R;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Rows are TextItem entries, and the texts of the same items, in the same order, are handed to
 * lb.library.StringArrayAlphabetIndexer in setItems.
 */
public class ActorListAdapter extends lb.library.SearchablePinnedHeaderListViewAdapter<TextItem> {

    /**
     * This is the unfiltered list returned by getOriginalList; assign it through setItems so the
     * indexer is rebuilt with it.
     */
    public ArrayList<TextItem> items;

    private LayoutInflater inflater;
    Context context;

    public ActorListAdapter(Context ctx, ArrayList<TextItem> actors, LayoutInflater inflater) {
        context = ctx;
        this.inflater = inflater;
        setItems(actors);
    }

    /**
     * A null list yields an empty array, so the indexer is still built, with no sections.
     */
    private String[] toStringArray(ArrayList<TextItem> actors) {
        ArrayList<String> strings = new ArrayList<String>();
        if (actors != null) {
            for (int i = 0; i < actors.size(); i++) {
                strings.add(actors.get(i).getTitle());
            }
        }

        String[] array = new String[strings.size()];
        return strings.toArray(array);
    }

    @Override
    public CharSequence getSectionTitle(int sectionIndex) {
        // The cast holds only while the indexer set last is a StringArrayAlphabetIndexer, which
        // setItems ensures.
        return ((lb.library.StringArrayAlphabetIndexer.AlphaBetSection) getSections()[sectionIndex]).getName();
    }

    @Override
    public ArrayList<TextItem> getOriginalList() {
        return items;
    }

    @Override
    public boolean doFilter(TextItem item, CharSequence constraint) {
        // A null or empty constraint matches every item. Otherwise the match ignores case in the
        // default locale: "GO" matches "Govinda", and an item with an empty title never matches.
        if (!TextUtils.isEmpty(constraint)) {
            String text = item.getTitle();
            return !TextUtils.isEmpty(text)
                    && text.toLowerCase(Locale.getDefault()).contains(
                    constraint.toString().toLowerCase(Locale.getDefault()));
        }
        return true;
    }

    /**
     * The items field and the lb.library.StringArrayAlphabetIndexer built from their texts are
     * replaced together, so the two always describe the same list.
     */
    public void setItems(ArrayList<TextItem> items) {
        this.items = items;
        String[] strings = toStringArray(items);
        setSectionIndexer(new lb.library.StringArrayAlphabetIndexer(strings, true));
    }

    public TextItem getActor(int position) {
        return getItem(position);
    }

    @Override
    public View getView(int position, View contentView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated, with its two TextViews cached in a ViewHolder tag, only when no
        // recycled view is passed in.
        if (contentView == null) {
            holder = new ViewHolder();
            contentView = inflater.inflate(R.layout.single_raw_hint, parent,
                    false);
            holder.text = (TextView) contentView.findViewById(R.id.tv_single_raw);
            holder.header = (TextView) contentView.findViewById(R.id.header_text);
            contentView.setTag(holder);
        } else {
            holder = (ViewHolder) contentView.getTag();
        }

        TextItem item = getItem(position);
        holder.text.setText(item.getTitle());
        // The base class decides from the position whether this row starts a section and shows or
        // hides the header.
        bindSectionHeader(holder.header, null, position);

        return contentView;
    }

    private static class ViewHolder {
        TextView header;
        TextView text;
    }

}
