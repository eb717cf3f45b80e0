// Stand-in for lb.library.SearchablePinnedHeaderListViewAdapter (ListViewVariants, source only,
// not served here): getSectionTitle(int) is the section title, getOriginalList() the unfiltered
// list, doFilter(T, CharSequence) the filter predicate, setSectionIndexer(SectionIndexer) sets the
// sections and bindSectionHeader(TextView, View, int) binds a row's section header. A small working
// replacement: a sectioned, filterable adapter that feeds a PinnedHeaderListView.
package lb.library;

import android.graphics.Color;
import android.view.View;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.SectionIndexer;
import android.widget.TextView;

import java.util.ArrayList;

public abstract class SearchablePinnedHeaderListViewAdapter<T> extends BaseAdapter implements SectionIndexer, AbsListView.OnScrollListener,
        PinnedHeaderListView.PinnedHeaderAdapter, Filterable {

    private SectionIndexer sectionIndexer;
    private boolean headerViewVisible = true;
    private int pinnedHeaderTextColor = Color.BLACK;
    private int pinnedHeaderBackgroundColor = Color.WHITE;
    // null while no filter is typed
    private ArrayList<T> filteredList;
    private Filter filter;

    public abstract CharSequence getSectionTitle(int sectionIndex);

    public abstract ArrayList<T> getOriginalList();

    public abstract boolean doFilter(T item, CharSequence constraint);

    public void setSectionIndexer(SectionIndexer sectionIndexer) {
        this.sectionIndexer = sectionIndexer;
    }

    /**
     * Shows the section's header on its first row only; the divider shows on the other rows.
     */
    public void bindSectionHeader(TextView header, View divider, int position) {
        int section = getSectionForPosition(position);
        if (headerViewVisible && filteredList == null && section >= 0 && getPositionForSection(section) == position) {
            header.setText(getSectionTitle(section));
            header.setVisibility(View.VISIBLE);
            if (divider != null) {
                divider.setVisibility(View.GONE);
            }
        } else {
            header.setVisibility(View.GONE);
            if (divider != null) {
                divider.setVisibility(View.VISIBLE);
            }
        }
    }

    public void setHeaderViewVisible(boolean visible) {
        headerViewVisible = visible;
        notifyDataSetChanged();
    }

    public void setPinnedHeaderTextColor(int color) {
        pinnedHeaderTextColor = color;
    }

    public void setPinnedHeaderBackgroundColor(int color) {
        pinnedHeaderBackgroundColor = color;
    }

    private ArrayList<T> list() {
        return filteredList != null ? filteredList : getOriginalList();
    }

    @Override
    public int getCount() {
        ArrayList<T> list = list();
        return list == null ? 0 : list.size();
    }

    @Override
    public T getItem(int position) {
        return list().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public Object[] getSections() {
        return sectionIndexer == null ? new Object[0] : sectionIndexer.getSections();
    }

    @Override
    public int getPositionForSection(int sectionIndex) {
        return sectionIndexer == null ? -1 : sectionIndexer.getPositionForSection(sectionIndex);
    }

    @Override
    public int getSectionForPosition(int position) {
        return sectionIndexer == null ? -1 : sectionIndexer.getSectionForPosition(position);
    }

    @Override
    public int getPinnedHeaderState(int position) {
        if (!headerViewVisible || filteredList != null || position < 0 || getSectionForPosition(position) < 0) {
            return PINNED_HEADER_GONE;
        }
        int nextSectionPosition = getPositionForSection(getSectionForPosition(position) + 1);
        if (nextSectionPosition != -1 && position == nextSectionPosition - 1) {
            return PINNED_HEADER_PUSHED_UP;
        }
        return PINNED_HEADER_VISIBLE;
    }

    @Override
    public void configurePinnedHeader(View header, int position, int alpha) {
        TextView textView = (TextView) header;
        textView.setText(getSectionTitle(getSectionForPosition(position)));
        textView.setTextColor(withAlpha(pinnedHeaderTextColor, alpha));
        textView.setBackgroundColor(withAlpha(pinnedHeaderBackgroundColor, alpha));
    }

    private static int withAlpha(int color, int alpha) {
        return Color.argb(Color.alpha(color) * alpha / 255, Color.red(color), Color.green(color), Color.blue(color));
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (view instanceof PinnedHeaderListView) {
            ((PinnedHeaderListView) view).configureHeaderView(firstVisibleItem);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    /**
     * An empty constraint clears the filter; otherwise the rows are those of the unfiltered list
     * that the subclass's doFilter(T, CharSequence) accepts.
     */
    @Override
    public Filter getFilter() {
        if (filter == null) {
            filter = new Filter() {
                @Override
                protected FilterResults performFiltering(CharSequence constraint) {
                    FilterResults results = new FilterResults();
                    if (constraint == null || constraint.length() == 0) {
                        return results;
                    }
                    ArrayList<T> matches = new ArrayList<>();
                    ArrayList<T> original = getOriginalList();
                    if (original != null) {
                        for (T item : original) {
                            if (doFilter(item, constraint)) {
                                matches.add(item);
                            }
                        }
                    }
                    results.values = matches;
                    results.count = matches.size();
                    return results;
                }

                @Override
                @SuppressWarnings("unchecked")
                protected void publishResults(CharSequence constraint, FilterResults results) {
                    filteredList = (ArrayList<T>) results.values;
                    notifyDataSetChanged();
                }
            };
        }
        return filter;
    }
}
