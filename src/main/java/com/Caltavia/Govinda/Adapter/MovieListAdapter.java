/*
 * Lists movies as numbered rows showing the name with its release year and the actors. Tapping a
 * row opens that movie's song list, through an interstitial ad when one has loaded, and the info
 * icon opens the movie's details. The ad callback set in the constructor reads selectedPosition,
 * which the row tap writes right after showing the ad. On the first row, a one-time tooltip points
 * at the info icon, guarded by AppPreferences flags.
 */
package com.Caltavia.Govinda.Adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.Caltavia.Govinda.Activites.InfoScrollingActivity;
import com.Caltavia.Govinda.Activites.SongListActivity;
import com.Caltavia.Govinda.ModelClass.Movie;
import com.Caltavia.Govinda.R;
import com.Caltavia.Govinda.UtilClass.AppUtils;
import com.Caltavia.Govinda.CustomClass.AppPreferences;
import com.Caltavia.Govinda.CustomClass.tooltip.TooltipBuilder;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.List;

public class MovieListAdapter extends BaseAdapter {
    public Context context;
    public List<Movie> movies;
    public AppUtils utils;
    /**
     * Scratch values shared across getView calls; each call overwrites them for its own row before
     * using them.
     */
    String year, lineNumber;
    InterstitialAd interstitialAd;
    /**
     * Row of the last tap that showed an ad; onAdClosed passes that movie and position to
     * SongListActivity.
     */
    public int selectedPosition;
    private TooltipBuilder tutorialController;

    public MovieListAdapter(List<Movie> movies, Activity activity) {
        this.movies = movies;
        context = activity;
        utils = new AppUtils(activity);
        tutorialController = TooltipBuilder.create(activity);

        // Loading begins at construction and again after each close, so a row tapped before a load
        // finishes opens the song list directly.
        interstitialAd = new InterstitialAd(activity);
        interstitialAd.setAdUnitId(activity.getResources().getString(R.string.interstitial_ad_unit_id));
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // Load the next ad, then open the song list of the movie that was tapped
                reloadAd();
                Intent intent = new Intent(activity, SongListActivity.class);
                intent.putExtra("Position", selectedPosition);
                Bundle bundle = new Bundle();
                // The movie is looked up in the current list by selectedPosition when the ad
                // closes, so the list must still hold that index then.
                bundle.putParcelable("MovieList", MovieListAdapter.this.movies.get(selectedPosition));
                intent.putExtras(bundle);
                activity.startActivity(intent);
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
        return movies.size();
    }

    @Override
    public Object getItem(final int position) {
        return null;
    }

    @Override
    public long getItemId(final int position) {
        return 0;
    }

    @Override
    public View getView(final int position, final View convertView, final ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.single_raw_list_cell, parent, false);
        LinearLayout llLayout = (LinearLayout) view.findViewById(R.id.ll_main_single_raw);
        final TextView movieName = (TextView) view.findViewById(R.id.tv_single_raw);
        final TextView actorYear = (TextView) view.findViewById(R.id.tv_artist_year);
        final TextView lineNum = (TextView) view.findViewById(R.id.tv_line_number);
        ImageView info = (ImageView) view.findViewById(R.id.iv_information);

        // The year comes from utils.getYearFromDate on the release date and is shown in brackets
        // after the name.
        year = utils.getYearFromDate(movies.get(position).getReleaseDate());
        // Numbers are one-based: the row at position 0 shows "1" and position 9 shows "10".
        lineNumber = String.valueOf(position+1);
        lineNum.setText(lineNumber);
        movieName.setText(movies.get(position).getMovieName()+" ("+year+")");
        actorYear.setText(movies.get(position).getActors());

        llLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both paths give SongListActivity the same "Position" and "MovieList" extras;
                // only the timing differs.
                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                    selectedPosition = position;
                }else {
                    Intent intent = new Intent(context, SongListActivity.class);
                    intent.putExtra("Position", position);
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("MovieList", movies.get(position));
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
            }
        });

        info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Info opens whatever the ad state, with the same extras as the song list.
                Intent intent = new Intent(context, InfoScrollingActivity.class);
                intent.putExtra("Position", position);
                Bundle bundle = new Bundle();
                bundle.putParcelable("MovieList", movies.get(position));
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });

        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // On API 23 and up, touching the row switches its background to the theme's
                // selectableItemBackground so that it shows touch feedback. Returning false leaves
                // the event for the click listeners.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    TypedValue outValue = new TypedValue();
                    context.getTheme().resolveAttribute(android.R.attr.selectableItemBackground, outValue, true);
                    v.setBackgroundResource(outValue.resourceId);
                }
                return false;
            }
        });

        // Show the info tooltip once, on the first row
        if (position== 0 && AppPreferences.shouldShowTooltip(context) && !AppPreferences.isTooltipShown(context)) {
            // The shown flag is saved before the tooltip appears, so later getView calls for row
            // 0, such as when the list scrolls back, do not attach it again.
            AppPreferences.setTooltipShown(context, true);

            // Radius, padding and offset are given in dp and converted to pixels for the screen;
            // for example, 8 dp of padding becomes 16 px at a display density of 2.
            tutorialController.attachTo(info)
                    .setBackgroundColor(0xee4d4d4d)
                    .setBorderColor(0xcc8e8e8e)
                    .setRadius(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, context.getResources().getDisplayMetrics()))
                    .setPadding(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, context.getResources().getDisplayMetrics()))
                    .setLayout(R.layout.description_info, Gravity.CENTER)
                    .setCancelable(true)
                    .setOffset((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, context.getResources().getDisplayMetrics()))
                    .setOutSideTouchHideListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            return false;
                        }
                    });

            // The tv_ok view inside the tooltip layout closes the tooltip.
            tutorialController.setOnClickListener(R.id.tv_ok, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tutorialController.dismiss();
                }
            });
            tutorialController.show();
        }

        return view;
    }
}
