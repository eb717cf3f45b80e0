/*
 * Fills a screen with other apps, taken first from a local database and otherwise from a server
 * through AppListTask, whose answers return to onSuccess or onError along with the request code
 * that was passed in. parseApp turns each response object into an AppItem, which is then written
 * to the database, added to the shared apps list and counted in appCount; appCount is sent as the
 * offset of the next request. showApps picks the grid or one of five card layouts from the size of
 * that list and binds the list into it, so it runs again after every load and after a permission
 * change. Icons come from a saved file in the share directory when storageGranted is true and from
 * the server address otherwise, and an icon fetched from the server is written back to that file.
 * The loadingMore flag and the two refresh layouts are the state that ties scrolling, pulling and
 * the callbacks together.
 */
package com.Caltavia.Govinda.Activites;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.Caltavia.Govinda.Adapter.MoreAppRvAdapter;
import com.Caltavia.Govinda.Application.BaseActivity;
import com.Caltavia.Govinda.ModelClass.AppItem;
import com.Caltavia.Govinda.ModelClass.SelectedItem;
import com.Caltavia.Govinda.R;
import com.Caltavia.Govinda.UtilClass.AppConstants;
import com.Caltavia.Govinda.UtilClass.AppUtils;
import com.Caltavia.Govinda.UtilClass.grid.GridColumnCalculator;
import com.Caltavia.Govinda.database.ServiceDatabaseHelper;
import com.Caltavia.Govinda.network.AppListTask;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * This screen shows the list of other apps. Up to five apps are shown as
 * cards; with more apps a grid is used, and the next apps are loaded when
 * the user scrolls to the bottom.
 */
public class MoreAppActivity extends BaseActivity implements AppListTask.AppListCallback {

    // more app fields
    ArrayList<AppItem> apps;
    /**
     * Offset sent with the next page request, which is also the number of apps loaded so far.
     * loadApps sets it to the stored row count, a refresh resets it to 0, and onSuccess raises it
     * by one per parsed app. For example, 8 stored apps give offset "8", and a page of 10 more
     * then makes it 18.
     */
    int appCount = 0;
    /**
     * Scratch holders for the response being parsed in onSuccess; each response overwrites them
     * and nothing else reads them.
     */
    JSONArray jsonArray;
    JSONObject jsonObject;
    /**
     * Local copy of the list: read in loadApps, emptied and refilled on a code-1 response, added
     * to on a code-2 response.
     */
    ServiceDatabaseHelper appDatabase;
    /**
     * Guards the scroll listener against starting a second page request while one is running.
     * Reset to false when any response or error arrives, but set back to true when a page comes
     * back as "[]\n", which stops further paging.
     */
    boolean loadingMore = false;
    /**
     * Decides whether card icons may come from the saved file, and is handed to the grid adapter.
     * It is a Boolean object but is never set to null in this class.
     */
    Boolean storageGranted = false;
    /**
     * One code serves both the runtime permission request and the settings screen opened after a
     * refusal, so onRequestPermissionsResult and onActivityResult both test against it.
     */
    private int permissionRequestCode = 123;
    AppUtils appUtils;
    /**
     * Shown for the first server load and for each next-page load, but not for pull-to-refresh,
     * where the refresh spinner shows progress. Both callbacks dismiss it only if it is showing.
     */
    ProgressDialog progressDialog;

    @Bind(R.id.tv_header_name)
    TextView tv_header_name;
    /**
     * Replaced by a new adapter on each grid-mode showApps call, built over the current apps list
     * object.
     */
    MoreAppRvAdapter adapter;
    /**
     * Refresh layout inside the inflated card layout, looked up in bindFirstCard. It stays null in
     * grid mode, which is why the callbacks check it before use.
     */
    SwipeRefreshLayout moreAppSwipeLayout;
    /**
     * Fixed list positions of cards one to five, shared by the binders and OnCardClick. The card
     * at position n needs at least n+1 apps in the list.
     */
    int firstIndex = 0;
    int secondIndex = 1;
    int thirdIndex = 2;
    int fourthIndex = 3;
    int fifthIndex = 4;


    @Bind(R.id.iv_search)
    ImageView iv_search;
    @Bind(R.id.rv_more_app)
    RecyclerView recyclerView;
    @Bind(R.id.ll_more_app)
    LinearLayout linearLayout;
    @Bind(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    @Bind(R.id.view_stub)
    ViewStub viewStub;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters here. The layout must be set before ButterKnife can find the views, and
        // binding must come before setupViews, which writes tv_header_name. setupViews in turn
        // creates appUtils, appDatabase and progressDialog, all of which loadApps uses.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_app);
        ButterKnife.bind(this);
        setupViews();
        loadApps();
    }

    /**
     * initialize the views, helpers and the progress dialog
     */
    private void setupViews() {
        tv_header_name.setText(getResources().getString(R.string.more_app));
        iv_search.setVisibility(View.GONE);

        appUtils = new AppUtils(this);
        // Cancelable, so a back press closes the dialog. No cancel listener is set, so the request
        // keeps going and its callback still updates the screen.
        progressDialog = new ProgressDialog(this, R.style.MyTheme);
        progressDialog.setProgressStyle(android.R.style.Widget_ProgressBar_Large);
        progressDialog.setIndeterminate(false);
        progressDialog.setCancelable(true);
        // The permission is read into storageGranted and then requested on every creation. The
        // user's answer arrives later in onRequestPermissionsResult, so until then storageGranted
        // reflects the state at creation.
        appDatabase = new ServiceDatabaseHelper(this);
        //The app will check whether the permission is granted.
        storageGranted = appUtils.hasReadStoragePermission(this);
        // Request the storage permission
        AppUtils.requestStoragePermission(this,permissionRequestCode);
    }

    /**
     * load initial set of apps from local database
     * if there is no app in the database, load the apps from server
     */
    private void loadApps() {
        // Stored apps are shown at once with no network call, and appCount takes their number so
        // the first scroll-triggered page starts after them.
        apps = appDatabase.getMoreApps();
        if (apps.size() > 0) {
            appCount = apps.size();
            showApps();
        } else {
            // Only an empty database leads to a server request; offline, a toast is shown and
            // nothing is loaded.
            if (appUtils.isNetworkAvailable()) {
                progressDialog.show();
                // Code 1 marks a first or refreshed load, so onSuccess replaces the stored
                // list instead of appending to it.
                AppListTask appListTask = new AppListTask(getPackageName(), String.valueOf(AppConstants.PAGE_SIZE), String.valueOf(appCount), 1);
                // The listener is set before execute so the task's result reaches onSuccess or
                // onError of this activity.
                appListTask.listener = this;
                appListTask.execute();
            } else {
                appUtils.showShortToast(getResources().getString(R.string.no_internet));
            }
        }
        // Registered whichever branch ran above. A refresh sets appCount to 0 and sends code 1, so
        // onSuccess replaces the list and database instead of appending. Offline, the spinner is
        // stopped at once because no callback will arrive to stop it.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (appUtils.isNetworkAvailable()) {
                    appCount = 0;
                    AppListTask appListTask = new AppListTask(getPackageName(), String.valueOf(AppConstants.PAGE_SIZE), String.valueOf(appCount), 1);
                    appListTask.listener = MoreAppActivity.this;
                    appListTask.execute();
                } else {
                    swipeRefreshLayout.setRefreshing(false);
                }
            }
        });

    }

    /**
     * load more apps from server
     */
    private void loadMoreApps() {
        // Offline, nothing happens and loadingMore stays false, so the next scroll at the bottom
        // tries again.
        if (appUtils.isNetworkAvailable()) {
            progressDialog.show();
            // Set before the request starts because onScrolled keeps firing while the list rests
            // at its end. Without it, each scroll event would start another request for the same
            // offset.
            loadingMore = true;
            // Code 2 makes onSuccess append the page instead of replacing the list.
            AppListTask appListTask = new AppListTask(getPackageName(), String.valueOf(AppConstants.PAGE_SIZE), String.valueOf(appCount), 2);
            appListTask.listener = this;
            appListTask.execute();
        }
    }

    /**
     * initializes the grid view by providing layout manager, adapter.
     */
    private void showApps() {
        // Every grid-mode call sets a new layout manager and adapter over the whole current list
        // and adds another scroll listener, so the grid shows everything loaded so far after each
        // page.
        if (apps.size() > 5) {
            swipeRefreshLayout.setVisibility(View.VISIBLE);

            DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
            GridColumnCalculator calculator = new GridColumnCalculator();
            calculator.setDisplayMetrics(displayMetrics);
            // The column count comes from GridColumnCalculator given the screen's display metrics,
            // so it can differ between screens.
            int numberOfColumn = calculator.getColumnCount(this);
            final GridLayoutManager layoutManager = new GridLayoutManager(recyclerView.getContext(), numberOfColumn);
            recyclerView.setLayoutManager(layoutManager);
            adapter = new MoreAppRvAdapter(MoreAppActivity.this, apps, storageGranted);
            recyclerView.setAdapter(adapter);

            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    int visibleItemCount = layoutManager.getChildCount();
                    int totalItemCount = layoutManager.getItemCount();
                    int pastVisiblesItems = layoutManager.findFirstVisibleItemPosition();
                    // Bottom test: the first visible position plus the visible child count reaches
                    // the item count. With 20 items, first visible 14 and 6 visible, 14 + 6 = 20
                    // triggers a load; with first visible 10 it does not.
                    if (visibleItemCount + pastVisiblesItems >= totalItemCount) {
                        // findFirstVisibleItemPosition gives -1 when no item position is known,
                        // and this check skips that case.
                        if (pastVisiblesItems >= 0) {
                            if (!loadingMore) {
                                //hit bottom of screen, so load more
                                loadMoreApps();
                            }
                        }
                    }
                }
            });
        } else {
            // Card mode: the grid's refresh layout is hidden, and pulling is handled by the
            // refresh layout inside the inflated card layout.
            swipeRefreshLayout.setVisibility(View.GONE);

            // Any exception while inflating or binding is printed and swallowed, leaving whatever
            // cards were already filled.
            try {
                // An empty list falls to default, so nothing is inflated and the card area stays
                // blank.
                switch (apps.size()) {
                    case 1:
                        viewStub.setLayoutResource(R.layout.more_app_one);
                        // ViewStub.inflate replaces the stub in its parent, leaving getParent
                        // null, and a second inflate would throw. The check therefore inflates
                        // only once, and a later call with a different count keeps the first
                        // layout that was inflated.
                        if (viewStub.getParent() != null) { // not inflated
                            viewStub.inflate();
                        }
                        bindFirstCard();
                        break;
                    case 2:
                        viewStub.setLayoutResource(R.layout.more_app_two);
                        if (viewStub.getParent() != null) { // not inflated
                            viewStub.inflate();
                        }
                        bindSecondCard();
                        break;
                    case 3:
                        viewStub.setLayoutResource(R.layout.more_app_three);
                        if (viewStub.getParent() != null) { // not inflated
                            viewStub.inflate();
                        }
                        bindThirdCard();
                        break;
                    case 4:
                        viewStub.setLayoutResource(R.layout.more_app_four);
                        if (viewStub.getParent() != null) { // not inflated
                            viewStub.inflate();
                        }
                        bindFourthCard();
                        break;
                    case 5:
                        viewStub.setLayoutResource(R.layout.more_app_five);
                        if (viewStub.getParent() != null) { // not inflated
                            viewStub.inflate();
                        }
                        bindFifthCard();
                        break;
                    default:
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Binds the app at firstIndex into card one and sets the card layout's pull-to-refresh. Every
     * other binder calls this first through its chain, so each card layout gets this refresh
     * handling and a filled first card.
     */
    private void bindFirstCard() {
        ImageView iv_app_image = (ImageView) findViewById(R.id.iv_app_image_1);
        TextView tv_app_name = (TextView) findViewById(R.id.tv_app_name_1);
        TextView tv_app_description = (TextView) findViewById(R.id.tv_app_description_1);
        moreAppSwipeLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_more_app);

        // Swipe Refresh
        moreAppSwipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Works like the grid's refresh: the offset is reset to 0 and code 1 is sent so
                // the stored list is replaced, or the spinner is stopped at once when offline.
                if (appUtils.isNetworkAvailable()) {
                    appCount = 0;
                    AppListTask appListTask = new AppListTask(getPackageName(), String.valueOf(AppConstants.PAGE_SIZE), String.valueOf(appCount), 1);
                    appListTask.listener = MoreAppActivity.this;
                    appListTask.execute();
                } else {
                    moreAppSwipeLayout.setRefreshing(false);
                }
            }
        });

        tv_app_name.setText(apps.get(firstIndex).getAppName());
        tv_app_description.setText(apps.get(firstIndex).getDescription());
        // The icon name serves both as the file name in the share directory and as the suffix of
        // appIconUrl, so the saved file and the remote image share one key.
        File file = new File(appUtils.getShareDirectory(), apps.get(firstIndex).getAppIcon());
        // Three cases. A saved file with the permission gives a local load with no placeholder. A
        // saved file without the permission falls back to the server image. With no saved file,
        // the icon loads from the server and a copy is also downloaded to save.
        if (file.exists()) {
            // storageGranted is read at bind time, so a later grant takes effect only when
            // showApps runs again.
            if (storageGranted) {
                Picasso.with(this)
                        .load(file)
                        .resize(200, 200)
                        .centerCrop()
                        .into(iv_app_image);
            } else {
                // Without the permission the saved file is not read even though it exists; the
                // server image is used instead, with the launcher icon as placeholder.
                Picasso.with(this)
                        .load(AppConstants.appIconUrl + apps.get(firstIndex).getAppIcon())
                        .noFade()
                        .placeholder(R.mipmap.ic_launcher)
                        .resize(200, 200)
                        .centerCrop()
                        .into(iv_app_image);
            }
        } else {
            // This request only fills the view; the separate request below delivers a bitmap to
            // save, so the image is fetched twice.
            Picasso.with(this)
                    .load(AppConstants.appIconUrl + apps.get(firstIndex).getAppIcon())
                    .noFade()
                    .placeholder(R.mipmap.ic_launcher)
                    .resize(200, 200)
                    .centerCrop()
                    .into(iv_app_image);

            // The Target receives the bitmap at its own size, not the 200x200 crop, and stores it
            // under the icon name so a later bind can take the local branch.
            Picasso.with(this)
                    .load(AppConstants.appIconUrl + apps.get(firstIndex).getAppIcon())
                    .into(new Target() {
                        @Override
                        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                            // The path is rebuilt when the download finishes, from the list as it
                            // is at that moment.
                            File iconFile = new File(appUtils.getShareDirectory(), apps.get(firstIndex).getAppIcon());
                            try {
                                // An existing file is deleted and recreated before writing, so the
                                // new PNG fully replaces it.
                                if (iconFile.exists()) {
                                    iconFile.delete();
                                }
                                if (!iconFile.exists()) {
                                    iconFile.createNewFile();
                                }
                                FileOutputStream out = new FileOutputStream(iconFile);
                                // PNG is lossless, so the quality argument 10 has no effect on the
                                // output.
                                bitmap.compress(Bitmap.CompressFormat.PNG, 10, out);
                                out.close();

                            } catch (Exception e) {
                                // Write errors are only printed; if no file was created, the next
                                // bind again loads from the server.
                                e.printStackTrace();
                            }
                        }

                        // A failed download writes no file; what the view shows depends only on
                        // the request above.
                        @Override
                        public void onBitmapFailed(Drawable errorDrawable) {

                        }

                        @Override
                        public void onPrepareLoad(Drawable placeHolderDrawable) {

                        }
                    });
        }
    }

    /**
     * Fills cards one and two: bindFirstCard runs first, then secondIndex goes through the same
     * three-way icon choice and save-on-download as card one. Each higher binder chains the same
     * way, so bindFifthCard fills all five.
     */
    private void bindSecondCard() {
        bindFirstCard();
        ImageView iv_app_image2 = (ImageView) findViewById(R.id.iv_app_image_2);
        TextView tv_app_name2 = (TextView) findViewById(R.id.tv_app_name_2);
        TextView tv_app_description2 = (TextView) findViewById(R.id.tv_app_description_2);

        tv_app_name2.setText(apps.get(secondIndex).getAppName());
        tv_app_description2.setText(apps.get(secondIndex).getDescription());
        File file = new File(appUtils.getShareDirectory(), apps.get(secondIndex).getAppIcon());
        if (file.exists()) {
            if (storageGranted) {
                Picasso.with(this)
                        .load(file)
                        .resize(200, 200)
                        .centerCrop()
                        .into(iv_app_image2);
            } else {
                Picasso.with(this)
                        .load(AppConstants.appIconUrl + apps.get(secondIndex).getAppIcon())
                        .noFade()
                        .placeholder(R.mipmap.ic_launcher)
                        .resize(200, 200)
                        .centerCrop()
                        .into(iv_app_image2);
            }
        } else {
            Picasso.with(this)
                    .load(AppConstants.appIconUrl + apps.get(secondIndex).getAppIcon())
                    .noFade()
                    .placeholder(R.mipmap.ic_launcher)
                    .resize(200, 200)
                    .centerCrop()
                    .into(iv_app_image2);

            // As with card one, this second load exists only to write the icon file.
            Picasso.with(this)
                    .load(AppConstants.appIconUrl + apps.get(secondIndex).getAppIcon())
                    .into(new Target() {
                        @Override
                        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                            File iconFile = new File(appUtils.getShareDirectory(), apps.get(secondIndex).getAppIcon());
                            try {
                                if (iconFile.exists()) {
                                    iconFile.delete();
                                }
                                if (!iconFile.exists()) {
                                    iconFile.createNewFile();
                                }
                                FileOutputStream out = new FileOutputStream(iconFile);
                                bitmap.compress(Bitmap.CompressFormat.PNG, 10, out);
                                out.close();

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onBitmapFailed(Drawable errorDrawable) {

                        }

                        @Override
                        public void onPrepareLoad(Drawable placeHolderDrawable) {

                        }
                    });
        }
    }

    /**
     * Adds card three after cards one and two; it is called directly for three apps and through
     * the chain for four or five.
     */
    private void bindThirdCard() {
        bindSecondCard();
        ImageView iv_app_image3 = (ImageView) findViewById(R.id.iv_app_image_3);
        TextView tv_app_name3 = (TextView) findViewById(R.id.tv_app_name_3);
        TextView tv_app_description3 = (TextView) findViewById(R.id.tv_app_description_3);

        tv_app_name3.setText(apps.get(thirdIndex).getAppName());
        tv_app_description3.setText(apps.get(thirdIndex).getDescription());
        // Reading the entry at thirdIndex needs at least three apps, which the showApps switch
        // provides for every path that reaches this method.
        File file = new File(appUtils.getShareDirectory(), apps.get(thirdIndex).getAppIcon());
        if (file.exists()) {
            if (storageGranted) {
                Picasso.with(this)
                        .load(file)
                        .resize(200, 200)
                        .centerCrop()
                        .into(iv_app_image3);
            } else {
                Picasso.with(this)
                        .load(AppConstants.appIconUrl + apps.get(thirdIndex).getAppIcon())
                        .noFade()
                        .placeholder(R.mipmap.ic_launcher)
                        .resize(200, 200)
                        .centerCrop()
                        .into(iv_app_image3);
            }
        } else {
            Picasso.with(this)
                    .load(AppConstants.appIconUrl + apps.get(thirdIndex).getAppIcon())
                    .noFade()
                    .placeholder(R.mipmap.ic_launcher)
                    .resize(200, 200)
                    .centerCrop()
                    .into(iv_app_image3);

            Picasso.with(this)
                    .load(AppConstants.appIconUrl + apps.get(thirdIndex).getAppIcon())
                    .into(new Target() {
                        @Override
                        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                            File iconFile = new File(appUtils.getShareDirectory(), apps.get(thirdIndex).getAppIcon());
                            try {
                                if (iconFile.exists()) {
                                    iconFile.delete();
                                }
                                if (!iconFile.exists()) {
                                    iconFile.createNewFile();
                                }
                                FileOutputStream out = new FileOutputStream(iconFile);
                                bitmap.compress(Bitmap.CompressFormat.PNG, 10, out);
                                out.close();

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onBitmapFailed(Drawable errorDrawable) {

                        }

                        @Override
                        public void onPrepareLoad(Drawable placeHolderDrawable) {

                        }
                    });
        }

    }

    /**
     * Adds card four on top of the first three; only the four- and five-app layouts reach it.
     */
    private void bindFourthCard() {
        bindThirdCard();
        ImageView iv_app_image4 = (ImageView) findViewById(R.id.iv_app_image_4);
        TextView tv_app_name4 = (TextView) findViewById(R.id.tv_app_name_4);
        TextView tv_app_description4 = (TextView) findViewById(R.id.tv_app_description_4);
        tv_app_name4.setText(apps.get(fourthIndex).getAppName());
        tv_app_description4.setText(apps.get(fourthIndex).getDescription());
        File file = new File(appUtils.getShareDirectory(), apps.get(fourthIndex).getAppIcon());
        if (file.exists()) {
            if (storageGranted) {
                Picasso.with(this)
                        .load(file)
                        .resize(200, 200)
                        .centerCrop()
                        .into(iv_app_image4);
            } else {
                Picasso.with(this)
                        .load(AppConstants.appIconUrl + apps.get(fourthIndex).getAppIcon())
                        .noFade()
                        .placeholder(R.mipmap.ic_launcher)
                        .resize(200, 200)
                        .centerCrop()
                        .into(iv_app_image4);
            }
        } else {
            Picasso.with(this)
                    .load(AppConstants.appIconUrl + apps.get(fourthIndex).getAppIcon())
                    .noFade()
                    .placeholder(R.mipmap.ic_launcher)
                    .resize(200, 200)
                    .centerCrop()
                    .into(iv_app_image4);

            Picasso.with(this)
                    .load(AppConstants.appIconUrl + apps.get(fourthIndex).getAppIcon())
                    .into(new Target() {
                        @Override
                        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                            File iconFile = new File(appUtils.getShareDirectory(), apps.get(fourthIndex).getAppIcon());
                            try {
                                if (iconFile.exists()) {
                                    iconFile.delete();
                                }
                                if (!iconFile.exists()) {
                                    iconFile.createNewFile();
                                }
                                FileOutputStream out = new FileOutputStream(iconFile);
                                bitmap.compress(Bitmap.CompressFormat.PNG, 10, out);
                                out.close();

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onBitmapFailed(Drawable errorDrawable) {

                        }

                        @Override
                        public void onPrepareLoad(Drawable placeHolderDrawable) {

                        }
                    });
        }

    }

    /**
     * Deepest step of the chain, reached only when the list holds exactly five apps, since a
     * longer list uses the grid.
     */
    private void bindFifthCard() {
        bindFourthCard();
        ImageView iv_app_image5 = (ImageView) findViewById(R.id.iv_app_image_5);
        TextView tv_app_name5 = (TextView) findViewById(R.id.tv_app_name_5);
        TextView tv_app_description5 = (TextView) findViewById(R.id.tv_app_description_5);
        tv_app_name5.setText(apps.get(fifthIndex).getAppName());
        tv_app_description5.setText(apps.get(fifthIndex).getDescription());
        File file = new File(appUtils.getShareDirectory(), apps.get(fifthIndex).getAppIcon());
        if (file.exists()) {
            if (storageGranted) {
                Picasso.with(this)
                        .load(file)
                        .resize(200, 200)
                        .centerCrop()
                        .into(iv_app_image5);
            } else {
                Picasso.with(this)
                        .load(AppConstants.appIconUrl + apps.get(fifthIndex).getAppIcon())
                        .noFade()
                        .placeholder(R.mipmap.ic_launcher)
                        .resize(200, 200)
                        .centerCrop()
                        .into(iv_app_image5);
            }
        } else {
            Picasso.with(this)
                    .load(AppConstants.appIconUrl + apps.get(fifthIndex).getAppIcon())
                    .noFade()
                    .placeholder(R.mipmap.ic_launcher)
                    .resize(200, 200)
                    .centerCrop()
                    .into(iv_app_image5);

            Picasso.with(this)
                    .load(AppConstants.appIconUrl + apps.get(fifthIndex).getAppIcon())
                    .into(new Target() {
                        @Override
                        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                            // The name is read from apps when the download finishes, not when it
                            // started.
                            File iconFile = new File(appUtils.getShareDirectory(), apps.get(fifthIndex).getAppIcon());
                            try {
                                if (iconFile.exists()) {
                                    iconFile.delete();
                                }
                                if (!iconFile.exists()) {
                                    iconFile.createNewFile();
                                }
                                FileOutputStream out = new FileOutputStream(iconFile);
                                bitmap.compress(Bitmap.CompressFormat.PNG, 10, out);
                                out.close();

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onBitmapFailed(Drawable errorDrawable) {

                        }

                        @Override
                        public void onPrepareLoad(Drawable placeHolderDrawable) {

                        }
                    });
        }

    }

    /**
     * Opens the rate_us_link text followed by the card's app package as an ACTION_VIEW intent; for
     * example, card_3 uses the package of the app at thirdIndex. Ids other than the five cards do
     * nothing.
     */
    public void OnCardClick(View view) {
        try {
            switch (view.getId()) {
                case R.id.card_1:
                    String url1 = getString(R.string.rate_us_link) + apps.get(firstIndex).getAppPackage();
                    Intent i1 = new Intent(Intent.ACTION_VIEW, Uri.parse(url1));
                    startActivity(i1);
                    break;
                case R.id.card_2:
                    String url2 = getString(R.string.rate_us_link) + apps.get(secondIndex).getAppPackage();
                    Intent i2 = new Intent(Intent.ACTION_VIEW, Uri.parse(url2));
                    startActivity(i2);
                    break;
                case R.id.card_3:
                    String url3 = getString(R.string.rate_us_link) + apps.get(thirdIndex).getAppPackage();
                    Intent i3 = new Intent(Intent.ACTION_VIEW, Uri.parse(url3));
                    startActivity(i3);
                    break;
                case R.id.card_4:
                    String url4 = getString(R.string.rate_us_link) + apps.get(fourthIndex).getAppPackage();
                    Intent i4 = new Intent(Intent.ACTION_VIEW, Uri.parse(url4));
                    startActivity(i4);
                    break;
                case R.id.card_5:
                    String url5 = getString(R.string.rate_us_link) + apps.get(fifthIndex).getAppPackage();
                    Intent i5 = new Intent(Intent.ACTION_VIEW, Uri.parse(url5));
                    startActivity(i5);
                    break;
            }
        } catch (Exception ex) {
            // An out-of-range list index, or no activity able to view the link
            // (ActivityNotFoundException), is printed and ignored.
            ex.printStackTrace();
        }


    }


    /**
     * Handles the server response: on the first load the stored apps are
     * replaced, on loading more they are appended. Every received app is
     * saved to the database.
     *
     * @param result    the response text
     * @param code      request type
     * @param requestInfo passed on to the error report
     */
    @Override
    public void onSuccess(String result, int code, SelectedItem requestInfo) {
        // Every response first dismisses the dialog, clears loadingMore and stops both spinners,
        // so no indicator stays on, whatever the code or result.
        if (progressDialog.isShowing())
            progressDialog.dismiss();

        loadingMore = false;
        if (swipeRefreshLayout != null)
            swipeRefreshLayout.setRefreshing(false);

        if (moreAppSwipeLayout != null)
            moreAppSwipeLayout.setRefreshing(false);

        switch (code) {

            case 1:
                try {
                    // Only this exact text, an empty JSON array followed by a newline, counts as
                    // no data: it sets loadingMore so scroll paging stops, and leaves the list and
                    // database untouched. "[]" without the newline is parsed instead and, for code
                    // 1, empties both.
                    if (result.equals("[]\n")) {
                        loadingMore = true;
                    } else {
                        // Parsing comes before clearing, so text that is not a JSON array throws
                        // here and the stored apps remain. An error partway through the loop,
                        // however, leaves the database cleared and only partly refilled.
                        jsonArray = new JSONArray(result);
                        apps = new ArrayList<>();
                        apps.clear();
                        appDatabase.clearMoreApps();
                        appUtils.clearCache();
                        // appCount grows from the value set before the request, which is 0 for a
                        // refresh or an empty database, so after a page of 12 apps it is 12 and
                        // the next page starts there.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            jsonObject = jsonArray.getJSONObject(i);
                            if (jsonObject != null) {
                                AppItem app = parseApp(jsonObject);
                                appDatabase.insertMoreApp(app.id, app.assignPackage, app.appName, app.appPackage, app.appLink, app.appIcon, app.priorityId, app.description, app.entryDate);
                                apps.add(app);
                                appCount++;
                            }
                        }
                        if (apps != null)
                            showApps();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    // Parse and database errors are reported along with the request info, and the
                    // screen is not redrawn.
                    appUtils.sendErrorReport(ex.toString(), "OnResulOut", requestInfo);
                }
                break;

            // Next page: objects are appended to the existing list and database without clearing,
            // and showApps redraws with the longer list.
            case 2:
                try {
                    if (result.equals("[]\n")) {
                        // An empty next page blocks further scroll paging until a later response
                        // or error clears loadingMore, for example after a pull-to-refresh.
                        loadingMore = true;
                    } else {
                        jsonArray = new JSONArray(result);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            jsonObject = jsonArray.getJSONObject(i);
                            if (jsonObject != null) {
                                AppItem app = parseApp(jsonObject);
                                appDatabase.insertMoreApp(app.id, app.assignPackage, app.appName, app.appPackage, app.appLink, app.appIcon, app.priorityId, app.description, app.entryDate);
                                apps.add(app);
                                appCount++;
                            }
                        }
                        showApps();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    appUtils.sendErrorReport(ex.toString(), "OnResultOut", requestInfo);
                }
                break;
        }
    }

    @Override
    public void onError(String result, int code, SelectedItem requestInfo) {
        // A failed request clears the paging guard and both refresh spinners like a response,
        // so a later scroll or pull asks again; a failed refresh leaves the shown apps, so the
        // next page's offset is their count again.
        appUtils.sendErrorReport(result, "OnErrorFind", requestInfo);
        if (progressDialog.isShowing())
            progressDialog.dismiss();
        loadingMore = false;
        // apps is already set here, because loadApps assigns it before any request can start.
        appCount = apps.size();
        if (swipeRefreshLayout != null)
            swipeRefreshLayout.setRefreshing(false);
        if (moreAppSwipeLayout != null)
            moreAppSwipeLayout.setRefreshing(false);
    }

    /**
     * The permissionRequestCode is an app-defined int constant. The callback method gets
     * the result of the request.
     */

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == permissionRequestCode) {
            // If request is cancelled, the result arrays are empty.
            if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // The grant is recorded and the screen redrawn only when apps are already held;
                // with an empty list storageGranted stays false even after a grant.
                if (apps.size() > 0) {
                    // Permission is granted.
                    storageGranted = true;
                    // Redraw so the cards and a new grid adapter see the grant.
                    showApps();
                }

            } else {
                // shouldShowRequestPermissionRationale is false when the user chose never to be
                // asked again, so a refusal in that state leads to this dialog pointing at the
                // app's settings page. It checks WRITE_EXTERNAL_STORAGE.
                if (!ActivityCompat.shouldShowRequestPermissionRationale(MoreAppActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setTitle(getString(R.string.permission)).setMessage(getString(R.string.storage_permission))
                            .setCancelable(true)
                            .setPositiveButton("ok", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    Intent intent = new Intent();
                                    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                    intent.setData(Uri.fromParts("package", getPackageName(), null));
                                    // Started with permissionRequestCode so the return reaches the
                                    // matching branch of onActivityResult.
                                    startActivityForResult(intent, permissionRequestCode);
                                    Toast.makeText(MoreAppActivity.this, getString(R.string.grant_storage), Toast.LENGTH_SHORT).show();
                                }
                            }).setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                        // Cancel only closes the dialog; storageGranted stays false.
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
                    builder.show();
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // storageGranted is set from the result code alone, without asking the system whether the
        // permission is now held.
        if (resultCode == RESULT_OK) {
            if (requestCode == permissionRequestCode) {
                // Returned from the app settings screen
                storageGranted = true;
                // With an empty list, showApps inflates nothing.
                showApps();
            }
        }
    }

    /**
     * optInt and optString never throw: an absent key yields a default value, so a partial object
     * still becomes an item.
     */
    private AppItem parseApp(JSONObject jsonObject) {
        AppItem app = new AppItem();
        app.id = jsonObject.optInt("Assignapp_ID");
        app.assignPackage = jsonObject.optString("Assignapp_Package");
        app.appName = jsonObject.optString("App_Name");
        app.appPackage = jsonObject.optString("App_Package");
        app.appLink = jsonObject.optString("App_Link");
        app.appIcon = jsonObject.optString("App_Icon");
        app.priorityId = jsonObject.optString("PriorityID");
        app.description = jsonObject.optString("Description");
        app.entryDate = jsonObject.optString("EntryDate");
        return app;
    }

    /**
     * Called through the binder's click listener on iv_back_home and behaves like the system back
     * action.
     */
    @OnClick(R.id.iv_back_home)
    public void setHomeBack() {
        onBackPressed();
    }


}
