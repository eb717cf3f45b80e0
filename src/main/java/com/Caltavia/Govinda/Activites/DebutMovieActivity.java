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

/**
 * Lists the movies returned by a search on the name passed in the intent; results are fetched
 * fresh on each creation and are not read from or written to the local database.
 */
public class DebutMovieActivity extends BaseActivity implements MovieSearchTask.ResultListener {
    AppUtils utils;
    String movieName = "";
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
        // These helpers must exist before fetchMovies runs, since both the network check and the
        // error reporting go through utils.
        utils = new AppUtils(DebutMovieActivity.this);
        database = new ServiceDatabaseHelper(DebutMovieActivity.this);
        // The search icon is hidden because this screen offers no filtering of its results.
        iv_search.setVisibility(View.GONE);
        // May be null if the intent carries no "Movie_name" extra; the value is passed straight
        // into the search task.
        movieName = getIntent().getStringExtra("Movie_name");
        tv_header_name.setText(movieName);

    }

    /***
     * Fetch Movies
     */
    private void fetchMovies() {
        // Without a connection no task is started; the no-internet panel replaces the list until
        // the refresh button calls this again.
        if (utils.isNetworkAvailable()) {
            // The search type comes from AppConstants, so this screen follows whatever mode is set
            // there rather than fixing one here.
            MovieSearchTask task = new MovieSearchTask(movieName, Integer.toString(AppConstants.PAGE_SIZE), "0", 1);
            task.listener = DebutMovieActivity.this;
            task.execute();
        } else {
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
     * On Process Finish
     *
     * @param output
     * @param mode
     * @param selectedItem
     */
    @Override
    public void onSuccess(String output, int mode, SelectedItem selectedItem) {
        // The server signals an empty result with this exact JSON string, quotes included, so a
        // plain comparison is enough. The previous list is left as it was.
        if (output.equals("\"No Record Found\"")) {
            utils.showSnackbar(linearLayout, getResources().getString(R.string.no_match_record_found));
        } else {
            // movies is null on the first result, so clear throws and the catch creates the list;
            // later results reuse the same list.
            try {
                movies.clear();
            } catch (Exception ex) {
                ex.printStackTrace();
                movies = new ArrayList<>();
            }
            try {
                // A body that is not a JSON array jumps to the catch below, which reports it and
                // leaves the current adapter untouched.
                movieArray = new JSONArray(output);
                for (int i = 0; i < movieArray.length(); i++) {
                    movieObject = movieArray.getJSONObject(i);
                    // Text fields that may hold HTML entities are decoded with Html.fromHtml,
                    // while dates, ratings and links are kept as raw strings.
                    if (movieObject != null) {
                        // optInt gives 0 and optString gives "" when a key is missing, so a
                        // partial record still produces a Movie.
                        int MovieId = movieObject.optInt("MovieId");
                        String MovieName = Html.fromHtml(movieObject.optString("MovieName")).toString();
                        String ReleaseDate = movieObject.optString("ReleaseDate");
                        String Actors_Actresses = Html.fromHtml(movieObject.optString("Actors_Actresses")).toString();
                        String UpdateSongDate = movieObject.optString("UpdateSongDate");
                        String ModifiedDate = movieObject.optString("ModifiedDate");
                        String Plot = Html.fromHtml(movieObject.optString("Plot")).toString();
                        String Director = Html.fromHtml(movieObject.optString("Director")).toString();
                        String Language = Html.fromHtml(movieObject.optString("Language")).toString();
                        String Country = Html.fromHtml(movieObject.optString("Country")).toString();
                        String Awards = movieObject.optString("Awards");
                        String Writer = Html.fromHtml(movieObject.optString("Writer")).toString();
                        String Rated = movieObject.optString("Rated");
                        String Runtime = movieObject.optString("Runtime");
                        String Genre = Html.fromHtml(movieObject.optString("Genre")).toString();
                        String Metascore = movieObject.optString("Metascore");
                        String ImdbRating = movieObject.optString("ImdbRating");
                        String ImdbVotes = movieObject.optString("ImdbVotes");
                        String Wiki_Link = movieObject.optString("Wiki_Link");
                        String UpdateDialoguesDate = movieObject.optString("UpdateDialoguesDate");
                        Movie movie = new Movie();
                        movie.movieId=MovieId;
                        movie.movieName=MovieName;
                        movie.releaseDate=ReleaseDate;
                        movie.actors=Actors_Actresses;
                        movie.updateSongDate=UpdateSongDate;
                        movie.modifiedDate=ModifiedDate;
                        movie.plot=Plot;
                        movie.director=Director;
                        movie.language=Language;
                        movie.country=Country;
                        movie.awards=Awards;
                        movie.writer=Writer;
                        movie.rated=Rated;
                        movie.runtime=Runtime;
                        movie.genre=Genre;
                        movie.metascore=Metascore;
                        movie.imdbRating=ImdbRating;
                        movie.imdbVotes=ImdbVotes;
                        movie.wikiLink=Wiki_Link;
                        movie.updateDialoguesDate=UpdateDialoguesDate;
                        movies.add(movie);
                    }
                }
                // A new adapter is built on every successful result instead of notifying the old
                // one.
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
        ButterKnife.bind(DebutMovieActivity.this);
        initData();
        fetchMovies();
    }

    /**
     * Back arrow in the header behaves like the system back button.
     */
    @OnClick(R.id.iv_back_home)
    public void setBackHome() {
        onBackPressed();
    }

    /**
     * Hides the no-internet panel before retrying; if the network is still down, fetchMovies shows
     * it again.
     */
    @OnClick(R.id.btn_refresh)
    public void setRefresh() {
        ll_nointernet.setVisibility(View.GONE);
        swipeRefreshLayout.setVisibility(View.VISIBLE);
        fetchMovies();
    }
}
