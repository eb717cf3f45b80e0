/*
 * Shows the songs of one singer, whose name arrives in the launching intent, as a paged list
 * fetched through EndpointSearchTask requests. onCreate binds views, initViews builds helpers and
 * the progress dialog, and initRefresh starts the first-page load; pull-to-refresh reloads from
 * offset zero. The activity is the listener of each request, and replies reach onSuccess or
 * onError with a request type: type 1 rebuilds the song list and adapter, and type 2 appends the
 * next page once the list is scrolled to its end. The loading flag and songOffset are shared by
 * both paths, so a scroll starts only one page request at a time and each request asks from the
 * count of songs already received.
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

import com.Caltavia.Govinda.Adapter.SongListAdapter;
import com.Caltavia.Govinda.Application.BaseActivity;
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

public class SingerSongsActivity extends BaseActivity implements EndpointSearchTask.ResultListener {
    @Bind(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;

    @Bind(R.id.lv_movie_list)
    ListView listview;

    @Bind(R.id.tv_header_name)
    TextView tv_header_name;

    @Bind(R.id.linearlayout)
    LinearLayout linearLayout;

    /**
     * Scratch holders for the latest reply's array and current element, overwritten by every
     * parse.
     */
    JSONArray songArray;
    JSONObject songObject;

    /**
     * Songs shown in the list, replaced by each first-page reply and grown by each next-page
     * reply; null until a first page parses.
     */
    ArrayList<Song> songs;
    LayoutInflater inflater;
    SongListAdapter songAdapter;

    AppUtils connectionHelper;
    ProgressDialog progressDialog;

    @Bind(R.id.iv_search)
    ImageView iv_search;

    ServiceDatabaseHelper localStore;

    /**
     * Footer row with a loading indicator, shown while a next page is requested and hidden when
     * any reply arrives.
     */
    View loadingView;

    /**
     * Blocks scroll-triggered page requests: true while a request is pending, and left true after
     * a "No Record Found" reply, so paging stops until the next reply clears it.
     */
    boolean loading = false;
    /**
     * Number of songs received so far, sent as the offset of the next request; for example, after
     * a first page of 20 songs the next-page request asks from offset 20.
     */
    int songOffset = 0;
    // The next-page request in flight, dropped when a first-page load starts.
    EndpointSearchTask pageTask;
    String singerName = "";

    @OnClick(R.id.iv_back_home)
    public void setBack(){
        onBackPressed();
    }

    private void initViews(){
        connectionHelper = new AppUtils(this);
        localStore = new ServiceDatabaseHelper(this);

        // The singer name is both the header text and the search term of every request.
        singerName = getIntent().getStringExtra("Singer_name");

        tv_header_name.setText(singerName);

        iv_search.setVisibility(View.GONE);



        inflater = (LayoutInflater)this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent because it is attached later as the list footer in
        // setupAdapter.
        loadingView = inflater.inflate(R.layout.listview_loading_layout,null);

        progressDialog = new ProgressDialog(this,R.style.MyTheme);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setIndeterminate(false);
        // Cancelable, so the user can close the spinner with back; the request still completes and
        // its reply is handled as usual.
        progressDialog.setCancelable(true);
    }

    private void initRefresh() {
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Reset before loading so the first page is fetched again from the start, not
                // after the songs already shown.
                songOffset = 0;
                loadSongs();
            }
        });

        // The first load runs here, after initViews has created the network helper and the dialog
        // that loadSongs uses.
        loadSongs();


    }

    private void loadSongs() {
        if (connectionHelper.isNetworkAvailable()) {

            progressDialog.show();
            // A next-page reply must not mix with the list this load rebuilds, and no page is asked
            // for until its reply arrives.
            if (pageTask != null) pageTask.cancel(true);
            loading = true;

            // request type 1: first page, replaces the list
            EndpointSearchTask task = new EndpointSearchTask(singerName, AppConstants.songsBySingerUrl, Integer.toString(AppConstants.PAGE_SIZE), Integer.toString(songOffset), 1);
            task.listener = this;
            task.execute();
        } else {
            connectionHelper.showSnackbar(linearLayout, getResources().getString(R.string.no_internet));
            // No request is sent, so no reply will stop the pull-to-refresh spinner; it is stopped
            // here.
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    private void setupAdapter() {
        // With no songs, the adapter, footer and scroll listener are not set up, so paging cannot
        // start from an empty first page.
        if (songs.size() > 0) {
            songAdapter = new SongListAdapter(songs, this);
            listview.setAdapter(songAdapter);

            // Refreshes call this again with the same list view; the check keeps a single footer
            // instead of adding one per refresh.
            if (listview.getFooterViewsCount() <= 0) {
                listview.addFooterView(loadingView);
            }

            listview.setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {
                }

                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                                     int totalItemCount) {

                    // reached the end of the list: fetch the next page
                    if (firstVisibleItem + visibleItemCount == totalItemCount && !loading) {
                        // totalItemCount includes the footer row: with 20 songs plus the footer
                        // (21 rows), a first visible row of 11 and 10 visible rows gives 21, so a
                        // page is requested; the loading flag stops repeat calls while it is
                        // pending.
                        loadMoreSongs();
                    }
                }
            });
        }
    }

    @Override
    public void onSuccess(String result, int type, SelectedItem selectedItem) {
        try {
           // Every reply first clears the progress UI and the loading flag; a branch below may set
           // loading back to true.
           loadingView.setVisibility(View.GONE);
            loading = false;
            progressDialog.dismiss();
            swipeRefreshLayout.setRefreshing(false);


            switch (type) {
                case 2:
                    // The server signals the end of the data with this text instead of a JSON
                    // array; loading is left true so scrolling asks for no more pages.
                    if(result.contains("No Record Found")){
                        loadingView.setVisibility(View.GONE);
                        loading = true;
                    }else {
                        // Each element is mapped into a Song: HTML-bearing text fields are
                        // converted to plain text, and optInt and optString give 0 or an empty
                        // string for missing keys.
                        songArray = new JSONArray(result);

                        for (int i = 0; i < songArray.length(); i++) {
                            songObject = songArray.getJSONObject(i);

                            if (songObject != null) {
                                Song song = new Song();

                                song.songId = songObject.optInt("SongId");
                                song.movieId = songObject.optInt("MovieId");
                                song.songName = Html.fromHtml(songObject.optString("SongName")).toString();
                                song.lyrics = songObject.optString("Lyrics");
                                song.artist = Html.fromHtml(songObject.optString("Artist")).toString();
                                song.releaseDate = songObject.optString("ReleaseDate");
                                song.modifiedDate = songObject.optString("ModifiedDate");
                                song.updateSongDate = songObject.optString("UpdateSongDate");
                                song.actors = Html.fromHtml(songObject.optString("Actors_Actresses")).toString();
                                song.movieName = Html.fromHtml(songObject.optString("MovieName")).toString();

                                song.language = songObject.optString("Language");
                                song.music = songObject.optString("Music");

                                songs.add(song);
                                // Counting per added song keeps the offset equal to the number of
                                // songs received.
                                songOffset++;
                            }
                        }
                        // The first visible row and its pixel offset are saved because setting the
                        // adapter again scrolls back to the top; setSelectionFromTop below
                        // restores the view, so the appended rows appear beneath where the user
                        // was.
                        int position = listview.getFirstVisiblePosition();
                        View v = listview.getChildAt(0);
                        int top = (v == null) ? 0 : v.getTop();

                        // Needs songAdapter from an earlier first page; next-page requests only
                        // start after setupAdapter has made one.
                        listview.setAdapter(songAdapter);
                        songAdapter.notifyDataSetChanged();

                        listview.setSelectionFromTop(position, top);
                        loading = false;
                    }
                    break;

                case 1:
                    // The same marker on a first page means the singer has no songs; the user is
                    // told, and paging stays blocked.
                    if(result.contains("No Record Found")){
                        connectionHelper.showSnackbar(linearLayout, getResources().getString(R.string.no_match_record_found));
                        loadingView.setVisibility(View.GONE);
                        loading = true;
                    }else {
                        songArray = new JSONArray(result);

                        // A fresh list replaces the shown songs; songOffset was reset to 0 before
                        // this request, so it ends equal to the new list size.
                        songs = new ArrayList<>();

                        for (int i = 0; i < songArray.length(); i++) {
                            songObject = songArray.getJSONObject(i);

                            if (songObject != null) {
                                Song song = new Song();

                                song.songId = songObject.optInt("SongId");
                                song.movieId = songObject.optInt("MovieId");
                                song.songName = Html.fromHtml(songObject.optString("SongName")).toString();
                                song.lyrics = songObject.optString("Lyrics");
                                song.artist = Html.fromHtml(songObject.optString("Artist")).toString();
                                song.releaseDate = songObject.optString("ReleaseDate");
                                song.modifiedDate = songObject.optString("ModifiedDate");
                                song.updateSongDate = songObject.optString("UpdateSongDate");
                                song.actors = Html.fromHtml(songObject.optString("Actors_Actresses")).toString();
                                song.movieName = Html.fromHtml(songObject.optString("MovieName")).toString();

                                song.language = songObject.optString("Language");
                                song.music = songObject.optString("Music");

                                songs.add(song);
                                songOffset++;
                            }
                        }
                        setupAdapter();
                    }
                    break;
            }
        } catch (Exception e) {
            // Any parse or view failure lands here after the progress UI was already cleared, and
            // is reported with the reply's selected item under the "OnProcessFinish" label.
            e.printStackTrace();
            connectionHelper.sendErrorReport(e.toString(), "OnProcessFinish", selectedItem);
        }
    }

    @Override
    public void onError(String result, int type, SelectedItem selectedItem) {
        loadingView.setVisibility(View.GONE);
        loading = false;
        progressDialog.dismiss();
        swipeRefreshLayout.setRefreshing(false);
        // A failed refresh leaves the shown songs, so the next page's offset is their count again.
        if (type == 1 && songs != null)
            songOffset = songs.size();

        // Loading is left false, so scrolling to the end retries a failed next page from the same
        // offset.
        connectionHelper.sendErrorReport(result, "OnError", selectedItem);
    }

    public void loadMoreSongs() {
        if (connectionHelper.isNetworkAvailable()) {
            // Set before the request, so further scroll events at the list end do not start a
            // second page request.
            loading = true;
            loadingView.setVisibility(View.VISIBLE);

            // request type 2: next page, appended to the list
            EndpointSearchTask task = new EndpointSearchTask(singerName, AppConstants.songsBySingerUrl, Integer.toString(AppConstants.PAGE_SIZE), Integer.toString(songOffset), 2);
            task.listener = this;
            // Kept so loadSongs can cancel it if a refresh starts before this reply arrives.
            pageTask = task;
            task.execute();
        } else {
            // Without network nothing is pending, so the flag is cleared and the next scroll at
            // the end tries again.
            loading = false;
            loadingView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_singer_songs);
        // Binding must come before initViews, which uses the bound header, search icon and list
        // views.
        ButterKnife.bind(this);

        initViews();

        initRefresh();
    }

    @Override
    protected void onDestroy() {
        // Dismissing the dialog before the activity goes away keeps a still-showing dialog from
        // outliving its window.
        progressDialog.dismiss();
        super.onDestroy();
    }
}
