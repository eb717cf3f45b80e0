/*
 * Lets the user browse actors and then page through one actor's dialogues. Actor names come from
 * the local database when they are fresh or the device is offline. Otherwise AllActorNameTask
 * fetches them page by page: each response is stored, re-rendered through loadActorList, and
 * chained to the next page until the server answers "No Record Found", which marks the data fresh.
 * Picking an actor, possibly after an interstitial ad closes, resets pageOffset and runs
 * SearchTask; onSuccess caches each dialogue and advances pageOffset, while the list's scroll
 * listener asks for more whenever isLoading is false. The search panel with the actor list and the
 * main panel with dialogues share the screen, swapped by the click handlers and onBackPressed.
 */
package com.Caltavia.Govinda.Activites;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.Caltavia.Govinda.Adapter.DialogAdapter;
import com.Caltavia.Govinda.Adapter.HintListAdapter;
import com.Caltavia.Govinda.Application.BaseActivity;
import com.Caltavia.Govinda.CustomClass.PreferenceHelper;
import com.Caltavia.Govinda.ModelClass.ActorCounts;
import com.Caltavia.Govinda.ModelClass.DialogModel;
import com.Caltavia.Govinda.ModelClass.SelectedItem;
import com.Caltavia.Govinda.R;
import com.Caltavia.Govinda.UtilClass.AppConstants;
import com.Caltavia.Govinda.UtilClass.AppUtils;
import com.Caltavia.Govinda.database.ServiceDatabaseHelper;
import com.Caltavia.Govinda.network.AllActorNameTask;
import com.Caltavia.Govinda.network.SearchTask;
import com.asha.nightowllib.NightOwl;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import lb.library.PinnedHeaderListView;

import org.json.JSONArray;
import org.json.JSONObject;

public class DialoguesByActorActivity extends BaseActivity implements AllActorNameTask.ActorNameCallback, SearchTask.SearchCallback {

    /**
     * Actor list position saved when a click is diverted to the interstitial ad; onAdClosed reads
     * it to open that actor afterwards.
     */
    public int clickedPosition;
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
    @Bind(R.id.tv_no_record_found)
    TextView tv_no_record_found;
    @Bind(R.id.swipe_refresh_hint)
    SwipeRefreshLayout swipeRefreshLayout;
    @Bind(R.id.iv_search_back)
    ImageView iv_search_back;
    @Bind(R.id.pin_listview)
    PinnedHeaderListView pinnedHeaderListView;
    @Bind(R.id.ll_no_internet)
    LinearLayout ll_no_internet;
    @Bind(R.id.ll_no_internet_name)
    LinearLayout ll_no_internet_name;
    @Bind(R.id.ll_no_record_name)
    LinearLayout ll_no_record_name;
    @Bind(R.id.ll_no_data)
    LinearLayout ll_no_data;

    DialogAdapter dialogAdapter;
    ServiceDatabaseHelper dbHelper;
    ArrayList<DialogModel> dialogueList;
    ArrayList<ActorCounts> actorList;
    HintListAdapter actorAdapter;
    TextWatcher actorSearchWatcher;

    Calendar calendar;
    DateFormat dateFormat;
    AppUtils networkChecker;
    /**
     * Timestamp string fixed once in initViews. checkDataAndLoad measures the stored update date
     * against it, and it is saved as the new update date when actor paging finishes.
     */
    String currentDate;
    LayoutInflater inflater;
    InputMethodManager inputManager;
    View focusedView;

    boolean showingActors = true;
    /**
     * Number of dialogues received for the current actor, sent as the offset of the next
     * SearchTask request; zeroed whenever an actor is opened from the list.
     */
    int pageOffset = 0;
    /**
     * Number of actor records received since the last first-page request, used as the offset of
     * the next AllActorNameTask page.
     */
    int loadedCount = 0;
    View loadingFooter;

    /**
     * Guards the infinite-scroll listener: true while a dialogue request is pending, and also left
     * true after a "No Record Found" page so no further pages are asked for.
     */
    boolean isLoading = false;
    ProgressDialog progressDialog;
    JSONArray jsonArray;
    JSONObject jsonObject;
    String actorName = "";
    LayoutInflater layoutInflater;
    InterstitialAd interstitialAd;

    String tag = "_DialoguesByActor_";

    /**
     * Resolves a theme attribute to the resource id it points at, following references (the true
     * argument). This lets loadActorList turn android.R.attr.colorBackground into a color
     * resource. An attr of 0 returns 0 without touching the theme.
     */
    public static int resolveAttributeResourceId(Activity context, int attr) {
        if (attr == 0) {
            return 0;
        }

        TypedValue typedValue = new TypedValue();
        context.getTheme().resolveAttribute(attr, typedValue, true);
        return typedValue.resourceId;
    }

    /**
     * Maps one server record to an ActorCounts row. The type tag ActorByDialogues must match the
     * string loadActorList reads by and onActorNamesLoaded deletes by. Fields this endpoint
     * doesn't supply get fixed placeholders: -1 and the literal text null.
     */
    private ActorCounts parseActorModel(JSONObject jObject) {
        ActorCounts actor = new ActorCounts();
        actor.id = jObject.optInt("Dialogues_ID");      // ActorID
        actor.name = jObject.optString("Name");         // ActorName
        actor.dialogueCount = jObject.optInt("DialougesCount");     // ActorCount
        actor.songCount = -1;      // MovieID
        actor.movieCount = jObject.optInt("MovieCount");      // MovieCount
        actor.firstMovie = "null";                                // MovieTital
        actor.lastMovie = "null";                                  // Last Date
        actor.entryDate = jObject.optString("Entry_Date");      // Entry Date
        actor.modifiedDate = jObject.optString("Modified_Date");   // Modified Date
        actor.type = "ActorByDialogues";
        return actor;
    }

    /**
     * Starts in search mode, with the actor list shown and the dialogue panel hidden. It then
     * prepares helpers used later: the date format and currentDate, the network checker, the
     * progress dialog, and the loading footer for the dialogue list. Must run after
     * ButterKnife.bind, since every step touches bound views.
     */
    private void initViews() {
        dbHelper = new ServiceDatabaseHelper(DialoguesByActorActivity.this);
        ll_main.setVisibility(View.GONE);
        ll_search.setVisibility(View.VISIBLE);
        et_search.setHint(getResources().getString(R.string.actor_hint));
        et_search.setImeOptions(EditorInfo.IME_ACTION_SEARCH);

        calendar = Calendar.getInstance();
        // The same formatter writes currentDate and parses both dates in checkDataAndLoad, so the
        // stored last-update text must follow this pattern or the parse fails and the age check is
        // skipped.
        dateFormat = new SimpleDateFormat("dd-MM-yyy HH:mm:ss");
        currentDate = dateFormat.format(calendar.getTime());

        networkChecker = new AppUtils(this);

        iv_search_back.setImageResource(R.drawable.vac_back);
        iv_search_back.setPadding(10, 10, 10, 10);

        lv_dialogues.setEmptyView(tv_no_record_found);
        lv_dialogues.setDivider(null);

        progressDialog = new ProgressDialog(this, R.style.MyTheme);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setIndeterminate(false);
        progressDialog.setCancelable(true);

        layoutInflater = (LayoutInflater) DialoguesByActorActivity.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        loadingFooter = layoutInflater.inflate(R.layout.listview_loading_layout, null);
        // Adding the footer only when none is present keeps a second call from stacking footers;
        // afterwards the footer is shown and hidden rather than removed.
        if (lv_dialogues.getFooterViewsCount() <= 0) {
            lv_dialogues.addFooterView(loadingFooter);
        }

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull restarts actor paging from offset 0 with method 1, which wipes and
                // rewrites the stored names. Offline, the spinner is stopped here because no
                // callback would do it.
                if (networkChecker.isNetworkAvailable()) {
                    loadedCount = 0;
                    AllActorNameTask allActorNameTask = new AllActorNameTask(AppConstants.actorsDialoguesCountUrl, AppConstants.buildPagingParams(AppConstants.defaultCount, String.valueOf(loadedCount)), 1);
                    allActorNameTask.listener = DialoguesByActorActivity.this;
                    allActorNameTask.execute();
                } else {
                    swipeRefreshLayout.setRefreshing(false);
                }
            }
        });
    }

    /**
     * Decides between the stored actor list and a fresh download. The age check can only clear the
     * updated flag; within this class the flag is set again only when actor paging reaches its
     * last page. Example: a stamp 3 days 20 hours old gives toDays of 3, since the conversion
     * truncates to whole days.
     */
    private void checkDataAndLoad() {
        try {
            Date currDate = dateFormat.parse(currentDate);
            Date savedDate = dateFormat.parse(PreferenceHelper.getLastUpdateDate(DialoguesByActorActivity.this));
            long diff = currDate.getTime() - savedDate.getTime();

            long days = TimeUnit.MILLISECONDS.toDays(diff);
            if (days >= AppConstants.UPDATE_INTERVAL_DAYS) {
                PreferenceHelper.setDataUpdated(DialoguesByActorActivity.this, false);
            }

        } catch (ParseException e) {
            // An unparseable current or saved date leaves the flag as it was, and loading
            // continues below.
            e.printStackTrace();
        }

        // Offline always falls back to the stored names, even stale ones; an empty store is
        // handled inside loadActorList.
        if (PreferenceHelper.isDataUpdated(DialoguesByActorActivity.this) || !networkChecker.isNetworkAvailable()) {
            loadActorList();
        } else {
            progressDialog.show();
            loadedCount = 0;
            AllActorNameTask allActorNameTask = new AllActorNameTask(AppConstants.actorsDialoguesCountUrl, AppConstants.buildPagingParams(AppConstants.defaultCount, String.valueOf(loadedCount)), 1);
            allActorNameTask.listener = DialoguesByActorActivity.this;
            allActorNameTask.execute();
        }
    }

    /**
     * Rebuilds the actor list from the database on every call, including after each downloaded
     * page. Callers that want to keep the scroll position therefore save it before the call and
     * restore it after.
     */
    private void loadActorList() {
        actorList = dbHelper.getAllNamesByType("ActorByDialogues");
        if (actorList.size() > 0) {
            inflater = LayoutInflater.from(DialoguesByActorActivity.this);
            actorAdapter = new HintListAdapter(this, actorList, inflater, true);
            int sectionHeaderBgColor;

            // NightOwl mode 0 is treated as day mode, with black pinned-header text on the theme's
            // background colour; any other mode uses the night colours.
            if (NightOwl.owlCurrentMode() == 0) {
                actorAdapter.setPinnedHeaderTextColor(ContextCompat.getColor(this, R.color.text_color_black));
                sectionHeaderBgColor = ContextCompat.getColor(this, DialoguesByActorActivity.resolveAttributeResourceId(this, android.R.attr.colorBackground));
            } else {
                actorAdapter.setPinnedHeaderTextColor(ContextCompat.getColor(this, R.color.night_white));
                sectionHeaderBgColor = ContextCompat.getColor(this, R.color.night_background);
            }

            actorAdapter.setPinnedHeaderBackgroundColor(sectionHeaderBgColor);

            View view = inflater.inflate(R.layout.pinned_header_listview_side_header, pinnedHeaderListView, false);
            pinnedHeaderListView.setPinnedHeaderView(view);
            pinnedHeaderListView.setAdapter(actorAdapter);
            pinnedHeaderListView.setOnScrollListener(actorAdapter);
            pinnedHeaderListView.setEnableHeaderTransparencyChanges(false);

            pinnedHeaderListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position,
                                        long id) {

                    // When an interstitial is ready, the click only shows it and records the
                    // position. The actor then opens from onAdClosed, so the steps in both paths
                    // must stay alike.
                    if (interstitialAd.isLoaded()) {
                        interstitialAd.show();
                        clickedPosition = position;
                    } else {
                        tv_no_record_found.setText("");

                        showingActors = false;

                        ll_main.setVisibility(View.VISIBLE);
                        ll_search.setVisibility(View.GONE);
                        tv_header.setText(actorAdapter.itemAt(position).getName());
                        // Clearing the search text fires the watcher below, which resets the actor
                        // filter and headers for when the user comes back.
                        et_search.setText("");
                        hideKeyboard();
                        actorName = actorAdapter.itemAt(position).getName();
                        // pageOffset must be zeroed before loadDialogues, which sends it as the
                        // offset of the first page.
                        pageOffset = 0;
                        progressDialog.show();
                        loadDialogues(actorName);
                        showDialogList();
                    }
                }
            });

            // One watcher is enough: it filters through the actorAdapter field, which each page
            // replaces.
            if (actorSearchWatcher == null) et_search.addTextChangedListener(actorSearchWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                    // The filter runs on lower-cased text. Section headers and fast scroll only
                    // fit the full list, so both are turned off while any query is typed and
                    // restored when the field is empty.
                    actorAdapter.getFilter().filter(s.toString().toLowerCase());
                    actorAdapter.setHeaderViewVisible(TextUtils.isEmpty(s));

                    if (s.length() == 0) {
                        pinnedHeaderListView.setFastScrollEnabled(true);
                        pinnedHeaderListView.setFastScrollAlwaysVisible(true);
                    } else {
                        pinnedHeaderListView.setFastScrollEnabled(false);
                        pinnedHeaderListView.setFastScrollAlwaysVisible(false);
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
        } else {
            // With no stored names, an offline device shows the no-internet panel, whose retry
            // button calls this method again. Online, it starts the first page request, whose
            // callback calls this method once rows exist.
            if (!networkChecker.isNetworkAvailable()) {
                ll_no_internet_name.setVisibility(View.VISIBLE);
                swipeRefreshLayout.setVisibility(View.GONE);
            } else {
                progressDialog.show();
                loadedCount = 0;
                AllActorNameTask allActorNameTask = new AllActorNameTask(AppConstants.actorsDialoguesCountUrl, AppConstants.buildPagingParams(AppConstants.defaultCount, String.valueOf(loadedCount)), 1);
                allActorNameTask.listener = DialoguesByActorActivity.this;
                allActorNameTask.execute();
            }
        }
    }

    /**
     * Requests the next page (method 2) starting at pageOffset. isLoading is raised before the
     * task starts so further scroll callbacks at the bottom don't send duplicates. When offline it
     * stays false, so the next scroll at the bottom tries again.
     */
    private void loadMoreDialogues() {
        if (networkChecker.isNetworkAvailable()) {
            isLoading = true;
            loadingFooter.setVisibility(View.VISIBLE);

            SearchTask searchTask = new SearchTask(actorName, Integer.toString(AppConstants.PAGE_SIZE), Integer.toString(pageOffset), 2);
            searchTask.listener = this;
            searchTask.execute();
        } else {
            loadingFooter.setVisibility(View.GONE);
            networkChecker.showSnackbar(linearlayout, getResources().getString(R.string.no_internet));
        }
    }

    /**
     * Reruns the first-page load for actorName with whatever pageOffset currently holds.
     */
    @OnClick({R.id.btn_retry_internet, R.id.btn_retry})
    public void SetRetry() {
        loadDialogues(actorName);
    }

    @OnClick(R.id.btn_retry_internet_name)
    public void SetRtryInternetName() {
        loadActorList();
    }

    /**
     * Loads the first dialogue page for an actor. Online, it starts SearchTask method 1 and blanks
     * the list until onSuccess fills it. Offline, it reads dialogues cached for actorName by
     * earlier loads, showing them or the no-internet panel when there are none.
     */
    public void loadDialogues(String ActorName) {
        ll_no_internet.setVisibility(View.GONE);
        ll_no_data.setVisibility(View.GONE);
        if (networkChecker.isNetworkAvailable()) {
            SearchTask searchTask = new SearchTask(ActorName, Integer.toString(AppConstants.PAGE_SIZE), Integer.toString(pageOffset), 1);
            searchTask.listener = DialoguesByActorActivity.this;
            searchTask.execute();
            progressDialog.show();
            lv_dialogues.setAdapter(null);
            isLoading = true;
        } else {
            progressDialog.dismiss();
            lv_dialogues.setAdapter(null);
            try {
                dialogueList = dbHelper.getSearchDialoguesByStar(actorName);
                if (dialogueList.size() > 0) {
                    lv_dialogues.setVisibility(View.VISIBLE);
                    isLoading = false;
                    showDialogueList();
                } else {
                    ll_no_internet.setVisibility(View.VISIBLE);
                    lv_dialogues.setVisibility(View.GONE);
                    networkChecker.showSnackbar(linearlayout, getResources().getString(R.string.no_internet));
                }
            } catch (Exception ex) {
                networkChecker.showSnackbar(linearlayout, getResources().getString(R.string.no_internet));
            }
        }
    }

    /**
     * Handles SearchTask results, with methodNumber telling which request answered: 1 for a first
     * page from loadDialogues, 2 for a later page from loadMoreDialogues. Both parse the JSON
     * array into DialogModel rows and cache each in the database for offline use. pageOffset
     * advances by one per row, so a page of n rows moves the next request's offset n further.
     */
    @Override
    public void onSuccess(String result, int methodNumber, SelectedItem selectedItem) {
        progressDialog.dismiss();
        isLoading = false;

        ll_no_internet.setVisibility(View.GONE);
        ll_no_data.setVisibility(View.GONE);
        lv_dialogues.setVisibility(View.VISIBLE);

        switch (methodNumber) {
            case 1:
                // A first page with no records sets the empty-view text and detaches the adapter
                // so the empty view shows. isLoading is left true so the scroll listener won't
                // page further.
                if (result.contains("No Record Found")) {
                    tv_no_record_found.setText(getResources().getString(R.string.no_match_record_found));
                    loadingFooter.setVisibility(View.GONE);
                    isLoading = true;
                    lv_dialogues.setAdapter(null);
                } else {
                    try {
                        jsonArray = new JSONArray(result);
                        // A new list replaces the previous actor's dialogues, and showDialogueList
                        // then builds a fresh adapter over it.
                        dialogueList = new ArrayList<>();
                        dialogueList.clear();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            jsonObject = jsonArray.getJSONObject(i);
                            if (jsonObject != null) {
                                DialogModel dialogModel = new DialogModel();
                                dialogModel.id = jsonObject.optInt("Dia_Id");
                                dialogModel.movieId = jsonObject.optInt("MovieId");
                                dialogModel.movieName = Html.fromHtml(jsonObject.optString("MovieName")).toString();
                                dialogModel.movieType = jsonObject.optString("MovieType");
                                dialogModel.dialogueHindi = Html.fromHtml(jsonObject.optString("Dialogues_Hindi")).toString();
                                dialogModel.dialogueEnglish = Html.fromHtml(jsonObject.optString("Dialogues_English")).toString();
                                dialogModel.star = Html.fromHtml(jsonObject.optString("Star")).toString();
                                dialogModel.category = Html.fromHtml(jsonObject.optString("Category")).toString();
                                dialogModel.releaseDate = Html.fromHtml(jsonObject.optString("Release_Date")).toString();
                                dialogModel.modifiedDate = Html.fromHtml(jsonObject.optString("ModifiedDate")).toString();
                                dialogueList.add(dialogModel);
                                dbHelper.insertSearchDialogue(dialogModel.id, dialogModel.movieId, dialogModel.movieName, dialogModel.dialogueHindi, dialogModel.getEnglishDialogue(), dialogModel.star, dialogModel.category, dialogModel.releaseDate, dialogModel.modifiedDate);
                                pageOffset++;
                            }
                        }

                        showDialogueList();
                    } catch (Exception exc) {
                        // A malformed response shows the no-data panel in place of the list and
                        // reports the error.
                        exc.printStackTrace();
                        ll_no_data.setVisibility(View.VISIBLE);
                        lv_dialogues.setVisibility(View.GONE);
                        networkChecker.sendErrorReport(exc.toString(), "OnResult -> Constant.LOAD_FROM_SERVER_METHOD", selectedItem);
                    }
                }
                break;

            case 2:
                // No more pages: the footer is hidden and isLoading stays true, ending paging for
                // this actor until the next successful first page clears it.
                if (result.contains("No Record Found")) {
                    loadingFooter.setVisibility(View.GONE);
                    isLoading = true;
                } else {
                    try {
                        jsonArray = new JSONArray(result);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            jsonObject = jsonArray.getJSONObject(i);
                            if (jsonObject != null) {
                                DialogModel dialogModel = new DialogModel();
                                dialogModel.id = jsonObject.optInt("Dia_Id");
                                dialogModel.movieId = jsonObject.optInt("MovieId");
                                dialogModel.movieName = Html.fromHtml(jsonObject.optString("MovieName")).toString();
                                dialogModel.movieType = jsonObject.optString("MovieType");
                                dialogModel.dialogueHindi = Html.fromHtml(jsonObject.optString("Dialogues_Hindi")).toString();
                                dialogModel.dialogueEnglish = Html.fromHtml(jsonObject.optString("Dialogues_English")).toString();
                                dialogModel.star = Html.fromHtml(jsonObject.optString("Star")).toString();
                                dialogModel.category = Html.fromHtml(jsonObject.optString("Category")).toString();
                                dialogModel.releaseDate = Html.fromHtml(jsonObject.optString("Release_Date")).toString();
                                dialogModel.modifiedDate = Html.fromHtml(jsonObject.optString("ModifiedDate")).toString();
                                // Later pages append to dialogueList, the list the current adapter
                                // was built with.
                                dialogueList.add(dialogModel);
                                dbHelper.insertSearchDialogue(dialogModel.id, dialogModel.movieId, dialogModel.movieName, dialogModel.dialogueHindi, dialogModel.getEnglishDialogue(), dialogModel.star, dialogModel.category, dialogModel.releaseDate, dialogModel.modifiedDate);
                                pageOffset++;
                            }
                        }
                        // Re-setting the adapter would jump to the top, so the first visible row
                        // and its pixel offset are saved and restored. Example: row 12 showing
                        // with its top 30 px above the list edge gives scrollPosition 12 and top
                        // -30, and setSelectionFromTop(12, -30) puts it back.
                        int scrollPosition = lv_dialogues.getFirstVisiblePosition();
                        View v = lv_dialogues.getChildAt(0);
                        int top = (v == null) ? 0 : v.getTop();
                        lv_dialogues.setAdapter(dialogAdapter);
                        dialogAdapter.notifyDataSetChanged();
                        lv_dialogues.setSelectionFromTop(scrollPosition, top);
                    } catch (Exception exc) {
                        exc.printStackTrace();
                        networkChecker.showSnackbar(linearlayout, getResources().getString(R.string.something_went_wrong));
                        networkChecker.sendErrorReport(exc.toString(), "OnResult -> Constant.LOAD_MORE_DATA_METHOD", selectedItem);
                    }
                }
                break;

        }
    }

    /**
     * Clearing isLoading and hiding the footer lets a later scroll to the bottom retry a failed
     * page.
     */
    @Override
    public void onError(String error, int methodNumber, SelectedItem selectedItem) {
        progressDialog.dismiss();
        isLoading = false;
        loadingFooter.setVisibility(View.GONE);
        networkChecker.showSnackbar(linearlayout, getResources().getString(R.string.something_went_wrong));
        networkChecker.sendErrorReport(error, "OnErrorOccure", selectedItem);
    }


    /**
     * Handles AllActorNameTask pages: method 1 is the first page, method 2 any later one. Each
     * non-empty page is stored, counted into loadedCount and rendered through loadActorList. If
     * still online, it is followed by a request for the next page at offset loadedCount, so pages
     * keep coming until the server returns no records or a request fails.
     */
    @Override
    public void onActorNamesLoaded(String result, int methodNumber, SelectedItem selectedItem) {
        progressDialog.dismiss();
        swipeRefreshLayout.setRefreshing(false);

        ll_no_record_name.setVisibility(View.GONE);
        ll_no_internet_name.setVisibility(View.GONE);

        swipeRefreshLayout.setVisibility(View.VISIBLE);

        switch (methodNumber) {
            case 1:
                try {
                    // The empty answer is compared as a JSON string literal, quotes included, so
                    // it must match exactly.
                    if (result.equals("\"No Record Found\"")) {
                        ll_no_record_name.setVisibility(View.VISIBLE);
                        swipeRefreshLayout.setVisibility(View.GONE);
                    } else {
                        jsonArray = new JSONArray(result);
                        actorList = new ArrayList<>();
                        // Stored names of this type are deleted before the first page is written,
                        // so the table holds only this download; later pages append.
                        dbHelper.deleteAllNamesByType("ActorByDialogues");

                        for (int i = 0; i < jsonArray.length(); i++) {
                            jsonObject = jsonArray.getJSONObject(i);
                            if (jsonObject != null) {
                                ActorCounts item = parseActorModel(jsonObject);

                                actorList.add(item);
                                dbHelper.insertAllName(item.id, item.name, item.songCount, item.dialogueCount, item.movieCount, item.firstMovie, item.lastMovie, item.entryDate, item.modifiedDate, item.type);
                                // loadedCount becomes the offset of the next request, so after a
                                // first page of k names the next page asks for offset k.
                                loadedCount++;
                            }
                        }
                        loadActorList();
                        if (networkChecker.isNetworkAvailable()) {
                            AllActorNameTask allActorNameTask = new AllActorNameTask(AppConstants.actorsDialoguesCountUrl, AppConstants.buildPagingParams(AppConstants.defaultCount, String.valueOf(loadedCount)), 2);
                            allActorNameTask.listener = DialoguesByActorActivity.this;
                            allActorNameTask.execute();
                        }
                    }


                } catch (Exception exc) {
                    exc.printStackTrace();
                    networkChecker.showSnackbar(linearlayout, getResources().getString(R.string.something_went_wrong));
                    progressDialog.dismiss();
                    networkChecker.sendErrorReport(exc.toString(), "OnResultCome: LOAD_FROM_SERVER_METHOD", selectedItem);
                }
                break;

            case 2:
                try {
                    // The end of paging is the only point in this class that marks actor data as
                    // updated and stamps currentDate, which checkDataAndLoad later measures
                    // against.
                    if (result.equals("\"No Record Found\"")) {
                        PreferenceHelper.setDataUpdated(DialoguesByActorActivity.this, true);
                        PreferenceHelper.setLastUpdateDate(DialoguesByActorActivity.this, currentDate);
                    } else {
                        jsonArray = new JSONArray(result);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            jsonObject = jsonArray.getJSONObject(i);
                            if (jsonObject != null) {
                                ActorCounts item = parseActorModel(jsonObject);

                                actorList.add(item);
                                dbHelper.insertAllName(item.id, item.name, item.songCount, item.dialogueCount, item.movieCount, item.firstMovie, item.lastMovie, item.entryDate, item.modifiedDate, item.type);
                                loadedCount++;
                            }
                        }

                        // loadActorList replaces the adapter, so the first visible position is
                        // taken before and reapplied after to keep the user's place.
                        int index = pinnedHeaderListView.getFirstVisiblePosition();
                        loadActorList();
                        pinnedHeaderListView.setSelection(index);

                        if (networkChecker.isNetworkAvailable()) {
                            AllActorNameTask allActorNameTask = new AllActorNameTask(AppConstants.actorsDialoguesCountUrl, AppConstants.buildPagingParams(AppConstants.defaultCount, String.valueOf(loadedCount)), 2);
                            allActorNameTask.listener = DialoguesByActorActivity.this;
                            allActorNameTask.execute();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    networkChecker.showSnackbar(linearlayout, getResources().getString(R.string.something_went_wrong));
                    progressDialog.dismiss();
                    networkChecker.sendErrorReport(e.toString(), "OnResultCome : LOAD_MORE_DATA_METHOD", selectedItem);
                }

                break;
        }
    }

    /**
     * Stops the paging chain and leaves the updated flag as it was, so if it was cleared the next
     * checkDataAndLoad downloads again.
     */
    @Override
    public void onActorNamesError(String error, int methodNumber, SelectedItem selectedItem) {
        swipeRefreshLayout.setRefreshing(false);
        networkChecker.showSnackbar(linearlayout, getResources().getString(R.string.something_went_wrong));
        progressDialog.dismiss();
        networkChecker.sendErrorReport(error, "OnError", selectedItem);
    }

    /**
     * Requests a fresh interstitial; onAdClosed calls it so that isLoaded can be true again for
     * the next actor click.
     */
    public void loadAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);
    }

    /**
     * Switches to the dialogue panel and shows dialogueList through a new adapter, then installs
     * the scroll listener that drives paging.
     */
    public void showDialogueList() {
        showDialogList();

        dialogAdapter = new DialogAdapter(DialoguesByActorActivity.this, dialogueList, actorName);
        lv_dialogues.setAdapter(null);
        lv_dialogues.setAdapter(dialogAdapter);

        lv_dialogues.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Fires when the last visible row is the last item, the loading footer included.
                // Example: 20 dialogues plus the footer give totalItemCount 21; with 5 rows
                // visible, first visible 16 makes 16 + 5 = 21 and loads more, while 15 does not.
                if ((firstVisibleItem + visibleItemCount) == (totalItemCount) && !(isLoading)) {
                    loadMoreDialogues();
                }
            }
        });
    }

    public void showHintList() {
        ll_hint_list.setVisibility(View.VISIBLE);
        ll_dialog_list.setVisibility(View.GONE);
    }

    public void showDialogList() {
        ll_hint_list.setVisibility(View.GONE);
        ll_dialog_list.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.iv_search_canclce)
    public void iv_search_cancel() {
        et_search.setText("");
    }

    /**
     * Does nothing when no view holds focus, since the window token comes from the focused view.
     */
    public void hideKeyboard() {
        focusedView = getCurrentFocus();
        if (focusedView != null) {
            inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(
                    focusedView.getWindowToken(), 0);
        }
    }

    /**
     * Requires a focused view, which is why setSearchLayout requests focus on the search box
     * before calling this.
     */
    public void showKeyboard() {
        focusedView = getCurrentFocus();
        if (focusedView != null) {
            inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        }
    }

    /**
     * In search mode (main panel hidden), back leaves the activity; in the dialogue view, it
     * returns to the actor list instead.
     */
    @Override
    public void onBackPressed() {
        if (ll_main.getVisibility() == View.GONE) {
            super.onBackPressed();
        } else {
            ll_main.setVisibility(View.GONE);
            ll_search.setVisibility(View.VISIBLE);
            showHintList();
        }
    }

    /**
     * Binding must come before initViews and checkDataAndLoad, which both use the bound views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dialogues_by_actor);

        ButterKnife.bind(this);

        initViews();
        checkDataAndLoad();

        //Prepare the Interstitial Ad
        interstitialAd = new InterstitialAd(DialoguesByActorActivity.this);
        interstitialAd.setAdUnitId(getResources().getString(R.string.interstitial_ad_unit_id));
        interstitialAd.setAdListener(new AdListener() {
            // Runs after the user dismisses the ad. A new ad is requested first, then the actor
            // saved in clickedPosition opens with the same steps as the direct click path.
            @Override
            public void onAdClosed() {
                loadAd();

                tv_no_record_found.setText("");

                showingActors = false;

                ll_main.setVisibility(View.VISIBLE);
                ll_search.setVisibility(View.GONE);
                tv_header.setText(actorAdapter.itemAt(clickedPosition).getName());
                et_search.setText("");
                hideKeyboard();
                actorName = actorAdapter.itemAt(clickedPosition).getName();
                pageOffset = 0;
                progressDialog.show();
                loadDialogues(actorName);
                showDialogList();
            }
        });

        // Load ads into Interstitial Ads
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);
    }

    @OnClick(R.id.btn_back_name)
    public void setBackName() {
        onBackPressed();
    }

    @OnClick(R.id.iv_back_home)
    public void setIvBack() {
        // Same panel switch as the back key in the dialogue view, but it never leaves the
        // activity.
        ll_main.setVisibility(View.GONE);
        ll_search.setVisibility(View.VISIBLE);
        showHintList();
    }

    @OnClick(R.id.iv_search_back)
    public void setIvSearchBack() {
        onBackPressed();
    }

    @OnClick(R.id.iv_search)
    public void setSearchLayout() {
        // Returns to the actor list and focuses the search box so typing filters at once.
        ll_main.setVisibility(View.GONE);
        ll_search.setVisibility(View.VISIBLE);
        showHintList();
        et_search.requestFocus();
        showKeyboard();
    }
}
