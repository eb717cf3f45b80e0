/*
 * An instance keeps one Context for the network check, toasts, snackbar messages, the share
 * directory, screen width and sharing. Methods that take their own Context use that one instead.
 * An error report is built by buildErrorReport and sent through a RegistrationTask, and only when
 * the network check passes. The date helpers all parse with the fixed "dd/MM/yyyy" pattern in the
 * US locale, through parseDate. Text that does not parse comes back unchanged from the formatters,
 * and as 0 from the year counts.
 */
package com.Caltavia.Govinda.UtilClass;

import android.Manifest;
import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.PowerManager;
import android.provider.MediaStore;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Toast;

import com.Caltavia.Govinda.ModelClass.ProfileInfo;
import com.Caltavia.Govinda.ModelClass.SelectedItem;
import com.Caltavia.Govinda.R;
import com.Caltavia.Govinda.network.RegistrationTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Helpers every screen uses: network check, error reports, messages, storage and sharing, screen
 * sizes, the device's songs and date forms. Dates from the server are "dd/MM/yyyy".
 */
public class AppUtils {

    /**
     * Shared by parsing and by getTodayDate, so today's date and server dates pass through the
     * same pattern.
     */
    private static final String SERVER_DATE = "dd/MM/yyyy";

    /**
     * Held for the instance's lifetime; getSongs, setWallpaper, buildErrorReport,
     * isPackageInstalled and isScreenOn use the Context passed to them instead.
     */
    private Context context;

    public AppUtils(Context context) {
        this.context = context;
    }

    public boolean isNetworkAvailable() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when no network is active, hence the null test before
        // isConnected.
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Sends the error, where it happened and the request it belongs to, the way the splash screen
     * sends a crash report. Called from catch blocks, so it never throws.
     */
    public void sendErrorReport(String error, String where, SelectedItem requestInfo) {
        try {
            if (isNetworkAvailable()) {
                // A null request leaves an empty line in the message instead of failing.
                String request = requestInfo == null ? "" : requestInfo.getName();
                // The subject is the error prefix, "6 " and the package name. The body is where,
                // the request name and the error on three lines, followed by the device details.
                new RegistrationTask(AppConstants.errorSubjectPrefix + "6 " + context.getPackageName(),
                        buildErrorReport(context, where + "\n" + request + "\n" + error).toString()).execute();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public StringBuilder buildErrorReport(Context context, String error) {
        StringBuilder report = new StringBuilder();
        // The error comes first, then a blank line, then one labelled detail per line.
        report.append(error).append("\n\n");
        report.append("Package: ").append(context.getPackageName()).append('\n');
        // A failed version lookup is printed, and the device and Android lines are still added.
        try {
            report.append("Version: ").append(context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName).append('\n');
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        report.append("Device: ").append(Build.MANUFACTURER).append(' ').append(Build.MODEL).append('\n');
        report.append("Android: ").append(Build.VERSION.RELEASE).append(" (").append(Build.VERSION.SDK_INT).append(")\n");
        return report;
    }

    public void showSnackbar(View anchor, String message) {
        Snackbar.make(anchor, message, Snackbar.LENGTH_LONG).show();
    }

    public void showShortToast(String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public void showLongToast(String message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }

    /**
     * Hidden folder for downloaded app icons and images to share.
     */
    public File getShareDirectory() {
        // mkdirs returns false when the folder already exists; the result is ignored, so the same
        // directory comes back either way.
        File directory = new File(AppConstants.tempDir);
        directory.mkdirs();
        return directory;
    }

    public void clearCache() {
        // listFiles gives null when the folder cannot be listed. Only entries directly inside are
        // deleted, and File.delete does not remove a subfolder that still has content.
        File[] files = getShareDirectory().listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }

    public int getScreenWidth() {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * Width in pixels of one cell when the screen width is split into columns.
     */
    public int getColumnWidth(int columns) {
        // Integer division drops the remainder: 1080 pixels over 7 columns gives 154 each, leaving
        // 2 pixels unused. A column count of 0 throws ArithmeticException.
        return getScreenWidth() / columns;
    }

    /**
     * The device's music, sorted by the key ("Song", "Artist", "Album" or "Year", newest first)
     * so that songs of one group are next to each other. Name is the title, type the artist and
     * description the album.
     */
    public ArrayList<ProfileInfo> getSongs(Context context, String key) {
        // Title order is used for "Song" and for any key that matches none of the cases; key must
        // not be null, since equals is called on it.
        String order = MediaStore.Audio.Media.TITLE;
        if (key.equals("Artist")) {
            order = MediaStore.Audio.Media.ARTIST;
        } else if (key.equals("Album")) {
            order = MediaStore.Audio.Media.ALBUM;
        } else if (key.equals("Year")) {
            order = MediaStore.Audio.Media.YEAR + " DESC";
        }
        ArrayList<ProfileInfo> songs = new ArrayList<>();
        // The projection order (title, artist, album) matches the column indexes 0, 1 and 2 read
        // below, and only rows flagged as music are returned.
        Cursor cursor = context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.ARTIST, MediaStore.Audio.Media.ALBUM},
                MediaStore.Audio.Media.IS_MUSIC + " != 0", null, order);
        // A null cursor from the resolver gives an empty list rather than an error.
        if (cursor != null) {
            while (cursor.moveToNext()) {
                ProfileInfo song = new ProfileInfo();
                song.setName(cursor.getString(0));
                song.setType(cursor.getString(1));
                song.setDescription(cursor.getString(2));
                songs.add(song);
            }
            cursor.close();
        }
        return songs;
    }

    public static boolean isMp3(String name) {
        // Lower-cased in the US locale, so "SONG.MP3" matches; null gives false.
        return name != null && name.toLowerCase(Locale.US).endsWith(".mp3");
    }

    /**
     * Text colours (ARGB values) offered in the photo editor.
     */
    public static ArrayList<Integer> buildColorPalette() {
        // The first nine are platform Color constants; the rest are literal ARGB values whose
        // alpha byte is FF, so every entry is fully opaque.
        return new ArrayList<>(Arrays.asList(Color.WHITE, Color.BLACK, Color.RED, Color.GREEN, Color.BLUE,
                Color.YELLOW, Color.CYAN, Color.MAGENTA, Color.GRAY, 0xFFFF9800, 0xFF795548, 0xFF9C27B0,
                0xFFE91E63, 0xFF009688, 0xFF3F51B5, 0xFF8BC34A));
    }

    /**
     * True when storage may already be written; otherwise asks for it and the answer comes to
     * the activity's onRequestPermissionsResult with the request code.
     */
    public static boolean requestStoragePermission(Activity activity, int requestCode) {
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, requestCode);
        return false;
    }

    /**
     * Instance form of the static check for callers that hold an AppUtils.
     */
    public boolean requestStoragePermissionDirect(Activity activity, int requestCode) {
        return requestStoragePermission(activity, requestCode);
    }

    public boolean hasReadStoragePermission(Activity activity) {
        // Only checks; unlike the write check it never asks the user.
        return ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    public boolean isPackageInstalled(String packageName, Context context) {
        try {
            // NameNotFoundException means no such package is installed, which gives false.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public void setWallpaper(Context context, Bitmap bitmap, View anchor) {
        try {
            // setBitmap may throw IOException; the user then sees the something_went_wrong message
            // instead.
            WallpaperManager.getInstance(context).setBitmap(bitmap);
            showSnackbar(anchor, "Wallpaper set");
        } catch (IOException e) {
            e.printStackTrace();
            showSnackbar(anchor, context.getString(R.string.something_went_wrong));
        }
    }

    /**
     * Writes the bitmap to the share directory and offers it to the apps that take images.
     */
    public void shareBitmap(Bitmap bitmap, View anchor) {
        try {
            // A fixed file name, so each share overwrites the previous image, and clearCache
            // removes it.
            File file = new File(getShareDirectory(), "share_image.jpg");
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.close();
            Intent share = new Intent(Intent.ACTION_SEND);
            share.setType("image/jpeg");
            share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
            Intent chooser = Intent.createChooser(share, "Share Image");
            // Starting an activity from a Context that is not an Activity needs a new task, and
            // the held context may be any Context.
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(chooser);
        } catch (Exception e) {
            e.printStackTrace();
            showSnackbar(anchor, context.getString(R.string.no_sharing_app));
        }
    }

    /**
     * Copies in 8 KB chunks until read returns -1; neither stream is closed, so the caller still
     * owns both.
     */
    public void copyStream(InputStream input, OutputStream output) throws IOException {
        byte[] buffer = new byte[8192];
        int read;
        while ((read = input.read(buffer)) != -1) {
            output.write(buffer, 0, read);
        }
    }

    public Bitmap roundCorners(Bitmap bitmap, int radius) {
        // ARGB_8888 gives the output an alpha channel, so the cut corners stay transparent.
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        // The rounded rectangle is drawn first as a mask; SRC_IN then keeps source pixels only
        // where the mask was painted.
        canvas.drawRoundRect(new RectF(rect), radius, radius, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);
        return output;
    }

    public int getDayOfMonth() {
        return Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
    }

    /**
     * 0 for January, as Calendar.MONTH takes it.
     */
    public int getMonth() {
        return Calendar.getInstance().get(Calendar.MONTH);
    }

    public int getYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    public String getTodayDate() {
        return new SimpleDateFormat(SERVER_DATE, Locale.US).format(new Date());
    }

    /**
     * Day of month as two digits, "05".
     */
    public String getDayString() {
        return String.format(Locale.US, "%02d", getDayOfMonth());
    }

    /**
     * Month as two digits, "07" for July.
     */
    public String getMonthString() {
        // Calendar months start at 0, so adding 1 gives 1 to 12 before padding.
        return String.format(Locale.US, "%02d", getMonth() + 1);
    }

    /**
     * True while the screen is on, that is while the user may be using the device.
     */
    public boolean isScreenOn(Context context) {
        return ((PowerManager) context.getSystemService(Context.POWER_SERVICE)).isScreenOn();
    }

    /**
     * Day hours run from 6:00 to 18:00.
     */
    public boolean isDayHours() {
        // Hour 6 counts as day and hour 18 as night, because the upper bound is exclusive.
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        return hour >= 6 && hour < 18;
    }

    private static Date parseDate(String date) {
        try {
            // Null or malformed text throws and is turned into null here. The parser is lenient by
            // default, so a day of 32 rolls over into the next month instead of failing.
            return new SimpleDateFormat(SERVER_DATE, Locale.US).parse(date);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * A server date in another form; a date that does not parse is returned as it is.
     */
    private static String reformat(String date, String pattern) {
        Date parsed = parseDate(date);
        // Parsing uses the US locale but output uses the device locale, so month names follow the
        // device language.
        return parsed == null ? date : new SimpleDateFormat(pattern, Locale.getDefault()).format(parsed);
    }

    public String convertDateFormat(String date) {
        // Short month name, as in "05 Jul", then the year.
        return reformat(date, "dd MMM yyyy");
    }

    public String formatReleaseDate(String date) {
        // Full month name, as in "05 July", then the year.
        return reformat(date, "dd MMMM yyyy");
    }

    public String formatSubHeaderDate(String date) {
        return reformat(date, "MMMM yyyy");
    }

    public String getYearFromDate(String date) {
        return reformat(date, "yyyy");
    }

    /**
     * Whole years from the first date to the second, 0 when either does not parse.
     */
    public int getYearsBetween(String from, String to) {
        Date start = parseDate(from);
        Date end = parseDate(to);
        if (start == null || end == null) {
            return 0;
        }
        Calendar startDay = Calendar.getInstance();
        startDay.setTime(start);
        Calendar endDay = Calendar.getInstance();
        endDay.setTime(end);
        // The calendar years are subtracted, then one is taken off if the end falls before the
        // start's month and day. From day 10 of month 8 to day 5 of month 8 thirty years later, 30
        // becomes 29.
        int years = endDay.get(Calendar.YEAR) - startDay.get(Calendar.YEAR);
        if (endDay.get(Calendar.MONTH) < startDay.get(Calendar.MONTH)
                || (endDay.get(Calendar.MONTH) == startDay.get(Calendar.MONTH) && endDay.get(Calendar.DAY_OF_MONTH) < startDay.get(Calendar.DAY_OF_MONTH))) {
            years--;
        }
        return years;
    }

    public int getAgeFromDate(String dateOfBirth) {
        // Today goes through getTodayDate, so both sides are parsed with the same pattern; a birth
        // date that does not parse gives 0.
        return getYearsBetween(dateOfBirth, getTodayDate());
    }
}
