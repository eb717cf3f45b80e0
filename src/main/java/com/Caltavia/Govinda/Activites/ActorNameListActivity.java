/*
 * Shows a list of actor names with pinned section headers, filled page by page from the server and
 * cached in a local database, with search filtering, pull-to-refresh and an interstitial ad before
 * a profile opens. onCreate sets up the ad and the views and calls loadActors, which shows the
 * cache when it is marked complete and has rows, and otherwise sends a code 11 request. onSuccess
 * stores that first page, builds the list and chains code 22 requests at a growing rowOffset. Each
 * later page is appended and filtered again until an empty page marks the cache complete. pageTask
 * holds the running request so that a refresh or onDestroy can cancel it.
 */
package com.Caltavia.Govinda.Activites;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.Caltavia.Govinda.Adapter.ActorListAdapter;
import com.Caltavia.Govinda.Application.BaseActivity;
import com.Caltavia.Govinda.CustomClass.AppPreferences;
import com.Caltavia.Govinda.R;
import com.Caltavia.Govinda.UtilClass.AppConstants;
import com.Caltavia.Govinda.UtilClass.AppUtils;
import com.Caltavia.Govinda.database.ServiceDatabaseHelper;
import com.Caltavia.Govinda.ModelClass.SelectedItem;
import com.Caltavia.Govinda.ModelClass.TextItem;
import com.Caltavia.Govinda.network.ServerRequestTask;
import com.asha.nightowllib.NightOwl;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;

import lb.library.PinnedHeaderListView;

import org.json.JSONArray;
import org.json.JSONObject;

public class ActorNameListActivity extends BaseActivity implements ServerRequestTask.ApiCallback {

    /**
     * Created and shown in initViews, and dismissed on a cache hit, on missing network, on any
     * reply or error, and in onDestroy.
     */
    ProgressDialog progressDialog;

    @Bind(R.id.tv_header_name)
    TextView tv_header;

    @Bind(R.id.pin_listview)
    PinnedHeaderListView listView;

    @Bind(R.id.linearlayout)
    LinearLayout linearlayout;

    @Bind(R.id.ll_main)
    LinearLayout ll_main;

    @Bind(R.id.ll_search)
    LinearLayout ll_search;

    @Bind(R.id.ll_no_data)
    LinearLayout ll_no_data;

    @Bind((R.id.ll_no_internet))
    LinearLayout ll_no_internet;

    @Bind(R.id.et_search)
    EditText et_search;

    @Bind(R.id.swipe_refresh_hint)
    SwipeRefreshLayout swipeRefreshLayout;

    @Bind(R.id.iv_search_back)
    ImageView iv_search_back;

    InterstitialAd interstitialAd;

    InputMethodManager inputMethodManager;
    View focusedView;

    /**
     * Set only when the ad is shown for a row click.
     */
    public int clickedPosition;
    /**
     * Read by onAdClosed to open the profile once the ad is dismissed.
     */
    String clickedActor;

    ArrayList<TextItem> actors;
    ActorListAdapter adapter;
    LayoutInflater layoutInflater;
    AppUtils networkHelper;
    ServiceDatabaseHelper profileDatabase;

    JSONArray jsonArray;
    JSONObject jsonObject;
    /**
     * Counts rows inserted by the current chain and is only reset by refreshActors.
     */
    int rowOffset=0;
    // the request of the running page chain, cancelled when a new chain starts or the screen goes
    ServerRequestTask pageTask;

    /**
     * Needs the views bound by ButterKnife, and must run before loadActors, which uses
     * networkHelper, profileDatabase and the dialog created here.
     */
    private void initViews(){

        networkHelper = new AppUtils(this);

        profileDatabase = new ServiceDatabaseHelper(this);

        tv_header.setText(getResources().getString(R.string.actor_profile_header));

        iv_search_back.setImageResource(R.drawable.vac_back);
        iv_search_back.setPadding(10,10,10,10);

        // Progress dialog shown while the actor list loads
        progressDialog = new ProgressDialog(this,R.style.MyTheme);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setIndeterminate(false);
        // The user can dismiss the spinner with back while paging goes on.
        progressDialog.setCancelable(true);
        progressDialog.show();

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                refreshActors();
            }
        });

    }

    /**
     * Picks one of three sources: the cache, the network starting at rowOffset (0 on first open),
     * or the offline panel.
     */
    private void loadActors(){

        // Both checks are needed. The flag is false while a chain runs, so a list left half loaded
        // is fetched again from the start, and a true flag with no rows still goes to the network.
        if (AppPreferences.isActorListComplete(ActorNameListActivity.this) && profileDatabase.getRecentSearchesByType("Profile_Actor").size() > 0) {

            progressDialog.dismiss();

            showActorList();
        }
        else if(networkHelper.isNetworkAvailable()){

            // This passes 11 so onSuccess treats the reply as the first page, which clears the
            // table and starts paging.
            (pageTask = new ServerRequestTask(AppConstants.allActorNamesUrl,Integer.toString(rowOffset),11,this)).execute();
        }
        else{

            progressDialog.dismiss();

            ll_no_internet.setVisibility(View.VISIBLE);
            swipeRefreshLayout.setVisibility(View.GONE);

            networkHelper.showSnackbar(linearlayout,getResources().getString(R.string.no_internet));
        }
    }


    /**
     * Serves pull-to-refresh and both retry buttons.
     */
    private void refreshActors(){

        if (networkHelper.isNetworkAvailable()){

            // This restarts from offset 0. The code 11 reply clears stored rows before inserting,
            // so the pages that follow rebuild the whole list. The running chain is cancelled, so
            // its replies no longer insert or move rowOffset.
            rowOffset=0;

            if (pageTask != null) pageTask.cancel(true);
            (pageTask = new ServerRequestTask(AppConstants.allActorNamesUrl,Integer.toString(rowOffset),11,this)).execute();
        }
        else {

            // Without network only the spinner stops; the stored list and any visible panel stay
            // as they are.
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * Builds a new adapter from the stored rows and wires the list and search box to it. It is
     * called from a cache hit and after each first page.
     */
    private void showActorList(){

        actors = profileDatabase.getRecentSearchesByType("Profile_Actor");

        layoutInflater = LayoutInflater.from(this);

        adapter = new ActorListAdapter(this, actors,layoutInflater);

        int headerTextColor;
        int headerBackgroundColor;

        // 0 is the day mode of NightOwl
        if (NightOwl.owlCurrentMode() == 0) {

            headerTextColor = R.color.text_color_black;

            // In day mode the header background follows the theme's colorBackground attribute,
            // looked up through the helper on DialoguesByActorActivity.
            headerBackgroundColor = DialoguesByActorActivity.resolveAttributeResourceId(this, android.R.attr.colorBackground);
        }
        else {
            
            headerTextColor = R.color.night_white;
            headerBackgroundColor = R.color.night_background;
        }

        adapter.setPinnedHeaderTextColor(ContextCompat.getColor(this,headerTextColor));
        adapter.setPinnedHeaderBackgroundColor(ContextCompat.getColor(this,headerBackgroundColor));

        // Init Pinned Header List View Side Header
        View pinnedHeaderView = layoutInflater.inflate(R.layout.pinned_header_listview_side_header, listView, false);
        listView.setPinnedHeaderView(pinnedHeaderView);

        listView.setAdapter(adapter);

        // Set OnScrollListener
        listView.setOnScrollListener(adapter);

        listView.setEnableHeaderTransparencyChanges(false);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // When the ad is shown, the actor is kept by name, as a later page may change the
                // rows, and the profile opens from onAdClosed.
                if (interstitialAd.isLoaded()) {

                    interstitialAd.show();

                    clickedPosition = position;
                    clickedActor = adapter.getActor(position).getTitle();
                }

                else{

                    Intent intent = new Intent(ActorNameListActivity.this,ActorProfileActivity.class);
                    intent.putExtra("Actor_name",adapter.getActor(position).getTitle());
                    startActivity(intent);
                }

            }
        });

        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

            }

            @Override
            public void onTextChanged(CharSequence sequence, int arg1, int arg2, int arg3) {

                // The query is lowercased before filtering, so typing "Ab" filters the same as
                // "ab".
                adapter.getFilter().filter(sequence.toString().toLowerCase());

                // Section headers show only for the unfiltered list; any typed character hides
                // them.
                adapter.setHeaderViewVisible(TextUtils.isEmpty(sequence));

                // The fast-scroll thumb is shown only when the text is empty, so it is not offered
                // over a filtered list.
                if (sequence.length() == 0){

                    listView.setFastScrollEnabled(true);
                    listView.setFastScrollAlwaysVisible(true);
                }
                else {

                    listView.setFastScrollEnabled(false);
                    listView.setFastScrollAlwaysVisible(false);
                }

            }

            @Override
            public void afterTextChanged(Editable arg0) {
            }
        });
    }

    /**
     * Order matters: ButterKnife.bind fills the fields that initViews uses, and the ad listener is
     * set before the first load.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_actor_name_list);

        ButterKnife.bind(this);

        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getResources().getString(R.string.interstitial_ad_unit_id));
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {

                // A shown interstitial cannot be shown again, so the next one is requested before
                // the profile opens.
                loadInterstitialAd();

                Intent intent = new Intent(ActorNameListActivity.this,ActorProfileActivity.class);
                // The actor clicked, kept by name since a 22 page may have changed the rows.
                intent.putExtra("Actor_name",clickedActor);
                startActivity(intent);
            }
        });

        // Load interstitial ad
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        interstitialAd.loadAd(adRequest);

        initViews();

        loadActors();
    }

    @OnClick(R.id.iv_back_home)
    public void SetBack(){

        this.onBackPressed();

    }

    /**
     * Clearing the text fires the watcher with an empty sequence, which restores the full list,
     * its headers and fast scroll.
     */
    @OnClick(R.id.iv_search_back)
    public void SetSearchBack(){

        hideKeyboard();

        ll_main.setVisibility(View.VISIBLE);
        ll_search.setVisibility(View.GONE);

        et_search.setText("");
    }

    /**
     * Both retry buttons send a fresh code 11 request from offset 0 when a network is available.
     */
    @OnClick(R.id.btn_retry)
    public void SetRetry(){

        refreshActors();
    }

    @OnClick(R.id.btn_retry_internet)
    public void SetRetryInternet(){

        refreshActors();
    }

    /**
     * Every reply first stops the spinner and dialog, hides both error panels and shows the list
     * area; then the request code picks the handling.
     */
    @Override
    public void onSuccess(String result, int requestCode, SelectedItem response) {

        swipeRefreshLayout.setRefreshing(false);

        progressDialog.dismiss();

        ll_no_internet.setVisibility(View.GONE);
        ll_no_data.setVisibility(View.GONE);
        swipeRefreshLayout.setVisibility(View.VISIBLE);

        if(requestCode == 11){

            try{

                // Only this exact text counts as an empty page. Any other empty array is parsed
                // and inserts nothing.
                if (result.equals("[]\n")) {

                    // An empty first page returns here, leaving the stored rows and the complete
                    // flag unchanged and starting no chain.
                    return;
                }

                jsonArray = new JSONArray(result);

                // Old rows are deleted only after the JSON has parsed, so a malformed reply keeps
                // the previous list. The delete runs before any insert, so a refresh never leaves
                // duplicates. The list is no longer complete until this chain ends.
                profileDatabase.deleteRecentSearch("Profile_Actor");
                AppPreferences.setActorListComplete(ActorNameListActivity.this,false);

                for (int i = 0; i < jsonArray.length(); i++) {

                    jsonObject = jsonArray.getJSONObject(i);

                    if (jsonObject != null) {

                        profileDatabase.insertRecentSearch(jsonObject.optString("ActorName"), "Profile_Actor");

                        // rowOffset counts rows, not pages, and is sent as the offset of the
                        // next request. For example, 50 rows bring it from 0 to 50, and the next
                        // call asks from 50.
                        rowOffset = rowOffset + 1;

                    }

                }

                // Called once the first page is stored, so the list shows before later pages
                // arrive.
                showActorList();

                // With no network the chain stops here, so the flag stays false and the next open
                // fetches again.
                if(networkHelper.isNetworkAvailable()){

                    (pageTask = new ServerRequestTask(AppConstants.allActorNamesUrl,Integer.toString(rowOffset),22,this)).execute();
                }


            }catch (Exception e) {

                e.printStackTrace();

                // A malformed first page swaps the list for the no-data panel, whose retry button
                // refreshes.
                ll_no_data.setVisibility(View.VISIBLE);
                swipeRefreshLayout.setVisibility(View.GONE);

                networkHelper.sendErrorReport(e.toString(), "OnResultCome", response);

            }
        }

        // A separate if rather than else; a request code can only match one of the two branches.
        if (requestCode == 22){

            try {

                // An empty page ends the chain and is the only place the cache is marked complete.
                if (result.equals("[]\n")) {

                    AppPreferences.setActorListComplete(ActorNameListActivity.this,true);
                }
                else{

                    jsonArray = new JSONArray(result);

                    for (int i = 0; i < jsonArray.length(); i++) {

                        jsonObject = jsonArray.getJSONObject(i);

                        if (jsonObject != null) {

                            profileDatabase.insertRecentSearch(jsonObject.optString("ActorName"), "Profile_Actor");

                            rowOffset = rowOffset + 1;

                        }

                    }

                    // The adapter gets the fuller list and keeps its header colours and search
                    // filter, which runs again over it; the first visible row is saved here and
                    // restored below to keep the scroll position.
                    int index = listView.getFirstVisiblePosition();

                    actors = profileDatabase.getRecentSearchesByType("Profile_Actor");

                    adapter.setItems(actors);

                    adapter.getFilter().filter(et_search.getText().toString().toLowerCase());

                    adapter.notifyDataSetChanged();

                    // For example, if row 40 was at the top before the update, setSelection(40)
                    // brings it back.
                    listView.setSelection(index);

                    // Each stored page leads to the next request at the new rowOffset, until an
                    // empty page arrives.
                    if(networkHelper.isNetworkAvailable()){

                        (pageTask = new ServerRequestTask(AppConstants.allActorNamesUrl,Integer.toString(rowOffset),22,this)).execute();
                    }
                }

            }
            catch (Exception e){

                e.printStackTrace();

                networkHelper.sendErrorReport(e.toString(), "OnResultCome", response);
            }
        }
    }

    /**
     * Any failed request, first page or later, stops the chain with no panel shown, and the
     * complete flag stays false, so the next open starts over.
     */
    @Override
    public void onError(String result, int requestCode, SelectedItem response) {

        swipeRefreshLayout.setRefreshing(false);

        progressDialog.dismiss();

        networkHelper.sendErrorReport(result,"OnErrorThrow",response);
    }

    /**
     * showKeyboard runs before focus is requested, so the keyboard is forced only if some view
     * already has focus at that point.
     */
    @OnClick(R.id.iv_search)
    public void setSearch() {
        ll_main.setVisibility(View.GONE);
        ll_search.setVisibility(View.VISIBLE);
        showKeyboard();
        et_search.requestFocus();
    }

    /**
     * The binder runs this before SetSearchBack on the same click, and it leaves the search text
     * unchanged.
     */
    @OnClick(R.id.iv_search_back)
    public void setSearchBack() {
        ll_main.setVisibility(View.VISIBLE);
        ll_search.setVisibility(View.GONE);
        hideKeyboard();
    }

    /**
     * The first tap clears typed text; a tap on an empty box closes the search panel.
     */
    @OnClick(R.id.iv_search_canclce)
    public void setSearchCancel() {
        if (et_search.getText().toString().matches("")) {
            SetSearchBack();
        }
        else {
            et_search.setText("");
        }
    }

    // InterstitialAd ad Request
    public void loadInterstitialAd(){

        AdRequest adRequest = new AdRequest.Builder()
                .build();
        interstitialAd.loadAd(adRequest);
    }


    public void hideKeyboard() {
        // Only when a view has focus
        focusedView = this.getCurrentFocus();
        if (focusedView != null) {
            // The service is looked up again on each call and kept in the field.
            inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(focusedView.getWindowToken(), 0);
        }
    }

    public void showKeyboard() {
        // Only when a view has focus
        focusedView = this.getCurrentFocus();
        if (focusedView != null) {
            inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            // SHOW_FORCED keeps the keyboard up until it is hidden explicitly, as in hideKeyboard.
            inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        }
    }

    /**
     * Cancelling before super stops a late reply from reaching this activity and starting further
     * pages.
     */
    @Override
    protected void onDestroy() {
        // The page chain and the dialog end with the screen.
        if (pageTask != null) pageTask.cancel(true);
        progressDialog.dismiss();
        super.onDestroy();
    }

    /**
     * While the search panel is open, back closes it and clears the query instead of leaving the
     * screen.
     */
    @Override
    public void onBackPressed() {
        if (ll_main.getVisibility() == View.VISIBLE) {
            super.onBackPressed();
        } else {
            ll_main.setVisibility(View.VISIBLE);
            ll_search.setVisibility(View.GONE);
            et_search.setText("");
        }
    }

}
