/*
 * Shows the songs of the Movie passed under "MovieList", fetching them with SongsFetchTask
 * whenever the network is up. Results return through onSongsLoaded or onSongsError, which parse
 * the JSON, build the adapter and close the progress spinner opened in setupViews. The dialogues
 * button is driven by rows cached in ServiceDatabaseHelper; a MovieDialoguesTask reply replaces
 * those rows for the movie. Header and search bar share one slot and are swapped by the search
 * handlers, and the search text filters the adapter once a song list exists. onCreate must run
 * setupViews before setupHeader because setupHeader, and loadSongs after it, rely on movie,
 * appUtils and progressDialog created there.
 */
package com.Caltavia.Govinda.Activites;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.Caltavia.Govinda.Adapter.SongListAdapter;
import com.Caltavia.Govinda.Application.BaseActivity;
import com.Caltavia.Govinda.ModelClass.DialogModel;
import com.Caltavia.Govinda.ModelClass.Movie;
import com.Caltavia.Govinda.ModelClass.SelectedItem;
import com.Caltavia.Govinda.ModelClass.Song;
import com.Caltavia.Govinda.R;
import com.Caltavia.Govinda.UtilClass.AppUtils;
import com.Caltavia.Govinda.database.ServiceDatabaseHelper;
import com.Caltavia.Govinda.network.MovieDialoguesTask;
import com.Caltavia.Govinda.network.SongsFetchTask;
import com.asha.nightowllib.NightOwl;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Shows one movie's song list, fetched by SongsFetchTask, plus a dialogues button backed by a
 * local cache that MovieDialoguesTask refreshes. It receives both tasks' results through the two callback
 * interfaces.
 */
public class SongListActivity extends BaseActivity implements MovieDialoguesTask.MovieDialoguesCallback,SongsFetchTask.SongsCallback {

    /**
     * Scratch values, reassigned on every hideKeyboard or showKeyboard call.
     */
    View currentView;
    InputMethodManager inputMethodManager;
    /**
     * Shown once in setupViews. It is closed by the first song result, a song error or the offline
     * branch of loadSongs, and dismissed again in onDestroy.
     */
    ProgressDialog progressDialog;

    @Bind(R.id.lv_main)
    ListView lv_main;
    @Bind(R.id.ll_main)
    LinearLayout ll_main;
    @Bind(R.id.ll_search)
    LinearLayout ll_search;
    @Bind(R.id.ll_wiki_link)
    LinearLayout ll_wiki_link;
    @Bind(R.id.et_search)
    EditText et_search;
    @Bind(R.id.iv_back_home)
    ImageView iv_back_home;
    @Bind(R.id.tv_header_name)
    TextView tv_header_name;
    @Bind(R.id.scroll_view)
    LinearLayout scrollView;
    @Bind(R.id.swipe_refresh_song)
    SwipeRefreshLayout swipe_refresh_song;
    @Bind(R.id.ll_floating)
    LinearLayout ll_floating;
    @Bind(R.id.ll_dialogues)
    LinearLayout ll_dialogues;
    @Bind(R.id.ll_no_record)
    LinearLayout ll_no_record;
    @Bind(R.id.ll_no_internet)
    LinearLayout ll_no_internet;
    @Bind(R.id.btn_dialogues)
    FloatingActionButton btn_dialogues;

    /**
     * Parsing scratch shared by the song callback and the dialogue callback. Each callback
     * reassigns these fields before reading them.
     */
    JSONObject jsonObject;
    JSONArray jsonArray;
    Movie movie;
    int position;
    String movieLanguage;
    /**
     * Copied from movie in setupHeader. loadSongs and the dialogue cache delete read this copy
     * rather than movie.
     */
    int movieId;
    ServiceDatabaseHelper dbHelper;
    /**
     * Holds the cached rows after loadDialogues, then the freshly parsed rows after a successful
     * dialogue reply.
     */
    ArrayList<DialogModel> dialogList;

    /**
     * Rebuilt from scratch on every song reply, so a refresh never appends to the previous list.
     */
    ArrayList<Song> songList;
    AppUtils appUtils;

    SongListAdapter adapter;
    /**
     * Taken from the current adapter in setupSongList. The search watcher reads this field on each
     * keystroke, so it always targets the newest adapter.
     */
    Filter filter;

    /**
     * Reads the movie, creates the helpers and opens a cancelable spinner that the first loadSongs
     * outcome closes. It also makes pull-to-refresh rerun loadSongs.
     */
    private void setupViews() {
        ll_floating.setVisibility(View.VISIBLE);
        Intent intent = getIntent();
        position = 0;
        movie = new Movie();
        // The caller must put a Movie under "MovieList". Later steps dereference movie without any
        // null check.
        movie = intent.getParcelableExtra("MovieList");
        dbHelper = new ServiceDatabaseHelper(this);
        appUtils = new AppUtils(this);
        progressDialog = new ProgressDialog(this ,R.style.MyTheme);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setIndeterminate(false);
        progressDialog.setCancelable(true);
        progressDialog.show();
        lv_main.setDivider(null);
        lv_main.setTextFilterEnabled(false);
        swipe_refresh_song.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadSongs();
            }
        });
    }


    /**
     * Sets the title and copies the id and language before loadSongs, because loadSongs builds its
     * request from movieId.
     */
    private void setupHeader(){
        tv_header_name.setText(movie.getMovieName());
        movieId = movie.getMovieId();
        movieLanguage = movie.getLanguage();
        loadSongs();
    }

    /**
     * When cached rows exist, the button appears at once and a background refresh starts only if
     * the network is up and the movie's dialogue update date differs from the first cached row's
     * modified date. For example, movie date A against cached date A means no request. With an
     * empty cache, the button appears only after onMovieDialoguesLoaded parses a reply, so offline
     * users with no cache never see it.
     */
    private void loadDialogues(){
        dialogList = dbHelper.getDialogues(movie.getMovieId());
        if (dialogList.size()>0){
            // refresh the stored dialogues when they are out of date
            if (!movie.getUpdateDialoguesDate().equals(dialogList.get(0).getModifiedDate())){
                if (appUtils.isNetworkAvailable()){
                    MovieDialoguesTask dialoguesTask = new MovieDialoguesTask (Integer.toString(movie.getMovieId()));
                    dialoguesTask.listener = this;
                    dialoguesTask.execute();
                }
            }
            showDialogueButton();
        }else{
            if (appUtils.isNetworkAvailable()){
                MovieDialoguesTask dialoguesTask = new MovieDialoguesTask (Integer.toString(movie.getMovieId()));
                dialoguesTask.listener = this;
                dialoguesTask.execute();
            }
        }
    }

    private void showWikiLink(){
        // The link row stays hidden unless the link is non-null, non-empty and not the literal
        // text "null".
        if (movie.getWikiLink()!=null){
            if (!movie.getWikiLink().equals("") && !movie.getWikiLink().equals("null")){
                ll_wiki_link.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * This may run twice, first for cached rows and again after a refresh. setOnClickListener
     * replaces the previous listener, so a tap still opens one DialoguesActivity, with the int
     * movie id under "DialoguesList".
     */
    private void showDialogueButton(){
        ll_dialogues.setVisibility(View.VISIBLE);
        btn_dialogues.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(SongListActivity.this,DialoguesActivity.class);
                intent.putExtra("DialoguesList",movie.getMovieId());
                startActivity(intent);
            }
        });
    }
    /**
     * The online branch only starts the task; the spinner and refresh indicator are closed by the
     * callbacks. The offline branch closes both itself, swaps the list for the no-internet panel
     * and shows a snackbar. The retry button calls this again.
     */
    private void loadSongs(){
        if (appUtils.isNetworkAvailable()){
            ll_no_internet.setVisibility(View.GONE);
            swipe_refresh_song.setVisibility(View.VISIBLE);
            SongsFetchTask task = new SongsFetchTask(Integer.toString(movieId));
            task.listener = this;
            task.execute();
        }else{
            progressDialog.cancel();
            swipe_refresh_song.setRefreshing(false);
            ll_no_internet.setVisibility(View.VISIBLE);
            swipe_refresh_song.setVisibility(View.GONE);
            appUtils.showSnackbar(scrollView, getResources().getString(R.string.no_internet));
        }
    }


    /**
     * Shared by the header back icon and, when the layout has it, btn_okay.
     */
    @OnClick({R.id.iv_back_home, R.id.btn_okay})
    public void setBackHome(){
        onBackPressed();
    }

    @OnClick(R.id.iv_search_canclce)
    public void setSerchCancle() {
        // matches("") is true only for empty text. A tap with text present clears it, and a tap on
        // an already empty field closes the search bar.
        if (et_search.getText().toString().matches("")){
            SetSearchBack();
        }else{
            et_search.setText("");
        }
    }
    @OnClick(R.id.iv_search)
    public void setSerchLayout() {
        // The field is focused before showKeyboard because showKeyboard does nothing when no view
        // holds focus.
        ll_main.setVisibility(View.GONE);
        ll_search.setVisibility(View.VISIBLE);
        et_search.requestFocus();
        showKeyboard();
    }

    @OnClick(R.id.iv_search_back)
    public void SetSearchBack(){
        // The keyboard is hidden while the search field still has focus. Clearing the text
        // afterwards fires the search watcher with an empty string if setupSongList has registered
        // it.
        hideKeyboard();
        ll_main.setVisibility(View.VISIBLE);
        ll_search.setVisibility(View.GONE);
        et_search.setText("");
    }

    @OnClick(R.id.btn_retry_internet)
    public void SetRetry(){
        loadSongs();
    }


    @OnClick(R.id.btn_floating)
    public void SetInfoActivity(){
        Intent intent  = new Intent(SongListActivity.this,InfoScrollingActivity.class);
        Bundle bundle = new Bundle();
        // The whole movie goes on under the same "MovieList" key this activity reads in
        // setupViews.
        bundle.putParcelable("MovieList",movie);
        intent.putExtras(bundle);
        startActivity(intent);
    }
    @OnClick(R.id.btn_wiki_link)
    public void SetWiki_link(){
        Intent intent = new Intent(SongListActivity.this,WikiLinkActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("WikiLinkKey",movie.getWikiLink());
        bundle.putString("MovieWikiLinkKey",movie.getMovieName());
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public void onMovieDialoguesLoaded(String result, int requestCode, SelectedItem selectedItem) {
        try {
            if (!result.contains("No Record Found")){
                jsonArray = new JSONArray(result);
                dialogList = new ArrayList<>();
                dbHelper.deleteDialogues(movieId);
                for(int i=0; i< jsonArray.length(); i++) {
                    jsonObject = jsonArray.getJSONObject(i);
                    if(jsonObject != null) {
                        DialogModel model = new DialogModel();
                        model.id= jsonObject.optInt("Dia_Id");
                        model.movieId= jsonObject.optInt("MovieId");
                        // Html.fromHtml turns markup and entities into plain text. The type and
                        // date fields are stored as received.
                        model.movieName= Html.fromHtml(jsonObject.optString("MovieName")).toString();
                        model.movieType = jsonObject.optString("MovieType");
                        model.dialogueHindi = Html.fromHtml(jsonObject.optString("Dialogues_Hindi")).toString();
                        model.dialogueEnglish= Html.fromHtml(jsonObject.optString("Dialogues_English")).toString();
                        model.star= Html.fromHtml(jsonObject.optString("Star")).toString();
                        model.category = Html.fromHtml(jsonObject.optString("Category")).toString();
                        model.modifiedDate = jsonObject.optString("ModifiedDate");
                        model.releaseDate= jsonObject.optString("Release_Date");
                        dialogList.add(model);
                        dbHelper.insertDialogue(model.id,model.movieId,model.movieName,model.dialogueHindi,model.getEnglishDialogue(),model.star,model.category,model.releaseDate,model.modifiedDate);
                    }
                }
                showDialogueButton();
            }

        } catch (Exception e) {
            e.printStackTrace();
            appUtils.sendErrorReport(e.toString(), "OnResultOk DialoguesService",selectedItem);
        }
    }

    @Override
    public void onMovieDialoguesError(String errorResult, int requestCode, SelectedItem selectedItem) {
        appUtils.sendErrorReport(errorResult, "OnErrorResult",selectedItem);
    }


    @Override
    public void onSongsLoaded(String result, SelectedItem selectedItem) {

        songList = new ArrayList<Song>();
        ll_no_record.setVisibility(View.GONE);
        swipe_refresh_song.setVisibility(View.VISIBLE);
        try {

            if (result.contains("No Record Found")){
                ll_no_record.setVisibility(View.VISIBLE);
                swipe_refresh_song.setVisibility(View.GONE);
                swipe_refresh_song.setRefreshing(false);
                progressDialog.dismiss();
            }else{
                jsonArray = new JSONArray(result);
                // optInt yields 0 and optString yields "" for missing keys, so incomplete entries
                // still become songs. Lyrics, language, music and the dates are kept raw, while
                // the other text fields are HTML-decoded.
                for(int i=0; i< jsonArray.length(); i++) {
                    jsonObject = jsonArray.getJSONObject(i);
                    if(jsonObject != null) {
                        Song song= new Song();
                        song.songId = jsonObject.optInt("SongId");
                        song.movieId = jsonObject.optInt("MovieId");
                        song.songName = Html.fromHtml(jsonObject.optString("SongName")).toString();
                        song.lyrics = jsonObject.optString("Lyrics");
                        song.artist = Html.fromHtml(jsonObject.optString("Artist")).toString();
                        song.releaseDate = jsonObject.optString("ReleaseDate");
                        song.modifiedDate = jsonObject.optString("ModifiedDate");
                        song.updateSongDate = jsonObject.optString("UpdateSongDate");
                        song.actors = Html.fromHtml(jsonObject.optString("Actors_Actresses")).toString();
                        song.movieName = Html.fromHtml(jsonObject.optString("MovieName")).toString();
                        song.language = jsonObject.optString("Language");
                        song.music = jsonObject.optString("Music");
                        songList.add(song);
                    }
                }
                // setupSongList cancels the spinner, so only the refresh indicator is stopped
                // here.
                setupSongList();
                swipe_refresh_song.setRefreshing(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
            progressDialog.cancel();
            appUtils.showSnackbar(scrollView, getResources().getString(R.string.something_went_wrong));
            swipe_refresh_song.setRefreshing(false);
            appUtils.sendErrorReport(e.toString(), "OnProcessFinish",selectedItem);
        }
    }

    @Override
    public void onSongsError(String errorResult, SelectedItem selectedItem) {
        progressDialog.cancel();
        swipe_refresh_song.setRefreshing(false);
        appUtils.showSnackbar(scrollView, getResources().getString(R.string.something_went_wrong));
        appUtils.sendErrorReport(errorResult, "OnError",selectedItem);
    }


    /**
     * Builds a fresh adapter over the current songList on every reply. Each call also adds another
     * text watcher; all of them read the filter field, so every watcher filters the newest
     * adapter.
     */
    public void setupSongList(){
        adapter = new SongListAdapter(songList, SongListActivity.this);
        filter = adapter.getSongFilter();
        lv_main.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        progressDialog.cancel();
        et_search.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The adapter filter gets the lowercased text, while the list view's filter text
                // gets it as typed.
                filter.filter(s.toString().toLowerCase());
                lv_main.setFilterText(s.toString());
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * Does nothing when no view holds focus.
     */
    public void hideKeyboard() {
        currentView = getCurrentFocus();
        if (currentView != null) {
            inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(currentView.getWindowToken(), 0);
        }
    }
    public void showKeyboard() {
        currentView = getCurrentFocus();
        if (currentView != null) {
            inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            // SHOW_FORCED with toggleSoftInput flips the keyboard's state, so it shows it only
            // when it is currently hidden.
            inputMethodManager.toggleSoftInput( InputMethodManager.SHOW_FORCED,0);
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // NightOwl hooks run before super.onCreate and again after the layout is inflated and
        // bound, so the theme hooks see the bound views.
        NightOwl.owlBeforeCreate(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_song_list);
       ButterKnife.bind(this);
        NightOwl.owlAfterCreate(this);
        // The order matters. setupViews creates the helpers and spinner, setupHeader starts the
        // song fetch, loadDialogues reads the cache, and showWikiLink only needs movie.
        setupViews();
        setupHeader();
        loadDialogues();
        showWikiLink();

    }

    @Override
    protected void onResume()
    {
        super.onResume();
        NightOwl.owlResume(this);
    }

    @Override
    protected void onDestroy() {
        // The spinner can still be showing if no song callback arrived before the activity is
        // destroyed.
        progressDialog.dismiss();
        super.onDestroy();
    }
}
