/*
 * Shows the main dialogue list, backed by a local database and refreshed from a server feed,
 * inside a navigation drawer with search, day/night switching, an update prompt and a first-run
 * tooltip tour. onCreate binds the views, then initViews sets shared state (database helper, date
 * format, last-sync time) that setupNavigation reads to pick a database, full server or
 * incremental load. Feed results return to onFeedLoaded under request codes 1 to 4 and are written
 * to the database, from which setArrayToAdapter rebuilds the list. Actor and singer names are
 * paged in separate chains that re-request until an empty array arrives.
 */
package com.Caltavia.Govinda.Activites;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.CheckBox;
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
import com.Caltavia.Govinda.CustomClass.AppSettings;
import com.Caltavia.Govinda.CustomClass.tooltip.TooltipBuilder;
import com.Caltavia.Govinda.ModelClass.AppItem;
import com.Caltavia.Govinda.ModelClass.CardItem;
import com.Caltavia.Govinda.ModelClass.DialogModel;
import com.Caltavia.Govinda.ModelClass.LabelItem;
import com.Caltavia.Govinda.ModelClass.SelectedItem;
import com.Caltavia.Govinda.R;
import com.Caltavia.Govinda.UtilClass.AppConstants;
import com.Caltavia.Govinda.UtilClass.AppUtils;
import com.Caltavia.Govinda.UtilClass.MessageConfig;
import com.Caltavia.Govinda.database.ServiceDatabaseHelper;
import com.Caltavia.Govinda.network.ActorListTask;
import com.Caltavia.Govinda.network.AppListTask;
import com.Caltavia.Govinda.network.DialogueFeedTask;
import com.Caltavia.Govinda.network.ServerRequestTask;
import com.Caltavia.Govinda.network.VersionCheckTask;
import com.asha.nightowllib.NightOwl;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The activity is the listener for every task it starts, so results from the feed, name-list,
 * app-list and version tasks all land in its callback methods and share its fields.
 */
public class NavigationDrawerActivity extends BaseActivity implements ServerRequestTask.ApiCallback, DialogueFeedTask.FeedCallback, AppListTask.AppListCallback, ActorListTask.ActorResultListener, VersionCheckTask.VersionCallback {

    @Bind(R.id.llMovieListActivity)
    LinearLayout linearLayout;
    @Bind(R.id.tv_header_name)
    TextView tv_header_name;
    @Bind(R.id.et_search)
    EditText et_search;
    @Bind(R.id.lv_movie_list)
    ListView listView;
    @Bind(R.id.ll_main)
    LinearLayout ll_main;
    @Bind(R.id.ll_search)
    LinearLayout ll_search;
    @Bind(R.id.drawer_layout)
    DrawerLayout drawerLayout;
    @Bind(R.id.nav_view)
    NavigationView navigationView;
    /**
     * Not bound by ButterKnife: it lives in the navigation header and is looked up in
     * setupNavigation, so it is null until then.
     */
    ImageView dayNightIcon;
    @Bind(R.id.swipe_refresh_movie_list)
    SwipeRefreshLayout swipeRefreshLayout;
    @Bind(R.id.iv_back_home)
    ImageView iv_back_home;
    @Bind(R.id.iv_search)
    ImageView iv_search;
    @Bind(R.id.ll_no_internet)
    LinearLayout ll_nointernet;
    @Bind(R.id.dummy_swipe_view)
    View dummy_swipe_view;
    @Bind(R.id.ll_no_data)
    LinearLayout ll_no_data;

    /**
     * Recreated by setArrayToAdapter on every non-empty rebuild and null before the first one,
     * which is why callers check it before notifying.
     */
    DialogAdapter dialogAdapter;
    InputMethodManager inputMethodManager;
    View focusedView;
    LayoutInflater layoutInflater;
    /**
     * Footer row showing paging progress; it is added to the list once and shown or hidden as
     * paging starts and stops.
     */
    View loadingFooter;
    AppUtils appUtils;
    ProgressDialog progressDialog;
    /**
     * Working list of dialogues. setArrayToAdapter replaces it with the database contents, so rows
     * added to it elsewhere matter only through what was also inserted into the database.
     */
    ArrayList<DialogModel> dialogues;
    ServiceDatabaseHelper databaseHelper;
    /**
     * currentDateString is taken once in initViews, and lastDateString is the stored last-sync
     * time from settings row 1; both are text in dateFormat and are re-parsed when compared.
     */
    Date currentDate, lastUpdateDate;
    DateFormat dateFormat;
    Calendar calendar;
    String currentDateString, lastDateString;
    ArrayList<LabelItem> labelItems;
    /**
     * True for two seconds after the first back press, during which a second press closes the
     * activity.
     */
    boolean backPressed = false;
    int retryCount = 0;
    JSONArray jsonArray;
    JSONObject jsonObject;
    Filter filter;
    /**
     * Paging position sent with feed requests. It is reset to 0 for full reloads and set to the
     * cached row count after database loads and before load-more requests.
     */
    int offset = 0;
    /**
     * Running totals of actor and singer names received, each sent as the offset of the next page
     * request; both start at 0 for each activity instance.
     */
    int actorCount = 0;
    int singerCount = 0;
    /**
     * Guards the scroll listener: while true, no further page is requested. It is set during a
     * load-more, while searching and after the server reports no more records.
     */
    boolean isLoading = false;
    /**
     * Id of a stored dialogue that the incremental load uses as its stop marker; 0 means no marker
     * was taken.
     */
    int lastMatchedId = 0;
    String logTag = "_NavigationDrawerActvt_";
    /**
     * Shared by the three tutorial steps, each of which re-attaches it to a new anchor view.
     */
    public TooltipBuilder tooltipBuilder;

    /**
     * Must run before setupNavigation and checkAppVersion, which read the database helper, date
     * format, timestamps, utilities and progress dialog set here.
     */
    private void initViews() {
        tv_header_name.setText(getResources().getString(R.string.dialogues_list_header_name));
        iv_back_home.setImageResource(R.drawable.vac_menu);
        listView.setDivider(null);
        databaseHelper = new ServiceDatabaseHelper(this);
        dialogues = new ArrayList<>();
        appUtils = new AppUtils(getApplicationContext());
        progressDialog = new ProgressDialog(NavigationDrawerActivity.this, R.style.MyTheme);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setIndeterminate(false);
        progressDialog.setCancelable(true);
        // The spinner stays up until a load path cancels or dismisses it, as setArrayToAdapter,
        // loadFromDatabase's empty case and the feed callbacks do.
        progressDialog.show();

        layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent; setArrayToAdapter attaches it to the list as a non-selectable
        // footer.
        loadingFooter = layoutInflater.inflate(R.layout.listview_loading_layout, null);

        calendar = Calendar.getInstance();
        currentDate = calendar.getTime();
        dateFormat = new SimpleDateFormat("dd-MM-yyy HH:mm:ss");

        currentDateString = dateFormat.format(currentDate);

        // On first launch settings row 1 is seeded with the current time, so getSettings(1) below
        // has a row to read and the first sync check sees a difference of zero days.
        if (AppSettings.isFirstLaunch(getApplicationContext())) {
            databaseHelper.insertSetting(1, currentDateString);
            AppSettings.setFirstLaunch(getApplicationContext(), false);
        }

        labelItems = databaseHelper.getSettings(1);
        // Only the first returned row is used; its text is the last-sync timestamp in dateFormat.
        lastDateString = labelItems.get(0).getText();
    }

    /**
     * Applies the saved theme and wires the drawer menu, the refresh gesture and the theme toggle.
     * It then chooses the initial data load and starts the name downloads.
     */
    private void setupNavigation() {
        // The toggle lives in header view 0 of the drawer, so it is found through the header and
        // not through the activity layout.
        dayNightIcon = (ImageView) navigationView.getHeaderView(0).findViewById(R.id.iv_nav_header_day_night_mode);
        dayNightIcon.invalidate();
        // owlNewDress is called only when NightOwl's current mode differs from the saved one, so
        // it acts as a switch to the other mode. A saved mode of 1 shows the day icon.
        if (AppSettings.getDayNightMode(NavigationDrawerActivity.this) == 1) {
            dayNightIcon.setImageResource(R.drawable.vac_day);
            if (NightOwl.owlCurrentMode() != 1) {
                NightOwl.owlNewDress(NavigationDrawerActivity.this);
            }
        } else {
            dayNightIcon.setImageResource(R.drawable.vac_night);
            if (NightOwl.owlCurrentMode() != 0) {
                NightOwl.owlNewDress(NavigationDrawerActivity.this);
            }
        }

        dayNightIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the mode, sets the icon for the new mode and saves NightOwl's resulting
                // mode. It then runs onResume so NightOwl and the icon refresh as on a normal
                // resume.
                dayNightIcon.invalidate();
                if (NightOwl.owlCurrentMode() == 1) {
                    NightOwl.owlNewDress(NavigationDrawerActivity.this);
                    dayNightIcon.setImageResource(R.drawable.vac_night);
                } else {
                    dayNightIcon.setImageResource(R.drawable.vac_day);
                    NightOwl.owlNewDress(NavigationDrawerActivity.this);
                }
                AppSettings.saveDayNightMode(NavigationDrawerActivity.this, NightOwl.owlCurrentMode());
                onResume();
            }
        });

        // Each menu id closes the drawer first and then starts its screen or intent. An id that
        // matches no branch is still reported as handled by returning true.
        navigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem item) {
                // Handle navigation view item clicks here.
                int id = item.getItemId();

                if (id == R.id.nav_about_us) {
                    drawerLayout.closeDrawer(Gravity.LEFT);
                    Intent aboutUsIntent = new Intent(getApplicationContext(), AboutUsActivity.class);
                    startActivity(aboutUsIntent);
                }
                if (id == R.id.nav_share_app) {
                    drawerLayout.closeDrawer(Gravity.LEFT);
                    // The share text and the rate link are configured prefixes followed by this
                    // app's package name.
                    String message = getResources().getString(R.string.share_link) + getPackageName();
                    Intent share = new Intent(Intent.ACTION_SEND);
                    share.setType("text/plain");
                    share.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
                    share.putExtra(Intent.EXTRA_TEXT, message);
                    startActivity(Intent.createChooser(share, "Share link!"));
                }
                if (id == R.id.nav_rate_us) {
                    drawerLayout.closeDrawer(Gravity.LEFT);
                    String url = getString(R.string.rate_us_link) + getPackageName();
                    Intent rateIntent = new Intent(Intent.ACTION_VIEW);
                    rateIntent.setData(Uri.parse(url));
                    startActivity(rateIntent);
                }
                if (id == R.id.nav_more_app) {
                    drawerLayout.closeDrawer(Gravity.LEFT);
                    Intent intent = new Intent(getApplicationContext(), MoreAppActivity.class);
                    startActivity(intent);
                }
                if (id == R.id.nav_setting) {
                    drawerLayout.closeDrawer(Gravity.LEFT);
                    Intent setting = new Intent(getApplicationContext(), SettingActivity.class);
                    setting.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(setting);
                }

                if (id == R.id.nav_fav) {
                    drawerLayout.closeDrawer(Gravity.LEFT);
                    Intent favouriteIntent = new Intent(getApplicationContext(), FavouriteListActivity.class);
                    favouriteIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(favouriteIntent);
                }
                if (id == R.id.nav_actors_dialog) {
                    drawerLayout.closeDrawer(Gravity.LEFT);
                    Intent actorDialoguesIntent = new Intent(getApplicationContext(), DialoguesByActorActivity.class);
                    actorDialoguesIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(actorDialoguesIntent);
                }
                if (id == R.id.nav_actors_profile) {
                    drawerLayout.closeDrawer(Gravity.LEFT);
                    Intent actorProfileIntent = new Intent(getApplicationContext(), ActorNameListActivity.class);
                    actorProfileIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(actorProfileIntent);
                }
                if (id == R.id.nav_category_dialog) {
                    drawerLayout.closeDrawer(Gravity.LEFT);
                    Intent categoryIntent = new Intent(getApplicationContext(), DialoguesByCategoryActivity.class);
                    categoryIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(categoryIntent);
                }
                if (id == R.id.nav_my_album) {
                    drawerLayout.closeDrawers();
                    Intent myAlbumIntent = new Intent(NavigationDrawerActivity.this, MyAlbumActivity.class);
                    myAlbumIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(myAlbumIntent);
                }
                if (id == R.id.nav_request_song) {
                    drawerLayout.closeDrawer(Gravity.LEFT);
                    Intent requestSongIntent = new Intent(getApplicationContext(), RequestLyricsActivity.class);
                    requestSongIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(requestSongIntent);
                }
                if (id == R.id.nav_how_to_use) {
                    drawerLayout.closeDrawer(Gravity.LEFT);
                    Intent helpIntent = new Intent(getApplicationContext(), HelpActivity.class);
                    helpIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(helpIntent);
                }
                return true;
            }
        });

        // Pull-to-refresh restarts paging at 0 and asks for a full server load, which clears and
        // replaces the stored dialogues on success.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                offset = 0;
                loadFromServer();
            }
        });

        // A parse failure here falls through to a full server load. Example: a sync stored 5 days
        // ago with an interval of 3 gives 5 >= 3, so the incremental match load runs when online,
        // or the cache is shown offline.
        try {
            currentDate = dateFormat.parse(currentDateString);
            lastUpdateDate = dateFormat.parse(lastDateString);
            long difference = currentDate.getTime() - lastUpdateDate.getTime();
            // sync with the server once the stored data is older than the configured number of days
            if (TimeUnit.MILLISECONDS.toDays(difference) >= AppSettings.getSyncIntervalDays(getApplicationContext())) {
                try {
                    if (appUtils.isNetworkAvailable()) {
                        loadMatchData();
                    } else {
                        loadFromDatabase();
                    }
                } catch (Exception e) {
                    loadFromServer();
                }
            } else {
                try {
                    // Within the interval the cache is used when it has rows; an empty cache or a
                    // database error triggers a server load.
                    if (databaseHelper.getDialoguesByStar(AppConstants.appName).size() > 0) {
                        loadFromDatabase();
                    } else {
                        loadFromServer();
                    }
                } catch (Exception e) {
                    loadFromServer();
                }
            }
        } catch (Exception e) {
            loadFromServer();
        }
        // Starts the actor and singer name downloads regardless of which list load was chosen.
        requestProfileData();
    }

    /**
     * Suggests switching the theme to suit the time of day. Accepting flips NightOwl's mode and
     * saves the new mode explicitly as 0 or 1; cancel does nothing.
     */
    private void showDayNightDialog() {
        String description = appUtils.isDayHours() ? getResources().getString(R.string.day_mode_message) : getResources().getString(R.string.night_mode_message);
        AlertDialog.Builder owlDialog = new AlertDialog.Builder(this);
        owlDialog.setTitle("Change mode");
        owlDialog.setMessage(description);
        owlDialog.setPositiveButton("try it", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dayNightIcon.invalidate();
                if (NightOwl.owlCurrentMode() == 1) {
                    NightOwl.owlNewDress(NavigationDrawerActivity.this);
                    dayNightIcon.setImageResource(R.drawable.vac_night);
                    AppSettings.saveDayNightMode(NavigationDrawerActivity.this, 0);
                } else {
                    dayNightIcon.setImageResource(R.drawable.vac_day);
                    NightOwl.owlNewDress(NavigationDrawerActivity.this);
                    AppSettings.saveDayNightMode(NavigationDrawerActivity.this, 1);
                }
            }
        }).setNegativeButton("cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        // the suggestion is shown at most once per day for each mode
        if (appUtils.isDayHours() && AppSettings.getDayNightMode(this) != 0 && AppSettings.getLastDayModeShown(this) != appUtils.getDayOfMonth()) {
            owlDialog.show();
            AppSettings.saveLastDayModeShown(this, appUtils.getDayOfMonth());
        } else {
            // By day the prompt needs a saved mode other than 0, and at night one other than 1, so
            // accepting moves to 0 by day and to 1 by night. The two prompts keep separate
            // last-shown days.
            if (!appUtils.isDayHours() && AppSettings.getDayNightMode(this) != 1 && AppSettings.getLastNightModeShown(this) != appUtils.getDayOfMonth()) {
                owlDialog.show();
                AppSettings.saveLastNightModeShown(this, appUtils.getDayOfMonth());
            }
        }
    }

    /**
     * Runs two independent steps. First it starts a version request when the last check is older
     * than the configured number of days and the network is up. Then it shows the update dialog
     * based on whatever latest version is already stored.
     */
    private void checkAppVersion() {
        try {
            Date currentDate = dateFormat.parse(currentDateString);
            Date lastCheckDate = dateFormat.parse(AppSettings.getLastVersionCheckDate(this));
            long diff = currentDate.getTime() - lastCheckDate.getTime();
            // The comparison is strict: with a limit of 7, a check 7 days old does not trigger a
            // request, while one 8 days old does.
            if (TimeUnit.MILLISECONDS.toDays(diff) > AppConstants.VERSION_CHECK_DAYS && appUtils.isNetworkAvailable()) {
                VersionCheckTask versionCheckTask = new VersionCheckTask(getPackageName());
                versionCheckTask.listener = this;
                versionCheckTask.execute();
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // A stored value that does not parse as a number is caught, and no dialog is shown.
        try {
            double apiVersion = Double.parseDouble(AppSettings.getLatestVersion(this));
            if (6.0 < apiVersion) {
                showUpdateDialog();
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows a custom dialog without a title while the show-update setting is on. Cancelling with
     * the box ticked turns the setting off, and onVersionResult turns it back on after each
     * successful check. Update opens the store link built from the rate prefix and the stored
     * package.
     */
    private void showUpdateDialog() {
        boolean shouldShow = AppSettings.shouldShowUpdate(this);
        if (shouldShow) {
            final View dialogUpdateLayout = View.inflate(this, R.layout.dialogu_update_version, null);
            final CheckBox checkBox = (CheckBox) dialogUpdateLayout.findViewById(R.id.checkbox);
            TextView header = (TextView) dialogUpdateLayout.findViewById(R.id.tv_dialogue_header);
            TextView description = (TextView) dialogUpdateLayout.findViewById(R.id.tv_description);
            TextView tvDialogCancel = (TextView) dialogUpdateLayout.findViewById(R.id.tv_cancel);
            TextView tvDialogUpdate = (TextView) dialogUpdateLayout.findViewById(R.id.tv_update);

            header.setText(getResources().getString(R.string.new_update, getResources().getString(R.string.app_name)));
            description.setText(AppSettings.getVersionDetails(this));
            final Dialog dialog = new Dialog(this, R.style.my_AlertDialog_theme);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(dialogUpdateLayout);
            dialog.show();

            tvDialogCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (checkBox.isChecked()) {
                        AppSettings.setShowUpdate(NavigationDrawerActivity.this, false);
                    }
                    dialog.cancel();
                }
            });

            tvDialogUpdate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.rate_us_link) + AppSettings.getRatePackage(NavigationDrawerActivity.this))));
                    dialog.cancel();
                }
            });
        }
    }

    /**
     * Each chain starts only while its fetched flag is off and the network is up. Actors use code
     * 11 through ServerRequestTask and singers use code 33 through ActorListTask, each sending its
     * current count as the offset.
     */
    private void requestProfileData() {
        if (appUtils.isNetworkAvailable() && !AppSettings.isActorsFetched(this)) {
            new ServerRequestTask(AppConstants.allActorNamesUrl, Integer.toString(actorCount), 11, this).execute();
        }
        if (appUtils.isNetworkAvailable() && !AppSettings.isSingersFetched(this)) {
            new ActorListTask(AppConstants.allSingerNamesUrl, Integer.toString(singerCount), 33, this).execute();
        }
    }

    /**
     * Requests the more-apps list only when the database holds none and the network is up, passing
     * the configured limit and an offset of 0.
     */
    private void requestMoreAppsIfEmpty() {
        if (databaseHelper.getMoreApps().size() < 1 && appUtils.isNetworkAvailable()) {
            AppListTask moreAppListTask = new AppListTask(getPackageName(), String.valueOf(AppConstants.MORE_APP_LIMIT), "0", 1);
            moreAppListTask.listener = NavigationDrawerActivity.this;
            moreAppListTask.execute();
        }
    }

    /**
     * Applies the same icon rule as setupNavigation, read from NightOwl's live mode rather than
     * the saved setting.
     */
    private void updateDayNightIcon() {
        dayNightIcon.invalidate();
        if (NightOwl.owlCurrentMode() == 1) {
            dayNightIcon.setImageResource(R.drawable.vac_day);
        } else {
            dayNightIcon.setImageResource(R.drawable.vac_night);
        }
    }

    /**
     * Opens the first tooltip of a three-step tour (menu, search, swipe). Skip ends the tour and
     * marks it shown. Next or a touch outside moves to the search step, which also marks it shown,
     * so onCreate does not start the tour again after either path.
     */
    private void showMainTutorial() {
        tooltipBuilder = TooltipBuilder.create(this);
        // Border width and radius are given in dp and converted to pixels for the screen; for
        // example, 4 dp at a density of 2 becomes 8 px. The step cannot be cancelled, only skipped
        // or advanced.
        tooltipBuilder.attachTo(iv_back_home).setBackgroundColor(0xEE4D4D4D).setBorderColor(0xCC8E8E8E).setBorderWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics())).setRadius(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics())).setLayout(R.layout.description_menu, Gravity.BOTTOM).setCancelable(false).setOutSideTouchHideListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                tooltipBuilder.dismiss();
                showSearchTutorial();
                return false;
            }
        });

        tooltipBuilder.setOnClickListener(R.id.tv_skip, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tooltipBuilder.dismiss();
                AppSettings.setTutorialShown(NavigationDrawerActivity.this, true);
            }
        });

        tooltipBuilder.setOnClickListener(R.id.tv_next, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tooltipBuilder.dismiss();
                showSearchTutorial();
            }
        });
        tooltipBuilder.show();
    }

    /**
     * Marks the tour shown as soon as this step opens, so leaving the app here still suppresses it
     * next time. Next turns on the refresh spinner to illustrate the swipe step.
     */
    private void showSearchTutorial() {
        AppSettings.setTutorialShown(this, true);
        // The 24 dp offset is converted to pixels, for example 48 px at a density of 2.
        tooltipBuilder.attachTo(iv_search).setLayout(R.layout.description_search, Gravity.BOTTOM).setOffset((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics())).setOutSideTouchHideListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                tooltipBuilder.dismiss();
                showSwipeTutorial();
                return false;
            }
        });
        tooltipBuilder.setOnClickListener(R.id.tv_skip, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tooltipBuilder.dismiss();
            }
        });

        tooltipBuilder.setOnClickListener(R.id.tv_next, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tooltipBuilder.dismiss();
                swipeRefreshLayout.setRefreshing(true);
                showSwipeTutorial();
            }
        });
        tooltipBuilder.show();
    }

    /**
     * Final step, anchored to the placeholder swipe view. OK or a touch outside stops the
     * demonstration spinner and refreshes the list when an adapter exists.
     */
    private void showSwipeTutorial() {
        tooltipBuilder.attachTo(dummy_swipe_view).setLayout(R.layout.description_swip_down, Gravity.CENTER).setCancelable(true).setOutSideTouchHideListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                swipeRefreshLayout.setRefreshing(false);
                if (dialogAdapter != null) {
                    dialogAdapter.notifyDataSetChanged();
                }
                return false;
            }
        });
        tooltipBuilder.setOnClickListener(R.id.tv_ok, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                swipeRefreshLayout.setRefreshing(false);
                tooltipBuilder.dismiss();
                if (dialogAdapter != null) {
                    dialogAdapter.notifyDataSetChanged();
                }
            }
        });
        tooltipBuilder.show();
    }

    /**
     * Swaps the header for the search bar and focuses the field before showing the keyboard,
     * because showKeyboard acts only on a focused view. It sets isLoading so that scrolling a
     * filtered list does not request more pages.
     */
    @OnClick(R.id.iv_search)
    public void setSearchLayout() {
        ll_main.setVisibility(View.GONE);
        ll_search.setVisibility(View.VISIBLE);
        et_search.requestFocus();
        showKeyboard();
        isLoading = true;
        loadingFooter.setVisibility(View.GONE);
    }

    @OnClick(R.id.iv_back_home)
    public void setMenuOpen() {
        drawerLayout.openDrawer(Gravity.LEFT);
    }

    /**
     * A tap clears any typed text; a tap on an already empty field leaves search the same way the
     * back button does.
     */
    @OnClick(R.id.iv_search_canclce)
    public void setSearchCancel() {
        if (et_search.getText().toString().matches("")) {
            SetSearchBack();
        } else {
            et_search.setText("");
        }
    }

    /**
     * Reverses setSearchLayout. Clearing the text fires the text watcher, when one is registered,
     * which removes the filter. Clearing isLoading lets paging resume.
     */
    @OnClick(R.id.iv_search_back)
    public void SetSearchBack() {
        hideKeyboard();
        ll_main.setVisibility(View.VISIBLE);
        ll_search.setVisibility(View.GONE);
        et_search.setText("");
        isLoading = false;
        loadingFooter.setVisibility(View.VISIBLE);
    }

    /**
     * Both retry buttons restart from offset 0 with a full load, which falls back to the cache
     * when offline.
     */
    @OnClick(R.id.btn_retry_internet)
    public void setRetryInternet() {
        offset = 0;
        loadFromServer();
    }

    @OnClick(R.id.btn_retry)
    public void SetRetry() {
        offset = 0;
        loadFromServer();
    }


    /**
     * Handles actor name pages. Code 11 is the first page: it replaces the stored actor names and
     * starts the chain. Each code 22 page appends names and asks for the next page from the
     * running count, until a reply equal to an empty array plus newline marks the list fetched.
     * Example: a first page of 50 names sets actorCount to 50, so the next request uses offset 50.
     */
    public void onResult(String result, int reqCode, SelectedItem selectedItem) {
        if (reqCode == 11) {
            try {
                // An empty first page returns without setting the fetched flag, so
                // requestProfileData tries the chain again on the next setup.
                if (result.equals("[]\n")) {
                    return;
                } else {
                    JSONArray jsonArray = new JSONArray(result);
                    databaseHelper.deleteRecentSearch("Profile_Actor");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        if (jsonObject != null) {
                            databaseHelper.insertRecentSearch(jsonObject.optString("ActorName"), "Profile_Actor");
                            actorCount++;
                        }
                    }
                    if (appUtils.isNetworkAvailable()) {
                        new ServerRequestTask(AppConstants.allActorNamesUrl, Integer.toString(actorCount), 22, this).execute();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                appUtils.sendErrorReport(result, "OnResulCome", selectedItem);
            }
        }
        if (reqCode == 22) {
            try {
                if (result.equals("[]\n")) {
                    AppSettings.setActorsFetched(this, true);
                } else {
                    JSONArray jsonArray = new JSONArray(result);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        if (jsonObject != null) {
                            databaseHelper.insertRecentSearch(jsonObject.optString("ActorName"), "Profile_Actor");
                            actorCount++;
                        }
                    }
                    if (appUtils.isNetworkAvailable()) {
                        new ServerRequestTask(AppConstants.allActorNamesUrl, Integer.toString(actorCount), 22, this).execute();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                appUtils.sendErrorReport(e.toString(), "OnResultCome", selectedItem);
            }
        }
    }

    /**
     * Saves the version code, details and app link from each returned entry. Details and link are
     * kept only when non-blank, so a blank value leaves the previous one in place. Any non-empty
     * reply records the current time as the last check and re-enables the update prompt.
     */
    @Override
    public void onVersionResult(String response, SelectedItem selectedItem) {
        try {
            if (!response.equals("[]")) {
                jsonArray = new JSONArray(response);
                for (int i = 0; i < jsonArray.length(); i++) {
                    jsonObject = jsonArray.getJSONObject(i);
                    CardItem cardItem = new CardItem();
                    cardItem.title = jsonObject.optString("VersionCode");
                    cardItem.subtitle = jsonObject.optString("VersionDetails");
                    cardItem.image = jsonObject.optString("App_Link");
                    AppSettings.saveVersionCode(this, cardItem.title);
                    if (cardItem.subtitle != null && cardItem.subtitle.trim().length() > 0) {
                        AppSettings.saveVersionDetails(this, cardItem.subtitle);
                    }
                    if (cardItem.image != null && cardItem.image.trim().length() > 0) {
                        AppSettings.saveAppLink(this, cardItem.image);
                    }
                }
                AppSettings.saveLastVersionCheck(this, currentDateString);
                AppSettings.setShowUpdate(this, true);
            }
        } catch (Exception e) {
            appUtils.sendErrorReport(e.toString(), "OnTaskComplete -> Version Code check service", selectedItem);
            e.printStackTrace();
        }
    }

    /**
     * Task errors are only reported here; no retry or UI change happens.
     */
    @Override
    public void onErrorThrow(String errorLog, int reqCode, SelectedItem selectedItem) {
        appUtils.sendErrorReport(errorLog, "OnErrorThrow", selectedItem);
    }

    @Override
    public void onError(String errorlog, int reqCode, SelectedItem selectedItem) {
        appUtils.sendErrorReport(errorlog, "OnErrorFind", selectedItem);
    }

    @Override
    public void onSuccess(String response, int reqCode, SelectedItem selectedItem) {
        // Actor names (11/22), singer names (33/44) and more apps share this callback.
        if (reqCode == 11 || reqCode == 22) {
            onResult(response, reqCode, selectedItem);
        } else if (reqCode == 33 || reqCode == 44) {
            onSingerResult(response, reqCode, selectedItem);
        } else if (response != null) {
            try {
                jsonArray = new JSONArray(response);
                for (int i = 0; i < jsonArray.length(); i++) {
                    jsonObject = jsonArray.getJSONObject(i);
                    if (jsonObject != null) {
                        AppItem appItem = new AppItem();
                        appItem.id = jsonObject.optInt("Assignapp_ID");
                        appItem.assignPackage = jsonObject.optString("Assignapp_Package");
                        appItem.appName = jsonObject.optString("App_Name");
                        appItem.appPackage = jsonObject.optString("App_Package");
                        appItem.appLink = jsonObject.optString("App_Link");
                        appItem.appIcon = jsonObject.optString("App_Icon");
                        appItem.priorityId = jsonObject.optString("PriorityID");
                        appItem.description = jsonObject.optString("Description");
                        appItem.entryDate = jsonObject.optString("EntryDate");
                        databaseHelper.insertMoreApp(appItem.id, appItem.assignPackage, appItem.appName, appItem.appPackage, appItem.appLink, appItem.appIcon, appItem.priorityId, appItem.description, appItem.entryDate);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                appUtils.sendErrorReport(e.toString(), "OnResultOut", selectedItem);
            }
        }
    }

    /**
     * Every feed reply starts with a common reset: stop the spinners, hide the error panels and
     * clear isLoading, then branch on the request code. A branch that fails to parse reports the
     * error, and only code 1 also shows the no-data panel.
     */
    @Override
    public void onFeedLoaded(String response, int requestCode, SelectedItem selectedItem) {
        swipeRefreshLayout.setRefreshing(false);
        progressDialog.dismiss();
        ll_nointernet.setVisibility(View.GONE);
        isLoading = false;
        ll_no_data.setVisibility(View.GONE);
        swipeRefreshLayout.setVisibility(View.VISIBLE);
        switch (requestCode) {
            case 1: // load from server
                try {
                    // The server signals an empty result with this quoted text rather than an
                    // empty array. isLoading stays true, so scrolling stops requesting pages.
                    if (response.equals("\"No Record Found\"")) {
                        loadingFooter.setVisibility(View.GONE);
                        isLoading = true;
                        ll_no_data.setVisibility(View.VISIBLE);
                        swipeRefreshLayout.setVisibility(View.GONE);
                    } else {
                        jsonArray = new JSONArray(response);
                        // A full load replaces the cache: the sync time is updated and all stored
                        // dialogues are cleared before the new page is inserted.
                        databaseHelper.updateSetting(1, currentDateString);
                        databaseHelper.clearDialogues();
                        dialogues = new ArrayList<>();
                        dialogues.clear();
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
                                dialogues.add(dialogModel);
                                databaseHelper.insertDialogue(dialogModel.id, dialogModel.movieId, dialogModel.movieName, dialogModel.dialogueHindi, dialogModel.getEnglishDialogue(), dialogModel.star, dialogModel.category, dialogModel.releaseDate, dialogModel.modifiedDate);
                            }
                        }
                        // The list shown comes from the database, so it reflects exactly the rows
                        // inserted above.
                        setArrayToAdapter();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    ll_no_data.setVisibility(View.VISIBLE);
                    swipeRefreshLayout.setVisibility(View.GONE);
                    appUtils.sendErrorReport(e.toString(), "OnResultOk  -> case AppConstant.LOAD_FROM_SERVER_METHOD:", selectedItem);
                }
                break;

            case 2: // load more data
                try {
                    if (response.equals("\"No Record Found\"")) {
                        loadingFooter.setVisibility(View.GONE);
                        isLoading = true;
                    } else {
                        // Load-more pages are appended to the cache. Because offset was taken from
                        // the cached count before the request, the new rows continue where the
                        // cache ends.
                        jsonArray = new JSONArray(response);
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
                                dialogues.add(dialogModel);
                                databaseHelper.insertDialogue(dialogModel.id, dialogModel.movieId, dialogModel.movieName, dialogModel.dialogueHindi, dialogModel.getEnglishDialogue(), dialogModel.star, dialogModel.category, dialogModel.releaseDate, dialogModel.modifiedDate);
                            }
                        }
                        // keep the scroll position while the adapter is reset
                        int index = listView.getFirstVisiblePosition();
                        View v = listView.getChildAt(0);
                        // Example: with row 18 first visible and its top at -40 px, the list
                        // returns to row 18 shifted 40 px up after the reset.
                        int top = (v == null) ? 0 : v.getTop();
                        listView.setAdapter(dialogAdapter);
                        dialogAdapter.notifyDataSetChanged();
                        listView.setSelectionFromTop(index, top);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    appUtils.sendErrorReport(e.toString(), "OnResultOk  -> case AppConstant.LOAD_MORE_DATA_METHOD:", selectedItem);
                }
                break;

            case 3: // load match data
                try {
                    if (response.equals("\"No Record Found\"")) {
                        loadingFooter.setVisibility(View.GONE);
                        isLoading = true;
                    } else {
                        jsonArray = new JSONArray(response);
                        dialogues = new ArrayList<>();
                        dialogues.clear();
                        boolean isIdMatched = false;
                        // With more than 30 cached rows, the id at index 30 in
                        // getDialoguesByStar's order becomes the stop marker, read before
                        // deleteNewestDialogues(30) runs. With 30 or fewer rows, lastMatchedId
                        // keeps its previous value, which is 0 on a fresh instance.
                        if (databaseHelper.getDialoguesByStar(AppConstants.appName).size() > 30) {
                            try {
                                lastMatchedId = databaseHelper.getDialoguesByStar(AppConstants.appName).get(30).getId();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        databaseHelper.deleteNewestDialogues(30);
                        databaseHelper.updateSetting(1, currentDateString);
                        // insert new dialogues until one that is already stored is reached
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
                                dialogues.add(dialogModel);
                                // The matched row is added to the list but not inserted again, and
                                // the loop stops there.
                                if (dialogModel.id == lastMatchedId) {
                                    isIdMatched = true;
                                    break;
                                } else {
                                    databaseHelper.insertDialogue(dialogModel.id, dialogModel.movieId, dialogModel.movieName, dialogModel.dialogueHindi, dialogModel.getEnglishDialogue(), dialogModel.star, dialogModel.category, dialogModel.releaseDate, dialogModel.modifiedDate);
                                }
                            }
                        }
                        // With no marker there is nothing to reach, so the stored rows are shown.
                        // With a marker not found in this reply, a code 4 request follows. By the
                        // argument order used in loadFromServer, it asks for 10 rows starting at
                        // 40, just past the 40 rows of the match request, and offline the stored
                        // rows are shown instead.
                        if (!isIdMatched) {
                            Log.d(logTag, "!isIdMatched");
                            if (lastMatchedId == 0) {
                                setArrayToAdapter();
                            } else {
                                if (appUtils.isNetworkAvailable()) {
                                    DialogueFeedTask searchTask = new DialogueFeedTask("10", "40", 4);
                                    searchTask.listener = NavigationDrawerActivity.this;
                                    searchTask.execute();
                                } else {
                                    setArrayToAdapter();
                                }
                            }
                        } else {
                            Log.d(logTag, "data matched");
                            setArrayToAdapter();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    appUtils.sendErrorReport(e.toString(), "OnResultOk  -> case AppConstant.LOAD_MATCH_DATA_METHOD:", selectedItem);
                }
                break;

            case 4: // load unmatched data
                try {
                    if (response.equals("\"No Record Found\"")) {
                        loadingFooter.setVisibility(View.GONE);
                        isLoading = true;
                        setArrayToAdapter(); // no older rows: show what the merge stored
                    } else {
                        jsonArray = new JSONArray(response);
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
                                // Rows before the marker are inserted, and the marker row and
                                // everything after it are skipped. If the marker is not among
                                // these rows, all of them are inserted and the list is shown
                                // anyway.
                                if (dialogModel.id == lastMatchedId) {
                                    break;
                                } else {
                                    dialogues.add(dialogModel);
                                    databaseHelper.insertDialogue(dialogModel.id, dialogModel.movieId, dialogModel.movieName, dialogModel.dialogueHindi, dialogModel.getEnglishDialogue(), dialogModel.star, dialogModel.category, dialogModel.releaseDate, dialogModel.modifiedDate);
                                }
                            }
                        }
                        setArrayToAdapter();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    appUtils.sendErrorReport(e.toString(), "OnResultOk  -> case AppConstant.LOAD_UN_MATCH_DATA_METHOD:", selectedItem);
                }
                break;
        }

    }

    /**
     * A failed request falls back according to its code. A full load shows the cache, plus the
     * no-data panel when the cache is empty. A load-more hides the footer and clears isLoading so
     * a later scroll retries. A match load shows the cache, and an unmatched load shows what the
     * match step stored.
     */
    @Override
    public void onFeedError(String errorLog, int requestCode, SelectedItem selectedItem) {
        progressDialog.dismiss();
        swipeRefreshLayout.setRefreshing(false);
        appUtils.sendErrorReport(errorLog, "OnErrorResult", selectedItem);
        switch (requestCode) {
            case 1:
                Log.d(logTag, "error case Constant.LOAD_FROM_SERVER_METHOD:" + errorLog);
                loadFromDatabase();
                swipeRefreshLayout.setRefreshing(false);
                // the no-data panel only when there is no cached list to show
                if (databaseHelper.getDialoguesByStar(AppConstants.appName).size() == 0) {
                    ll_no_data.setVisibility(View.VISIBLE);
                    swipeRefreshLayout.setVisibility(View.GONE);
                }
                isLoading = false;
                break;

            case 2:
                Log.d(logTag, "error case Constant.LOAD_MORE_DATA_METHOD:" + errorLog);
                isLoading = false;
                loadingFooter.setVisibility(View.GONE);
                break;

            case 3:
                Log.d(logTag, "error case Constant.LOAD_MATCH_DATA_METHOD:" + errorLog);
                loadFromDatabase();
                break;

            case 4:
                Log.d(logTag, "error case Constant.LOAD_UN_MATCH_DATA_METHOD:" + errorLog);
                setArrayToAdapter();
                break;
        }
    }

    /**
     * Uses the same paging scheme as the actor names, under codes 33 and 44, with names stored
     * under the singer label. singerCount supplies each next offset.
     */
    public void onSingerResult(String result, int reqCode, SelectedItem selectedItem) {
        if (reqCode == 33) {
            try {
                if (result.equals("[]\n")) {
                    return;
                } else {
                    JSONArray jsonArray = new JSONArray(result);

                    databaseHelper.deleteRecentSearch("Profile_Singer");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        if (jsonObject != null) {
                            databaseHelper.insertRecentSearch(jsonObject.optString("SingerName"), "Profile_Singer");
                            singerCount++;
                        }
                    }
                    if (appUtils.isNetworkAvailable()) {
                        new ActorListTask(AppConstants.allSingerNamesUrl, Integer.toString(singerCount), 44, NavigationDrawerActivity.this).execute();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                appUtils.sendErrorReport(e.toString(), "OnSingerProfileResultCome", selectedItem);
            }
        }
        if (reqCode == 44) {
            try {
                if (result.equals("[]\n")) {
                    AppSettings.setSingersFetched(this, true);
                } else {
                    JSONArray jsonArray = new JSONArray(result);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        if (jsonObject != null) {
                            databaseHelper.insertRecentSearch(jsonObject.optString("SingerName"), "Profile_Singer");
                            singerCount++;
                        }
                    }
                    if (appUtils.isNetworkAvailable()) {
                        new ActorListTask(AppConstants.allSingerNamesUrl, Integer.toString(singerCount), 44, NavigationDrawerActivity.this).execute();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                appUtils.sendErrorReport(e.toString(), "OnSingerProfileResultCome", selectedItem);
            }
        }
    }

    /**
     * Requests a page of the configured size from the current offset under code 1; offline, it
     * shows the cache instead. Callers reset offset to 0 before calling.
     */
    public void loadFromServer() {
        Log.d(logTag, "LoadFromServer");
        Log.d(logTag, "Offset: " + offset);
        if (appUtils.isNetworkAvailable()) {
            DialogueFeedTask searchTask = new DialogueFeedTask(Integer.toString(AppConstants.DIALOGUES_LIMIT), Integer.toString(offset), 1);
            searchTask.listener = this;
            searchTask.execute();
        } else {
            loadFromDatabase();
        }
    }

    /**
     * Continues paging from the number of cached rows; for example, with 60 rows stored the next
     * request asks for a page starting at 60. If counting fails, the previous offset is kept.
     * Offline, it shows a snackbar and clears isLoading, so the next scroll to the end tries
     * again.
     */
    public void loadMoreData() {
        try {
            offset = databaseHelper.getDialoguesByStar(AppConstants.appName).size();
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.d(logTag, "LoadMoreData");
        Log.d(logTag, "Offset: " + offset);
        if (appUtils.isNetworkAvailable()) {
            isLoading = true;
            loadingFooter.setVisibility(View.VISIBLE);
            Log.d(logTag, "footer visible");
            DialogueFeedTask searchTask = new DialogueFeedTask(Integer.toString(AppConstants.DIALOGUES_LIMIT), Integer.toString(offset), 2);
            searchTask.listener = this;
            searchTask.execute();
        } else {
            isLoading = false;
            appUtils.showSnackbar(linearLayout, getResources().getString(R.string.no_internet));
            loadingFooter.setVisibility(View.GONE);
            Log.d(logTag, "footer gone");

        }
    }

    /**
     * Asks for 40 rows from the current offset under code 3 for the incremental merge; offset is 0
     * when called from setupNavigation on a fresh instance.
     */
    public void loadMatchData() {
        Log.d(logTag, "LoadMatchData");
        if (appUtils.isNetworkAvailable()) {
            DialogueFeedTask searchTask = new DialogueFeedTask("40", Integer.toString(offset), 3);
            searchTask.listener = NavigationDrawerActivity.this;
            searchTask.execute();
        } else {
            loadFromDatabase();
            appUtils.showSnackbar(linearLayout, getResources().getString(R.string.no_internet));
        }
    }

    /**
     * Shows the cached dialogues and sets offset to their count, so load-more continues after
     * them. With no cache, or on an error, it hides the list and shows the no-internet panel with
     * its retry button.
     */
    public void loadFromDatabase() {
        Log.d(logTag, "LoadFromDataBase");
        ArrayList<DialogModel> cachedDialogues = databaseHelper.getDialoguesByStar(AppConstants.appName);
        try {
            if (cachedDialogues.size() > 0) {
                dialogues = cachedDialogues;
                setArrayToAdapter();
                offset = cachedDialogues.size();
                Log.d(logTag, "cachedDialogues.size: " + cachedDialogues.size());
            } else {
                Log.d(logTag, "else ");
                progressDialog.cancel();
                swipeRefreshLayout.setRefreshing(false);
                swipeRefreshLayout.setVisibility(View.GONE);
                ll_nointernet.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            progressDialog.cancel();
            swipeRefreshLayout.setRefreshing(false);
            swipeRefreshLayout.setVisibility(View.GONE);
            ll_nointernet.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Both keyboard helpers act only when some view has focus; this one hides the keyboard using
     * that view's window token.
     */
    public void hideKeyboard() {
        focusedView = this.getCurrentFocus();
        if (focusedView != null) {
            inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(focusedView.getWindowToken(), 0);
        }
    }

    public void showKeyboard() {
        focusedView = this.getCurrentFocus();
        if (focusedView != null) {
            inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        }
    }

    /**
     * Rebuilds the list from the database every time, whatever dialogues holds, then creates a new
     * adapter and filter and registers the search and paging listeners. With no cached rows it
     * returns right after the visibility changes, before touching the adapter, spinner or
     * listeners.
     */
    public void setArrayToAdapter() {
        Log.d(logTag, "setArrayToAdapter");
        swipeRefreshLayout.setVisibility(View.VISIBLE);
        ll_nointernet.setVisibility(View.GONE);
        try {
            // If dialogues is null the clear throws, and the catch reads the database into a fresh
            // reference instead.
            dialogues.clear();
            dialogues = databaseHelper.getDialoguesByStar(AppConstants.appName);
        } catch (Exception e) {
            dialogues = new ArrayList<>();
            dialogues = databaseHelper.getDialoguesByStar(AppConstants.appName);
        }
        try {
            if (dialogues.size() == 0) {
                return;
            }
        } catch (Exception e) {
            return;
        }
        dialogAdapter = new DialogAdapter(NavigationDrawerActivity.this, dialogues, getResources().getString(R.string.dialogues_list_header_name));
        filter = dialogAdapter.createFilter();
        // The footer is added only once and before setAdapter, which older ListView versions
        // require for footers. It is added as non-selectable.
        if (listView.getFooterViewsCount() <= 0) {
            listView.addFooterView(loadingFooter, null, false);
        }
        listView.setAdapter(dialogAdapter);

        dialogAdapter.notifyDataSetChanged();
        progressDialog.cancel();
        swipeRefreshLayout.setRefreshing(false);

        // The watcher reads the filter field, so it always uses the filter of the newest adapter.
        // The query is lower-cased for filtering, while the raw text goes to setFilterText.
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                filter.filter(s.toString().toLowerCase());
                listView.setFilterText(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // load the next page once the end of the list is visible
                if (firstVisibleItem + visibleItemCount == totalItemCount) {
                    if (!isLoading) {
                        loadMoreData();
                    }
                }
            }
        });
    }

    /**
     * The first press closes the drawer, arms backPressed and shows a hint. A second press within
     * 2000 ms performs the normal back action; after that window the flag resets and the hint
     * shows again.
     */
    @Override
    public void onBackPressed() {
        if (backPressed) {
            super.onBackPressed();
        } else {
            drawerLayout.closeDrawers();
            backPressed = true;
            appUtils.showShortToast(getResources().getString(R.string.backpress));
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    backPressed = false;
                }
            }, 2000);
        }
    }

    /**
     * initViews must come before setupNavigation, which reads the state it sets. setupNavigation
     * must come before showDayNightDialog and onResume, which use the dayNightIcon looked up
     * there.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NightOwl.owlBeforeCreate(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_navigation_drawer);
        ButterKnife.bind(this);
        NightOwl.owlAfterCreate(this);
        initViews();
        setupNavigation();
        showDayNightDialog();
        checkAppVersion();
        requestMoreAppsIfEmpty();
        if (!AppSettings.isTutorialShown(this)) {
            showMainTutorial();
        }
    }

    /**
     * Also runs after each theme toggle. A reload request set elsewhere through MessageConfig is
     * consumed once here: the flag is cleared first, then the spinner shows and a full server load
     * starts from offset 0.
     */
    @Override
    protected void onResume() {
        super.onResume();
        NightOwl.owlResume(this);
        updateDayNightIcon();

        if (dialogAdapter != null) {
            dialogAdapter.notifyDataSetChanged();
        }

        if (MessageConfig.getInstance().isReloadRequested()) {
            MessageConfig.getInstance().setReloadRequested(false);
            offset = 0;
            progressDialog.show();
            loadFromServer();
        }
    }
}
