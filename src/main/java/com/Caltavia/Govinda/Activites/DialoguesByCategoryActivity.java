/*
 * Lets the user pick a dialogue category from a filterable grid, then pages that category's
 * dialogues into a list, caching what it downloads in a local database. onCreate binds views,
 * setupViews builds helpers and the loading footer, and loadCategories either fetches the list
 * through CategoryListTask or shows the stored one. onCategoryListLoaded stores fetched titles and
 * calls loadCategories again, so the grid is always built from the database. Picking a category
 * resets offset and calls loadDialogues, whose CategoryTask answers in onSuccess or onError with
 * method_type 1 for a first page and 2 for an appended page. offset and isLoading are shared by
 * the scroll listener, the loaders and the callbacks to keep paging in order.
 */
package com.Caltavia.Govinda.Activites;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.Caltavia.Govinda.Adapter.CategoryAdapter;
import com.Caltavia.Govinda.Adapter.DialogAdapter;
import com.Caltavia.Govinda.Application.BaseActivity;
import com.Caltavia.Govinda.CustomClass.AppPreferences;
import com.Caltavia.Govinda.ModelClass.DialogModel;
import com.Caltavia.Govinda.ModelClass.SelectedItem;
import com.Caltavia.Govinda.ModelClass.TextItem;
import com.Caltavia.Govinda.R;
import com.Caltavia.Govinda.UtilClass.AppConstants;
import com.Caltavia.Govinda.UtilClass.AppUtils;
import com.Caltavia.Govinda.database.ServiceDatabaseHelper;
import com.Caltavia.Govinda.network.CategoryTask;
import com.Caltavia.Govinda.network.CategoryListTask;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Screen that lists dialogue categories in a searchable grid and, once one is picked, pages that
 * category's dialogues into a list. It receives category-list results through onCategoryListLoaded/onCategoryListError
 * and dialogue pages through onSuccess/onError.
 */
public class DialoguesByCategoryActivity extends BaseActivity implements CategoryListTask.CategoryListCallback, CategoryTask.CategoryCallback {

    boolean showHints = true;

    DialogAdapter dialogueAdapter;
    /**
     * Backing list for the current DialogAdapter; a first page replaces it, later pages append to
     * it, and the offline path swaps in the cached rows.
     */
    ArrayList<DialogModel> dialogues;

    CategoryAdapter categoryAdapter;
    ArrayList<TextItem> categories;
    Filter categoryFilter;

    ServiceDatabaseHelper databaseHelper;

    LayoutInflater layoutInflater;
    View loadingFooter;

    InputMethodManager inputMethodManager;
    ProgressDialog progressDialog;
    AppUtils connectionHelper;

    View currentFocusView;

    /**
     * Count of dialogues already fetched for currentCategory and the start index of the next
     * request; reset to 0 when a category is picked and advanced by one per parsed row.
     */
    int offset = 0;
    /**
     * Stops the scroll listener from starting another page request; set while a request is
     * outstanding, and left true after a No Record Found reply so paging stops for that category.
     */
    boolean isLoading = false;
    /**
     * Title of the chosen category, used for page requests, the offline cache lookup and the
     * dialogue adapter.
     */
    String currentCategory = "";

    /**
     * Scratch parse state shared by onSuccess and onCategoryListLoaded; meaningful only within a
     * single callback.
     */
    JSONArray jsonArray;
    JSONObject jsonObject;

    @Bind(R.id.lv_dialogues)
    ListView lv_dialogues;

    @Bind(R.id.ll_main)
    LinearLayout ll_main;

    @Bind(R.id.ll_search)
    LinearLayout ll_search;

    @Bind(R.id.et_search)
    EditText et_search;

    @Bind(R.id.tv_header_name)
    TextView tv_header;

    @Bind(R.id.linearlayout)
    LinearLayout linearlayout;

    @Bind(R.id.ll_dialog_list)
    LinearLayout ll_dialog_list;

    @Bind(R.id.ll_hint_list)
    LinearLayout ll_hint_list;

    @Bind(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;

    @Bind(R.id.gv_category_list)
    GridView gv_category_list;

    @Bind(R.id.iv_search_back)
    ImageView iv_search_back;

    @Bind(R.id.ll_no_internet)
    LinearLayout ll_no_internet;

    @Bind(R.id.ll_no_data)
    LinearLayout ll_no_data;

    @Bind(R.id.ll_no_record)
    LinearLayout ll_no_record;

    @Bind(R.id.ll_no_internet_name)
    LinearLayout ll_no_internet_name;

    @Bind(R.id.ll_no_data_name)
    LinearLayout ll_no_data_name;

    @Bind(R.id.ll_no_record_name)
    LinearLayout ll_no_record_name;

    /**
     * Creates the database and connection helpers and the progress dialog that every loader uses,
     * and opens the screen in category-search mode with ll_main hidden.
     */
    private void setupViews() {
        databaseHelper = new ServiceDatabaseHelper(DialoguesByCategoryActivity.this);
        ll_main.setVisibility(LinearLayout.GONE);
        ll_search.setVisibility(LinearLayout.VISIBLE);
        et_search.setHint(getResources().getString(R.string.category_hint));
        et_search.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        connectionHelper = new AppUtils(DialoguesByCategoryActivity.this);

        iv_search_back.setImageResource(R.drawable.vac_back);
        iv_search_back.setPadding(10, 10, 10, 10);
        lv_dialogues.setDivider(null);
        progressDialog = new ProgressDialog(this, R.style.MyTheme);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setIndeterminate(false);
        progressDialog.setCancelable(true);

        layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        loadingFooter = layoutInflater.inflate(R.layout.listview_loading_layout, null);

        // The footer count check keeps a repeat call from adding a second loading footer; the
        // footer is a list row, so it also counts in the scroll listener's totalItemCount.
        if (lv_dialogues.getFooterViewsCount() <= 0) {
            lv_dialogues.addFooterView(loadingFooter);
        }

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh always refetches the category list, ignoring the saved-list flag
                // that loadCategories checks; offline it only stops the spinner.
                if (connectionHelper.isNetworkAvailable()) {
                    CategoryListTask categoryListTask = new CategoryListTask();
                    categoryListTask.listener = DialoguesByCategoryActivity.this;
                    categoryListTask.execute();
                } else {
                    swipeRefreshLayout.setRefreshing(false);
                }
            }
        });
    }

    /**
     * The progress dialog is shown in both branches; showCategories or one of the category-list
     * callbacks dismisses it.
     */
    private void loadCategories() {
        progressDialog.show();
        // fetch from the server only while no category list has been saved yet
        if (!AppPreferences.isCategoryListSaved(this) && connectionHelper.isNetworkAvailable()) {
            CategoryListTask categoryListTask = new CategoryListTask();
            categoryListTask.listener = this;
            categoryListTask.execute();
        } else {
            showCategories();
        }
    }

    /**
     * Builds the grid from the categories stored in the database, not from any parsed response. An
     * empty table shows ll_no_internet_name and hides the swipe layout instead. The adapter's
     * filter is created once here and reused by the search box watcher.
     */
    private void showCategories() {
        progressDialog.dismiss();
        categories = databaseHelper.getCategoryRecentSearches();
        if (categories.size() > 0) {
            categoryAdapter = new CategoryAdapter(DialoguesByCategoryActivity.this, categories);
            gv_category_list.setAdapter(categoryAdapter);
            categoryFilter = categoryAdapter.createFilter();


            gv_category_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                    showHints = false;
                    ll_main.setVisibility(LinearLayout.VISIBLE);
                    ll_search.setVisibility(LinearLayout.GONE);
                    // Reads from the adapter's categories, so position matches the filtered grid
                    // the user sees, not the full list.
                    tv_header.setText(categoryAdapter.categories.get(position).getTitle());
                    et_search.setText("");
                    hideKeyboard();
                    // The title becomes the key for paging, caching and the adapter; offset is
                    // zeroed before loadDialogues so the first page starts at row 0.
                    currentCategory = categoryAdapter.categories.get(position).getTitle();
                    offset = 0;
                    progressDialog.show();
                    loadDialogues(currentCategory);
                    showDialogList();
                }
            });

            et_search.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                    // The adapter's filter gets the lowercased text, so typing Love filters on
                    // love, while the grid's filter text keeps the typed case.
                    categoryFilter.filter(charSequence.toString().toLowerCase());
                    gv_category_list.setFilterText(charSequence.toString());
                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });

        } else {
            // Reached when the database holds no categories, e.g. when no list was ever fetched,
            // and replaces the swipe layout with the no-internet panel.
            progressDialog.dismiss();
            ll_no_internet_name.setVisibility(LinearLayout.VISIBLE);
            swipeRefreshLayout.setVisibility(SwipeRefreshLayout.GONE);
        }
    }

    /**
     * Requests the next PAGE_SIZE rows as method_type 2, starting at offset. If offset is still 0,
     * as after the offline cache fills the list, it starts after the rows already shown: with 12
     * cached dialogues the request uses offset 12.
     */
    private void loadMoreDialogues() {
        if (connectionHelper.isNetworkAvailable()) {
            if (offset == 0) {
                offset = dialogues.size();
            }
            // isLoading stays true until onSuccess or onError clears it, so further scroll events
            // cannot queue duplicate requests for the same offset.
            isLoading = true;
            loadingFooter.setVisibility(View.VISIBLE);
            CategoryTask categoryTask = new CategoryTask(currentCategory, Integer.toString(AppConstants.PAGE_SIZE), Integer.toString(offset), 2);
            categoryTask.listener = this;
            categoryTask.execute();
        } else {
            // Offline, isLoading is left false, so the next scroll to the end tries again.
            loadingFooter.setVisibility(View.GONE);
            connectionHelper.showSnackbar(linearlayout, getResources().getString(R.string.no_internet));
        }
    }

    @OnClick({R.id.btn_retry_internet_name, R.id.btn_retry_name})
    public void SetRetryInternet() {
        loadCategories();
    }

    /**
     * Loads a first page as method_type 1 when online, using the current offset. The adapter is
     * cleared at once so the previous category's rows are not shown while the request runs.
     * Offline it falls back to the dialogues cached under currentCategory, and with none shows the
     * no-internet panel.
     */
    public void loadDialogues(String category) {
        if (connectionHelper.isNetworkAvailable()) {
            loadingFooter.setVisibility(View.GONE);
            isLoading = true;
            CategoryTask categoryTask = new CategoryTask(category, Integer.toString(AppConstants.PAGE_SIZE), Integer.toString(offset), 1);
            categoryTask.listener = this;
            categoryTask.execute();
            lv_dialogues.setAdapter(null);
        } else {
            progressDialog.dismiss();
            lv_dialogues.setAdapter(null);
            // Any failure reading the cache only shows the no-internet snackbar and leaves the
            // panels as they were.
            try {
                dialogues = databaseHelper.getSearchDialoguesByCategory(currentCategory);
                if (dialogues.size() > 0) {
                    ll_no_internet.setVisibility(LinearLayout.GONE);
                    ll_no_data.setVisibility(LinearLayout.GONE);
                    ll_no_record.setVisibility(LinearLayout.GONE);
                    lv_dialogues.setVisibility(ListView.VISIBLE);
                    // isLoading is cleared so scrolling to the end of the cached rows can page
                    // from the server once loadMoreDialogues finds a connection.
                    isLoading = false;
                    showDialogues();
                } else {
                    ll_no_internet.setVisibility(LinearLayout.VISIBLE);
                    lv_dialogues.setVisibility(ListView.GONE);
                    connectionHelper.showSnackbar(linearlayout, getResources().getString(R.string.no_internet));
                }
            } catch (Exception e) {
                connectionHelper.showSnackbar(linearlayout, getResources().getString(R.string.no_internet));
            }
        }
    }

    /**
     * Every reply first restores the list and hides all three empty-state panels; then method_type
     * 1 rebuilds the list from a first page, and 2 appends a page to it. A reply containing No
     * Record Found is treated as the end of data, not parsed as JSON.
     */
    @Override
    public void onSuccess(String response, int method_type, SelectedItem selectedItem) {
        progressDialog.dismiss();
        lv_dialogues.setVisibility(ListView.VISIBLE);
        ll_no_internet.setVisibility(LinearLayout.GONE);
        ll_no_data.setVisibility(LinearLayout.GONE);
        ll_no_record.setVisibility(LinearLayout.GONE);
        isLoading = false;
        switch (method_type) {
            case 1:
                if (response.contains("No Record Found")) {
                    ll_no_record.setVisibility(LinearLayout.VISIBLE);
                    loadingFooter.setVisibility(View.GONE);
                    // Leaving isLoading true stops the scroll listener from requesting more pages
                    // for an empty category.
                    isLoading = true;
                    lv_dialogues.setAdapter(null);
                    return;
                }
                try {
                    jsonArray = new JSONArray(response);
                    // A fresh list replaces the old one, so the adapter that showDialogues builds
                    // holds only this page.
                    dialogues = new ArrayList<>();
                    dialogues.clear();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        jsonObject = jsonArray.getJSONObject(i);
                        if (jsonObject != null) {
                            DialogModel item = new DialogModel();
                            item.id = jsonObject.optInt("Dia_Id");
                            item.movieId = jsonObject.optInt("MovieId");
                            item.movieName = Html.fromHtml(jsonObject.optString("MovieName")).toString();
                            item.movieType = jsonObject.optString("MovieType");
                            item.dialogueHindi = Html.fromHtml(jsonObject.optString("Dialogues_Hindi")).toString();
                            item.dialogueEnglish = Html.fromHtml(jsonObject.optString("Dialogues_English")).toString();
                            item.star = Html.fromHtml(jsonObject.optString("Star")).toString();
                            item.category = Html.fromHtml(jsonObject.optString("Category")).toString();
                            item.releaseDate = Html.fromHtml(jsonObject.optString("Release_Date")).toString();
                            item.modifiedDate = Html.fromHtml(jsonObject.optString("ModifiedDate")).toString();

                            dialogues.add(item);
                            // Each parsed row is also cached for offline use and advances offset,
                            // so a page of 20 rows moves offset from 0 to 20 and the next request
                            // starts at 20.
                            databaseHelper.insertSearchDialogue(item.id, item.movieId, item.movieName, item.dialogueHindi, item.getEnglishDialogue(), item.star, item.category, item.releaseDate, item.modifiedDate);
                            offset++;
                        }
                    }
                    showDialogues();
                } catch (Exception e) {
                    e.printStackTrace();
                    ll_no_data.setVisibility(LinearLayout.VISIBLE);
                    lv_dialogues.setVisibility(ListView.GONE);
                    connectionHelper.sendErrorReport(e.toString(), "OnResult -> Constant.LOAD_FROM_SERVER_METHOD", selectedItem);
                }
                break;
            case 2:
                if (response.contains("No Record Found")) {
                    loadingFooter.setVisibility(View.GONE);
                    // End of data while paging: the footer is hidden and isLoading stays true, so
                    // no more page requests are made for this category.
                    isLoading = true;
                    return;
                }
                try {
                    jsonArray = new JSONArray(response);
                    // Rows are appended to the existing dialogues list rather than a new one, so
                    // earlier pages are kept.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        jsonObject = jsonArray.getJSONObject(i);
                        if (jsonObject != null) {
                            DialogModel item = new DialogModel();
                            item.id = jsonObject.optInt("Dia_Id");
                            item.movieId = jsonObject.optInt("MovieId");
                            item.movieName = Html.fromHtml(jsonObject.optString("MovieName")).toString();
                            item.movieType = jsonObject.optString("MovieType");
                            item.dialogueHindi = Html.fromHtml(jsonObject.optString("Dialogues_Hindi")).toString();
                            item.dialogueEnglish = Html.fromHtml(jsonObject.optString("Dialogues_English")).toString();
                            item.star = Html.fromHtml(jsonObject.optString("Star")).toString();
                            item.category = Html.fromHtml(jsonObject.optString("Category")).toString();
                            item.releaseDate = Html.fromHtml(jsonObject.optString("Release_Date")).toString();
                            item.modifiedDate = Html.fromHtml(jsonObject.optString("ModifiedDate")).toString();

                            dialogues.add(item);
                            databaseHelper.insertSearchDialogue(item.id, item.movieId, item.movieName, item.dialogueHindi, item.getEnglishDialogue(), item.star, item.category, item.releaseDate, item.modifiedDate);
                            offset++;
                        }
                    }
                    // Records the first visible row and its pixel offset before resetting the
                    // adapter, then restores both, so the appended page does not jump the list
                    // back to the top: row 15 at top -40 is shown again at -40.
                    int index = lv_dialogues.getFirstVisiblePosition();
                    View v = lv_dialogues.getChildAt(0);
                    int top = (v == null) ? 0 : v.getTop();
                    lv_dialogues.setAdapter(dialogueAdapter);
                    dialogueAdapter.notifyDataSetChanged();
                    lv_dialogues.setSelectionFromTop(index, top);
                    isLoading = false;
                } catch (Exception e) {
                    e.printStackTrace();
                    connectionHelper.showSnackbar(linearlayout, getResources().getString(R.string.something_went_wrong));
                    connectionHelper.sendErrorReport(e.toString(), "OnResult -> Constant.LOAD_MORE_DATA_METHOD", selectedItem);
                }
                break;
        }
    }

    /**
     * Clears isLoading and hides the footer so a later scroll can retry. Only a failed first page
     * (method_type 1) replaces the list with the no-data panel; a failed appended page leaves the
     * rows already shown.
     */
    @Override
    public void onError(String error, int method_type, SelectedItem selectedItem) {
        progressDialog.dismiss();
        isLoading = false;
        loadingFooter.setVisibility(View.GONE);
        connectionHelper.sendErrorReport(error, "OnErrorOccure", selectedItem);
        if (method_type == 1) {
            ll_no_data.setVisibility(LinearLayout.VISIBLE);
            lv_dialogues.setVisibility(ListView.GONE);
        }
    }

    /**
     * Resets the category panels, then shows the no-record panel or parses the list. Once the
     * reply parses as a JSON array, the saved flag is set, old Category rows are deleted and each
     * CategoryName is inserted. loadCategories then sees the flag and goes straight to
     * showCategories, which rebuilds the grid from those rows.
     */
    @Override
    public void onCategoryListLoaded(String response, int method_type, SelectedItem selectedItem) {
        progressDialog.dismiss();
        swipeRefreshLayout.setRefreshing(false);
        ll_no_internet_name.setVisibility(LinearLayout.GONE);
        ll_no_record_name.setVisibility(LinearLayout.GONE);
        ll_no_data_name.setVisibility(LinearLayout.GONE);
        swipeRefreshLayout.setVisibility(SwipeRefreshLayout.VISIBLE);
        if (response.contains("No Record Found")) {
            ll_no_record_name.setVisibility(LinearLayout.VISIBLE);
            swipeRefreshLayout.setVisibility(SwipeRefreshLayout.GONE);
        } else {
            categories = new ArrayList<TextItem>();
            categories.clear();
            try {
                jsonArray = new JSONArray(response);
                AppPreferences.setCategoryListSaved(DialoguesByCategoryActivity.this, true);
                databaseHelper.deleteRecentSearch("Category");
                for (int i = 0; i < jsonArray.length(); i++) {
                    jsonObject = jsonArray.getJSONObject(i);
                    if (jsonObject != null) {
                        TextItem item = new TextItem();
                        item.title = jsonObject.optString("CategoryName");
                        // The Category field is kept only on the in-memory item; the database
                        // stores just the title.
                        item.text = jsonObject.optString("Category");
                        categories.add(item);
                        databaseHelper.insertRecentSearch(item.title, "Category");
                    }
                }
                loadCategories();
            } catch (Exception e) {
                e.printStackTrace();
                connectionHelper.sendErrorReport(e.toString(), "OnResultOk", selectedItem);
                // A parse failure shows the no-data panel in place of the grid.
                ll_no_data_name.setVisibility(LinearLayout.VISIBLE);
                swipeRefreshLayout.setVisibility(SwipeRefreshLayout.GONE);
            }
        }
    }

    /**
     * Only stops both spinners and reports the error; the grid and panels are left as they were.
     */
    @Override
    public void onCategoryListError(String error, int method_type, SelectedItem selectedItem) {
        progressDialog.dismiss();
        swipeRefreshLayout.setRefreshing(false);
        connectionHelper.sendErrorReport(error, "OnError", selectedItem);
    }

    /**
     * Bound to the dialogue-list retry buttons; reruns loadDialogues for currentCategory with the
     * current offset.
     */
    @OnClick({R.id.btn_retry_internet, R.id.btn_retry})
    public void setRetry() {
        loadDialogues(currentCategory);
    }

    /**
     * Builds a new adapter over dialogues and installs the paging scroll listener; called after a
     * first page loads online or after cached rows are read offline.
     */
    public void showDialogues() {
        showDialogList();
        dialogueAdapter = new DialogAdapter(DialoguesByCategoryActivity.this, dialogues, currentCategory);
        lv_dialogues.setAdapter(null);
        lv_dialogues.setAdapter(dialogueAdapter);
        lv_dialogues.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // request the next page once the last row is visible
                if (firstVisibleItem + visibleItemCount == totalItemCount) {
                    // totalItemCount counts the loading footer as a row: with 20 dialogues the
                    // total is 21, and the check fires when firstVisibleItem 12 plus 9 visible
                    // items reaches 21.
                    if (!isLoading) {
                        loadMoreDialogues();
                    }
                }
            }
        });
    }

    /**
     * showHintList and showDialogList toggle the two panels inside ll_main so that one is visible
     * and the other hidden.
     */
    public void showHintList() {
        ll_hint_list.setVisibility(LinearLayout.VISIBLE);
        ll_dialog_list.setVisibility(LinearLayout.GONE);
    }

    public void showDialogList() {
        ll_hint_list.setVisibility(LinearLayout.GONE);
        ll_dialog_list.setVisibility(LinearLayout.VISIBLE);
    }

    @OnClick(R.id.iv_search_canclce)
    public void iv_search_cancel() {
        et_search.setText("");
    }


    /**
     * Uses the focused view's window token; does nothing when no view has focus.
     */
    public void hideKeyboard() {
        currentFocusView = getCurrentFocus();
        if (currentFocusView != null) {
            inputMethodManager = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(currentFocusView.getWindowToken(), 0);
        }
    }

    /**
     * Forces the keyboard open only when some view has focus; setSearchLayout calls it right after
     * focusing the search box.
     */
    public void showKeyboard() {
        currentFocusView = getCurrentFocus();
        if (currentFocusView != null) {
            inputMethodManager = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
            inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        }
    }

    /**
     * Back leaves the screen only from category search; from the dialogue list it returns to the
     * grid and resets to the hint panel instead of finishing.
     */
    @Override
    public void onBackPressed() {
        if(ll_main.getVisibility() == LinearLayout.GONE){
            super.onBackPressed();
        }else {
            ll_main.setVisibility(LinearLayout.GONE);
            ll_search.setVisibility(LinearLayout.VISIBLE);
            showHintList();
        }
    }

    /**
     * The search-bar back icon and both okay buttons share this handler, so they act exactly like
     * the back key.
     */
    @OnClick({R.id.iv_search_back, R.id.btn_okay, R.id.btn_okay_name})
    public void setIvSearchBack() {
        onBackPressed();
    }

    /**
     * Order matters: views must be bound before setupViews touches them, and setupViews creates
     * the progress dialog and helpers that loadCategories uses.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dialogues_by_category);
        ButterKnife.bind(this);
        setupViews();
        loadCategories();
    }

    /**
     * Returns to category search like back does, but never finishes the activity.
     */
    @OnClick(R.id.iv_back_home)
    public void setIvBack() {
        ll_main.setVisibility(LinearLayout.GONE);
        ll_search.setVisibility(LinearLayout.VISIBLE);
        showHintList();
    }

    /**
     * Does the same panel switch as setIvBack, then focuses the search box and opens the keyboard.
     */
    @OnClick(R.id.iv_search)
    public void setSearchLayout() {
        ll_main.setVisibility(LinearLayout.GONE);
        ll_search.setVisibility(LinearLayout.VISIBLE);
        showHintList();
        et_search.requestFocus();
        showKeyboard();
    }
}
