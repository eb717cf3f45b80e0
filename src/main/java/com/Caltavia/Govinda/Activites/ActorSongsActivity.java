/*
 * Lists songs for the actor named in the intent extra "Actor_name", fetched page by page through
 * EndpointSearchTask. onCreate binds the views, initViews builds the helpers, the loading footer
 * and the progress dialog, and setupRefresh installs the swipe listener and starts the first load.
 * Three fields are shared by every path: songs backs the list, songOffset counts the songs
 * received and becomes the offset of the next request, and isLoading stops the scroll listener
 * from asking for a page while a request is pending or after the server reports no more records.
 * Parse failures in onSuccess and server errors in onError both send an error report.
 */
package com.Caltavia.Govinda.Activites;

import android.app.ProgressDialog;
import android.content.Context;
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

import com.Caltavia.Govinda.Application.BaseActivity;
import com.Caltavia.Govinda.Adapter.SongListAdapter;
import com.Caltavia.Govinda.ModelClass.SelectedItem;
import com.Caltavia.Govinda.ModelClass.Song;
import com.Caltavia.Govinda.R;
import com.Caltavia.Govinda.UtilClass.AppConstants;
import com.Caltavia.Govinda.UtilClass.AppUtils;
import com.Caltavia.Govinda.database.ServiceDatabaseHelper;
import com.Caltavia.Govinda.network.EndpointSearchTask;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Lists one actor's songs page by page from the server. Method id 1 is a first load or refresh
 * that replaces the list; id 2 appends the next page. Both answer through onSuccess.
 */
public class ActorSongsActivity extends BaseActivity implements EndpointSearchTask.ResultListener {

    @Bind(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;

    @Bind(R.id.lv_movie_list)
    ListView listview;

    @Bind(R.id.iv_search) ImageView iv_search;
    @Bind(R.id.ll_no_internet)
    LinearLayout ll_no_internet;
    @Bind(R.id.ll_no_data)
    LinearLayout ll_no_data;
    @Bind(R.id.ll_no_record)
    LinearLayout ll_no_record;

    @Bind(R.id.tv_header_name) TextView tv_header_name;

    /**
     * Hold the last parsed reply and the element being read. They are overwritten on every reply.
     */
    JSONArray songsArray;
    JSONObject songObject;

    @Bind(R.id.linearlayout)
    LinearLayout linearLayout;

    SongListAdapter songAdapter;
    /**
     * Replaced by a first-page reply and appended to by a next-page reply.
     */
    ArrayList<Song> songs;

    AppUtils networkHelper;
    ServiceDatabaseHelper dataManager;

    /**
     * Shown in the header and also sent to the task as the search term.
     */
    String actorName = "";
    /**
     * Number of songs parsed so far, sent as the offset of the next request. For example, after a
     * first page of 20 songs it is 20, so the next page starts at the 21st song.
     */
    int  songOffset = 0;
    /**
     * True while a request is pending, and also after a "No Record Found" reply so that scrolling
     * stops asking for pages. onSuccess, onError and the offline branch of loadNextPage clear it.
     */
    boolean isLoading = false;
    // The next-page request in flight, dropped when a first-page load starts.
    EndpointSearchTask pageTask;

    /**
     * Loading row inflated once in initViews. showSongs adds it to the list and loadNextPage makes
     * it visible.
     */
    View footerView;
    LayoutInflater layoutInflater;
    ProgressDialog progressDialog;

    /**
     * Must run after ButterKnife.bind, because it writes to tv_header_name and iv_search. It must
     * also run before setupRefresh, because loadSongs uses networkHelper and progressDialog.
     */
    private void initViews() {
        networkHelper = new AppUtils(this);
        dataManager = new ServiceDatabaseHelper(this);
        actorName = getIntent().getStringExtra("Actor_name");
        tv_header_name.setText(actorName + getResources().getString(R.string.actor_songs));
        iv_search.setVisibility(View.GONE);

            layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            footerView = layoutInflater.inflate(R.layout.listview_loading_layout, null);
            progressDialog = new ProgressDialog(this, R.style.MyTheme);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setIndeterminate(false);
            // The user can dismiss the dialog with back, but nothing here cancels the request, so
            // its reply still arrives in onSuccess or onError.
            progressDialog.setCancelable(true);

    }

    /**
     * This method is used to handle Refresh Layout
     */
    private void setupRefresh() {
        swipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        // A swipe restarts from the first song, so the reply replaces the whole
                        // list.
                        songOffset = 0;
                        loadSongs();
                    }
                }
        );

        // Loading song list
            loadSongs();
    }

    /**
     * This method is used to load the actor's songs from server
     */
    private void loadSongs() {

        // With no network no task is started. The no-internet panel replaces the list, and
        // setRefreshing(false) stops any spinner a swipe started.
        if (networkHelper.isNetworkAvailable()) {
                progressDialog.show();
            // A next-page reply must not mix with the list this load rebuilds, and no page is asked
            // for until its reply arrives.
            if (pageTask != null) pageTask.cancel(true);
            isLoading = true;
            // Page size and offset are sent as strings, and id 1 routes the reply to the replacing
            // branch of onSuccess.
            EndpointSearchTask task = new EndpointSearchTask(actorName, AppConstants.songsByActorUrl, Integer.toString(AppConstants.PAGE_SIZE), Integer.toString(songOffset), 1);
            task.listener = this;
            task.execute();
        } else {
            ll_no_internet.setVisibility(View.VISIBLE);
            swipeRefreshLayout.setVisibility(View.GONE);
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * This method is used to show songs in ListView
     */
    private void showSongs() {
        // An empty list leaves the previous adapter and scroll listener in place.
        if(songs.size() > 0 ){

                songAdapter = new SongListAdapter(songs, this);
                listview.setAdapter(songAdapter);

                // The footer count check keeps the footer from being added again on each refresh.
                if (listview.getFooterViewsCount() <= 0) {
                    listview.addFooterView(footerView);
                }

                listview.setOnScrollListener(new AbsListView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(AbsListView view, int scrollState) {
                    }

                    @Override
                    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

                        // totalItemCount includes the footer row. For example, with 20 songs plus
                        // the footer, total is 21, and the listener fires when firstVisibleItem 13
                        // plus 8 visible rows reach 21, that is when the footer is on screen.
                        if (firstVisibleItem + visibleItemCount == totalItemCount && !isLoading) {
                            loadNextPage();
                        }
                    }
                });
        }
    }

    @OnClick(R.id.btn_retry_internet)
    public void SetRetryInternet(){
        // Leaves songOffset as it is, whereas SetRetry resets it to 0.
        loadSongs();
    }

    @OnClick(R.id.btn_retry)
    public void SetRetry(){
        songOffset = 0;
        loadSongs();
    }

    @OnClick(R.id.btn_okay)
    public void setOkay(){
        onBackPressed();
    }

    @OnClick(R.id.iv_back_home)
    public void setBack(){
        onBackPressed();
    }

    /**
     * Method will be called on process finish
     * @param response Output of terminated process as String
     * @param methodID Method Id associated with current process
     * @param item     Selected Item
     */
    @Override
    public void onSuccess(String response, int methodID, SelectedItem item) {
        // A malformed reply throws from the JSONArray constructor or getJSONObject and ends in the
        // catch, which shows the no-data panel.
        try {
            ll_no_internet.setVisibility(View.GONE);
            ll_no_data.setVisibility(View.GONE);
            swipeRefreshLayout.setVisibility(View.VISIBLE);
            ll_no_record.setVisibility(View.GONE);
            footerView.setVisibility(View.GONE);

            isLoading = false;
                progressDialog.dismiss();
                swipeRefreshLayout.setRefreshing(false);


            switch (methodID) {
                case 1:

                    // The raw reply is checked as text before any parsing, so a reply that
                    // contains this phrase is never parsed as JSON.
                    if(response.contains("No Record Found")) {
                        ll_no_record.setVisibility(View.VISIBLE);
                        swipeRefreshLayout.setVisibility(View.GONE);
                        footerView.setVisibility(View.GONE);
                        // Setting the flag here stops the scroll listener until a new load clears
                        // it.
                        isLoading = true;
                    }
                    else{
                        songsArray = new JSONArray(response);
                        // A fresh list replaces the old one, so a refresh drops songs from earlier
                        // pages. songOffset was reset to 0 before this request.
                        songs = new ArrayList<>();

                        for (int i = 0; i < songsArray.length(); i++) {

                            songObject = songsArray.getJSONObject(i);
                            if (songObject != null) {
                                Song objSong = new Song();

                                objSong.songId = songObject.optInt("SongId");
                                objSong.movieId = songObject.optInt("MovieId");
                                objSong.songName = Html.fromHtml(songObject.optString("SongName")).toString();
                                objSong.lyrics = songObject.optString("Lyrics");
                                objSong.artist = Html.fromHtml(songObject.optString("Artist")).toString();
                                objSong.releaseDate = songObject.optString("ReleaseDate");
                                objSong.modifiedDate = songObject.optString("ModifiedDate");
                                objSong.updateSongDate = songObject.optString("UpdateSongDate");
                                objSong.actors = Html.fromHtml(songObject.optString("Actors_Actresses")).toString();
                                objSong.movieName = Html.fromHtml(songObject.optString("MovieName")).toString();
                                objSong.language = songObject.optString("Language");
                                objSong.music = songObject.optString("Music");

                                    songs.add(objSong);
                                // Counts only elements that were added. Three songs in a reply
                                // move songOffset from 0 to 3.
                                songOffset++;
                            }
                        }

                        showSongs();
                    }
                    break;

                case 2:

                    // The end of the list has been reached. The songs already shown stay, and the
                    // flag blocks further page requests.
                    if(response.contains("No Record Found")) {
                        footerView.setVisibility(View.GONE);
                        isLoading = true;
                    }
                    else{

                        songsArray = new JSONArray(response);

                        for (int i = 0; i < songsArray.length(); i++) {

                            songObject = songsArray.getJSONObject(i);
                            if (songObject != null) {

                                Song objSong = new Song();

                                objSong.songId = songObject.optInt("SongId");
                                objSong.movieId = songObject.optInt("MovieId");
                                objSong.songName = Html.fromHtml(songObject.optString("SongName")).toString();
                                objSong.lyrics = songObject.optString("Lyrics");
                                objSong.artist = Html.fromHtml(songObject.optString("Artist")).toString();
                                objSong.releaseDate = songObject.optString("ReleaseDate");
                                objSong.modifiedDate = songObject.optString("ModifiedDate");
                                objSong.updateSongDate = songObject.optString("UpdateSongDate");
                                objSong.actors = Html.fromHtml(songObject.optString("Actors_Actresses")).toString();
                                objSong.movieName = Html.fromHtml(songObject.optString("MovieName")).toString();
                                objSong.language = songObject.optString("Language");
                                objSong.music = songObject.optString("Music");

                                // Appends to songs, the list that was passed to the adapter in
                                // showSongs.
                                songs.add(objSong);
                                songOffset++;
                            }
                        }

                        // This code helps to maintain scroll position of list view
                        int index = listview.getFirstVisiblePosition();
                        View v = listview.getChildAt(0);
                        // Pixel offset of the first visible row, or 0 when the list has no rows
                        // yet.
                        int top = (v == null) ? 0 : v.getTop();

                        // Setting the adapter again moves the list back to its start, so the index
                        // and top saved above are restored by setSelectionFromTop.
                        listview.setAdapter(songAdapter);

                        songAdapter.notifyDataSetChanged();
                        listview.setSelectionFromTop(index, top);
                        isLoading = false;
                    }
                    break;
            }

        } catch (Exception e) {
            // Shows the no-data panel and hides the list for a failure in either branch. The
            // progress dialog was already dismissed before parsing began.
            e.printStackTrace();
            ll_no_data.setVisibility(View.VISIBLE);
            swipeRefreshLayout.setVisibility(View.GONE);
            networkHelper.sendErrorReport(e.toString(), "OnProcessFinish", item);
        }
    }

    /**
     * Method will be get called whenever Server returned error
     * @param error Error as String
     * @param methodID Method Id associated with current process
     * @param item Selected Item
     */
    @Override
    public void onError(String error, int methodID, SelectedItem item) {
        // Clears the loading flag so a later scroll can retry. Only a failed first load hides the
        // list; a next-page failure leaves the songs already shown.
        footerView.setVisibility(View.GONE);
        isLoading = false;
            progressDialog.dismiss();
            // Method id 1 is the first-page load, so only its failure replaces the list with the
            // no-data panel.
            if (methodID == 1) {
                ll_no_data.setVisibility(View.VISIBLE);
                swipeRefreshLayout.setVisibility(View.GONE);
            }
            swipeRefreshLayout.setRefreshing(false);

        // Sending error report
        networkHelper.sendErrorReport(error, "OnError", item);
    }

    /**
     * This method will load next page if scroll on reach last item
     */
    public void loadNextPage() {

        // When offline the flag is cleared and the footer hidden, so a later scroll tries again.
        if (networkHelper.isNetworkAvailable()) {

            isLoading = true;
                footerView.setVisibility(View.VISIBLE);
            // Loading more songs from next page
            EndpointSearchTask task = new EndpointSearchTask(actorName, AppConstants.songsByActorUrl, Integer.toString(AppConstants.PAGE_SIZE), Integer.toString(songOffset), 2);
            task.listener = this;
            // Kept so that loadSongs can cancel it if a first-page load starts while this request
            // is pending.
            pageTask = task;
            task.execute();

        } else {
            isLoading = false;
                footerView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_actor_songs);

        // Binds the views before initViews and setupRefresh read them. setupRefresh sends the
        // first request.
        ButterKnife.bind(this);
        initViews();
        setupRefresh();
    }

    @Override
    protected void onDestroy() {
        // Dismisses the dialog so it is not left open on a window that is being destroyed.
        progressDialog.dismiss();
        super.onDestroy();
    }
}
