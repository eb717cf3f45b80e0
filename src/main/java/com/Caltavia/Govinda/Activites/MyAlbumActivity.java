/*
 * Lists saved images from one folder in a sticky-header grid and lets the user open, multi-select
 * and delete them. loadImages is the one refresh path: it reads and sorts the folder, groups
 * MediaItems by a formatted day string and builds a new adapter. It runs after a storage grant, on
 * each resume while read permission holds, and after a delete. Touches reach the activity through
 * two RecyclerView item touch listeners. The static AppConstants.selectionMode flag, true while
 * the action mode lives, decides whether a tap opens SaveImageActivity or toggles a selection.
 * Adapter positions count one header row per group, and getGroupIndexAt maps them back to group
 * and child.
 */
package com.Caltavia.Govinda.Activites;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.GestureDetectorCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.DefaultItemAnimator;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.ActionMode;
import android.view.GestureDetector;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.Caltavia.Govinda.Adapter.gallery.SelectableHeaderAdapter;
import com.Caltavia.Govinda.Application.BaseActivity;
import com.Caltavia.Govinda.ModelClass.MediaItem;
import com.Caltavia.Govinda.R;
import com.Caltavia.Govinda.UtilClass.AppConstants;
import com.Caltavia.Govinda.UtilClass.AppUtils;
import com.Caltavia.Govinda.UtilClass.MessageConfig;
import com.Caltavia.Govinda.UtilClass.RecyclerItemClickListener;
import com.Caltavia.Govinda.UtilClass.StickyHeader.StickyHeaderGridLayoutManager;
import com.Caltavia.Govinda.UtilClass.grid.GridColumnCalculator;
import com.Caltavia.Govinda.database.ServiceDatabaseHelper;
import com.Caltavia.Govinda.listener.SelectionListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * Shows the files in AppConstants.savedImagesDir, newest first, grouped by the day they were
 * last modified. A long press starts an action mode for selecting and deleting files; single taps
 * then toggle the selection.
 */
public class MyAlbumActivity extends BaseActivity implements RecyclerView.OnItemTouchListener,ActionMode.Callback,View.OnClickListener,SelectionListener {

    /**
     * items is the flat, sorted list. groupedItems holds consecutive runs of items that share a
     * day string, and the adapter and getGroupIndexAt both index into it.
     */
    ArrayList<MediaItem>items=new ArrayList<>();
    ArrayList<ArrayList<MediaItem>> groupedItems=new ArrayList<>();
    /**
     * imageUris only feeds the emptiness check that chooses between the grid and the empty-state
     * layout.
     */
    ArrayList<Uri> imageUris;
    private StickyHeaderGridLayoutManager layoutManager;
    GestureDetectorCompat gestureDetector;
    /**
     * Both are formatted with dateFormat, the same pattern stored in each MediaItem's path, so
     * they are in the same form as the group keys.
     */
    String todayDate, yesterdayDate;
    SimpleDateFormat dateFormat;
    Calendar calendar;
    /**
     * Non-null from startActionMode in the long-press handler until onDestroyActionMode resets it;
     * onClick only toggles selection while it is set.
     */
    ActionMode actionMode;
    ServiceDatabaseHelper dbHelper;
    AppUtils util;
    String stateKey = "save_state_key";
    SelectableHeaderAdapter adapter;

    @Bind(R.id.rv_my_album)
    RecyclerView recyclerView;

    @Bind(R.id.iv_search)
    ImageView iv_search;

    @Bind(R.id.tv_header_name)
    TextView tv_header_name;

    @Bind(R.id.toolbar_lyric_activity)
    LinearLayout h_linear_layout;

    @Bind(R.id.ll_no_image)
    LinearLayout ll_no_image;

    @Bind(R.id.ll_no_permission)
    LinearLayout ll_no_permission;

    @Bind(R.id.ll_recycler)
    LinearLayout ll_recycler;

    @Bind(R.id.adView)
    AdView adView;

    /**
     * One request code serves both the runtime permission request and the app-settings screen, so
     * onRequestPermissionsResult and onActivityResult each react to it.
     */
    public int requestCode = 12;

    @OnClick(R.id.iv_back_home)
    public void setBack(){
        onBackPressed();
    }

    @OnClick(R.id.btn_back)
    public void setBtnBack(){
        onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_album);
        ButterKnife.bind(this);
        initViews();

    }

    private void initViews() {
        util = new AppUtils(this);
        dbHelper = new ServiceDatabaseHelper(this);
        tv_header_name.setText(getString(R.string.my_album_header));
        iv_search.setVisibility(View.GONE);
        // SimpleDateFormat built from a pattern alone uses the device's default locale, so month
        // names in the group keys follow that locale.
        dateFormat = new SimpleDateFormat("dd MMMM yyyy");
        calendar = Calendar.getInstance();
        todayDate = dateFormat.format(calendar.getTime());
        // Subtracting one day from the current instant yields yesterday's date, including across
        // month and year boundaries.
        calendar.add(Calendar.DATE, -1);
        yesterdayDate = dateFormat.format(calendar.getTime());


        // If storage is already granted, the grid loads now. Otherwise loadImages is left to the
        // permission callbacks below, which run it once access is granted.
        boolean storageGranted =AppUtils.requestStoragePermission(this,requestCode);
        if (storageGranted)
        loadImages();

    }

    private void loadAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    private void loadImages(){

        // A new ad request is made on each refresh, so every resume and every delete also reloads
        // the ad.
        loadAd();
        // All three layout states are reset first, so an earlier no-permission or empty view does
        // not stay on screen.
        ll_no_permission.setVisibility(View.GONE);
        ll_no_image.setVisibility(View.GONE);
        ll_recycler.setVisibility(View.VISIBLE);
        File fileDir = new File(AppConstants.savedImagesDir);
        // listFiles returns null when the folder is missing or unreadable, and each later use
        // checks for null.
        File[] pictures = fileDir.listFiles();
        //Sort on basis of date modified of file, newest first
        if (pictures != null && pictures.length > 1) {
            Arrays.sort(pictures, new Comparator() {
                public int compareByModified(File o1, File o2) {
                    // A larger lastModified sorts earlier: times 300, 100, 200 end as 300, 200,
                    // 100. Equal times return 0 and keep their order, since Arrays.sort on objects
                    // is stable.
                    return o1.lastModified() > o2.lastModified() ? -1 : (o1.lastModified() < o2.lastModified() ? 1 : 0);
                }

                @Override
                public int compare(Object lhs, Object rhs) {
                    return compareByModified((File) lhs, (File) rhs);
                }
            });
        }
        // A list holding entries from an earlier run is replaced, so paths are not added twice; an
        // existing empty list is reused.
        if (imageUris==null||imageUris.size() > 0){
            imageUris = new ArrayList<>();
        }

        if (pictures != null) {
            for (File file : pictures) {
                // Uri.parse keeps the plain path as given, so its toString returns that path; the
                // tap and delete code rebuild a File from it.
                imageUris.add(Uri.parse("" + file));
            }
        }
        items=new ArrayList<>();
        MediaItem mediaItem;
        if (pictures!=null){
            for (File file:pictures){
                Uri uri=Uri.parse(""+file);
                mediaItem=new MediaItem();
                mediaItem.setImage(uri);
                // The path field holds the day string rather than a file path, and grouping
                // compares on it.
                mediaItem.setPath(dateFormat.format(new Date(file.lastModified())));
                items.add(mediaItem);
            }
        }

        groupedItems=new ArrayList<>();
        if (items!=null&&items.size()!=0)
        {
            ArrayList<MediaItem> currentGroup=new ArrayList<>();

            // Items are sorted newest first, so files from one day are adjacent, and one pass
            // comparing each item with the first of the current group is enough. Days A, A, B give
            // [[A, A], [B]]: at i=2 the day differs, so [A, A] is closed and [B] is opened, then
            // added at the last index.
            for (int i=0;i<items.size();i++)
            {
                if (i==0)
                {
                    currentGroup.add(items.get(i));
                }
                else
                {
                    if (items.get(i).getPath().equals(currentGroup.get(0).getPath()))
                        currentGroup.add(items.get(i));
                    else
                    {
                        groupedItems.add(currentGroup);
                        currentGroup=new ArrayList<>();
                        currentGroup.add(items.get(i));
                    }
                }
                // The final group is added here because no later mismatch can close it; a single
                // file becomes one group of one.
                if (i==items.size()-1)
                    groupedItems.add(currentGroup);
            }
        }

        if (imageUris!=null&&imageUris.size()!=0) {
            DisplayMetrics metrics = getResources().getDisplayMetrics();
            GridColumnCalculator m_columnCalculator = new GridColumnCalculator();
            m_columnCalculator.setDisplayMetrics(metrics);
            // The column count comes from the screen width and the single_raw_width dimension. The
            // same util.getColumnWidth(columnCount) value is then passed twice to the adapter.
            int columnCount = m_columnCalculator.getColumnCount(metrics.widthPixels, getResources().getDimensionPixelSize(R.dimen.single_raw_width));
            layoutManager = new StickyHeaderGridLayoutManager(columnCount);
            layoutManager.setHeaderShadowSize(getResources().getDimensionPixelSize(R.dimen.header_shadow_size));
            // Each removed holder is reported finished at once, and false says no animation was
            // scheduled, so deleted cells vanish without the default removal animation.
            recyclerView.setItemAnimator(new DefaultItemAnimator() {
                @Override
                public boolean animateRemove(RecyclerView.ViewHolder viewHolder) {
                    dispatchRemoveFinished(viewHolder);
                    return false;
                }
            });
            recyclerView.setLayoutManager(layoutManager);
            adapter = new SelectableHeaderAdapter(MyAlbumActivity.this, groupedItems,util.getColumnWidth(columnCount),util.getColumnWidth(columnCount), todayDate, yesterdayDate);
            adapter.selectionListener=this;
            recyclerView.setAdapter(adapter);
            // loadImages runs again on every resume and delete; the touch listeners are added once.
            if (gestureDetector == null) {
            // This listener passes every touch to gestureDetector through onInterceptTouchEvent.
            recyclerView.addOnItemTouchListener(this);
            // The detector is created in the same synchronous block as the listener registration,
            // before any touch can arrive, so onInterceptTouchEvent never sees null.
            gestureDetector = new GestureDetectorCompat(MyAlbumActivity.this, new AlbumGestureListener());
            // Taps open an image only outside selection mode, because selectionMode is true while
            // the action mode is active.
            recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(getApplicationContext(), new RecyclerItemClickListener.OnItemClickListener() {

                @Override
                public void onItemClick(View view, int position) {
                    try {
                        if (!AppConstants.selectionMode) {
                            // getGroupIndexAt returns "," for a header row, and splitting that
                            // yields an empty array, so the length check skips headers.
                            String[] gp = getGroupIndexAt(position).split(",");
                            if (gp != null && gp.length > 0) {
                                Intent intent = new Intent(MyAlbumActivity.this, SaveImageActivity.class);
                                // The item's URI string is the file path, so SavePath receives
                                // that same path.
                                intent.putExtra("SavePath", new File(groupedItems.get(Integer.parseInt(gp[0])).get(Integer.parseInt(gp[1])).getImage().toString()).toString());
                                startActivity(intent);
                            }

                        }
                    } catch (Exception e) {
                        // A bad index or number parse is only logged, so a stray tap does nothing.
                        e.printStackTrace();
                    }
                }
            }));
            }

        }
        else {
            // Reached when the folder is missing, unreadable or empty.
            ll_recycler.setVisibility(View.GONE);
            ll_no_image.setVisibility(View.VISIBLE);
        }

    }
    private void showPermissionDialog() {

        // shouldShowRequestPermissionRationale returns false before the first request and after
        // the user asks not to be asked again. In that case only the settings screen can grant
        // access. When it returns true, no dialog appears and the no-permission layout set by the
        // caller stays.
        boolean showRationale = ActivityCompat.shouldShowRequestPermissionRationale(this,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE);


        if (!showRationale) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(getString(R.string.permission))
                    .setMessage(getString(R.string.storage_permission))
                    .setCancelable(true)
                    .setPositiveButton("ok", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            Uri uri = Uri.fromParts("package", getPackageName(), null);
                            intent.setData(uri);
                            // Coming back from settings lands in onActivityResult with
                            // requestCode, which checks the permission itself.
                            startActivityForResult(intent, requestCode);
                            Toast.makeText(MyAlbumActivity.this, getString(R.string.grant_storage), Toast.LENGTH_SHORT).show();
                        }
                    })
                    .setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            ll_recycler.setVisibility(View.GONE);
                            ll_no_permission.setVisibility(View.VISIBLE);
                        }
                    });
            builder.show();
        }
    }

    /**
     * The grant button on the no-permission layout opens the same settings screen as the dialog's
     * ok button.
     */
    @OnClick(R.id.btn_grant)
    public void GotoSetting(){
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", getPackageName(), null);
        intent.setData(uri);
        startActivityForResult(intent, requestCode);
        Toast.makeText(MyAlbumActivity.this, getString(R.string.grant_storage), Toast.LENGTH_SHORT).show();
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == this.requestCode) {
            // Only a single granted result counts. An empty array, which an interrupted request
            // can deliver, takes the denial path.
            if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                loadImages();
            } else {
                showPermissionDialog();
                ll_recycler.setVisibility(View.GONE);
                ll_no_permission.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == this.requestCode) {
            // The settings screen returns no meaningful result, so the permission state is queried
            // directly.
            int permissionState = ActivityCompat.checkSelfPermission(this,
                    android.Manifest.permission.WRITE_EXTERNAL_STORAGE);

            if (permissionState == PackageManager.PERMISSION_GRANTED) {
                loadImages();
            } else {
                ll_recycler.setVisibility(View.GONE);
                ll_no_permission.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        MenuInflater inflater = mode.getMenuInflater();
        inflater.inflate(R.menu.recycler_item_delete, menu);
        // The tap listener reads this static flag, so items stop opening while selecting. The
        // toolbar stays hidden until onDestroyActionMode shows it again.
        AppConstants.selectionMode = true;
        h_linear_layout.setVisibility(View.GONE);
        return true;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {

        // Returning false tells the framework the menu was not changed.
        return false;
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_delete:
                showDeleteDialog();
                break;
            default:
                break;
        }
        return false;
    }

    private void showDeleteDialog() {
        final List<MediaItem> selectedItems=adapter.getSelectedItems();
        new AlertDialog.Builder(this)
                .setTitle(getResources().getString(R.string.delete_confirmation))
                .setPositiveButton("delete", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        boolean is_Deleted=true;
                        // With nothing selected the loop is skipped, but the refresh, the finish
                        // and the success toast still run.
                        if (selectedItems!=null&&selectedItems.size()>0)
                            for (int i=0;i<selectedItems.size();i++)
                            {
                                // Items with an empty image string are skipped; otherwise the
                                // string is the file path set in loadImages.
                                if (!selectedItems.get(i).getImage().toString().equals("")) {
                                    File toBeDeleted = new File(selectedItems.get(i).getImage().toString());
                                    if (toBeDeleted.exists()) {
                                        // A single failed delete clears is_Deleted, which
                                        // suppresses the success toast; the remaining files are
                                        // still tried.
                                        if (!toBeDeleted.delete())
                                            is_Deleted=false;
                                        try {
                                            // Scanning the path after deletion lets the media
                                            // store update its record for it.
                                            MediaScannerConnection.scanFile(MyAlbumActivity.this,
                                                    new String[]{toBeDeleted.getAbsolutePath()}, null, null);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            }
                        // loadImages builds a new adapter first. actionMode.finish then runs
                        // onDestroyActionMode, which clears selection on that new adapter and
                        // resets the flag and toolbar.
                        loadImages();
                        actionMode.finish();
                        if (is_Deleted)
                        util.showLongToast("delete successfully");
                    }
                })
                .setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .show();
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
        // Cleared so a later long press can start a new action mode and single taps stop toggling.
        actionMode = null;
        adapter.clearSelection();
        AppConstants.selectionMode = false;
        h_linear_layout.setVisibility(View.VISIBLE);
    }

    // Maps an adapter position (headers included) to "group,child"
    private String getGroupIndexAt(int pos) {
        // index starts at -1 and rises by one for each group header and one for each child. Groups
        // of sizes 2 and 1 give a header at 0, "0,0" at 1, "0,1" at 2, a header at 3 and "1,0" at
        // 4.
        int index = -1;
        for (int gp = 0; gp < groupedItems.size(); gp++) {
            index += 1;
            for (int cp = 0; cp < groupedItems.get(gp).size(); cp++) {
                index += 1;
                if (index == pos)
                    return String.valueOf(gp) + "," + String.valueOf(cp);
            }

        }
        // No match means pos is a header or lies outside the data; "," splits into an empty array,
        // which callers test or catch.
        return "" + "," + "";
    }

    private void selectItem(int pos) {
        try {
            String[] gp = getGroupIndexAt(pos).split(",");
            // For a header position the array is empty, so gp[0] throws and the catch skips both
            // the toggle and the title update.
            adapter.toggleSelection(Integer.parseInt(gp[0]),Integer.parseInt(gp[1]), pos);

            // The title shows the selected count in white, for example "3 Selected".
            actionMode.setTitle(Html.fromHtml("<font color=\"#FFFFFF\">" + adapter.getSelectedCount() + " Selected</font>"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        if (view==null)
            return;
        // Only album cells react; a tap on a header or on empty space is ignored.
        if (view.getId()==R.id.ll_single_raw_album_list)
        {
            int pos = recyclerView.getChildAdapterPosition(view);
            if (actionMode != null)
            {
                selectItem(pos);
                // Deselecting the last item ends the action mode, and onDestroyActionMode then
                // resets the state.
                if (adapter.getSelectedCount() == 0) {
                    actionMode.finish();
                }
            }
        }
    }

    /**
     * Turns the raw touches passed in by onInterceptTouchEvent into long presses, which start
     * selection, and confirmed single taps, which go to onClick.
     */
    private class AlbumGestureListener extends GestureDetector.SimpleOnGestureListener {


        @Override
        public void onLongPress(MotionEvent e) {
            View view = recyclerView.findChildViewUnder(e.getX(), e.getY());
            if (view != null) {
                // A long press during an active action mode is ignored; single taps handle further
                // selection there.
                if (actionMode != null) {
                    return;
                }
                int pos = recyclerView.getChildAdapterPosition(view);
                String[] gp = getGroupIndexAt(pos).split(",");
                // Header rows give an empty array, so only an image starts the mode.
                // startActionMode calls onCreateActionMode before returning, so selectionMode is
                // already true when the first item is toggled.
                if (gp!=null&&gp.length>0) {
                    actionMode = startActionMode(MyAlbumActivity.this);
                    selectItem(pos);
                }
            }

            super.onLongPress(e);
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            View view = recyclerView.findChildViewUnder(e.getX(), e.getY());
            onClick(view);
            return super.onSingleTapConfirmed(e);
        }
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent e) {
        gestureDetector.onTouchEvent(e);
        // Returning false leaves scrolling and item clicks to the RecyclerView and the other
        // listener; the detector only observes.
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView recyclerView, MotionEvent e) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume picks up files added or removed elsewhere. If permission was
        // already held at launch, onCreate and this method each call loadImages, so the grid is
        // built twice.
        if (util.hasReadStoragePermission(this)) {
            loadImages();
        }
        MessageConfig.getInstance().setHomeRequested(false);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }



}
