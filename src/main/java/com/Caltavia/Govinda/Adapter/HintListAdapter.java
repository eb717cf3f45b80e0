/*
 * Feeds a searchable list with pinned alphabet headers from the lb.library base adapter, one row
 * per ActorCounts item. setItems stores the list and rebuilds the section indexer from the items'
 * names, and getSectionTitle later reads that indexer. doFilter decides for each item whether it
 * matches the typed text. getView fills each row with the name, a bracketed count and the row's
 * section header.
 */
package com.Caltavia.Govinda.Adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.Caltavia.Govinda.R;
import com.Caltavia.Govinda.ModelClass.ActorCounts;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Sectioned, filterable hint list of actors with counts, built on
 * lb.library.SearchablePinnedHeaderListViewAdapter.
 */
public class HintListAdapter extends lb.library.SearchablePinnedHeaderListViewAdapter<ActorCounts> {

    Context context;
    private LayoutInflater inflater;
    public ArrayList<ActorCounts> items;


    /**
     * When true, rows show the dialogue count instead of the movie count.
     */
    private boolean useSecondaryCount = false;


    public HintListAdapter(Context context,ArrayList<ActorCounts> results, LayoutInflater inflater, boolean useSecondaryCount) {
        this.context = context;
        this.inflater = inflater;
        this.useSecondaryCount = useSecondaryCount;
        setItems(results);
    }

    /**
     * Collects the names in list order, so name i belongs to item i; a null list gives an empty
     * array.
     */
    private String[] toStringArray(ArrayList<ActorCounts> results) {
        ArrayList<String> names = new ArrayList<String>();
        if (results != null) {
            for (int i = 0; i < results.size(); i++) {
                ActorCounts actor = results.get(i);
                names.add(actor.getName());
            }
        }
        return names.toArray(new String[names.size()]);
    }


    @Override
    public CharSequence getSectionTitle(int sectionIndex) {
        // Casts the section at this index to StringArrayAlphabetIndexer.AlphaBetSection, so
        // sections must come from the index built in setItems.
        return ((lb.library.StringArrayAlphabetIndexer.AlphaBetSection) getSections()[sectionIndex]).getName();
    }

    @Override
    public ArrayList<ActorCounts> getOriginalList() {
        // Hands the library the list last passed to setItems.
        return items;
    }

    /**
     * Call this with every new list so the section indexer stays in step with it; the constructor
     * does so before anything else.
     */
    public void setItems(ArrayList<ActorCounts> items) {
        this.items = items;
        final String[] itemTexts = toStringArray(items);
        setSectionIndexer(new lb.library.StringArrayAlphabetIndexer(itemTexts, true));

    }


    @Override
    public boolean doFilter(ActorCounts item, CharSequence filter) {
        // An empty or null filter matches every item, while an item with an empty name matches no
        // non-empty filter. Otherwise both sides are lowercased in the default locale before
        // contains runs, so "AB" matches "Cab".
        if (TextUtils.isEmpty(filter)) {
            return true;
        }

        final String value = item.getName();
        if (TextUtils.isEmpty(value)) {
            return false;
        }

        return value.toLowerCase(Locale.getDefault())
                .contains(filter.toString().toLowerCase(Locale.getDefault()));
    }

    public ActorCounts itemAt(int position) {
        return getItem(position);
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        HintViewHolder viewHolder = null;
        // A recycled row already carries its HintViewHolder in its tag, so the findViewById calls
        // only run for new rows.
        if (convertView == null) {
            viewHolder = new HintViewHolder();
            view = inflater.inflate(R.layout.single_raw_hint, parent, false);
            viewHolder.nameView = (TextView) view.findViewById(R.id.tv_single_raw);
            viewHolder.countView = (TextView) view.findViewById(R.id.tv_count);
            viewHolder.headerView = (TextView) view.findViewById(R.id.header_text);
            view.setTag(viewHolder);

        } else {
            view = convertView;
            viewHolder = (HintViewHolder) convertView.getTag();
        }

        //set view objects
        final ActorCounts item = getItem(position);
        viewHolder.nameView.setText(item.getName());

        // The flag picks which count to show, wrapped in brackets: 12 becomes "(12)".
        if (useSecondaryCount) {
            viewHolder.countView.setText("(" + item.getDialogueCount() + ")");
        } else {
            viewHolder.countView.setText("(" + item.getMovieCount() + ")");
        }
        // Header display is left to the base class, which is given this row's headerView and
        // position.
        bindSectionHeader(viewHolder.headerView, null, position);
        return view;
    }

    private static class HintViewHolder {
        TextView nameView;
        TextView headerView;
        TextView countView;
    }

}
