/*
 * Lists songs with a one-based number, a title and a subtitle, and opens LyricsScrollingActivity
 * when a row is tapped. If an interstitial ad is loaded, the ad is shown first. An ad is requested
 * when the adapter is built and again each time one closes. The close listener opens the song at
 * selectedPosition, so the tap handler and the listener share that field. getSongFilter replaces
 * the shown list with matches drawn from a snapshot taken at the first filtering.
 */
package com.Caltavia.Govinda.Adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.Caltavia.Govinda.Activites.LyricsScrollingActivity;
import com.Caltavia.Govinda.ModelClass.Song;
import com.Caltavia.Govinda.R;
import com.Caltavia.Govinda.UtilClass.AppUtils;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;

public class SongListAdapter extends BaseAdapter {

    public Context context;
    private AppUtils appUtil;
    /**
     * The list as it stood before any filtering. It is captured from songs on the first
     * performFiltering call and kept after that, so later searches scan the full list and not the
     * last result.
     */
    private ArrayList<Song> unfilteredSongs;
    /**
     * The list currently shown; a published filter result replaces it.
     */
    private ArrayList<Song> songs;
    private String year;
    private String positionLabel;
    InterstitialAd interstitialAd;
    /**
     * Set when a tap shows the ad, and read in onAdClosed to pick the song to open.
     */
    public int selectedPosition;


    public SongListAdapter(ArrayList<Song> songs, Context context) {
        this.songs = songs;
        this.context = context;
        appUtil = new AppUtils(context);

        interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId(context.getResources().getString(R.string.interstitial_ad_unit_id));

        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // A new ad is requested at once so that the next tap can show one.
                reloadAd();
                Intent intent = new Intent(context, LyricsScrollingActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.putExtra("Position", selectedPosition);
                Bundle args = new Bundle();
                // The song is read from the songs list as it stands when the ad closes.
                args.putParcelable("SongList", SongListAdapter.this.songs.get(selectedPosition));
                intent.putExtras(args);

                context.startActivity(intent);
            }
        });

        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);
    }

    public void reloadAd(){

        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);
    }


    @Override
    public int getCount() {

        // A null list makes size() throw, and the catch turns that into a count of 0.
        try {
            return songs.size();
        } catch (Exception e) {
            return 0;
        }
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

        // Each call inflates a new row; convertView is not reused.
        final View view = LayoutInflater.from(context).inflate(
                R.layout.single_raw_list_cell, parent, false);


        LinearLayout ll_main_single_raw = (LinearLayout) view.findViewById(R.id.ll_main_single_raw);
        TextView tv_single_raw = (TextView) view.findViewById(R.id.tv_single_raw);
        TextView tv_artist_year = (TextView) view.findViewById(R.id.tv_artist_year);
        TextView tv_line_number = (TextView) view.findViewById(R.id.tv_line_number);
        ImageView iv_information = (ImageView) view.findViewById(R.id.iv_information);

        iv_information.setImageResource(R.drawable.ic_go_arrow);

        year = appUtil.getYearFromDate(songs.get(position).getYear());
        // Positions start at zero, so the first row shows "1".
        positionLabel = String.valueOf(position + 1);

        tv_line_number.setText(positionLabel);
        tv_single_raw.setText(songs.get(position).getTitle());
        tv_artist_year.setText((songs.get(position).getSubtitle()));

        ll_main_single_raw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // With a loaded ad, the activity starts later from onAdClosed. Without one it
                // starts here with the same extras: "Position" and the Parcelable song under
                // "SongList".
                if (interstitialAd.isLoaded()){
                    interstitialAd.show();
                    selectedPosition = position;
                }
                else {

                    Intent intent = new Intent(context, LyricsScrollingActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    intent.putExtra("Position", position);
                    Bundle args = new Bundle();
                    args.putParcelable("SongList", songs.get(position));
                    intent.putExtras(args);

                    context.startActivity(intent);
                }
            }
        });

        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // On API 23 and above, each touch sets the row background to the theme's
                // selectableItemBackground. Returning false leaves the event to the row's click
                // listener.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
                    TypedValue outValue = new TypedValue();
                    context.getTheme().resolveAttribute(android.R.attr.selectableItemBackground, outValue, true);
                    v.setBackgroundResource(outValue.resourceId);
                }
                return false;
            }
        });


        return view;
    }

    public Filter getSongFilter() {
        Filter filter = new Filter() {

            @SuppressWarnings("unchecked")
            @Override
            protected void publishResults(CharSequence constraint,
                                          FilterResults results) {

                // An empty result is not published, so a search with no matches leaves the
                // previous list on screen.
                if (((ArrayList<Song>) results.values).size() > 0) {

                    songs = (ArrayList<Song>) results.values;
                    notifyDataSetChanged();
                }

            }

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {

                FilterResults results = new FilterResults();
                ArrayList<Song> filterSongList = new ArrayList<Song>();

                if (unfilteredSongs == null)
                    unfilteredSongs = songs;

                if (constraint != null) {
                    if (unfilteredSongs != null && unfilteredSongs.size() > 0) {

                        for (Song s : unfilteredSongs) {
                            // A song is kept when its lower-cased title or subtitle contains the
                            // constraint text. With constraint "love", the title "Love Me" matches
                            // because it becomes "love me".
                            if (s.getTitle().toLowerCase().contains(constraint.toString()) || s.getSubtitle().toLowerCase().contains(constraint.toString())) {
                                filterSongList.add(s);
                            }
                        }
                    }
                    results.values = filterSongList;
                }

                return results;
            }
        };
        return filter;
    }


}
