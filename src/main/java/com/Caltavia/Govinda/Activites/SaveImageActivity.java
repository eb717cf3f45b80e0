/*
 * Shows one saved image at full size above a horizontal strip of every saved image, and offers
 * sharing, setting it as wallpaper and deleting selected thumbnails. onCreate binds the views,
 * initViews reads the SavePath extra, loadImage decodes that file, and loadImages fills the strip
 * from the saved-images directory. imagePath and imageUri hold the shown image: thumbnail taps and
 * delete reloads replace them, and the share and wallpaper methods read them. A long press starts
 * an action mode whose selection lives in the adapter; confirming a delete removes those files,
 * reloads the strip and ends the mode.
 */
package com.Caltavia.Govinda.Activites;

import android.annotation.TargetApi;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.GestureDetectorCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.ActionMode;
import android.view.GestureDetector;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.Caltavia.Govinda.Adapter.PhotoGridAdapter;
import com.Caltavia.Govinda.Application.BaseActivity;
import com.Caltavia.Govinda.listener.SelectionListener;
import com.Caltavia.Govinda.R;
import com.Caltavia.Govinda.UtilClass.AppConstants;
import com.Caltavia.Govinda.UtilClass.AppUtils;
import com.Caltavia.Govinda.UtilClass.DividerItemDecoration;
import com.Caltavia.Govinda.UtilClass.MessageConfig;
import com.Caltavia.Govinda.UtilClass.RecyclerItemClickListener;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

/**
 * ActionMode.Callback and startActionMode are the framework versions from API 11, hence the
 * TargetApi annotation; the touch-listener and OnClickListener roles exist to route strip gestures
 * into selection.
 */
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class SaveImageActivity extends BaseActivity implements RecyclerView.OnItemTouchListener, ActionMode.Callback, View.OnClickListener, SelectionListener {

    @Bind(R.id.toolbar_lyric_activity)
    LinearLayout toolbar_lyric_activity;
    @Bind(R.id.iv_display_image)
    ImageView iv_display_image;

    @Bind(R.id.tv_header_name)
    TextView tv_header_name;
    @Bind(R.id.iv_search)
    ImageView iv_search;

    @Bind(R.id.linearlayout)
    LinearLayout linearlayout;
    @Bind(R.id.recycler_view)
    RecyclerView recyclerView;

    /**
     * Re-decoded from imagePath right before each wallpaper or share action, so it always follows
     * the currently shown file.
     */
    Bitmap currentBitmap;
    /**
     * Starts as the SavePath extra and is later replaced by the string form of a thumbnail Uri;
     * the share methods wrap it in a File.
     */
    String imagePath;
    Uri imageUri;
    AppUtils shareHelper;
    RecyclerView.LayoutManager layoutManager;
    PhotoGridAdapter adapter;
    ArrayList<Uri> imageUris;
    /**
     * The last tapped thumbnail position, or -1 before any tap; loadImages scrolls the strip to
     * one place before it.
     */
    int selectedPosition = -1;
    ActionMode actionMode;
    GestureDetectorCompat gestureDetector;
    /**
     * Passed to getColumnWidth, so each thumbnail and the strip height are sized as if the screen
     * held 4 columns.
     */
    private int thumbnailColumns = 4;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_save_image);
        ButterKnife.bind(this);
        // initViews must run first: loadImage needs imagePath, and loadImages needs shareHelper
        // and the configured RecyclerView.
        initViews();
        loadImage();
        // false keeps the image passed in by the intent on display instead of switching to the
        // newest file.
        loadImages(false);
    }

    private void initViews() {
        imagePath = getIntent().getStringExtra("SavePath");
        iv_search.setImageResource(R.drawable.ic_menu_home);
        tv_header_name.setText(getResources().getString(R.string.app_name));
        shareHelper = new AppUtils(this);
        recyclerView.setHasFixedSize(true);
        // Horizontal and not reversed, so the thumbnails form one row, newest at the left.
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        new DividerItemDecoration(this, 1);
        recyclerView.addOnItemTouchListener(this);
        gestureDetector = new GestureDetectorCompat(this, new GestureListener());
    }

    private void loadImage() {
        if (imagePath != null) {
            // decodeFile returns null for an unreadable file, which leaves the ImageView empty.
            currentBitmap = BitmapFactory.decodeFile(imagePath);
            iv_display_image.setImageBitmap(currentBitmap);
            imageUri = Uri.parse(imagePath);
        }
    }

    @OnClick(R.id.iv_back_home)
    public void setBackPress() {
        onBackPressed();
    }

    /**
     * Sets the shared homeRequested flag before going back so the previous screen can react to a home
     * request.
     */
    @OnClick(R.id.iv_search)
    public void setHomePress() {
        MessageConfig.getInstance().setHomeRequested(true);
        onBackPressed();
    }

    @OnClick(R.id.iv_set_wallpaper)
    public void SetWallPaper() {
        new AlertDialog.Builder(SaveImageActivity.this)
                .setTitle("Wallpaper Confirmation")
                .setMessage("Are you sure to set this picture as a wallpaper?")
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            // Decoding at confirmation time picks up any thumbnail tapped since
                            // the screen opened; a null result shows the error snackbar instead.
                            currentBitmap = BitmapFactory.decodeFile(imagePath);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (currentBitmap != null)
                            shareHelper.setWallpaper(SaveImageActivity.this, currentBitmap, linearlayout);
                        else {
                            shareHelper.showSnackbar(linearlayout, getResources().getString(R.string.something_went_wrong));
                        }
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .show();

    }

    @OnClick(R.id.ivFacebook)
    public void ShareFacebook() {
        // The install check runs first because setPackage restricts the intent to that one app;
        // the stream is a file Uri built from imagePath.
        if (shareHelper.isPackageInstalled("com.facebook.katana", this)) {
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("image/jpeg");
            shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(imagePath)));
            shareIntent.setPackage("com.facebook.katana");
            startActivity(Intent.createChooser(shareIntent, "Share Image"));
        } else {
            shareHelper.showSnackbar(linearlayout, "Please Install Facebook first");
        }
    }

    @OnClick(R.id.ivInsta)
    public void ShareInsta() {
        if (shareHelper.isPackageInstalled("com.instagram.android", this)) {
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("image/*");
            shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(imagePath)));
            shareIntent.setPackage("com.instagram.android");
            // Unlike the other targets, Instagram is started directly, without a chooser.
            startActivity(shareIntent);
        } else {
            shareHelper.showSnackbar(linearlayout, "Please Install Instagram first");
        }
    }

    @OnClick(R.id.ivTwitter)
    public void ShareTwiter() {
        if (shareHelper.isPackageInstalled("com.twitter.android", this)) {
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("image/jpeg");
            shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(imagePath)));
            shareIntent.setPackage("com.twitter.android");
            startActivity(Intent.createChooser(shareIntent, "Share Image"));
        } else {
            shareHelper.showSnackbar(linearlayout, "Please Install Twitter first");
        }
    }

    @OnClick(R.id.ivWhatsapp)
    public void ShareWhatsapp() {
        if (shareHelper.isPackageInstalled("com.whatsapp", this)) {
            // Builds the same kind of file Uri by hand from the absolute path, and adds a
            // read-permission grant for the receiving app.
            Uri uri = Uri.parse("file://" + new File(imagePath).getAbsolutePath());
            Intent share = new Intent(Intent.ACTION_SEND);
            share.setPackage("com.whatsapp");
            share.putExtra(Intent.EXTRA_STREAM, uri);
            share.setType("image/*");
            share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(Intent.createChooser(share, "Share image File"));
        } else {
            shareHelper.showSnackbar(linearlayout, "Please Install Whatsapp first");
        }
    }

    @OnClick(R.id.ivShare)
    public void ShareImage() {
        // Decodes the current path again so the shared bitmap matches the image on display.
        currentBitmap = BitmapFactory.decodeFile(imagePath);
        shareHelper.shareBitmap(currentBitmap, linearlayout);
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        mode.getMenuInflater().inflate(R.menu.recycler_item_delete, menu);
        // The global flag stays true for as long as the mode is open and is cleared in
        // onDestroyActionMode; hiding the toolbar lets the action bar take its place.
        AppConstants.selectionMode = true;
        toolbar_lyric_activity.setVisibility(View.GONE);
        return true;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        // false tells the framework the menu needs no update.
        return false;
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_delete:
                confirmDelete();
                break;
        }
        // Returns false even after handling delete, because the dialog's positive button finishes
        // the mode itself.
        return false;
    }

    private void confirmDelete() {
        new AlertDialog.Builder(this)
                .setTitle(getResources().getString(R.string.delete_confirmation))
                .setPositiveButton("delete", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        List<Integer> selectedItemPositions;
                        // These positions index imageUris directly, so the deletes must run before
                        // loadImages rebuilds that list.
                        selectedItemPositions = adapter.getSelectedPositions();
                        boolean allDeleted = true;
                        for (int i = 0; i < selectedItemPositions.size(); i++) {
                            File file = new File(imageUris.get(selectedItemPositions.get(i)).getPath());
                            if (file.exists()) {
                                if (!file.delete()) {
                                    allDeleted = false;
                                }
                                try {
                                    // A media scan of the removed path lets the system media index
                                    // drop it; a failing scan is only logged.
                                    MediaScannerConnection.scanFile(SaveImageActivity.this, new String[]{file.getAbsolutePath()}, null, null);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        // Reloading with setFirst true shows the newest remaining file, since the
                        // deleted one may have been on display. Finishing the mode afterwards
                        // clears the selection on the new adapter. A file that was already gone
                        // does not set allDeleted to false.
                        loadImages(true);
                        actionMode.finish();
                        if (allDeleted)
                            shareHelper.showShortToast("delete successfully");
                    }
                }).setNegativeButton("cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        }).show();
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
        // Clearing actionMode lets the next long press start a fresh mode, and makes plain taps in
        // onClick ignore selection again.
        actionMode = null;
        adapter.clearSelection();
        AppConstants.selectionMode = false;
        toolbar_lyric_activity.setVisibility(View.VISIBLE);
    }

    public void onDataChanged(boolean isDataChanged) {

    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent motionEvent) {
        // Every touch on the strip goes through the detector; returning false still lets the
        // RecyclerView and its item click listener handle the event.
        gestureDetector.onTouchEvent(motionEvent);
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent me) {

    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    @Override
    public void onClick(View view) {
        // Only thumbnail rows count, and only while the action mode is open; deselecting the last
        // item closes the mode. Outside the mode, taps are handled by the
        // RecyclerItemClickListener added in loadImages.
        if (view != null && view.getId() == R.id.ll_single_raw_album_list) {
            int idx = recyclerView.getChildAdapterPosition(view);
            if (actionMode != null) {
                updateSelection(idx);
                if (adapter.getSelectedCount() == 0) {
                    actionMode.finish();
                }
            }
        }
    }

    private class GestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            // findChildViewUnder returns null over empty space, and onClick ignores a null view.
            View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
            onClick(child);
            return super.onSingleTapConfirmed(e);
        }

        @Override
        public void onLongPress(MotionEvent e) {
            View view = recyclerView.findChildViewUnder(e.getX(), e.getY());
            if (view != null) {
                // A long press during an open mode is ignored, so the selection can then change
                // only by taps.
                if (actionMode != null) {
                    return;
                }
                // The mode is started before updateSelection because that method sets the mode's
                // title.
                actionMode = startActionMode(SaveImageActivity.this);
                int idx = recyclerView.getChildAdapterPosition(view);
                updateSelection(idx);
            }
            super.onLongPress(e);
        }
    }

    private void updateSelection(int position) {
        adapter.toggleSelection(position);
        // The title shows the count in white, for example "3 Selected" after three toggles.
        actionMode.setTitle(Html.fromHtml("<font color=\"#FFFFFF\">" + adapter.getSelectedCount() + " Selected</font>"));
    }

    /**
     * Reads the saved image directory, newest first, and fills the thumbnail strip.
     */
    public void loadImages(final boolean setFirst) {
        try {
            File imgFile = new File(AppConstants.savedImagesDir);
            File[] listFile = imgFile.listFiles();
            imageUris = new ArrayList<>();
            // Sorting is only needed with two or more files. The comparator orders by lastModified
            // descending, so files stamped 200 and 100 come out as 200 then 100, and equal stamps
            // compare as 0.
            if (listFile != null && listFile.length > 1) {
                Arrays.sort(listFile, new Comparator() {
                    public int compareFiles(File file, File file2) {
                        if (file.lastModified() > file2.lastModified()) {
                            return -1;
                        } else if (file.lastModified() < file2.lastModified()) {
                            return 1;
                        } else {
                            return 0;
                        }
                    }

                    @Override
                    public int compare(Object o1, Object o2) {
                        return compareFiles((File) o1, (File) o2);
                    }
                });
            }
            if (listFile != null) {
                int length = listFile.length;
                for (int i = 0; i < length; i++) {
                    // The Uri is parsed from the plain file path, so its toString gives that path
                    // back for the share methods.
                    Uri uri = Uri.parse("" + listFile[i]);
                    imageUris.add(uri);
                }
            }
            // With no saved images left, this returns home the same way the home icon does,
            // including setting the homeRequested flag.
            if (imageUris == null || imageUris.size() == 0) {
                setHomePress();
            }
            // Index 0 is the most recently modified file after the sort.
            if (setFirst) {
                imageUri = imageUris.get(0);
                imagePath = imageUri.toString();
            }
            try {
                iv_display_image.setImageURI(imageUri);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // A new adapter is built on every load, so any selection held by the old adapter is
            // dropped; the strip height equals the thumbnail width, screen width / thumbnailColumns.
            adapter = new PhotoGridAdapter(imageUris, this, R.layout.singel_raw_alubum_list, shareHelper.getColumnWidth(thumbnailColumns));
            adapter.selectionListener = this;
            recyclerView.setAdapter(adapter);
            recyclerView.getLayoutParams().height = (shareHelper.getColumnWidth(thumbnailColumns));
            recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(getApplicationContext(), new RecyclerItemClickListener.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    imageUri = imageUris.get(position);
                    imagePath = imageUri.toString();
                    try {
                        iv_display_image.setImageURI(imageUri);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    selectedPosition = position;
                }
            }));
            // Scrolls to the position one before the last tapped thumbnail.
            recyclerView.scrollToPosition(selectedPosition - 1);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
