/*
 * Shows the dialogues of one actor in a paged list, filled from a remote search and cached in a
 * local database for offline use. onCreate binds the views, then initViews prepares helpers, and
 * initListeners starts the first load, so that order matters. loadDialogues sends a type 1 request
 * that rebuilds the list, while scrolling to the end calls loadMoreDialogues, which sends a type 2
 * request that appends to it. SearchTask reports back through onSuccess or onError. The shared
 * fields offset and isLoading carry paging state between these callbacks and the scroll listener.
 */
package com.Caltavia.Govinda.Activites;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.Caltavia.Govinda.Application.BaseActivity;
import com.Caltavia.Govinda.Adapter.DialogAdapter;
import com.Caltavia.Govinda.ModelClass.DialogModel;
import com.Caltavia.Govinda.ModelClass.SelectedItem;
import com.Caltavia.Govinda.R;
import com.Caltavia.Govinda.UtilClass.AppConstants;
import com.Caltavia.Govinda.UtilClass.AppUtils;
import com.Caltavia.Govinda.database.ServiceDatabaseHelper;
import com.Caltavia.Govinda.network.SearchTask;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements SearchCallback so that each SearchTask it starts can report its result or error to
 * this activity together with the request type.
 */
public class ActorDialoguesActivity extends BaseActivity implements SearchTask.SearchCallback {

    @Bind(R.id.swipe_refresh_movie_list)
    SwipeRefreshLayout swipeRefreshLayout;
    @Bind(R.id.lv_movie_list)
    ListView listview;
    @Bind(R.id.tv_header_name)
    TextView tv_header_name;
    @Bind(R.id.llMovieListActivity)
    LinearLayout linearLayout;
    @Bind(R.id.iv_search)
    ImageView iv_search;
    @Bind(R.id.et_search)
    EditText et_search;
    @Bind(R.id.ll_main)
    LinearLayout ll_main;
    @Bind(R.id.ll_search)
    LinearLayout ll_search;
    @Bind(R.id.ll_no_internet)
    LinearLayout ll_no_internet;
    @Bind(R.id.ll_no_data)
    LinearLayout ll_no_data;
    @Bind(R.id.ll_no_record)
    LinearLayout ll_no_record;

    /**
     * Read from the "Actor_name" intent extra; it feeds the header text, every request, the
     * database lookup and the adapter.
     */
    String actorName = "";
    AppUtils networkHelper;
    ServiceDatabaseHelper dbHelper;
    LayoutInflater layoutInflater;
    DialogAdapter adapter;
    ArrayList<DialogModel> dialogues;
    ProgressDialog progressDialog;
    View footerView;
    Filter filter;
    JSONArray dialogueArray;
    JSONObject dialogueObject;
    View currentFocus;
    InputMethodManager inputMethodManager;
    /**
     * Paging position sent with each request: incremented once per parsed record, set to 0 by
     * pull-to-refresh, and set to the cached row count when loading more after an offline start.
     */
    int offset = 0;
    /**
     * While true, onScroll does not request another page; it is set during a next-page request and
     * after a "No Record Found" reply, and cleared by the next result.
     */
    boolean isLoading = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dialogues_list);

        // Must run before initViews, because initViews writes to tv_header_name.
        ButterKnife.bind(this);
        initViews();
        initListeners();
    }

    private void initViews() {

        // If the extra is absent, getStringExtra returns null and replaces the empty default.
        actorName = getIntent().getStringExtra("Actor_name");

        networkHelper = new AppUtils(this);
        dbHelper = new ServiceDatabaseHelper(this);

        tv_header_name.setText(actorName + getResources().getString(R.string.actor_dialogues));
        layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent; setupAdapter attaches it as the list footer, and its
        // visibility shows whether a next page is loading.
        footerView = layoutInflater.inflate(R.layout.listview_loading_layout, null);

        progressDialog = new ProgressDialog(this, R.style.MyTheme);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setIndeterminate(false);
        progressDialog.setCancelable(true);
    }

    private void initListeners() {

        // Resetting offset makes the refresh request start again from the first page.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                offset = 0;
                loadDialogues();
            }
        });
        loadDialogues();
    }

    private void loadDialogues() {

        // Online, the current offset is sent, which is 0 at start and after a refresh; the list is
        // filled later in onSuccess.
        if (networkHelper.isNetworkAvailable()) {
            progressDialog.show();
            // request type 1: first page
            SearchTask searchTask = new SearchTask(actorName, String.valueOf(AppConstants.PAGE_SIZE),
                    String.valueOf(offset), 1);
            searchTask.listener = ActorDialoguesActivity.this;
            searchTask.execute();
        } else {
            networkHelper.showSnackbar(linearLayout, getResources().getString(R.string.no_internet));
            // Offline, the list is filled only from dialogues cached for this actor by earlier
            // successful requests.
            dialogues = dbHelper.getSearchDialoguesByStar(actorName);
            swipeRefreshLayout.setRefreshing(false);
            if (dialogues != null && dialogues.size() > 0) {
                ll_no_data.setVisibility(View.GONE);
                swipeRefreshLayout.setVisibility(View.VISIBLE);
                // Clearing isLoading lets a scroll to the end call loadMoreDialogues, which shows
                // the snackbar again while still offline.
                isLoading = false;
                setupAdapter();
            } else {
                ll_no_internet.setVisibility(View.VISIBLE);
                swipeRefreshLayout.setVisibility(View.GONE);
            }
        }
    }

    private void loadMoreDialogues() {

        // After an offline start, offset is still 0, so it is moved past the cached rows. For
        // example, 20 cached rows make the next request ask from offset 20. Any exception from the
        // lookup is printed and leaves offset at 0.
        try {
            if (offset == 0)
                offset = dbHelper.getSearchDialoguesByStar(actorName).size();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (networkHelper.isNetworkAvailable()) {
            // Set before the request starts so further scroll callbacks do not send duplicate
            // requests until onSuccess or onError clears it.
            isLoading = true;
            footerView.setVisibility(View.VISIBLE);
            // request type 2: next page
            SearchTask searchTask = new SearchTask(actorName, String.valueOf(AppConstants.PAGE_SIZE),
                    String.valueOf(offset), 2);
            searchTask.listener = ActorDialoguesActivity.this;
            searchTask.execute();
        } else {
            isLoading = false;
            footerView.setVisibility(View.GONE);
            networkHelper.showSnackbar(linearLayout, getResources().getString(R.string.no_internet));
        }
    }

    private void setupAdapter() {

        // With an empty list, nothing is set up and the list view keeps whatever adapter it had.
        if (dialogues.size() > 0) {
            adapter = new DialogAdapter(ActorDialoguesActivity.this, dialogues, actorName);
            listview.setAdapter(adapter);
            // The check keeps repeated setupAdapter calls from adding the footer more than once.
            if (listview.getFooterViewsCount() <= 0)
                listview.addFooterView(footerView);

            listview.setOnScrollListener(new AbsListView.OnScrollListener() {

                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {

                }

                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

                    // This is true when the last visible row is the last row, including the
                    // footer. For example, first 10 plus 8 visible equals a total of 18, which
                    // loads more. A list short enough to fit on screen also triggers it.
                    if (firstVisibleItem + visibleItemCount == totalItemCount && !isLoading) {
                        loadMoreDialogues();
                    }
                }
            });

            filter = adapter.createFilter();
            et_search.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                    // The filter receives the lowercased query, while setFilterText receives the
                    // text as typed.
                    filter.filter(s.toString().toLowerCase());
                    listview.setFilterText(s.toString());
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
        }
    }

    /**
     * Swaps the header for the search bar; focus is requested first because showKeyboard does
     * nothing when no view has focus.
     */
    @OnClick(R.id.iv_search)
    public void SetSearch() {

        ll_main.setVisibility(View.GONE);
        ll_search.setVisibility(View.VISIBLE);
        et_search.requestFocus();
        showKeyboard();
    }

    @OnClick(R.id.iv_search_back)
    public void SetSearchBack() {

        ll_main.setVisibility(View.VISIBLE);
        ll_search.setVisibility(View.GONE);
        hideKeyboard();
        // Clearing the text fires the search watcher with an empty query.
        et_search.setText("");
    }

    /**
     * A first tap on an empty field closes the search bar; a tap on a field with text only clears
     * it.
     */
    @OnClick(R.id.iv_search_canclce)
    public void setSearchCancel() {
        if (et_search.getText().toString().matches("")) {
            SetSearchBack();
        } else
            et_search.setText("");
    }

    @Override
    public void onSuccess(String result, int type, SelectedItem item) {

        // Every status panel and indicator is reset before branching, so only the branch taken
        // decides what stays visible.
        try {
            footerView.setVisibility(View.GONE);
            isLoading = false;
            progressDialog.dismiss();
            swipeRefreshLayout.setRefreshing(false);
            swipeRefreshLayout.setVisibility(View.VISIBLE);
            ll_no_internet.setVisibility(View.GONE);
            ll_no_data.setVisibility(View.GONE);
            ll_no_record.setVisibility(View.GONE);
            switch (type) {

                case 1:
                    // The reply is checked as text before JSON parsing. Setting isLoading to true
                    // here keeps scrolling from requesting more until a refresh or retry succeeds.
                    if (result.contains("No Record Found")) {
                        ll_no_record.setVisibility(View.VISIBLE);
                        swipeRefreshLayout.setVisibility(View.GONE);
                        footerView.setVisibility(View.GONE);
                        isLoading = true;
                        break;
                    }

                    dialogueArray = new JSONArray(result);
                    // A fresh list replaces the old one. With offset 0 after a refresh, 20 parsed
                    // records leave offset at 20 for the next page.
                    dialogues = new ArrayList<>();
                    dialogues.clear();

                    for (int i = 0; i < dialogueArray.length(); i++) {
                        dialogueObject = dialogueArray.getJSONObject(i);
                        if (dialogueObject != null) {
                            DialogModel model = new DialogModel();
                            model.id = dialogueObject.optInt("Dia_Id");
                            model.movieId = dialogueObject.optInt("MovieId");
                            // Html.fromHtml turns markup and entities in the field into plain
                            // text.
                            model.movieName = Html.fromHtml(dialogueObject.optString("MovieName")).toString();
                            model.movieType = dialogueObject.optString("MovieType");
                            model.dialogueHindi = Html.fromHtml(dialogueObject.optString("Dialogues_Hindi")).toString();
                            model.dialogueEnglish = Html.fromHtml(dialogueObject.optString("Dialogues_English")).toString();
                            model.star = Html.fromHtml(dialogueObject.optString("Star")).toString();
                            model.category = Html.fromHtml(dialogueObject.optString("Category")).toString();
                            model.releaseDate = Html.fromHtml(dialogueObject.optString("Release_Date")).toString();
                            model.modifiedDate = Html.fromHtml(dialogueObject.optString("ModifiedDate")).toString();
                            // The raw Release_Date string replaces the decoded value from just
                            // above, and the raw string is what gets cached.
                            model.releaseDate = dialogueObject.optString("Release_Date");
                            dialogues.add(model);
                            offset++;
                            // Each record is written to the database, which is the source of the
                            // offline list and of the cached row count used in loadMoreDialogues.
                            dbHelper.insertSearchDialogue(model.id, model.movieId,
                                    model.movieName, model.dialogueHindi, model.getEnglishDialogue(),
                                    model.star, model.category, model.releaseDate,
                                    model.modifiedDate);
                        }
                    }
                    setupAdapter();
                    break;

                case 2:
                    if (result.contains("No Record Found")) {
                        footerView.setVisibility(View.GONE);
                        isLoading = true;
                        break;
                    }

                    // Records are appended to the existing dialogues list rather than to a new
                    // one.
                    dialogueArray = new JSONArray(result);

                    for (int i = 0; i < dialogueArray.length(); i++) {
                        dialogueObject = dialogueArray.getJSONObject(i);
                        if (dialogueObject != null) {
                            DialogModel model = new DialogModel();
                            model.id = dialogueObject.optInt("Dia_Id");
                            model.movieId = dialogueObject.optInt("MovieId");
                            model.movieName = Html.fromHtml(dialogueObject.optString("MovieName")).toString();
                            model.movieType = dialogueObject.optString("MovieType");
                            model.dialogueHindi = Html.fromHtml(dialogueObject.optString("Dialogues_Hindi")).toString();
                            model.dialogueEnglish = Html.fromHtml(dialogueObject.optString("Dialogues_English")).toString();
                            model.star = Html.fromHtml(dialogueObject.optString("Star")).toString();
                            model.category = Html.fromHtml(dialogueObject.optString("Category")).toString();
                            model.releaseDate = Html.fromHtml(dialogueObject.optString("Release_Date")).toString();
                            model.modifiedDate = Html.fromHtml(dialogueObject.optString("ModifiedDate")).toString();
                            model.releaseDate = dialogueObject.optString("Release_Date");
                            dialogues.add(model);

                            offset++;
                            dbHelper.insertSearchDialogue(model.id, model.movieId,
                                    model.movieName, model.dialogueHindi, model.getEnglishDialogue(),
                                    model.star, model.category, model.releaseDate,
                                    model.modifiedDate);
                        }
                    }

                    // Records the first visible row and its top pixel offset, for example index 12
                    // and top -35, so that after the adapter is set again setSelectionFromTop
                    // reopens the list at that same partly scrolled row.
                    int index = listview.getFirstVisiblePosition();
                    View v = listview.getChildAt(0);
                    int top = (v == null) ? 0 : (v.getTop());
                    listview.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                    listview.setSelectionFromTop(index, top);
                    isLoading = false;
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
            networkHelper.sendErrorReport(e.toString(), "OnResult -> Constant.LOAD_MORE_DATA_METHOD", item);
            if (type == 1) {
                ll_no_data.setVisibility(View.VISIBLE);
                swipeRefreshLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onError(String error, int type, SelectedItem item) {

        // isLoading is cleared even when a next page fails, so the next scroll to the end retries
        // it.
        progressDialog.dismiss();
        isLoading = false;
        footerView.setVisibility(View.GONE);
        swipeRefreshLayout.setRefreshing(false);
        if (type == 1) {
            ll_no_data.setVisibility(View.VISIBLE);
            swipeRefreshLayout.setVisibility(View.GONE);
        }
        networkHelper.sendErrorReport(error, "OnErrorOccure", item);
    }

    @OnClick({R.id.iv_back_home, R.id.btn_okay})
    public void back_home() {
        // Both the home icon and the okay button leave through the normal back handling.
        onBackPressed();
    }

    @OnClick({R.id.btn_retry, R.id.btn_retry_internet})
    public void setRetry() {
        // Reruns the first-page load with the current offset, which a retry does not reset.
        loadDialogues();
    }

    public void hideKeyboard() {
        // Check if no view has focus:
        currentFocus = this.getCurrentFocus();
        // The focused view supplies the window token; with no focus, the keyboard is left as it
        // is.
        if (currentFocus != null) {
            inputMethodManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
        }
    }

    public void showKeyboard() {
        // Check if no view has focus:
        currentFocus = this.getCurrentFocus();
        if (currentFocus != null) {
            inputMethodManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
            // SHOW_FORCED toggles the keyboard open even though it was not requested by a touch on
            // the field.
            inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED,
                    InputMethodManager.RESULT_UNCHANGED_SHOWN);
        }
    }

}
