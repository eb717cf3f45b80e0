/*
 * Shows the dialogues of one movie, chosen by an id in the launching intent, using a local cache
 * and a searchable list. onCreate binds views, initData reads the id and name and installs a
 * pull-to-refresh handler, and loadDialogues serves cached rows from ServiceDatabaseHelper or,
 * when none exist, starts a MovieDialoguesTask. The task's callbacks stop the refresh spinner; a
 * successful body replaces the cache for this movie and rebuilds the list, while an empty result
 * shows a no-record panel. A search bar swaps in over the header and filters the list through the
 * adapter's Filter as the user types.
 */
package com.Caltavia.Govinda.Activites;

import android.content.Context;
import android.os.Bundle;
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

import com.Caltavia.Govinda.Adapter.DialogAdapter;
import com.Caltavia.Govinda.Application.BaseActivity;
import com.Caltavia.Govinda.ModelClass.DialogModel;
import com.Caltavia.Govinda.ModelClass.SelectedItem;
import com.Caltavia.Govinda.R;
import com.Caltavia.Govinda.UtilClass.AppUtils;
import com.Caltavia.Govinda.database.ServiceDatabaseHelper;
import com.Caltavia.Govinda.network.MovieDialoguesTask;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class DialoguesActivity extends BaseActivity implements MovieDialoguesTask.MovieDialoguesCallback {
    AppUtils utils;
    ArrayList<DialogModel> dialogues;
    DialogAdapter adapter;
    /**
     * Counts dialogues parsed from the latest server result; reset to zero before each refresh.
     */
    int dialogCount = 0;
    String movieName = "";
    /**
     * Id of the movie whose dialogues are shown; 0 when the intent carries none, and used as the
     * cache key and the task argument.
     */
    int dialogListId = 0;
    JSONObject jsonObject;
    JSONArray jsonArray;
    ServiceDatabaseHelper database;
    Filter filter;

    @Bind(R.id.lv_dialog)
    ListView listView;

    @Bind(R.id.tv_header_name)
    TextView tv_header_name;

    @Bind(R.id.ll_main)
    LinearLayout ll_main;

    @Bind(R.id.ll_search)
    LinearLayout ll_search;

    @Bind(R.id.iv_search)
    ImageView iv_search;

    @Bind(R.id.et_search)
    EditText et_search;

    @Bind(R.id.swipe_refresh_dialogues)
    SwipeRefreshLayout swipRefresh;

    @Bind(R.id.linearlayout)
    LinearLayout linearLayout;

    @Bind(R.id.ll_no_record)
    LinearLayout ll_no_record;

    /***
     * Init Data
     */
    private void initData() {
        utils = new AppUtils(DialoguesActivity.this);
        database = new ServiceDatabaseHelper(DialoguesActivity.this);
        dialogListId = getIntent().getIntExtra("DialoguesList", 0);
        movieName = getIntent().getStringExtra("Movie_name");
        // The header keeps its layout text when no name is passed; setupList later replaces it
        // with the name from the first dialogue.
        if (movieName != null && movieName.length() > 0) {
            tv_header_name.setText(movieName);
        }
        swipRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // With a connection a pull goes to the server rather than the cache; the spinner
                // then runs until onMovieDialoguesLoaded or onMovieDialoguesError stops it.
                if (utils.isNetworkAvailable()) {
                    dialogCount = 0;
                    MovieDialoguesTask task = new MovieDialoguesTask(Integer.toString(dialogListId));
                    task.listener = DialoguesActivity.this;
                    task.execute();
                } else {
                    // Without a connection the spinner is stopped at once and a snackbar explains
                    // why.
                    swipRefresh.setRefreshing(false);
                    utils.showSnackbar(linearLayout, getResources().getString(R.string.no_internet));
                }
            }
        });
    }

    /***
     * Load Dialogues
     */
    private void loadDialogues() {
        // The cache is read first, so reopening a movie shows stored dialogues without a network
        // call.
        dialogues = database.getSearchDialoguesByMovie(dialogListId);
        if (dialogues.size() > 0) {
            setupList();
            tv_header_name.setText(dialogues.get(0).getMovieName());
        } else {
            if (utils.isNetworkAvailable()) {
                MovieDialoguesTask task = new MovieDialoguesTask(Integer.toString(dialogListId));
                task.listener = DialoguesActivity.this;
                task.execute();
            } else {
                swipRefresh.setRefreshing(false);
                utils.showSnackbar(linearLayout, getResources().getString(R.string.no_internet));
            }
        }
    }

    /***
     * Setup List
     */
    private void setupList() {
        // Needs at least one dialogue; get(0) throws on an empty list. onMovieDialoguesLoaded shows the
        // empty-state panel instead when the server returns an empty array.
        tv_header_name.setText(dialogues.get(0).getMovieName());
        adapter = new DialogAdapter(DialoguesActivity.this, dialogues, dialogues.get(0).getMovieName());
        listView.setAdapter(adapter);
        listView.setDivider(null);
        filter = adapter.createFilter();
        // Each setupList call adds another watcher; all of them read the filter field, so after a
        // refresh they all filter through the newest adapter.
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // The filter receives lowercase text while the list's filter text keeps the typed
                // case.
                filter.filter(s.toString().toLowerCase());
                listView.setFilterText(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /***
     * Back
     */
    @OnClick(R.id.iv_back_home)
    public void SetBack() {
        onBackPressed();
    }

    /***
     *Search Back
     */
    @OnClick(R.id.iv_search_back)
    public void SetSearchBack() {
        // Clearing the text fires onTextChanged with an empty string, which resets the filter if
        // the list has been set up.
        hideKeyboard();
        ll_main.setVisibility(View.VISIBLE);
        ll_search.setVisibility(View.GONE);
        et_search.setText("");
    }

    /***
     * On Success
     *
     * @param output
     * @param mode
     * @param selectedItem
     */
    @Override
    public void onMovieDialoguesLoaded(String output, int mode, SelectedItem selectedItem) {
        // Stops the spinner first so it ends whether parsing succeeds or throws.
        swipRefresh.setRefreshing(false);
        // The marker test runs before the array length, so a marker body is never parsed as JSON;
        // any other body that is not a JSON array throws here and goes to the error report.
        try {
            // Matches the no-record marker anywhere in the body, or an empty array, and swaps the
            // list for the empty-state panel.
            if (output.contains("No Record Found") || new JSONArray(output).length() == 0) {
                ll_no_record.setVisibility(View.VISIBLE);
                swipRefresh.setVisibility(View.GONE);
            } else {
                jsonArray = new JSONArray(output);
                dialogues = new ArrayList<>();
                dialogues.clear();
                // Cached rows for this movie are deleted before the new ones are inserted, so the
                // cache matches the latest server result rather than growing with each refresh.
                database.deleteSearchDialoguesByMovie(dialogListId);
                for (int i = 0; i < jsonArray.length(); i++) {
                    jsonObject = jsonArray.getJSONObject(i);
                    if (jsonObject != null) {
                        // optInt and optString fall back to defaults for missing keys, so an
                        // incomplete object is still stored and shown.
                        int Dia_Id = jsonObject.optInt("Dia_Id");
                        int movieId = jsonObject.optInt("MovieId");
                        String MovieName = Html.fromHtml(jsonObject.optString("MovieName")).toString();
                        String MovieType = jsonObject.optString("MovieType");
                        String Dialogues_Hindi = Html.fromHtml(jsonObject.optString("Dialogues_Hindi")).toString();
                        String Dialogues_English = Html.fromHtml(jsonObject.optString("Dialogues_English")).toString();
                        String Actor_Actress = Html.fromHtml(jsonObject.optString("Star")).toString();
                        String Category = Html.fromHtml(jsonObject.optString("Category")).toString();
                        String ModifiedDate = Html.fromHtml(jsonObject.optString("ModifiedDate")).toString();
                        String Release_Date = jsonObject.optString("Release_Date");
                        DialogModel dialogModel = new DialogModel();
                        dialogModel.id = Dia_Id;
                        dialogModel.movieId = movieId;
                        dialogModel.movieName = MovieName;
                        dialogModel.movieType = MovieType;
                        dialogModel.dialogueHindi = Dialogues_Hindi;
                        dialogModel.dialogueEnglish = Dialogues_English;
                        dialogModel.star = Actor_Actress;
                        dialogModel.category = Category;
                        dialogModel.modifiedDate = ModifiedDate;
                        dialogModel.releaseDate = Release_Date;
                        dialogues.add(dialogModel);
                        database.insertSearchDialogue(Dia_Id, movieId, MovieName, Dialogues_Hindi, dialogModel.getEnglishDialogue(), Actor_Actress, Category, Release_Date, ModifiedDate);
                        dialogCount++;
                    }
                }
                // Reached only with a non-empty array, so dialogues holds the first element that
                // setupList reads.
                setupList();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            utils.sendErrorReport(ex.toString(), "OnResultOk DialoguesService", selectedItem);
        }
    }

    @Override
    public void onMovieDialoguesError(String output, int mode, SelectedItem selectedItem) {
        // Errors stop the spinner and are reported; the current list stays on screen.
        swipRefresh.setRefreshing(false);
        utils.sendErrorReport(output, "OnErrorResult", selectedItem);
    }

    View currentFocus;
    InputMethodManager inputManager;

    /***
     * Hide Keyboard
     */
    public void hideKeyboard() {
        // Without a focused view there is no window token to pass, so nothing is hidden.
        currentFocus = getCurrentFocus();
        if (currentFocus != null) {
            inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(
                    currentFocus.getWindowToken(), 0);
        }

    }

    /***
     * Show Keyboard
     */
    public void showKeyboard() {
        currentFocus = getCurrentFocus();
        if (currentFocus != null) {
            inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            // toggleSoftInput hides the keyboard if it is already showing, otherwise forces it
            // open.
            inputManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        }

    }

    @OnClick(R.id.btn_okay)
    public void ok_press() {
        onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dialogues);
        // Binding precedes initData and loadDialogues, which both touch the bound views.
        ButterKnife.bind(DialoguesActivity.this);
        initData();
        loadDialogues();
    }

    /***
     * Cancel Search
     */
    @OnClick(R.id.iv_search_canclce)
    public void setSerchCancle() {
        // matches("") is true only for empty text: a first tap clears the query, a second tap on
        // the empty field closes the search bar.
        if (et_search.getText().toString().matches("")) {
            SetSearchBack();
        } else {
            et_search.setText("");
        }
    }

    /***
     * Search Layout
     */
    @OnClick(R.id.iv_search)
    public void setSerchLayout() {
        // Hides the header row and shows the search row, then focuses the field so showKeyboard
        // finds a focused view.
        ll_main.setVisibility(View.GONE);
        ll_search.setVisibility(View.VISIBLE);
        et_search.requestFocus();
        showKeyboard();
    }
}
