/*
 * Runs NavigationDrawerActivity under Robolectric against an in-process StubServer, and checks how
 * the screen loads, caches, pages, refreshes, searches, navigates, switches day and night, prompts
 * for updates, shows its tooltips and handles back presses. Each test opens the screen through
 * start() or home(), then moves the paused main looper forward and polls with waitFor, because the
 * loads finish on other threads. requests() counts the URLs the server has seen, so a test can
 * tell which pages were fetched. The @Before hook marks the tutorial and today's suggestion as
 * seen, and any test that changes a static AppConstants field puts it back in a finally block.
 */
package com.Caltavia.Govinda.Activites;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;

import com.Caltavia.Govinda.Adapter.DialogAdapter;
import com.Caltavia.Govinda.CustomClass.AppSettings;
import com.Caltavia.Govinda.R;
import com.Caltavia.Govinda.UtilClass.AppConstants;
import com.Caltavia.Govinda.database.ServiceDatabaseHelper;
import com.asha.nightowllib.NightOwl;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Calendar;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** The home screen (NavigationDrawerActivity) as the user runs it, with the stand-in server in-process. */
@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {

    /**
     * Started once for the whole class and shared by every test, so its recorded requests pile up
     * across tests; tests compare counts taken before and after an action rather than absolute
     * numbers.
     */
    private static StubServer server;
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Built on the same application context the activity uses, so rows the test seeds or reads are
     * the rows the screen works with, which is what the cache assertions rely on.
     */
    private final ServiceDatabaseHelper db = new ServiceDatabaseHelper(app);

    @BeforeClass
    public static void startServer() throws Exception {
        server = StubServer.start();
    }

    /** The first-run hints and today's day/night suggestion are over, unless a test wants them. */
    @Before
    public void seen() {
        AppSettings.setTutorialShown(app, true);
        // Saving today's day of month as the last shown day for both modes makes the once-a-day
        // suggestion count as already given; on the 15th, both settings become 15.
        int today = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        AppSettings.saveLastDayModeShown(app, today);
        AppSettings.saveLastNightModeShown(app, today);
    }

    /**
     * Checks first, so a condition that already holds returns at once; otherwise it runs up to 300
     * rounds, about 6 seconds, and a condition that never holds fails the test through the final
     * assertTrue.
     */
    private static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 300 && !done.call(); i++) {
            // The real sleep gives background threads time to finish, and the looper step then
            // runs whatever callbacks they posted to the main thread during those 20 ms.
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        assertTrue(done.call());
    }

    private static ActivityController<NavigationDrawerActivity> start() {
        // setup() takes the activity through create, start, resume and visible before returning,
        // so its views exist at once.
        return Robolectric.buildActivity(NavigationDrawerActivity.class).setup();
    }

    /** A tap, then the frame after it (ButterKnife takes the next tap only after that frame). */
    private static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts home and waits for its list of cards. */
    private static NavigationDrawerActivity home() throws Exception {
        final NavigationDrawerActivity home = start().get();
        // Both must be set: the adapter field alone doesn't show that the list view has been given
        // it.
        waitFor(() -> home.dialogAdapter != null && home.listView.getAdapter() != null);
        return home;
    }

    /**
     * A plain substring match, so a part such as FEED plus limit and offset counts every recorded
     * request that contains it, even across earlier tests.
     */
    private int requests(String part) {
        int n = 0;
        synchronized (server.requests) {
            for (String r : server.requests) if (r.contains(part)) n++;
        }
        return n;
    }

    /** How many dialogs of this kind have been shown, the progress spinners left out. */
    private static int shown(Class<?> kind) {
        int n = 0;
        // ProgressDialog is itself a Dialog subclass, so without this check the loading spinners
        // would be counted in shown(Dialog.class). The shown-dialog list isn't reset within a
        // test, so counts are cumulative over several starts.
        for (Dialog d : ShadowDialog.getShownDialogs()) if (kind.isInstance(d) && !(d instanceof ProgressDialog)) n++;
        return n;
    }

    /**
     * Query prefix of the dialogue feed; tests append the limit and Offset parameters to tell one
     * page's request from another.
     */
    private static final String FEED = "GetDialoguesbyActorName?&searchTerm=Govinda&MovieType=Bollywood&Language=Hindi";

    @Test
    public void afterTheSyncIntervalNewDialoguesAreMergedIntoTheCache() throws Exception {
        home();
        // Removing the newer rows means the count can only return to 7 if the merge puts them
        // back.
        db.execRawSql("delete from TBL_DIALOGUES where DID >= 109");
        // Settings row 1 holds the last sync time; a value this far back makes the next start
        // treat the sync as due.
        db.updateSetting(1, "01-01-2017 00:00:00");
        int merges = requests(FEED + "&limit=40&Offset=0");
        NavigationDrawerActivity home = home();
        assertEquals(merges + 1, requests(FEED + "&limit=40&Offset=0"));
        assertEquals(7, home.dialogAdapter.getCount());
        assertEquals(7, db.getDialoguesByStar("Govinda").size());
        // The merge must also write a fresh sync time, or every start would fetch again.
        assertFalse(db.getSettings(1).get(0).getText().startsWith("01-01-2017"));

        // with more than 30 cached rows, the 31st is the marker; not among the newest 40, the next 10 are asked for
        for (int i = 1; i <= 31; i++)
            db.insertDialogue(i, 9, "Old Movie", "पुराना " + i, "Old " + i, "Govinda", "Comedy", "01/01/1980", "01/01/2016");
        db.updateSetting(1, "01-01-2017 00:00:00");
        int more = requests(FEED + "&limit=10&Offset=40");
        home = home();
        assertEquals(more + 1, requests(FEED + "&limit=10&Offset=40"));
        // The 31 inserted rows plus the 7 already cached give 38 cards.
        assertEquals(38, home.dialogAdapter.getCount());
    }

    @Test
    public void scrollingAppendsTheNextPageAndPullToRefreshReloadsTheFirst() throws Exception {
        int limit = AppConstants.DIALOGUES_LIMIT;
        // With a page size of 4, the 7 dialogues span two pages: Offset 0 returns 4 and Offset 4
        // returns 3. Once the last page arrives, a further request at Offset 7 is expected. The
        // value is restored in finally.
        AppConstants.DIALOGUES_LIMIT = 4;
        try {
            final NavigationDrawerActivity home = home();
            waitFor(() -> {
                // Set again on every poll, since each appended page moves the end of the list.
                home.listView.setSelection(home.listView.getCount() - 2); // the last card, above the loading footer
                return home.dialogAdapter.getCount() == 7;
            });
            assertEquals(1, requests(FEED + "&limit=4&Offset=4"));
            // the end page is answered before the pull, as the tasks share one reply field
            waitFor(() -> requests(FEED + "&limit=4&Offset=7") == 1 && home.loadingFooter.getVisibility() == View.GONE);
            // Paging must not duplicate cached rows, so the table still holds 7.
            assertEquals(7, db.getDialoguesByStar("Govinda").size());

            // the pull: SwipeRefreshLayout hands it to the screen's refresh listener
            int first = requests(FEED + "&limit=4&Offset=0");
            DialogAdapter shown = home.dialogAdapter;
            // The refresh listener is read from SwipeRefreshLayout's private mListener field and
            // called directly, which is what a pull gesture ends up doing.
            Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
            listener.setAccessible(true);
            ((SwipeRefreshLayout.OnRefreshListener) listener.get(home.swipeRefreshLayout)).onRefresh();
            // A new adapter instance shows that the list was rebuilt from the new first page, not
            // just updated in place.
            waitFor(() -> requests(FEED + "&limit=4&Offset=0") == first + 1 && home.dialogAdapter != shown);
        } finally {
            AppConstants.DIALOGUES_LIMIT = limit;
        }
    }

    @Test
    public void aFailedPullToRefreshKeepsTheCachedListShown() throws Exception {
        final NavigationDrawerActivity home = home();
        DialogAdapter shown = home.dialogAdapter;
        String url = AppConstants.dialoguesByActorUrl;
        AppConstants.dialoguesByActorUrl = "http://127.0.0.1:1/GetDialoguesbyActorName?"; // nothing listens there
        try {
            Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
            listener.setAccessible(true);
            ((SwipeRefreshLayout.OnRefreshListener) listener.get(home.swipeRefreshLayout)).onRefresh();
            // A failed refresh still swaps in a new adapter, which is what marks the attempt as
            // finished here.
            waitFor(() -> home.dialogAdapter != shown);
        } finally {
            AppConstants.dialoguesByActorUrl = url;
        }
        // Despite the failed request, the cached 7 cards stay shown and the no-data panel stays
        // hidden.
        assertEquals(View.VISIBLE, home.swipeRefreshLayout.getVisibility());
        assertEquals(View.GONE, home.ll_no_data.getVisibility());
        assertEquals(7, home.dialogAdapter.getCount());
    }

    @Test
    public void withoutInternetAndNoCacheTheNoInternetPanelShowsAndRetryLoads() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network info is kept so it can be put back before retrying; setting it to
        // null makes the screen see no connection.
        NetworkInfo network = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        final NavigationDrawerActivity home = start().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, home.ll_nointernet.getVisibility());
        assertEquals(View.GONE, home.swipeRefreshLayout.getVisibility());

        // Connectivity has to be back before the tap, or the retry would show the no-internet
        // panel again.
        shadowOf(cm).setActiveNetworkInfo(network);
        tap(home.findViewById(R.id.btn_retry_internet));
        waitFor(() -> home.dialogAdapter != null);
        assertEquals(View.GONE, home.ll_nointernet.getVisibility());
        assertEquals(View.VISIBLE, home.swipeRefreshLayout.getVisibility());
        assertEquals(7, home.dialogAdapter.getCount());
    }

    @Test
    public void aStarWithoutDialoguesShowsTheNoDataPanelAndRetryLoads() throws Exception {
        // appName picks the star whose dialogues are fetched; with "Nobody" the feed returns no
        // rows. It is put back before the retry tap, so the retry asks for Govinda.
        AppConstants.appName = "Nobody";
        final NavigationDrawerActivity home;
        try {
            home = start().get();
            waitFor(() -> home.ll_no_data.getVisibility() == View.VISIBLE);
        } finally {
            AppConstants.appName = "Govinda";
        }
        tap(home.findViewById(R.id.btn_retry));
        waitFor(() -> home.dialogAdapter != null);
        assertEquals(View.GONE, home.ll_no_data.getVisibility());
        assertEquals(7, home.dialogAdapter.getCount());
    }

    @Test
    public void searchFiltersTheLoadedCardsAndCancelAndBackRestoreTheList() throws Exception {
        final NavigationDrawerActivity home = home();
        tap(home.iv_search);
        assertEquals(View.VISIBLE, home.ll_search.getVisibility());
        assertEquals(View.GONE, home.ll_main.getVisibility());

        // Setting the text fires the screen's text watcher; in the server's data "wedding" matches
        // 1 card and "dance" matches 2.
        home.et_search.setText("wedding");
        waitFor(() -> home.dialogAdapter.getCount() == 1);
        // The first cancel tap clears the query and restores all 7 cards; a second tap on the
        // now-empty field closes the search bar.
        tap(home.findViewById(R.id.iv_search_canclce));
        assertEquals("", home.et_search.getText().toString());
        waitFor(() -> home.dialogAdapter.getCount() == 7);
        tap(home.findViewById(R.id.iv_search_canclce));
        assertEquals(View.VISIBLE, home.ll_main.getVisibility());

        tap(home.iv_search);
        home.et_search.setText("dance");
        waitFor(() -> home.dialogAdapter.getCount() == 2);
        tap(home.findViewById(R.id.iv_search_back));
        assertEquals(View.GONE, home.ll_search.getVisibility());
        waitFor(() -> home.dialogAdapter.getCount() == 7);
    }

    @Test
    public void theMenuIconOpensTheDrawerAndEachItemOpensItsScreen() throws Exception {
        final NavigationDrawerActivity home = home();
        tap(home.iv_back_home);
        // Drawing the decor view on every poll drives the drawer's slide animation one frame at a
        // time; the 320×480 bitmap is just a drawing target.
        Canvas frame = new Canvas(Bitmap.createBitmap(320, 480, Bitmap.Config.ARGB_8888));
        waitFor(() -> {
            home.getWindow().getDecorView().draw(frame); // the drawer slides in frame by frame
            return home.drawerLayout.isDrawerOpen(Gravity.LEFT);
        });

        // items and screens are parallel arrays: the menu item at index i must start screens[i].
        // getNextStartedActivity removes each intent as it reads it, so every check uses up
        // exactly one.
        int[] items = {R.id.nav_about_us, R.id.nav_more_app, R.id.nav_setting, R.id.nav_fav, R.id.nav_actors_dialog,
                R.id.nav_actors_profile, R.id.nav_category_dialog, R.id.nav_my_album, R.id.nav_request_song, R.id.nav_how_to_use};
        Class<?>[] screens = {AboutUsActivity.class, MoreAppActivity.class, SettingActivity.class, FavouriteListActivity.class,
                DialoguesByActorActivity.class, ActorNameListActivity.class, DialoguesByCategoryActivity.class,
                MyAlbumActivity.class, RequestLyricsActivity.class, HelpActivity.class};
        for (int i = 0; i < items.length; i++) {
            home.navigationView.getMenu().performIdentifierAction(items[i], 0);
            assertEquals(screens[i].getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        }
        home.navigationView.getMenu().performIdentifierAction(R.id.nav_share_app, 0);
        // The started intent wraps the share intent in EXTRA_INTENT, as a chooser does, so the
        // check reads the inner one.
        Intent share = shadowOf(app).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith(app.getString(R.string.share_link) + app.getPackageName()));
        home.navigationView.getMenu().performIdentifierAction(R.id.nav_rate_us, 0);
        assertEquals(app.getString(R.string.rate_us_link) + app.getPackageName(), shadowOf(app).getNextStartedActivity().getDataString());
    }

    @Test
    public void theHeaderToggleFlipsDayAndNightAndTheSuggestionComesOnceADay() throws Exception {
        ActivityController<NavigationDrawerActivity> controller = start();
        // Each tap flips the mode, 0 to 1 and back to 0, in NightOwl and in the saved setting
        // alike.
        controller.get().dayNightIcon.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, NightOwl.owlCurrentMode());
        assertEquals(1, AppSettings.getDayNightMode(app));
        controller.get().dayNightIcon.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, NightOwl.owlCurrentMode());
        assertEquals(0, AppSettings.getDayNightMode(app));

        // the suggestion is for the other mode than the saved one: day mode by day, night mode by night
        int mode = new com.Caltavia.Govinda.UtilClass.AppUtils(app).isDayHours() ? 1 : 0;
        AppSettings.saveDayNightMode(app, mode);
        NightOwl.builder().defaultMode(mode).create();
        // No day of the month is 0, so resetting both to 0 makes the suggestion due on the next
        // start.
        AppSettings.saveLastDayModeShown(app, 0);
        AppSettings.saveLastNightModeShown(app, 0);
        try {
            start();
            assertEquals(1, shown(android.support.v7.app.AlertDialog.class));
            // A second start on the same day shows none, so the cumulative count stays at 1.
            start();
            assertEquals(1, shown(android.support.v7.app.AlertDialog.class));
        } finally {
            // Brings NightOwl back to day mode whatever the assertions did.
            NightOwl.builder().defaultMode(0).create();
        }
    }

    @Test
    public void aNewerServerVersionBringsTheUpdatePromptUntilCancelledWithDontShowAgain() throws Exception {
        // The server now reports version "7" for this package, newer than the installed 6; the
        // finally block sets it back.
        server.setVersionCode(app.getPackageName(), "7");
        try {
            start();
            waitFor(() -> "7".equals(AppSettings.getLatestVersion(app)));
            // The first start only fetches and saves the latest version; the prompt comes from the
            // saved value on the next start.
            assertEquals(0, shown(Dialog.class));
            start();
            assertEquals(1, shown(Dialog.class));
            Dialog prompt = ShadowDialog.getLatestDialog();
            ((CheckBox) prompt.findViewById(R.id.checkbox)).setChecked(true);
            prompt.findViewById(R.id.tv_cancel).performClick();
            assertFalse(prompt.isShowing());
            start();
            // With "don't show again" checked before cancelling, a third start adds no prompt, so
            // the count stays at 1.
            assertEquals(1, shown(Dialog.class));
        } finally {
            server.setVersionCode(app.getPackageName(), "6");
        }
    }

    @Test
    public void theFirstRunTooltipsGoOverMenuSearchAndListOnce() throws Exception {
        AppSettings.setTutorialShown(app, false);
        NavigationDrawerActivity home = start().get();
        shadowOf(Looper.getMainLooper()).idle();
        View decor = home.getWindow().getDecorView();
        assertTrue(decor.findViewById(R.id.tv_next).isShown());
        // Two taps on Next move through the tooltips, and the last step offers Ok instead.
        decor.findViewById(R.id.tv_next).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(decor.findViewById(R.id.tv_next).isShown());
        decor.findViewById(R.id.tv_next).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(decor.findViewById(R.id.tv_ok).isShown());
        decor.findViewById(R.id.tv_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // After Ok the tooltip view is removed from the window and the tutorial flag is saved, so
        // a later start shows none.
        assertNull(decor.findViewById(R.id.tv_ok));
        assertTrue(AppSettings.isTutorialShown(app));

        NavigationDrawerActivity again = start().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(again.getWindow().getDecorView().findViewById(R.id.tv_next));
    }

    @Test
    public void backTwiceWithinTwoSecondsExits() throws Exception {
        NavigationDrawerActivity home = home();
        home.onBackPressed();
        assertFalse(home.isFinishing());
        assertEquals(app.getString(R.string.backpress), ShadowToast.getTextOfLatestToast());
        // Waiting 2.1 seconds lets the two-second window lapse, so the next press only warns
        // again; the press right after it, within the window, finishes the screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        home.onBackPressed();
        assertFalse(home.isFinishing());
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    @Test
    public void actorAndSingerNamesArePagedUntilTheEmptyPageAndPromotedAppsStored() throws Exception {
        // Stale recent-search rows of each type that the fetched name lists must replace.
        db.insertRecentSearch("Old Actor", "Profile_Actor");
        db.insertRecentSearch("Old Singer", "Profile_Singer");
        home();
        waitFor(() -> AppSettings.isActorsFetched(app) && AppSettings.isSingersFetched(app) && db.getMoreApps().size() == 6);
        // the names of stubs/server/data/actors.tsv and singers.tsv, the stale ones gone
        assertEquals(4, db.getRecentSearchesByType("Profile_Actor").size());
        assertEquals(3, db.getRecentSearchesByType("Profile_Singer").size());
        // Offsets 4 and 3 are the requests made after the 4 actor names and the 3 singer names,
        // whose empty replies end the paging.
        assertTrue(requests("AllActorNameByType?&ActorType=Bollywood&offset=4") > 0);
        assertTrue(requests("AllSingerNameByType?&ActorType=Bollywood&offset=3") > 0);
    }
}
