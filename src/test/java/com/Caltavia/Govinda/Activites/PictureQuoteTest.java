/*
 * Drives the picture-quote screens under Robolectric with native graphics, reading the activities'
 * fields directly and checking the intents they start, the dialogs and toasts they show and the
 * files they write. Each test starts from the same shared state, which setUp resets: the
 * ButterKnife click switch, storage permissions, the saved-images folder and two flags of the
 * MessageConfig singleton. The screens post much of their work to the main looper, so every action
 * is followed by running that looper. click runs only what is due now, while idle also moves the
 * clock two seconds so delayed posts and long-press timeouts fire.
 */
package com.Caltavia.Govinda.Activites;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.text.TextPaint;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;

import com.Caltavia.Govinda.CustomClass.CustomTypefaceSpan;
import com.Caltavia.Govinda.R;
import com.Caltavia.Govinda.UtilClass.AppConstants;
import com.Caltavia.Govinda.UtilClass.CropUtills.CropImage;
import com.Caltavia.Govinda.UtilClass.MessageConfig;
import com.Caltavia.Govinda.database.ServiceDatabaseHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The picture-quote screens as the app starts them: the editor (PhotoActivity) with its custom
 * text screen, crop, save and share, the saved-image viewer, the album and the share target.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PictureQuoteTest {

    /**
     * The test application, used to build intents, grant or deny permissions through its shadow
     * and reach the package manager.
     */
    private Application app;
    /**
     * The folder AppConstants.savedImagesDir names; it is emptied before each test so the album
     * and viewer tests count only the pictures they create.
     */
    private File album;

    /**
     * ButterKnife ignores a click until a runnable it posts after the previous one has run; a test
     * that ended right after a click leaves that switch off, as each test starts with an empty
     * looper. So it is switched on here.
     */
    @Before
    public void setUp() throws Exception {
        // enabled is a static field, so setting it on a null target switches clicks back on for
        // every DebouncingOnClickListener at once.
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
        app = RuntimeEnvironment.getApplication();
        // Storage is granted by default; the tests that need the refusal path deny it themselves.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        album = new File(AppConstants.savedImagesDir);
        // listFiles returns null when the folder does not exist yet, hence the check; only files
        // directly inside are removed.
        File[] old = album.listFiles();
        if (old != null) for (File f : old) f.delete();
        // MessageConfig lives for the whole process, so these values would otherwise carry over
        // from whichever test ran before.
        MessageConfig.getInstance().setIconState(-1);
        MessageConfig.getInstance().setHomeRequested(false);
    }

    private static void click(View view) {
        view.performClick();
        // idle runs only tasks due at the current clock, enough for what a click does at once.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void idle() {
        // Moving the clock two seconds also runs delayed posts due in that window, including the
        // long-press timeout that touch relies on.
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
    }

    /** The editor as a dialogue card opens it; the custom text screen it starts at once is taken off. */
    private ActivityController<PhotoActivity> openEditor(String dialogue, int position) {
        // The same two extras a dialogue card passes: the quote text and a color position.
        Intent intent = new Intent(app, PhotoActivity.class).putExtra("selected_dialogue", dialogue).putExtra("position_for_color", position);
        // setup takes the editor through create, start, resume and visible; the CustomTextActivity
        // intent it starts stays queued as the next started activity for the test to read or drop.
        ActivityController<PhotoActivity> controller = Robolectric.buildActivity(PhotoActivity.class, intent).setup();
        // Lets work the editor posted during setup run before the test reads its views.
        idle();
        return controller;
    }

    /**
     * Writes a blank bitmap of the given size as a JPEG and dates it; the date is what the album
     * and viewer tests vary, e.g. a day back puts a file under Yesterday.
     */
    private File picture(File dir, String name, int width, int height, long modified) throws Exception {
        // The cache or album folder may not exist yet; an existing one leaves mkdirs returning
        // false, which is ignored.
        dir.mkdirs();
        File file = new File(dir, name);
        FileOutputStream out = new FileOutputStream(file);
        Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
        // The time is set after the stream is closed so the write itself cannot move it.
        file.setLastModified(modified);
        return file;
    }

    /**
     * Depth-first search of a view tree for a TextView whose whole text equals the given string;
     * used to find messages shown inside a window's decor view.
     */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return true;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
        return false;
    }

    /**
     * Sends one down and one up at the child's center, computed from the child's left and top, so
     * child must be a direct child of target for the point to land on it.
     */
    private static void touch(View target, View child, boolean longPress) {
        float x = child.getLeft() + child.getWidth() / 2f, y = child.getTop() + child.getHeight() / 2f;
        // Both events share this down time; the up's event time is read after idling so a long
        // press shows its elapsed two seconds.
        long now = SystemClock.uptimeMillis();
        target.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // Idling between down and up passes the long-press timeout, so the release ends a long
        // press instead of a tap.
        if (longPress) idle();
        target.dispatchTouchEvent(MotionEvent.obtain(now, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        // Runs the click or long-click work the gesture posted before the test checks it.
        idle();
    }

    /** The positive button of the support AlertDialog the screen shows last. */
    private static void confirm() {
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Lets what the button posts, such as the deletion, list refresh and toast, finish before
        // assertions.
        idle();
    }

    @Test
    public void editorStylesTintsBlursAndSharesTheQuote() {
        PhotoActivity editor = openEditor("Hello", 2).get();
        // The intent the editor started during setup; position 2 is passed on unchanged to the
        // custom text screen.
        Intent custom = shadowOf(editor).getNextStartedActivity();
        assertEquals(CustomTextActivity.class.getName(), custom.getComponent().getClassName());
        assertEquals(2, custom.getIntExtra("position_for_color", -5));
        assertNotNull(editor.photoSorterView.lastAdded);

        click(editor.findViewById(R.id.tvTextChange));
        assertEquals(View.VISIBLE, editor.ll_font_select.getVisibility());
        // Clicking item 3 with a null view is enough for the list's listener, which stores font
        // index 3 in MessageConfig.
        editor.gvFontList.performItemClick(null, 3, 3);
        click(editor.radio_bold);
        click(editor.radio_right);
        // The listener is called directly with progress 50, which the editor turns into a
        // line-spacing multiplier of 0.6.
        shadowOf(editor.seekbar_line_spacing).getOnSeekBarChangeListener().onProgressChanged(editor.seekbar_line_spacing, 50, true);
        assertEquals(3, MessageConfig.getInstance().getFontIndex());
        assertEquals(1, MessageConfig.getInstance().getMode());
        // Masking with 7 keeps the horizontal gravity bits; 5 is Gravity.RIGHT, set by the
        // right-align button.
        assertEquals(5, editor.tv_extra.getGravity() & 7);
        assertEquals(0.6f, editor.tv_extra.getLineSpacingMultiplier(), 0.001f);
        // Back closes the open font panel first instead of leaving the editor.
        editor.onBackPressed();
        assertEquals(View.GONE, editor.ll_font_select.getVisibility());

        click(editor.findViewById(R.id.tvColorChange));
        // Item 2 of the color list sets the text to Color.RED.
        editor.hlv_color_list.performItemClick(null, 2, 2);
        assertEquals(Color.RED, editor.tv_extra.getCurrentTextColor());
        editor.onBackPressed();

        click(editor.findViewById(R.id.tvTint));
        assertEquals(View.VISIBLE, editor.llEffect.getVisibility());
        editor.hlv_tint_effect.performItemClick(null, 1, 1);
        // A tint item puts a ColorMatrixColorFilter on the image; the cancel button then closes
        // the effect panel.
        assertTrue(editor.iv_display_image.getColorFilter() instanceof ColorMatrixColorFilter);
        click(editor.findViewById(R.id.view_cancel_effect_layout));

        click(editor.findViewById(R.id.tvBlur));
        // setProgress fires the seek bar listener; at 10 the blurred bitmap is 0.4 of the original
        // width, so a 1000-px image gives 400 px.
        editor.sbBlur.setProgress(10);
        Bitmap blurred = ((BitmapDrawable) editor.iv_display_image.getDrawable()).getBitmap();
        assertEquals(Math.round(editor.originalBitmap.getWidth() * 0.4f), blurred.getWidth());
        click(editor.findViewById(R.id.ivDone));

        // without storage permission Share asks for it, and shares once it is granted
        shadowOf(app).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(editor.findViewById(R.id.tvShare));
        // 24 is the request code the editor uses when asking for storage on Share.
        assertEquals(24, shadowOf(editor).getLastRequestedPermission().requestCode);
        // An intent was started, but not the chooser, so sharing waited for the answer.
        assertNotEquals(Intent.ACTION_CHOOSER, shadowOf(editor).getNextStartedActivity().getAction());
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The grant is delivered by hand, as the shadow does not call back on its own.
        editor.onRequestPermissionsResult(24, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});
        Intent chooser = shadowOf(editor).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/jpeg", send.getType());
        // The stream is a file Uri, so its path decodes directly; its size equals the frame
        // layout's, showing the whole composed frame is shared.
        Bitmap shared = BitmapFactory.decodeFile(((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
        assertEquals(editor.frameLayout.getWidth(), shared.getWidth());
        assertEquals(editor.frameLayout.getHeight(), shared.getHeight());
    }

    @Test
    public void changeImageTakesAGalleryPictureThroughTheCrop() throws Exception {
        PhotoActivity editor = openEditor("Hello", 0).get();
        // Drops the custom text intent so the next one read comes from Change Image.
        shadowOf(editor).getNextStartedActivity();
        click(editor.findViewById(R.id.tvChangeImage));
        // Item 1 of the source dialog picks from the gallery with ACTION_GET_CONTENT.
        shadowOf(org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        Intent pick = shadowOf(editor).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());

        File chosen = picture(app.getCacheDir(), "chosen.jpg", 300, 200, System.currentTimeMillis());
        // A 300 x 200 picture comes back as the gallery result, and the editor then starts
        // CropImage with it.
        shadowOf(editor).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(chosen)));
        Intent crop = shadowOf(editor).getNextStartedActivity();
        assertEquals(CropImage.class.getName(), crop.getComponent().getClassName());
        // The crop screen runs on the intent the editor sent, saves, and its result code is fed
        // back with no data.
        CropImage cropScreen = Robolectric.buildActivity(CropImage.class, crop).setup().get();
        click(cropScreen.findViewById(R.id.crop_save));
        shadowOf(editor).receiveResult(crop, shadowOf(cropScreen).getResultCode(), null);

        Bitmap shown = ((BitmapDrawable) editor.iv_display_image.getDrawable()).getBitmap();
        // The cropped image is square, and loading a new image clears any tint filter.
        assertEquals(shown.getWidth(), shown.getHeight());
        assertNull(editor.iv_display_image.getColorFilter());
    }

    @Test
    public void customTextRefusesBlankTextAndHandsTheStickerBack() {
        ActivityController<PhotoActivity> controller = openEditor("Hello", 1);
        PhotoActivity editor = controller.get();
        // The text screen is built from the intent the editor started, so it receives the quote
        // "Hello".
        CustomTextActivity text = Robolectric.buildActivity(CustomTextActivity.class, shadowOf(editor).getNextStartedActivity()).setup().get();
        assertEquals("Hello", text.et_custom_text.getText().toString());

        // Whitespace-only text counts as blank: Done shows input_valid_string and keeps the screen
        // open.
        text.et_custom_text.setText("   ");
        click(text.findViewById(R.id.iv_done));
        // A second idle lets the message Done posts reach the window.
        idle();
        assertTrue(shows(text.getWindow().getDecorView(), text.getString(R.string.input_valid_string)));
        assertFalse(text.isFinishing());

        click(text.findViewById(R.id.tv_clear_all));
        text.et_custom_text.setText("Jai ho");
        // Italic with no selection sets the whole text's mode, which MessageConfig holds as 2.
        click(text.radioItalic);
        click(text.findViewById(R.id.iv_done));
        assertTrue(text.isFinishing());
        assertEquals("Jai ho", MessageConfig.getInstance().getMessage().toString());
        assertEquals(2, MessageConfig.getInstance().getMode());

        Object before = editor.photoSorterView.lastAdded;
        // On resume the editor reads MessageConfig, adds a new sticker object in place of the old
        // one, and clears the icon and its state.
        controller.pause().resume();
        assertNotSame(before, editor.photoSorterView.lastAdded);
        assertNull(MessageConfig.getInstance().getIcon());
        assertEquals(-1, MessageConfig.getInstance().getIconState());
    }

    @Test
    public void customTextStylesASelectionInTheChosenStyle() {
        // Mode 0 is set first so the last check shows that styling a selection leaves the mode
        // alone.
        MessageConfig.getInstance().setMode(0);
        CustomTextActivity text = Robolectric.buildActivity(CustomTextActivity.class,
                new Intent(app, CustomTextActivity.class).putExtra("position_for_color", 1)).setup().get();
        text.et_custom_text.setText("Jai ho");
        // Selects the first three characters, so Italic adds a CustomTypefaceSpan over them
        // instead of changing the mode.
        text.et_custom_text.setSelection(0, 3);
        click(text.radioItalic);
        TextPaint paint = new TextPaint();
        // The span's effect is read by letting it style a fresh TextPaint.
        text.et_custom_text.getText().getSpans(0, 3, CustomTypefaceSpan.class)[0].updateDrawState(paint);
        assertEquals(Typeface.ITALIC, paint.getTypeface().getStyle());
        assertEquals(0, MessageConfig.getInstance().getMode());
    }

    @Test
    public void editorWithoutADialogueCloses() {
        // No selected_dialogue extra: the editor finishes in setup and starts nothing.
        PhotoActivity editor = Robolectric.buildActivity(PhotoActivity.class,
                new Intent(app, PhotoActivity.class).putExtra("position_for_color", 0)).setup().get();
        assertTrue(editor.isFinishing());
        assertNull(shadowOf(editor).getNextStartedActivity());
    }

    @Test
    public void savedQuoteShowsInTheAlbumUnderTodayOpensAndDeletes() throws Exception {
        PhotoActivity editor = openEditor("Hello", 3).get();
        // Drops the custom text intent so the next one read is the viewer's.
        shadowOf(editor).getNextStartedActivity();
        // iv_search saves the frame here, toasts, and opens the saved-image viewer on the new
        // file.
        click(editor.findViewById(R.id.iv_search));
        assertEquals("Image Saved", ShadowToast.getTextOfLatestToast());
        Intent viewer = shadowOf(editor).getNextStartedActivity();
        assertEquals(SaveImageActivity.class.getName(), viewer.getComponent().getClassName());
        File saved = new File(viewer.getStringExtra("SavePath"));
        assertEquals(album, saved.getParentFile());
        // MBTL_, then eight digits, an underscore and six digits.
        assertTrue(saved.getName().matches("MBTL_\\d{8}_\\d{6}\\.jpg"));
        assertEquals(editor.frameLayout.getWidth(), BitmapFactory.decodeFile(saved.getPath()).getWidth());
        // 86400000 ms is one day, so this file belongs under Yesterday.
        File yesterday = picture(album, "MBTL_old.jpg", 50, 50, System.currentTimeMillis() - 86400000L);

        MyAlbumActivity albumScreen = Robolectric.buildActivity(MyAlbumActivity.class).setup().get();
        idle();
        RecyclerView grid = albumScreen.recyclerView;
        // Four items: position 0 the Today header, 1 the saved quote, 2 the Yesterday header, 3
        // the older picture.
        assertEquals(4, grid.getAdapter().getItemCount());
        assertTrue(shows(grid.getLayoutManager().findViewByPosition(0), "Today"));
        assertTrue(shows(grid.getLayoutManager().findViewByPosition(2), "Yesterday"));

        // A tap opens the viewer on that picture's path and starts nothing else.
        touch(grid, grid.getLayoutManager().findViewByPosition(1), false);
        Intent open = shadowOf(albumScreen).getNextStartedActivity();
        assertEquals(saved.getPath(), open.getStringExtra("SavePath"));
        assertNull(shadowOf(albumScreen).getNextStartedActivity());

        // A long press selects the older picture and starts the action mode whose delete item is
        // then clicked directly.
        touch(grid, grid.getLayoutManager().findViewByPosition(3), true);
        assertEquals(1, albumScreen.adapter.getSelectedCount());
        albumScreen.onActionItemClicked(albumScreen.actionMode, new RoboMenuItem(R.id.menu_delete));
        confirm();
        assertFalse(yesterday.exists());
        assertTrue(saved.exists());
        // Two items remain: the Today header and the saved quote; the Yesterday header goes with
        // its only picture.
        assertEquals(2, grid.getAdapter().getItemCount());
        assertEquals("delete successfully", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void savedImageViewerListsNewestFirstSharesAndDeletes() throws Exception {
        long now = System.currentTimeMillis();
        // One minute older than the next file, so the viewer lists it second.
        File older = picture(album, "MBTL_a.jpg", 40, 40, now - 60000);
        File newer = picture(album, "MBTL_b.jpg", 40, 40, now);
        SaveImageActivity viewer = Robolectric.buildActivity(SaveImageActivity.class,
                new Intent(app, SaveImageActivity.class).putExtra("SavePath", older.getPath())).setup().get();
        idle();
        // The list is newest first whichever path opened the viewer.
        assertEquals(newer.getPath(), viewer.imageUris.get(0).getPath());
        assertEquals(older.getPath(), viewer.imageUris.get(1).getPath());

        // With no WhatsApp installed, the viewer shows a message in its window instead of sharing.
        click(viewer.findViewById(R.id.ivWhatsapp));
        idle();
        assertTrue(shows(viewer.getWindow().getDecorView(), "Please Install Whatsapp first"));
        // Once a package with Facebook's name is installed, the share goes to it and carries the
        // picture the viewer opened on.
        PackageInfo facebook = new PackageInfo();
        facebook.packageName = "com.facebook.katana";
        shadowOf(app.getPackageManager()).installPackage(facebook);
        click(viewer.findViewById(R.id.ivFacebook));
        Intent send = shadowOf(viewer).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("com.facebook.katana", send.getPackage());
        assertEquals(Uri.fromFile(older), send.getParcelableExtra(Intent.EXTRA_STREAM));

        click(viewer.findViewById(R.id.iv_set_wallpaper));
        // Only the confirmation: Robolectric 4.18.1's WallpaperManager shadow needs API 36 classes.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // Dismissed so the delete dialog that confirm reads is the latest one.
        ShadowDialog.getLatestDialog().dismiss();

        // Child 0 is the newest picture, which the long press selects for deletion.
        touch(viewer.recyclerView, viewer.recyclerView.getChildAt(0), true);
        assertEquals(1, viewer.adapter.getSelectedCount());
        viewer.onActionItemClicked(viewer.actionMode, new RoboMenuItem(R.id.menu_delete));
        confirm();
        assertFalse(newer.exists());
        assertEquals(1, viewer.imageUris.size());
        assertNull(viewer.actionMode);
    }

    @Test
    public void albumShowsTheEmptyPanelAndTheNoPermissionPanel() throws Exception {
        // The album was emptied in setUp, so the empty panel shows.
        ActivityController<MyAlbumActivity> emptyAlbum = Robolectric.buildActivity(MyAlbumActivity.class).setup();
        MyAlbumActivity empty = emptyAlbum.get();
        assertEquals(View.VISIBLE, empty.ll_no_image.getVisibility());
        assertEquals(View.GONE, empty.ll_recycler.getVisibility());
        // a picture saved meanwhile shows on return, without the empty panel
        picture(album, "MBTL_new.jpg", 50, 50, System.currentTimeMillis());
        // Pausing and resuming reloads the folder and finds the new picture.
        emptyAlbum.pause().resume();
        assertEquals(View.GONE, empty.ll_no_image.getVisibility());
        assertEquals(View.VISIBLE, empty.ll_recycler.getVisibility());

        shadowOf(app).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        MyAlbumActivity denied = Robolectric.buildActivity(MyAlbumActivity.class).setup().get();
        // 12 is the request code the album uses for its storage request.
        assertEquals(12, shadowOf(denied).getLastRequestedPermission().requestCode);
        denied.onRequestPermissionsResult(12, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(View.VISIBLE, denied.ll_no_permission.getVisibility());
        // Clears earlier intents so the settings one is next.
        shadowOf(denied).getNextStartedActivity();
        click(denied.findViewById(R.id.btn_grant));
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(denied).getNextStartedActivity().getAction());
    }

    @Test
    public void sharedImageOpensTheEditorWithADefaultDialogueAndOtherIntentsFinish() throws Exception {
        // Stores one dialogue whose Hindi line becomes the default quote for a shared image.
        new ServiceDatabaseHelper(app).insertDialogue(7, 1, "Movie", "Hindi line", "English line", AppConstants.appName, "Comedy", "01/01/2000", "01/01/2000");
        Uri image = Uri.fromFile(picture(app.getCacheDir(), "shared.jpg", 40, 40, System.currentTimeMillis()));
        Intent send = new Intent(Intent.ACTION_SEND).setType("image/jpeg").putExtra(Intent.EXTRA_STREAM, image);
        // Limiting the intent to this package shows the manifest routes an image share to
        // ReceiveIntentActivity.
        assertEquals(ReceiveIntentActivity.class.getName(),
                app.getPackageManager().resolveActivity(send.setPackage(app.getPackageName()), 0).activityInfo.name);

        // The share target starts the editor with position -10 and finishes at once; it also
        // writes .temp_photo.jpg in external storage.
        ReceiveIntentActivity target = Robolectric.buildActivity(ReceiveIntentActivity.class, send).setup().get();
        assertTrue(target.isFinishing());
        Intent editorIntent = shadowOf(target).getNextStartedActivity();
        assertEquals("Hindi line", editorIntent.getStringExtra("selected_dialogue"));
        assertEquals(-10, editorIntent.getIntExtra("position_for_color", 0));
        assertTrue(new File(Environment.getExternalStorageDirectory(), ".temp_photo.jpg").exists());
        PhotoActivity editor = Robolectric.buildActivity(PhotoActivity.class, editorIntent).setup().get();
        idle();
        assertEquals(image.toString(), editorIntent.getStringExtra("selected_image_uri"));
        assertNotNull(editor.originalBitmap);
        // For position -10 the editor asks the custom text screen for position -1.
        assertEquals(-1, shadowOf(editor).getNextStartedActivity().getIntExtra("position_for_color", 0));

        // Any intent other than an image share finishes without starting anything.
        ReceiveIntentActivity other = Robolectric.buildActivity(ReceiveIntentActivity.class, new Intent(Intent.ACTION_VIEW)).setup().get();
        assertTrue(other.isFinishing());
        assertNull(shadowOf(other).getNextStartedActivity());
    }
}
