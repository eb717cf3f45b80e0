package com.Caltavia.Govinda.Activites;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.Caltavia.Govinda.R;
import com.Caltavia.Govinda.UtilClass.AppConstants;
import com.Caltavia.Govinda.UtilClass.AppUtils;
import com.Caltavia.Govinda.database.ServiceDatabaseHelper;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stubserver.StubServer;

/** Promoted apps: from the server as a grid when there are more than five, from the database as cards. */
@RunWith(RobolectricTestRunner.class)
public class MoreAppActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        // Started for the class; the tests see it only through what the screens load.
        StubServer.start();
    }

    @Before
    public void freshPicasso() throws Exception {
        // Picasso is one per process: a request an earlier test left in flight would take this
        // test's request for the same icon, and its reply can be dropped when that test ends
        Field singleton = Picasso.class.getDeclaredField("singleton");
        singleton.setAccessible(true);
        // The singleton field is static, so null clears it and the next use builds a fresh
        // Picasso.
        singleton.set(null, null);
    }

    private static void waitFor(java.util.concurrent.Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 300 && !done.call(); i++) {
            // Picasso downloads on its own threads, so real time must pass as well.
            Thread.sleep(20);
            // Picasso holds a download's target weakly: a collection on the way must not lose it
            System.gc();
            // Picasso hands finished downloads to the main thread 200 ms later, so the clock moves
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        assertTrue(done.call());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void serverAppsFillTheGridCacheTheirIconsAndOpenTheStore() throws Exception {
        // an icon an earlier test stored would be read instead of downloaded
        new File(AppConstants.tempDir, "funnyquotes.png").delete();
        final MoreAppActivity more = Robolectric.setupActivity(MoreAppActivity.class);
        final RecyclerView grid = (RecyclerView) more.findViewById(R.id.rv_more_app);
        // The adapter is set only once the server's apps have arrived.
        waitFor(() -> grid.getAdapter() != null);
        // Six apps, more than five, so they show as a grid and are stored.
        assertEquals(6, grid.getAdapter().getItemCount());
        assertEquals(6, new ServiceDatabaseHelper(more).getMoreApps().size());
        assertEquals(View.VISIBLE, more.findViewById(R.id.swipe_refresh_layout).getVisibility());

        // Lays the grid out at 1080×1920 px, the xxhdpi (3×) size of 360×640 dp, so its cells bind
        // and request their icons.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 1920);
        // The downloaded icon is written here; a non-zero length shows the download finished.
        final File icon = new File(new AppUtils(more).getShareDirectory(), "funnyquotes.png");
        waitFor(() -> icon.length() > 0);
        assertEquals("Funny Quotes", ((TextView) grid.getChildAt(0).findViewById(R.id.tv_app_name)).getText().toString());
        // 3 columns of 360 px on this 1080-px screen: the icon follows the column's width
        assertTrue(grid.getChildAt(0).findViewById(R.id.iv_app_image).getHeight() >= grid.getChildAt(0).getWidth() / 3);

        grid.getChildAt(0).performClick();
        Intent store = shadowOf(more).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The store link is the rate-us link with the app's package appended.
        assertEquals(more.getString(R.string.rate_us_link) + "com.example.funnyquotes", store.getDataString());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void failedPageAndRefreshRequestsLetPagingGoOnAndStopTheSpinner() throws Exception {
        ServiceDatabaseHelper db = new ServiceDatabaseHelper(RuntimeEnvironment.getApplication());
        // Six stored apps let the screen start with a full grid before any request.
        for (int i = 1; i <= 6; i++)
            db.insertMoreApp(i, "com.Caltavia.Govinda", "App " + i, "com.example.app" + i, "com.example.app" + i, "app" + i + ".png", "" + i, "About app " + i, "01/01/2017");
        String url = AppConstants.assignAppRecordsUrl;
        // An unreachable host makes both the page request and the refresh request fail.
        AppConstants.assignAppRecordsUrl = "http://offline.example/webservice.asmx/GetAssignAppRecords?";
        try {
            // the stored grid shows whole, so its next page is asked for at once, and fails
            final MoreAppActivity more = Robolectric.setupActivity(MoreAppActivity.class);
            more.recyclerView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            more.recyclerView.layout(0, 0, 1080, 1920);
            // The spinner closes once the failed page returns.
            waitFor(() -> !more.progressDialog.isShowing());
            // Cleared after the failure, so a later scroll may ask again.
            assertFalse(more.loadingMore);

            // a pull that fails
            Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
            listener.setAccessible(true);
            // Set as a real pull would set it before the listener runs, so the wait below sees it
            // cleared.
            more.swipeRefreshLayout.setRefreshing(true);
            ((SwipeRefreshLayout.OnRefreshListener) listener.get(more.swipeRefreshLayout)).onRefresh();
            waitFor(() -> !more.swipeRefreshLayout.isRefreshing());
            // The six stored apps stay counted after the failed refresh.
            assertEquals(6, more.appCount);
        } finally {
            AppConstants.assignAppRecordsUrl = url;
        }
    }

    @Test
    public void storedAppsShowAsCardsThatOpenTheStore() {
        // Two stored apps, fewer than six, show as cards.
        ServiceDatabaseHelper db = new ServiceDatabaseHelper(RuntimeEnvironment.getApplication());
        db.insertMoreApp(1, "com.Caltavia.Govinda", "Funny Quotes", "com.example.funnyquotes", "com.example.funnyquotes", "funnyquotes.png", "1", "Short funny quotes.", "01/01/2017");
        db.insertMoreApp(2, "com.Caltavia.Govinda", "Dance Steps", "com.example.dancesteps", "com.example.dancesteps", "dancesteps.png", "2", "Learn film dance steps.", "01/01/2017");
        MoreAppActivity more = Robolectric.setupActivity(MoreAppActivity.class);
        // In card mode, the grid's container stays hidden.
        assertEquals(View.GONE, more.findViewById(R.id.swipe_refresh_layout).getVisibility());
        assertEquals("Dance Steps", ((TextView) more.findViewById(R.id.tv_app_name_2)).getText().toString());
        assertEquals("Learn film dance steps.", ((TextView) more.findViewById(R.id.tv_app_description_2)).getText().toString());

        // card_2 is the second stored app, Dance Steps.
        more.findViewById(R.id.card_2).performClick();
        assertEquals(more.getString(R.string.rate_us_link) + "com.example.dancesteps", shadowOf(more).getNextStartedActivity().getDataString());
    }
}
