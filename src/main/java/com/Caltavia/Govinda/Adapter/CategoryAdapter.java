/*
 * Renders category rows with a title, a coloured circle and an icon glyph, and can narrow the
 * shown rows by a text query. getView picks the circle colour from AppConstants.colorPalette by
 * position and picks the glyph string by exact title. createFilter returns a Filter that searches
 * a snapshot of the list taken on its first run. When there are matches, the Filter swaps
 * categories for them and calls notifyDataSetChanged, so getCount and getView then read the
 * narrowed list.
 */
package com.Caltavia.Govinda.Adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.TextView;

import com.Caltavia.Govinda.CustomClass.FontAwesomeTextView;
import com.Caltavia.Govinda.R;
import com.Caltavia.Govinda.ModelClass.TextItem;
import com.Caltavia.Govinda.UtilClass.AppConstants;

import java.util.ArrayList;
import java.util.List;

public class CategoryAdapter extends BaseAdapter {
    Context context;
    /**
     * The list currently shown. Filter results replace it, so it can differ from the list passed
     * to the constructor.
     */
    public ArrayList<TextItem> categories;
    LayoutInflater inflater;
    /**
     * Snapshot of categories saved on the first filter run. Later queries search it rather than
     * the narrowed list, so widening a query brings rows back. It refers to whatever list
     * categories held at that moment.
     */
    public List<TextItem> unfilteredCategories;

    public CategoryAdapter(Context context, ArrayList<TextItem> categories) {
        this.context = context;
        this.categories = categories;
        // The inflater comes from the context's system service and is reused for every row.
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * The class does not implement Filterable, so callers must call this method themselves to get
     * a Filter; each call builds a new one.
     */
    public Filter createFilter() {

        return new Filter() {

            // Android's Filter runs this on a worker thread. A null constraint leaves
            // results.values null. Otherwise each title is lowercased and kept if it contains the
            // constraint text as given, so "ani" keeps "Animals & Birds".
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();
                List<TextItem> resultData = new ArrayList<>();

                if(unfilteredCategories==null)
                    unfilteredCategories=categories;

                if (constraint != null) {

                    if (unfilteredCategories != null && unfilteredCategories.size() > 0) {
                        for (final TextItem category : unfilteredCategories) {

                            if (category.getTitle().toLowerCase().contains(constraint.toString()))
                                resultData.add(category);
                        }
                    }
                    results.values = resultData;
                }
                return results;
            }

            protected void publishResults(CharSequence constraint,
                                          FilterResults results) {
                // Only a non-empty result replaces categories, so a query with no matches leaves
                // the previous rows on screen.
                if(((ArrayList<TextItem>) results.values).size()>0){
                    categories=(ArrayList<TextItem>) results.values;
                    notifyDataSetChanged();
                }
            }
        };
    }

    @Override
    public int getCount() {
        return categories.size();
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
        // A new holder and a new row are built on every call. The holder only groups this call's
        // view lookups and is not stored as a tag.
        CategoryViewHolder categoryViewHolder = new CategoryViewHolder();
        convertView = inflater.inflate(R.layout.single_raw_dialogues_category, parent, false);
        categoryViewHolder.titleView = (TextView) convertView.findViewById(R.id.tv_single_raw);
        categoryViewHolder.iconText = (FontAwesomeTextView) convertView.findViewById(R.id.tv_font_image);
        categoryViewHolder.icon = (ImageView) convertView.findViewById(R.id.iv_single_raw);

        // getDrawable may share its state between calls, so it is mutated before the colour is set
        // and other circles keep theirs.
        LayerDrawable circle = (LayerDrawable) android.support.v4.content.ContextCompat.getDrawable(context, R.drawable.circle_blue).mutate();
        // Only the GradientDrawable layer is put on the ImageView. circle_blue must therefore be a
        // layer list whose my_circle_blue item is a shape, or these casts fail.
        GradientDrawable gd = (GradientDrawable) circle.findDrawableByLayerId(R.id.my_circle_blue);
        // The palette index wraps as position modulo palette size: with 5 colours, position 7 gets
        // colour 2.
        gd.setColor(android.support.v4.content.ContextCompat.getColor(context, AppConstants.colorPalette.get(position % AppConstants.colorPalette.size())));
        categoryViewHolder.icon.setImageDrawable(gd);

        categoryViewHolder.titleView.setText(categories.get(position).getTitle());
        // Java's String switch compares with equals, so a title must match a case exactly,
        // capitals, spaces and ampersands included. A null title would throw NullPointerException
        // here.
        switch (categories.get(position).getTitle()) {
            case "Animals & Birds":
                categoryViewHolder.iconText.setText(context.getResources().getString(R.string.ic_animal));
                break;
            case "Death":
                categoryViewHolder.iconText.setText(context.getResources().getString(R.string.ic_death));
                break;
            case "Dreams":
                categoryViewHolder.iconText.setText(context.getResources().getString(R.string.ic_dream));
                break;
            case "Education":
                categoryViewHolder.iconText.setText(context.getResources().getString(R.string.ic_book));
                break;
            case "Enemy":
                categoryViewHolder.iconText.setText(context.getResources().getString(R.string.ic_enemy));
                break;
            case "Food & Drinks":
                categoryViewHolder.iconText.setText(context.getResources().getString(R.string.ic_spoon));
                break;
            case "Friendship":
                categoryViewHolder.iconText.setText(context.getResources().getString(R.string.ic_handshak));
                break;
            case "Happiness":
                categoryViewHolder.iconText.setText(context.getResources().getString(R.string.ic_happiness));
                break;
            case "House":
                categoryViewHolder.iconText.setText(context.getResources().getString(R.string.ic_home));
                break;
            case "Life":
                categoryViewHolder.iconText.setText(context.getResources().getString(R.string.ic_heartbeat));
                break;
            case "Men":
                categoryViewHolder.iconText.setText(context.getResources().getString(R.string.ic_male));
                break;
            case "Money":
                categoryViewHolder.iconText.setText(context.getResources().getString(R.string.ic_rupees));
                break;
            case "Music":
                categoryViewHolder.iconText.setText(context.getResources().getString(R.string.ic_music));
                break;
            case "Police":
                categoryViewHolder.iconText.setText(context.getResources().getString(R.string.ic_police));
                break;
            case "Religion & God":
                categoryViewHolder.iconText.setText(context.getResources().getString(R.string.ic_religion));
                break;
            case "Romance":
                categoryViewHolder.iconText.setText(context.getResources().getString(R.string.ic_heart));
                break;
            case "Sadness":
                categoryViewHolder.iconText.setText(context.getResources().getString(R.string.ic_sadness));
                break;
            case "Sports & Games":
                categoryViewHolder.iconText.setText(context.getResources().getString(R.string.ic_gamepad));
                break;
            case "Technology & Science":
                categoryViewHolder.iconText.setText(context.getResources().getString(R.string.ic_gear));
                break;
            case "Thief & Criminal":
                categoryViewHolder.iconText.setText(context.getResources().getString(R.string.ic_thief));
                break;
            case "Time":
                categoryViewHolder.iconText.setText(context.getResources().getString(R.string.ic_time));
                break;
            case "Transportation":
                categoryViewHolder.iconText.setText(context.getResources().getString(R.string.ic_truck));
                break;
            case "Village":
                categoryViewHolder.iconText.setText(context.getResources().getString(R.string.ic_piped_picker));
                break;
            case "Women":
                categoryViewHolder.iconText.setText(context.getResources().getString(R.string.ic_female));
                break;
            case "World & Universe":
                categoryViewHolder.iconText.setText(context.getResources().getString(R.string.ic_world));
                break;
            // Any title not listed above, including one that differs only in case, falls back to
            // ic_empire.
            default:
                categoryViewHolder.iconText.setText(context.getResources().getString(R.string.ic_empire));
                break;
        }

        return convertView;
    }

    /**
     * A plain holder for the three views of one row. It is private and is never reused across
     * calls.
     */
    private class CategoryViewHolder {
        TextView titleView;
        FontAwesomeTextView iconText;
        ImageView icon;
    }
}
