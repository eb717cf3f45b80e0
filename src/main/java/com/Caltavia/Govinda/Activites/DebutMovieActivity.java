/*
 * Shows the movies returned by a server search on the name passed in the launching intent.
 * onCreate inflates the layout and binds views, initData puts the name in the header, and
 * fetchMovies starts a MovieSearchTask with this activity as listener. The task reports back
 * through onSuccess, which parses a JSON array into Movie objects and installs a new adapter, or
 * through onError, which sends an error report. With no network a no-internet panel replaces the
 * list until the refresh button retries.
 */
package com.Caltavia.Govinda.Activites;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.Caltavia.Govinda.Adapter.MovieListAdapter;
import com.Caltavia.Govinda.Application.BaseActivity;
import com.Caltavia.Govinda.ModelClass.Movie;
import com.Caltavia.Govinda.ModelClass.SelectedItem;
import com.Caltavia.Govinda.R;
import com.Caltavia.Govinda.UtilClass.AppConstants;
import com.Caltavia.Govinda.UtilClass.AppUtils;
import com.Caltavia.Govinda.database.ServiceDatabaseHelper;
import com.Caltavia.Govinda.network.MovieSearchTask;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class DebutMovieActivity extends BaseActivity implements MovieSearchTask.ResultListener {
    AppUtils utils;
    String movieName = "";
    /**
     * Starts null; onSuccess creates it on the first result and reuses it afterwards.
     */
    ArrayList<Movie> movies;
    JSONArray movieArray;
    JSONObject movieObject;
    MovieListAdapter adapter;
    ServiceDatabaseHelper database;

    @Bind(R.id.swipe_refresh_movie_list)
    SwipeRefreshLayout swipeRefreshLayout;

    @Bind(R.id.lv_movie_list)
    ListView listView;

    @Bind(R.id.ll_nointernet)
    LinearLayout ll_nointernet;

    @Bind(R.id.linearlayout)
    LinearLayout linearLayout;

    @Bind(R.id.iv_search)
    ImageView iv_search;

    @Bind(R.id.tv_header_name)
    TextView tv_header_name;

    /***
     * Init Data
     */
    private void initData() {
        utils = new AppUtils(DebutMovieActivity.this);
        database = new ServiceDatabaseHelper(DebutMovieActivity.this);
        iv_search.setVisibility(View.GONE);
        movieName = getIntent().getStringExtra("Movie_name");
        tv_header_name.setText(movieName);

    }

    /***
     * Fetch Movies
     */
    private void fetchMovies() {
        if (utils.isNetworkAvailable()) {
            // The name, the page size as text and the remaining two values are passed to the task
            // as they stand.
            MovieSearchTask task = new MovieSearchTask(movieName, Integer.toString(AppConstants.PAGE_SIZE), "0", 1);
            // Set before execute so the task has a listener to report its result to.
            task.listener = DebutMovieActivity.this;
            task.execute();
        } else {
            // Without a connection no task starts; the panel stays visible until setRefresh hides
            // it and tries again.
            ll_nointernet.setVisibility(View.VISIBLE);
            swipeRefreshLayout.setVisibility(View.GONE);
        }
    }

    /***
     * Set Up Adapter
     */
    private void setUpAdapter() {
        adapter = new MovieListAdapter(movies, DebutMovieActivity.this);
        listView.setAdapter(adapter);
    }

    /***
     * On Success
     *
     * @param output
     * @param mode
     * @param selectedItem
     */
    @Override
    public void onSuccess(String output, int mode, SelectedItem selectedItem) {
        // The server signals no match with this quoted text; the comparison is exact, so the body
        // must equal it including the quotes, and the current list is left as it was.
        if (output.equals("\"No Record Found\"")) {
            utils.showSnackbar(linearLayout, getResources().getString(R.string.no_match_record_found));
        } else {
            try {
                // On the first result movies is still null, so clear throws; the catch then
                // allocates the list, and later loads empty the existing one.
                movies.clear();
            } catch (Exception ex) {
                ex.printStackTrace();
                movies = new ArrayList<>();
            }
            try {
                movieArray = new JSONArray(output);
                for (int i = 0; i < movieArray.length(); i++) {
                    movieObject = movieArray.getJSONObject(i);
                    if (movieObject != null) {
                        Movie movie = new Movie();
                        // optInt and optString return defaults instead of throwing when a key is
                        // missing, so an incomplete object still yields a Movie.
                        movie.movieId=movieObject.optInt("MovieId");
                        // Html.fromHtml turns markup and entities in the text fields into plain
                        // text; dates, ratings, counts and links are stored as received.
                        movie.movieName=Html.fromHtml(movieObject.optString("MovieName")).toString();
                        movie.releaseDate=movieObject.optString("ReleaseDate");
                        movie.actors=Html.fromHtml(movieObject.optString("Actors_Actresses")).toString();
                        movie.updateSongDate=movieObject.optString("UpdateSongDate");
                        movie.modifiedDate=movieObject.optString("ModifiedDate");
                        movie.plot=Html.fromHtml(movieObject.optString("Plot")).toString();
                        movie.director=Html.fromHtml(movieObject.optString("Director")).toString();
                        movie.language=Html.fromHtml(movieObject.optString("Language")).toString();
                        movie.country=Html.fromHtml(movieObject.optString("Country")).toString();
                        movie.awards=movieObject.optString("Awards");
                        movie.writer=Html.fromHtml(movieObject.optString("Writer")).toString();
                        movie.rated=movieObject.optString("Rated");
                        movie.runtime=movieObject.optString("Runtime");
                        movie.genre=Html.fromHtml(movieObject.optString("Genre")).toString();
                        movie.metascore=movieObject.optString("Metascore");
                        movie.imdbRating=movieObject.optString("ImdbRating");
                        movie.imdbVotes=movieObject.optString("ImdbVotes");
                        movie.wikiLink=movieObject.optString("Wiki_Link");
                        movie.updateDialoguesDate=movieObject.optString("UpdateDialoguesDate");
                        movies.add(movie);
                    }
                }
                setUpAdapter();
            } catch (Exception ex) {
                utils.sendErrorReport(ex.toString(), "OnProcessFinish -> case:LOAD_FROM_SERVER_METHOD", selectedItem);
                ex.printStackTrace();
            }
        }
    }

    @Override
    public void onError(String output, int mode, SelectedItem selectedItem) {
        utils.sendErrorReport(output, "OnError", selectedItem);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_debut_movie);
        // Binding must come before initData and fetchMovies, which both use the bound views, and
        // initData must run before fetchMovies so utils and movieName are set.
        ButterKnife.bind(DebutMovieActivity.this);
        initData();
        fetchMovies();
    }

    @OnClick(R.id.iv_back_home)
    public void setBackHome() {
        onBackPressed();
    }

    @OnClick(R.id.btn_refresh)
    public void setRefresh() {
        // Restores the list area before retrying; fetchMovies shows the panel again if there is
        // still no connection.
        ll_nointernet.setVisibility(View.GONE);
        swipeRefreshLayout.setVisibility(View.VISIBLE);
        fetchMovies();
    }
}
