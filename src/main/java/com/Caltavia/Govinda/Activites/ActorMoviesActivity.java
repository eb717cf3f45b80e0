/*
 * Shows the movies of one actor, named by an intent extra, as a paged list. onCreate binds the
 * views, builds the helpers and the progress dialog, then starts the first-page load; swipe
 * refresh and the retry buttons start it again. Each load runs an ActorMoviesTask whose result
 * comes back through onSuccess or onError. A first-page reply rebuilds movieList and the adapter;
 * a next-page reply, requested by loadMoreMovies when the list is scrolled to its end, is
 * appended. isLoading, loadedCount and pageTask are shared by these paths and stop scrolling from
 * asking for a page while another is pending.
 */
package com.Caltavia.Govinda.Activites;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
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
import com.Caltavia.Govinda.network.ActorMoviesTask;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ActorMoviesActivity extends BaseActivity implements ActorMoviesTask.OnTaskFinishListener {

    @Bind(R.id.lv_movie_list)
    ListView listview;

    @Bind(R.id.tv_header_name)
    TextView tv_header_name;

    @Bind(R.id.linearlayout)
    LinearLayout linearLayout;

    @Bind(R.id.iv_search)
    ImageView iv_search;

    /**
     * Null until the first page parses; each first-page reply replaces it with a new list and each
     * next-page reply appends to it.
     */
    ArrayList<Movie> movieList;
    MovieListAdapter movieAdapter;
    JSONArray movieArray;
    JSONObject movieObject;
    ProgressDialog progressDialog;
    ServiceDatabaseHelper dbHelper;
    AppUtils connectionUtil;
    LayoutInflater layoutInflater;
    View footerView;
    /**
     * True while a request is pending, and left true after a "No Record Found" reply, so the
     * scroll listener asks for no more pages until a later reply or error clears it.
     */
    boolean isLoading = false;

    @Bind(R.id.ll_no_internet)
    LinearLayout ll_no_internet;

    @Bind(R.id.ll_no_data)
    LinearLayout ll_no_data;

    @Bind(R.id.ll_no_record)
    LinearLayout ll_no_record;

    @Bind(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;

    String actorName = "";

    //Number of movies loaded so far, used as the paging offset
    int loadedCount = 0;
    // The next-page request in flight, dropped when a first-page load starts.
    ActorMoviesTask pageTask;

    private void initViews() {
        connectionUtil = new AppUtils(this);
        dbHelper = new ServiceDatabaseHelper(this);
        iv_search.setVisibility(View.GONE);
        // getStringExtra returns null when the extra is absent, and string concatenation then
        // shows that null as the word null in the header.
        actorName = getIntent().getStringExtra("Actor_name");
        tv_header_name.setText(actorName + getResources().getString(R.string.actor_movies));

        layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent because addFooterView attaches it later. The same instance is
        // shown while a next page loads and hidden when a reply succeeds.
        footerView = layoutInflater.inflate(R.layout.listview_loading_layout, null);

        //Creating the loading dialog
        progressDialog = new ProgressDialog(this, R.style.MyTheme);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setIndeterminate(false);
        // Cancelable lets the user dismiss the spinner with Back; nothing here ties that dismissal
        // to the running task, so the task keeps going.
        progressDialog.setCancelable(true);
    }

    @OnClick({R.id.btn_retry, R.id.btn_retry_internet})
    public void setRetry() {
        // Reloads from the current loadedCount without resetting it, unlike a swipe refresh.
        loadMovies();
    }

    @OnClick({R.id.iv_back_home, R.id.btn_okay})
    public void setBack(){
        onBackPressed();
    }

    private void setupSwipeRefresh() {
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting the offset makes the refresh fetch the first page again; onError
                // restores it if that fetch fails.
                loadedCount = 0;
                loadMovies();
            }
        });
        loadMovies();
    }

    private void loadMovies() {
        // Offline, no spinner is shown, the no-internet panel replaces the list and any refresh
        // indicator is stopped.
        if (connectionUtil.isNetworkAvailable()) {
            progressDialog.show();
            // A next-page reply must not mix with the list this load rebuilds, and no page is asked
            // for until its reply arrives.
            if (pageTask != null) pageTask.cancel(true);
            // Set before the task starts so the scroll listener cannot request a next page while
            // the first page is pending.
            isLoading = true;
            // Asks for PAGE_SIZE movies starting at offset loadedCount; the last argument 1
            // matches the first-page case in onSuccess, which rebuilds the list.
            ActorMoviesTask moviesTask = new ActorMoviesTask(actorName, String.valueOf(AppConstants.PAGE_SIZE),
                    String.valueOf(loadedCount), 1);
            moviesTask.callback = this;
            moviesTask.execute();
        } else {
            connectionUtil.showSnackbar(linearLayout, getResources().getString(R.string.no_internet));
            ll_no_internet.setVisibility(View.VISIBLE);
            swipeRefreshLayout.setVisibility(View.GONE);
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    private void setupListView() {
        // An empty reply leaves the current adapter and scroll listener in place.
        if (movieList.size() > 0) {
            movieAdapter = new MovieListAdapter(movieList, this);
            listview.setAdapter(movieAdapter);

            // The footer count check keeps repeated first-page loads from adding a second copy of
            // the footer.
            if (listview.getFooterViewsCount() <= 0)
                listview.addFooterView(footerView);

            listview.setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView absListView, int scrollState) {

                }

                @Override
                public void onScroll(AbsListView view, int firstVisibleItem,
                                     int visibleItemCount, int totalItemCount) {

                    // totalItemCount includes the footer, so this fires once the footer row is on
                    // screen. For example, first 15, 5 visible and 20 total gives 15 + 5 = 20,
                    // which asks for the next page unless isLoading blocks it.
                    if (firstVisibleItem + visibleItemCount == totalItemCount && !isLoading) {
                        loadMoreMovies();
                    }
                }
            });
        }
    }

    @Override
    public void onSuccess(String result, int responseCode, SelectedItem selectedItem) {
        try {
            // These resets run for every reply before the switch, so panels and indicators are
            // cleared even when parsing later throws.
            footerView.setVisibility(View.GONE);
            isLoading = false;

            progressDialog.dismiss();
            swipeRefreshLayout.setRefreshing(false);
            ll_no_internet.setVisibility(View.GONE);
            ll_no_data.setVisibility(View.GONE);
            ll_no_record.setVisibility(View.GONE);
            swipeRefreshLayout.setVisibility(View.VISIBLE);

            switch (responseCode) {

                case 1:
                    // An empty result arrives as this quoted JSON string, quotes included, rather
                    // than as an array. Setting isLoading to true keeps the end of the list from
                    // triggering requests.
                    if (result.equals("\"No Record Found\"")) {
                        isLoading = true;
                        ll_no_record.setVisibility(View.VISIBLE);
                        swipeRefreshLayout.setVisibility(View.GONE);
                    } else {
                        movieArray = new JSONArray(result);
                        // A new list is built while loadedCount keeps counting from its current
                        // value, which is 0 on the initial load and after a swipe refresh. With 20
                        // movies in the reply, the next page's offset becomes 20.
                        movieList = new ArrayList<>();
                        for (int i = 0; i < movieArray.length(); i++) {
                            // getJSONObject throws for an element that is not an object, so one
                            // bad element sends the whole reply to the catch block.
                            movieObject = movieArray.getJSONObject(i);
                            if (movieObject != null) {
                                Movie movie = new Movie();
                                movie.movieId = movieObject.optInt("MovieId");
                                // Html.fromHtml turns markup and entities in the text fields into
                                // plain text; the date, rating and link fields are stored as
                                // received.
                                movie.movieName = Html.fromHtml(movieObject.optString("MovieName")).toString();
                                movie.releaseDate = movieObject.optString("ReleaseDate");
                                movie.actors = Html.fromHtml(movieObject.optString("Actors_Actresses")).toString();
                                movie.updateSongDate = movieObject.optString("UpdateSongDate");
                                movie.modifiedDate = movieObject.optString("ModifiedDate");
                                movie.plot = Html.fromHtml(movieObject.optString("Plot")).toString();
                                movie.director = Html.fromHtml(movieObject.optString("Director")).toString();
                                movie.language = Html.fromHtml(movieObject.optString("Language")).toString();
                                movie.country = Html.fromHtml(movieObject.optString("Country")).toString();
                                movie.awards = movieObject.optString("Awards");
                                movie.writer = Html.fromHtml(movieObject.optString("Writer")).toString();
                                movie.rated = movieObject.optString("Rated");
                                movie.runtime = movieObject.optString("Runtime");
                                movie.genre = Html.fromHtml(movieObject.optString("Genre")).toString();
                                movie.metascore = movieObject.optString("Metascore");
                                movie.imdbRating = movieObject.optString("ImdbRating");
                                movie.imdbVotes = movieObject.optString("ImdbVotes");
                                movie.wikiLink = movieObject.optString("Wiki_Link");
                                movie.updateDialoguesDate = movieObject.optString("UpdateDialoguesDate");
                                movieList.add(movie);
                                // Counted once per parsed movie, so the offset follows what the
                                // reply actually held, not PAGE_SIZE.
                                loadedCount++;
                            }
                        }

                        setupListView();
                    }
                    break;
                case 2:
                    if (result.equals("\"No Record Found\"")) {
                        // Marks the end of the pages: the list stays as it is and isLoading stays
                        // true, so scrolling stops requesting more.
                        isLoading = true;
                    } else {
                        movieArray = new JSONArray(result);

                        for (int i = 0; i < movieArray.length(); i++)
                        {
                            movieObject = movieArray.getJSONObject(i);
                            if (movieObject != null) {
                                Movie movie = new Movie();
                                movie.movieId = movieObject.optInt("MovieId");
                                movie.movieName = Html.fromHtml(movieObject.optString("MovieName")).toString();
                                movie.releaseDate = movieObject.optString("ReleaseDate");
                                movie.actors = Html.fromHtml(movieObject.optString("Actors_Actresses")).toString();
                                movie.updateSongDate = movieObject.optString("UpdateSongDate");
                                movie.modifiedDate = movieObject.optString("ModifiedDate");
                                movie.plot = Html.fromHtml(movieObject.optString("Plot")).toString();
                                movie.director = Html.fromHtml(movieObject.optString("Director")).toString();
                                movie.language = Html.fromHtml(movieObject.optString("Language")).toString();
                                movie.country = Html.fromHtml(movieObject.optString("Country")).toString();
                                movie.awards = movieObject.optString("Awards");
                                movie.writer = Html.fromHtml(movieObject.optString("Writer")).toString();
                                movie.rated = movieObject.optString("Rated");
                                movie.runtime = movieObject.optString("Runtime");
                                movie.genre = Html.fromHtml(movieObject.optString("Genre")).toString();
                                movie.metascore = movieObject.optString("Metascore");
                                movie.imdbRating = movieObject.optString("ImdbRating");
                                movie.imdbVotes = movieObject.optString("ImdbVotes");
                                movie.wikiLink = movieObject.optString("Wiki_Link");
                                movie.updateDialoguesDate = movieObject.optString("UpdateDialoguesDate");
                                // movieList is non-null here, because the scroll listener that
                                // leads to this case is installed only after a first page has
                                // filled it.
                                movieList.add(movie);
                                loadedCount++;
                            }
                        }
                        // Setting the adapter again returns the list to its top, so the first
                        // visible position and its pixel offset are taken first and restored
                        // afterwards.
                        int index = listview.getFirstVisiblePosition();

                        /** Keeping the scroll position while the list is reset **/
                        View v = listview.getChildAt(0);
                        int top = (v == null) ? 0 : v.getTop();

                        /** Setting new items to List-View **/
                        listview.setAdapter(movieAdapter);
                        movieAdapter.notifyDataSetChanged();
                        listview.setSelectionFromTop(index,top);
                        isLoading = false;
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception, including malformed JSON, is reported. Only a failed first page swaps
            // the list for the no-data panel; a failed next page leaves the shown movies.
            connectionUtil.sendErrorReport(e.toString(), "OnProcessFinish", selectedItem);
            if (responseCode == 1) {
                ll_no_data.setVisibility(View.VISIBLE);
                swipeRefreshLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onError(String result, int responseCode, SelectedItem selectedItem) {
        progressDialog.dismiss();
        // Clearing the flag lets scrolling request the page again after a failed next page; the
        // footer is not hidden here.
        isLoading = false;
        swipeRefreshLayout.setRefreshing(false);
        // A failed refresh leaves the shown movies, so the next page's offset is their count again.
        if (responseCode == 1 && movieList != null)
            loadedCount = movieList.size();
        connectionUtil.sendErrorReport(result, "onError", selectedItem);
    }

    public void loadMoreMovies() {
        /**** To check network connection availability ****/
        if (connectionUtil.isNetworkAvailable()) {
            // Set before execute because onScroll fires repeatedly during a fling, and without it
            // each call would start another request for the same offset.
            isLoading = true;
            footerView.setVisibility(View.VISIBLE);

            ActorMoviesTask moviesTask = new ActorMoviesTask(actorName, String.valueOf(AppConstants.PAGE_SIZE),
                    String.valueOf(loadedCount), 2);
            moviesTask.callback = this;
            // Kept so that a later first-page load can cancel it. First-page tasks are not kept,
            // so one refresh or retry does not cancel another.
            pageTask = moviesTask;
            moviesTask.execute();
        } else {
            // Offline, paging stops without a message, and the next scroll to the end tries again.
            isLoading = false;
            footerView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_actor_movies);
        ButterKnife.bind(this);
        initViews();
        setupSwipeRefresh();
    }

    @Override
    protected void onDestroy() {
        // Dismissing here keeps the dialog's window from outliving the activity.
        progressDialog.dismiss();
        super.onDestroy();
    }
}
