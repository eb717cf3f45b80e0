/*
 * Shows the details of one movie passed in through the launching intent, draws its IMDb rating as
 * five stars, reloads the movie from the server on pull-to-refresh and offers buttons for the
 * movie's songs and dialogues. onCreate binds the views and then runs initData, which reads the
 * movie from the intent, populateViews, which fills every view from movie, and loadDialogues,
 * which uses cached dialogues or fetches them. The order matters because each later step reads
 * movie. The two network tasks report back through the callback methods here, which replace
 * dialogues or movie and redraw. On first run a chain of tooltips walks across the swipe area, the
 * song-list button and, when it is visible, the dialogues button.
 */
package com.Caltavia.Govinda.Activites;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.Caltavia.Govinda.Adapter.ActorNameAdapter;
import com.Caltavia.Govinda.Application.BaseActivity;
import com.Caltavia.Govinda.CustomClass.ExpandableHeightListView;
import com.Caltavia.Govinda.CustomClass.PreferenceHelper;
import com.Caltavia.Govinda.CustomClass.tooltip.TooltipBuilder;
import com.Caltavia.Govinda.ModelClass.DialogModel;
import com.Caltavia.Govinda.ModelClass.Movie;
import com.Caltavia.Govinda.ModelClass.SelectedItem;
import com.Caltavia.Govinda.R;
import com.Caltavia.Govinda.UtilClass.AppUtils;
import com.Caltavia.Govinda.database.ServiceDatabaseHelper;
import com.Caltavia.Govinda.network.MovieDialoguesTask;
import com.Caltavia.Govinda.network.ItemTask;
import com.asha.nightowllib.NightOwl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class InfoScrollingActivity extends BaseActivity implements MovieDialoguesTask.MovieDialoguesCallback,ItemTask.ItemCallback{

    @Bind(R.id.tv_sub_header_text) TextView tv_sub_header_text;

    @Bind(R.id.collaps_toolbar_layout) CollapsingToolbarLayout collaps_toolbar;
    @Bind(R.id.toolbar_scroll_activity) Toolbar toolbar;

    @Bind(R.id.tv_overview) TextView tv_overview;
    @Bind(R.id.tv_runtime) TextView tv_runtime;
    @Bind(R.id.tv_director) TextView tv_director;
    @Bind(R.id.tv_no_actors) TextView tv_no_actors;
    @Bind(R.id.tv_language) TextView tv_language;
    @Bind(R.id.tv_country) TextView tv_country;
    @Bind(R.id.tv_awards) TextView tv_awards;
    @Bind(R.id.tv_writer) TextView tv_writer;
    @Bind(R.id.tv_release_date) TextView tv_release_date;

    @Bind(R.id.tv_genre) TextView tv_genre;
    @Bind(R.id.tv_metascore) TextView tv_metascore;
    @Bind(R.id.tv_imdb_rating) TextView tv_imdb_rating;
    @Bind(R.id.tv_imdb_votes) TextView tv_imdb_votes;
    @Bind(R.id.ll_rating) LinearLayout ll_rating;
    @Bind(R.id.tv_no_rating) TextView tv_no_rating;

    @Bind(R.id.lv_actors) ExpandableHeightListView lv_actors;
    @Bind(R.id.swipe_refresh_info_scrolling) SwipeRefreshLayout swipeRefreshLayout;

    @Bind(R.id.fab_dialogues) FloatingActionButton fab_dialogues;
    @Bind(R.id.fab_song_list) FloatingActionButton fab_song_list;

    @Bind(R.id.dummy_swipe_view) View dummy_swipe_view;

    @Bind({R.id.firstStar, R.id.secondStar, R.id.thirdStar, R.id.fourthStar, R.id.fifthStar})
    List<ImageView> ratingStars;

    @Bind({R.id.firstStarRed, R.id.secondStarRed, R.id.thirdStarRed, R.id.fourthStarRed, R.id.fifthStarRed})
    List<ImageView> rating_red_star;

    /**
     * Database helper used both for the actor list's recent "Profile_Actor" searches and for the
     * per-movie dialogue cache.
     */
    ServiceDatabaseHelper dbHelper;

    /**
     * The actor names after splitting the movie's comma-separated actors string; it holds the
     * single entry "N/A" when no actors are known.
     */
    String[] actorNames;

    /**
     * Created only in showIntroTutorial and then re-attached by the song-list and dialogues steps,
     * so those steps can only run after the intro has started.
     */
    TooltipBuilder tutorialOverlay;
    Intent intent;
    AppUtils appHelper;
    /**
     * The movie being shown: it comes from the intent and is replaced by onSuccess after a
     * refresh.
     */
    Movie movie;
    /**
     * Scratch fields shared by both response handlers; they are overwritten on each parse, so
     * nothing should rely on them between callbacks.
     */
    JSONObject jsonObject;
    JSONArray jsonArray;
    int position;
    /**
     * Either the cached dialogues read by loadDialogues or the list freshly parsed by
     * onMovieDialoguesLoaded.
     */
    ArrayList<DialogModel> dialogues;

    /**
     * ButterKnife.bind must follow setContentView so the ids resolve in the inflated layout, and
     * initData must precede populateViews and loadDialogues because both read movie, appHelper and
     * dbHelper.
     */
    @Override protected void onCreate(Bundle savedInstanceState) {
        NightOwl.owlBeforeCreate(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info_scrolling);

        ButterKnife.bind(this);
        NightOwl.owlAfterCreate(this);

        initData();
        populateViews();
        loadDialogues();

        // The tutorial runs only until showIntroTutorial stores the shown flag, so it appears on
        // the first visit and not again.
        if (!PreferenceHelper.isInfoTutorialShown(this))
            showIntroTutorial();
    }

    private void initData() {
        dbHelper = new ServiceDatabaseHelper(this);
        movie = new Movie();

        intent = getIntent();
        position = intent.getIntExtra("Position", 0);
        // The "MovieList" key is the same one setSongActivity uses to pass the movie on, so both
        // screens exchange the same Parcelable.
        movie = intent.getParcelableExtra("MovieList");
        appHelper = new AppUtils(this);

        // The bound toolbar becomes the action bar so the up arrow can appear; its click is
        // handled in onOptionsItemSelected.
        setSupportActionBar(toolbar);
        // Any exception here only loses the up arrow, and onCreate carries on.
        try {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs from onCreate and again from onSuccess after a refresh, so every view and each
     * visibility is set in both directions rather than only from the layout defaults.
     */
    private void populateViews() {
        collaps_toolbar.setTitle(movie.getMovieName());
        // If the date cannot be formatted, the sub-header keeps whatever text it had, and the
        // remaining views are still filled.
        try {
            tv_sub_header_text.setText(appHelper.formatSubHeaderDate(movie.getReleaseDate()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        tv_overview.setText(movie.getPlot());
        tv_runtime.setText(movie.getRuntime());
        tv_director.setText(movie.getDirector());
        tv_language.setText(movie.getLanguage());
        tv_country.setText(movie.getCountry());
        tv_awards.setText(movie.getAwards());
        // Puts each writer on its own line, so "A, B" is shown as "A" above "B".
        tv_writer.setText(movie.getWriter().replace(", ", "\n"));
        tv_genre.setText(movie.getGenre());
        tv_metascore.setText(movie.getMetascore());
        tv_release_date.setText(appHelper.formatReleaseDate(movie.getReleaseDate()));

        // Any rating containing "N/A" hides the rating row and shows the no-rating text instead.
        if (!(movie.getImdbRating().contains("N/A"))) {
            tv_no_rating.setVisibility(View.GONE);
            ll_rating.setVisibility(View.VISIBLE);
            // A rating of "7.3" is shown as "7.3/10".
            tv_imdb_rating.setText(movie.getImdbRating() + "/10");

            // When the votes are "N/A", the votes text is not touched, so after a refresh it can
            // still show the previous count.
            if (!(movie.getImdbVotes().contains("N/A")))
                tv_imdb_votes.setText("(" + movie.getImdbVotes() + " votes)");
        } else {
            tv_no_rating.setVisibility(View.VISIBLE);
            ll_rating.setVisibility(View.GONE);
        }

        // Split on comma plus space, so "A, B, C" gives three names.
        actorNames = movie.getActors().split(", ");

        if (!(movie.getActors().equals("N/A"))) {
            tv_no_actors.setVisibility(View.GONE);
            lv_actors.setDivider(null);
            // The adapter gets the actor names together with the recent "Profile_Actor" searches
            // from the database; the divider is removed so the rows show no separators.
            lv_actors.setAdapter(new ActorNameAdapter(InfoScrollingActivity.this, (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE), actorNames, dbHelper.getRecentSearchNames("Profile_Actor")));
            lv_actors.setExpanded(true);
        } else
            tv_no_actors.setVisibility(View.VISIBLE);

        // A rating of "N/A" or any other non-numeric text throws NumberFormatException here, and
        // the stars keep their layout images, set again first so a refresh shows no stale stars.
        for (int i = 0; i < ratingStars.size(); i++) {
            // These are platform drawables, reset for both lists in step with the same index.
            ratingStars.get(i).setImageResource(android.R.drawable.star_off);
            rating_red_star.get(i).setImageResource(android.R.drawable.star_off);
        }
        try {
            setRatingStars(Double.parseDouble(movie.getImdbRating()));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        // Each populateViews call registers a new listener that replaces the previous one, so only
        // one refresh handler is ever active.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Offline, the spinner stops at once; online, it keeps spinning until onSuccess or
                // onError stops it.
                if (appHelper.isNetworkAvailable()) {
                    ItemTask  processTask = new ItemTask(Integer.toString(movie.getMovieId()));
                    processTask.listener = InfoScrollingActivity.this;
                    processTask.execute();
                } else
                    swipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    // The rating out of 10 is shown as five stars, with a half star for the remainder.
    private void setRatingStars(double movie_rating) {
        // For 7.3: 3.65 gives 3 full stars at indices 0 to 2 and a half star at index 3. For 10:
        // 5.0 gives 5 full stars and no half star, since 5.0 is not greater than 5.
        double ratingOutOfFive = movie_rating / 2;
        int starCount = (int) ratingOutOfFive;

        for (int i = 0; i < starCount; i++) {
            ratingStars.get(i).setImageResource(R.drawable.ic_rating_fill_star_small);
            rating_red_star.get(i).setImageResource(R.drawable.ic_rating_fill_star_small);
        }

        // Any remainder above zero counts as a half star, so 6.1 (3.05) already shows one.
        if (ratingOutOfFive > starCount) {
            ratingStars.get(starCount).setImageResource(R.drawable.ic_rating_halfstar);
            rating_red_star.get(starCount).setImageResource(R.drawable.ic_rating_halfstar);
        }
    }

    private void loadDialogues() {
        // Looks up the cached dialogues by movie id; a null or empty result is treated the same as
        // nothing cached.
        dialogues = dbHelper.getDialogues(movie.getMovieId());

        // With nothing cached, the fab stays hidden until onMovieDialoguesLoaded has parsed a response;
        // offline, it never appears.
        if (dialogues != null && dialogues.size() > 0) {

            // Cached dialogues are refetched when their date differs from the movie's dialogue update date
            if (!(movie.getUpdateDialoguesDate().equals(dialogues.get(0).getModifiedDate()))) {
                // Offline, the stale cached dialogues are kept and the fab is still shown.
                if (appHelper.isNetworkAvailable()) {
                    MovieDialoguesTask dialoguesTask = new MovieDialoguesTask(Integer.toString(movie.getMovieId()));
                    dialoguesTask.listener = InfoScrollingActivity.this;
                    dialoguesTask.execute();
                }
            }

            // The fab is shown from the cache even while a refetch is running; when that fetch
            // succeeds, onMovieDialoguesLoaded calls showDialoguesFab again, which only reassigns
            // the listener.
            showDialoguesFab();

        } else {
            if (appHelper.isNetworkAvailable()) {
                MovieDialoguesTask dialoguesTask = new MovieDialoguesTask(Integer.toString(movie.getMovieId()));
                dialoguesTask.listener = InfoScrollingActivity.this;
                dialoguesTask.execute();
            }
        }
    }

    /**
     * The click passes only the movie id, as an int, under "DialoguesList", and the listener reads
     * movie at click time.
     */
    private void showDialoguesFab() {
        fab_dialogues.setVisibility(View.VISIBLE);
        fab_dialogues.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                Intent intent = new Intent(InfoScrollingActivity.this, DialoguesActivity.class);
                intent.putExtra("DialoguesList", movie.getMovieId());
                startActivity(intent);
            }
        });
    }


    /**
     * The shown flag is saved before the overlay appears, so leaving the screen partway through
     * still keeps the tutorial from coming back.
     */
    private void showIntroTutorial() {
        tutorialOverlay = TooltipBuilder.create(InfoScrollingActivity.this);

        PreferenceHelper.setInfoTutorialShown(InfoScrollingActivity.this, true);

        // The sizes are given in dp and converted to pixels for the screen density: at density 2,
        // the 5, 8 and 24 dp values become 10, 16 and 48 px.
        tutorialOverlay.attachTo(dummy_swipe_view)
                .setBackgroundColor(0xEE4D4D4D)
                .setBorderColor(0xCC8E8E8E)
                .setBorderWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, getResources().getDisplayMetrics()))
                .setPadding(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics()))
                .setLayout(R.layout.description_info_swip_down, Gravity.CENTER)
                .setCircular(false)
                .setRadius((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics()))
                .setOutSideTouchHideListener(new View.OnTouchListener() {
                    // A touch outside the overlay behaves like Next and moves to the song-list
                    // step; returning false leaves the touch event unconsumed.
                    @Override public boolean onTouch(View v, MotionEvent event) {
                        tutorialOverlay.dismiss();
                        showSongListTutorial();
                        return false;
                    }
                });

        // Skip ends the chain without showing the later steps.
        tutorialOverlay.setOnClickListener(R.id.tv_skip,new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tutorialOverlay.dismiss();
            }
        });

        tutorialOverlay.setOnClickListener(R.id.tv_next,new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tutorialOverlay.dismiss();
                showSongListTutorial();
            }
        });

        tutorialOverlay.show();
    }

    /**
     * Re-attaches the same tutorialOverlay to fab_song_list and swaps its layout rather than
     * building a new overlay.
     */
    private void showSongListTutorial() {
        tutorialOverlay.attachTo(fab_song_list)
                .setLayout(R.layout.description_fab_songlist, Gravity.BOTTOM)
                .setOutSideTouchHideListener(new View.OnTouchListener() {
                    @Override public boolean onTouch(View v, MotionEvent event) {
                        tutorialOverlay.dismiss();
                        // The dialogues step runs only when the dialogues fab is visible, meaning
                        // dialogues were cached or have already loaded; otherwise the tutorial
                        // ends here.
                        if (fab_dialogues.getVisibility() == View.VISIBLE)
                            showDialoguesTutorial();
                        return false;
                    }
                });

        tutorialOverlay.setOnClickListener(R.id.tv_skip, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        tutorialOverlay.dismiss();
                    }
                });

        tutorialOverlay.setOnClickListener(R.id.tv_next, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tutorialOverlay.dismiss();
                if (fab_dialogues.getVisibility() == View.VISIBLE)
                    showDialoguesTutorial();
            }
        });

        tutorialOverlay.show();
    }

    /**
     * This is the last step: it uses a circular highlight around the round fab and offers only an
     * OK button.
     */
    private void showDialoguesTutorial() {
        tutorialOverlay.attachTo(fab_dialogues)
                .setLayout(R.layout.description_dialogues, Gravity.BOTTOM)
                .setCircular(true)
                .setRadius((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics()))
                .setOutSideTouchHideListener(new View.OnTouchListener() {
                    @Override public boolean onTouch(View v, MotionEvent event) {
                        tutorialOverlay.dismiss();
                        return false;
                    }
                });

        tutorialOverlay.setOnClickListener(R.id.tv_ok, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        tutorialOverlay.dismiss();
                    }
        });

        tutorialOverlay.show();
    }

    /**
     * Handles the MovieDialoguesTask dialogue response. Each parsed row is written to the database as it
     * is read, so an exception partway leaves the earlier rows stored and the fab hidden.
     */
    @Override public void onMovieDialoguesLoaded(String response, int requestCode, SelectedItem selectedItem) {
        try {
            // A "No Record Found" reply leaves dialogues unchanged and the fab as it was.
            if (!(response.contains("No Record Found"))) {
                jsonArray = new JSONArray(response);

                // The list is replaced, not appended to, so after this it holds only the rows from
                // this response.
                dialogues = new ArrayList<DialogModel>();

                for (int i = 0; i < jsonArray.length(); i++) {
                    jsonObject = jsonArray.getJSONObject(i);

                    if (jsonObject != null) {
                        DialogModel dialog = new DialogModel();

                        dialog.id = jsonObject.optInt("Dia_Id");
                        dialog.movieId = jsonObject.optInt("MovieId");
                        // Html.fromHtml turns markup and entities in the text fields into plain
                        // text; the id, type and date fields are stored as received.
                        dialog.movieName = Html.fromHtml(jsonObject.optString("MovieName")).toString();
                        dialog.movieType = jsonObject.optString("MovieType");
                        dialog.dialogueHindi = Html.fromHtml(jsonObject.optString("Dialogues_Hindi")).toString();
                        dialog.dialogueEnglish = Html.fromHtml(jsonObject.optString("Dialogues_English")).toString();
                        dialog.star = Html.fromHtml(jsonObject.optString("Star")).toString();
                        dialog.category = Html.fromHtml(jsonObject.optString("Category")).toString();
                        // This date is what loadDialogues later compares with the movie's dialogue
                        // update date to decide whether to refetch.
                        dialog.modifiedDate = jsonObject.optString("ModifiedDate");
                        dialog.releaseDate = jsonObject.optString("Release_Date");

                        dialogues.add(dialog);

                        dbHelper.insertDialogue(dialog.id, dialog.movieId, dialog.movieName, dialog.dialogueHindi, dialog.getEnglishDialogue(), dialog.star, dialog.category, dialog.releaseDate, dialog.modifiedDate);
                    }
                }

                showDialoguesFab();
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Both the exception text and the selected item go into the error report, tagged with
            // this handler's name.
            appHelper.sendErrorReport(e.toString(), "OnResultOk DialoguesService", selectedItem);
        }

    }

    /**
     * Only reports the error; the fab and the cached dialogues are left unchanged.
     */
    @Override public void onMovieDialoguesError(String output, int requestCode, SelectedItem selectedItem) {
        appHelper.sendErrorReport(output, "OnErrorREsul", selectedItem);
    }

    @Override public void onSuccess(String response, int requestCode, SelectedItem selectedItem) {
        // The spinner is stopped before anything else, so it also stops for a "No Record Found"
        // reply or a parse failure.
        swipeRefreshLayout.setRefreshing(false);

        if (!(response.contains("No Record Found"))) {
            try {
                jsonArray = new JSONArray(response);

                // Each row replaces movie, so with several rows the last one wins; an empty array
                // keeps the old movie and simply redraws it.
                for (int i = 0; i < jsonArray.length(); i++) {
                    jsonObject = jsonArray.getJSONObject(i);

                    if (jsonObject != null) {
                        movie = new Movie();
                        movie.movieId = jsonObject.optInt("MovieId");
                        movie.movieName = Html.fromHtml(jsonObject.optString("MovieName")).toString();
                        movie.releaseDate = jsonObject.optString("ReleaseDate");
                        movie.actors = Html.fromHtml(jsonObject.optString("Actors_Actresses")).toString();
                        movie.updateSongDate = jsonObject.optString("UpdateSongDate");
                        movie.modifiedDate = jsonObject.optString("ModifiedDate");
                        movie.plot = Html.fromHtml(jsonObject.optString("Plot")).toString();
                        movie.director = Html.fromHtml(jsonObject.optString("Director")).toString();
                        movie.language = Html.fromHtml(jsonObject.optString("Language")).toString();
                        movie.country = Html.fromHtml(jsonObject.optString("Country")).toString();
                        movie.awards = jsonObject.optString("Awards");
                        movie.writer = Html.fromHtml(jsonObject.optString("Writer")).toString();
                        movie.rated = jsonObject.optString("Rated");
                        movie.runtime = jsonObject.optString("Runtime");
                        movie.genre = Html.fromHtml(jsonObject.optString("Genre")).toString();
                        movie.metascore = jsonObject.optString("Metascore");

                        movie.imdbRating = jsonObject.optString("ImdbRating");
                        movie.imdbVotes = jsonObject.optString("ImdbVotes");
                        movie.wikiLink = jsonObject.optString("Wiki_Link");
                        // A refresh redraws only the details; loadDialogues is not run again, so
                        // this new date takes effect only the next time the screen opens.
                        movie.updateDialoguesDate = jsonObject.optString("UpdateDialoguesDate");
                    }
                }

                // Redraws every view from the new movie and registers a fresh refresh listener.
                populateViews();
            } catch (Exception e) {
                e.printStackTrace();
                // A parse failure keeps whichever movie was assigned last, and the views are not
                // redrawn.
                appHelper.sendErrorReport(e.toString(), "OnProcessSuccess", selectedItem);
            }
        }
    }

    @Override public void onError(String output, int requestCode, SelectedItem selectedItem) {
        swipeRefreshLayout.setRefreshing(false);
        appHelper.sendErrorReport(output, "OnProcessError", selectedItem);
    }

    @Override public boolean onOptionsItemSelected(MenuItem item) {

        // The up arrow behaves like the back button, and the superclass still sees the item.
        if(item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the NightOwl theme is applied again when the user returns to
        // this screen.
        NightOwl.owlResume(this);
    }

    /**
     * Wired to the song-list fab's click by the binder. It passes the current movie, which is the
     * reloaded one after a refresh, and finish() removes this screen so leaving the song list does
     * not return here.
     */
    @OnClick(R.id.fab_song_list) public void setSongActivity() {
        Intent intent = new Intent(InfoScrollingActivity.this, SongListActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("MovieList", movie);
        intent.putExtras(bundle);
        startActivity(intent);
        finish();

    }
}
