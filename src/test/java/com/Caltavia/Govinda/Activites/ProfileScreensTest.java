/*
 * Runs the actor and singer profile, movie and song screens against a StubServer started once for
 * the class, checking their fields and the intents they start. Replies come back on background
 * threads, so waitFor sleeps and runs the main looper until a condition holds, failing after 300
 * rounds of 20 ms. Tests that need replies in a set order reroute AsyncTask work into a list with
 * hold and release it one task at a time with run. Network state is set on the ConnectivityManager
 * shadow; offline leaves no active network so screens must use what earlier requests stored in the
 * database.
 */
package com.Caltavia.Govinda.Activites;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.Caltavia.Govinda.CustomClass.AppPreferences;
import com.Caltavia.Govinda.ModelClass.Movie;
import com.Caltavia.Govinda.ModelClass.Song;
import com.Caltavia.Govinda.R;
import com.Caltavia.Govinda.UtilClass.AppConstants;
import com.Caltavia.Govinda.database.ServiceDatabaseHelper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import stubserver.StubServer;

/** Actor and singer profiles, an actor's movies, a movie's songs and its page, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class ProfileScreensTest {

    /**
     * Shared by all tests; its request count lets a test see how many requests a refresh made.
     */
    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StubServer.start();
    }

    private static void waitFor(Callable<Boolean> done) throws Exception {
        // At most 300 rounds of 20 ms, about six seconds, before the final assert fails.
        for (int i = 0; i < 300 && !done.call(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.call());
    }

    private static <T extends Activity> ActivityController<T> build(Class<T> screen, Intent intent) {
        // setClass fills in the component, so callers pass intents that carry only extras.
        return Robolectric.buildActivity(screen, intent.setClass(RuntimeEnvironment.getApplication(), screen)).setup();
    }

    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return build(screen, intent).get();
    }

    private static <T extends Activity> T open(Class<T> screen, String key, String name) {
        return open(screen, new Intent().putExtra(key, name));
    }

    /** The screen a click started, checked by class. */
    private static Intent started(Activity from, Class<?> screen) {
        Intent next = shadowOf(from).getNextStartedActivity();
        shadowOf(Looper.getMainLooper()).idle(); // lets ButterKnife's click debouncer take the next tap
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static void offline() {
        // A null active network means no connection at all.
        online(null);
    }

    private static void online(NetworkInfo network) {
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(network);
    }

    /** The app's requests (AsyncTasks) wait in the returned list until the test runs them. */
    private static List<Runnable> hold() {
        List<Runnable> held = new ArrayList<>();
        // Every AsyncTask's background work is added to the list instead of being run.
        ShadowPausedAsyncTask.overrideExecutor(held::add);
        return held;
    }

    /** Runs up to n held requests in turn, each reply handled before the next runs. */
    private static void run(List<Runnable> held, int n) {
        // Tasks run oldest first; a reply handled on the looper may queue the next page's request,
        // so n counts those too and 9 drains a short chain.
        for (int i = 0; i < n && !held.isEmpty(); i++) {
            held.remove(0).run();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static View row(ListView list, int position) {
        // Builds a row with no recycled view, so it does not depend on the list having been laid
        // out.
        return list.getAdapter().getView(position, null, list);
    }

    /** A pull-down on the screen, as the user swipes. */
    private static void swipe(SwipeRefreshLayout layout) throws Exception {
        // mListener is private; calling its onRefresh skips the gesture itself.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
    }

    @Test
    public void actorIndexPagesTheNamesIntoTheDatabaseSearchesRefreshesAndOpensAProfile() throws Exception {
        final ActorNameListActivity index = open(ActorNameListActivity.class, new Intent());
        // The preference is set once every page of names is stored.
        waitFor(() -> AppPreferences.isActorListComplete(index));
        assertEquals(4, index.adapter.getCount());
        assertEquals("Meena Rao", text(row(index.listView, 1), R.id.tv_single_raw));
        assertEquals("Shakti Verma", index.adapter.getActor(3).getTitle());
        assertTrue(index.listView.isFastScrollEnabled());

        int before = server.requestCount();
        // The refresh takes two requests, the count is checked below before the names are read.
        swipe(index.swipeRefreshLayout);
        waitFor(() -> server.requestCount() == before + 2 && !index.swipeRefreshLayout.isRefreshing());
        // The four names are stored in the recent-searches table under the type Profile_Actor.
        assertEquals(4, new ServiceDatabaseHelper(index).getRecentSearchesByType("Profile_Actor").size());

        index.findViewById(R.id.iv_search).performClick();
        assertEquals(View.VISIBLE, index.ll_search.getVisibility());
        // Only Ravi Kapoor contains "kap"; the list filters after a delay, hence the wait.
        index.et_search.setText("kap");
        waitFor(() -> index.adapter.getCount() == 1);
        index.listView.performItemClick(row(index.listView, 0), 0, 0);
        assertEquals("Ravi Kapoor", started(index, ActorProfileActivity.class).getStringExtra("Actor_name"));

        offline();
        // Offline, a new index shows the four names from the database.
        assertEquals(4, open(ActorNameListActivity.class, new Intent()).adapter.getCount());
    }

    @Test
    public void actorIndexPagesKeepTheSearchAndOneChainAndACutShortRefreshIsFetchedAgain() throws Exception {
        String pageSize = AppConstants.defaultPageSize;
        // With pages of three, the four names need two pages.
        AppConstants.defaultPageSize = "3";
        try {
            List<Runnable> held = hold();
            final ActorNameListActivity index = open(ActorNameListActivity.class, new Intent());
            // The first page brings three names before the search is typed.
            run(held, 1); // the first three names
            index.et_search.setText("verma");
            // The fourth name arrives while the search is on and shows under it.
            run(held, 9); // the fourth comes under the search
            waitFor(() -> index.adapter.getCount() == 1);
            assertEquals("Shakti Verma", index.adapter.getActor(0).getTitle());
            index.et_search.setText("");

            // a second pull while the first one's next page is on its way
            swipe(index.swipeRefreshLayout);
            run(held, 1);
            swipe(index.swipeRefreshLayout);
            run(held, 9);
            assertEquals(4, new ServiceDatabaseHelper(index).getRecentSearchesByType("Profile_Actor").size());
            assertEquals(4, index.adapter.getCount());

            // a pull cut short by losing the network after its first page; the next visit fetches the rest
            NetworkInfo network = ((ConnectivityManager) index.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
            swipe(index.swipeRefreshLayout);
            // Offline before the held requests run, so the refresh stops after its first page.
            offline();
            run(held, 9);
            online(network);
            ActorNameListActivity later = open(ActorNameListActivity.class, new Intent());
            // The new visit fetches the missing page, giving four names again.
            run(held, 9);
            assertEquals(4, later.adapter.getCount());
        } finally {
            // The field is static, so it is put back for later tests.
            AppConstants.defaultPageSize = pageSize;
        }
    }

    @Test
    public void screensLeftWhileTheirRequestRunsCloseTheDialogAndDropTheReply() throws Exception {
        // Held so no reply can arrive before the screens are destroyed.
        List<Runnable> held = hold();
        List<ActivityController<?>> screens = new ArrayList<>();
        screens.add(build(SingerProfileActivity.class, new Intent().putExtra("Singer_name", "Sonu Mehra")));
        screens.add(build(ActorProfileActivity.class, new Intent().putExtra("Actor_name", "Govinda")));
        screens.add(build(ActorNameListActivity.class, new Intent()));
        // Each of the three screens shows a progress dialog while it loads.
        assertEquals(3, ShadowDialog.getShownDialogs().size());
        for (ActivityController<?> screen : screens) screen.pause().stop().destroy();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) assertFalse(dialog.isShowing());
        // Replies delivered after destroy leave the info panels hidden and the index without an
        // adapter.
        run(held, 9);
        assertEquals(View.GONE, screens.get(0).get().findViewById(R.id.ll_info).getVisibility());
        assertEquals(View.GONE, screens.get(1).get().findViewById(R.id.ll_info).getVisibility());
        assertNull(((ActorNameListActivity) screens.get(2).get()).adapter);
    }

    @Test
    public void actorProfileShowsTheServerRecordCountsAndLinksAndBackFromANotificationGoesHome() throws Exception {
        // Stores Govinda with a dialogue count of 7, which the profile shows as "(7)".
        new ServiceDatabaseHelper(RuntimeEnvironment.getApplication())
                .insertAllName(1, "Govinda", -1, 7, 4, "null", "null", "", "", "ActorByDialogues");
        final ActorProfileActivity profile = open(ActorProfileActivity.class,
                new Intent().putExtra("Actor_name", "Govinda").putExtra("isFromNotification", true));
        waitFor(() -> profile.ll_info.getVisibility() == View.VISIBLE);
        assertEquals("Film actor known for comedy and dance.", profile.tv_biography.getText().toString());
        assertEquals("Mumbai", profile.tv_birth_place_header.getText().toString());
        assertEquals("Naach Mere Raja", profile.tv_debut_movie.getText().toString());
        assertEquals("(7)", profile.tv_dialogue_count.getText().toString());
        assertEquals("Govinda", new ServiceDatabaseHelper(profile).getActorByName("Govinda").getName());

        profile.ll_songs.performClick();
        assertEquals("Govinda", started(profile, ActorSongsActivity.class).getStringExtra("Actor_name"));
        profile.ll_movies.performClick();
        assertEquals("Govinda", started(profile, ActorMoviesActivity.class).getStringExtra("Actor_name"));
        profile.ll_diaogues.performClick();
        assertEquals("Govinda", started(profile, ActorDialoguesActivity.class).getStringExtra("Actor_name"));
        profile.ll_wiki.performClick();
        // The wiki key is the name with spaces kept and "_(actor)" added.
        assertEquals("Govinda_(actor)", started(profile, WikiLinkActivity.class).getStringExtra("WikiLinkKey"));
        profile.tr_debut_movie.performClick();
        assertEquals("Naach Mere Raja", started(profile, DebutMovieActivity.class).getStringExtra("Movie_name"));

        profile.onBackPressed();
        started(profile, NavigationDrawerActivity.class);
        assertTrue(profile.isFinishing());

        offline();
        // Offline, the biography comes from what the first visit stored.
        ActorProfileActivity cached = open(ActorProfileActivity.class, "Actor_name", "Govinda");
        assertEquals("Film actor known for comedy and dance.", cached.tv_biography.getText().toString());
    }

    @Test
    public void anUnknownActorShowsTheNoRecordPanel() throws Exception {
        final ActorProfileActivity profile = open(ActorProfileActivity.class, "Actor_name", "Nobody Known");
        waitFor(() -> profile.ll_no_record.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, profile.ll_info.getVisibility());
    }

    @Test
    public void aDeadActorsHeaderGivesTheAgeAtDeath() throws Exception {
        final ActorProfileActivity profile = open(ActorProfileActivity.class, "Actor_name", "Shakti Verma");
        waitFor(() -> profile.ll_info.getVisibility() == View.VISIBLE);
        // The born header ends with the age at death in parentheses.
        assertTrue(profile.tv_born_header.getText().toString().endsWith("(61)"));
    }

    @Test
    public void singerProfileFromTheBirthdayNotificationLinksTheSongsAndGoesHome() throws Exception {
        final SingerProfileActivity profile = open(SingerProfileActivity.class,
                new Intent().putExtra("Singer_name", "Sonu Mehra").putExtra("isFromNotification", true));
        waitFor(() -> profile.ll_info.getVisibility() == View.VISIBLE);
        assertEquals("Playback singer.", profile.tv_biography.getText().toString());
        // A singer's profile hides the movies and dialogues rows.
        assertEquals(View.GONE, profile.ll_movies.getVisibility());
        assertEquals(View.GONE, profile.ll_diaogues.getVisibility());
        assertEquals("Sonu Mehra", new ServiceDatabaseHelper(profile).getSingerByName("Sonu Mehra").getSingerName());

        profile.ll_songs.performClick();
        assertEquals("Sonu Mehra", started(profile, SingerSongsActivity.class).getStringExtra("Singer_name"));
        profile.onBackPressed();
        started(profile, NavigationDrawerActivity.class);
    }

    @Test
    public void actorMoviesPageAndTheDebutMovieRowsOpenSongsAndInfo() throws Exception {
        int pageSize = AppConstants.PAGE_SIZE;
        // With pages of two, the four movies take two requests.
        AppConstants.PAGE_SIZE = 2;
        try {
            final ActorMoviesActivity movies = open(ActorMoviesActivity.class, "Actor_name", "Govinda");
            // Waits for all four rows with isLoading as the screen leaves it after the last page.
            waitFor(() -> movies.movieAdapter != null && movies.movieAdapter.getCount() == 4 && movies.isLoading);
            // Each row shows the movie name with its year in parentheses.
            assertEquals("Dil Ka Raja (2001)", text(row(movies.listview, 3), R.id.tv_single_raw));
        } finally {
            // Put back before the debut part, which uses the normal page size.
            AppConstants.PAGE_SIZE = pageSize;
        }

        final DebutMovieActivity debut = open(DebutMovieActivity.class, "Movie_name", "Naach Mere Raja");
        waitFor(() -> debut.adapter != null);
        View first = row(debut.listView, 0);
        assertEquals("Naach Mere Raja (1986)", text(first, R.id.tv_single_raw));
        // The row body opens the song list; the info icon opens InfoScrollingActivity with movie
        // id 1.
        first.findViewById(R.id.ll_main_single_raw).performClick();
        assertEquals("Naach Mere Raja", ((Movie) started(debut, SongListActivity.class).getParcelableExtra("MovieList")).getMovieName());
        first.findViewById(R.id.iv_information).performClick();
        assertEquals(1, ((Movie) started(debut, InfoScrollingActivity.class).getParcelableExtra("MovieList")).getMovieId());
    }

    /** The movie a debut-movie row hands on, as the app opens the next screen with it. */
    private static Intent movieIntent(String name, int clicked) throws Exception {
        final DebutMovieActivity debut = open(DebutMovieActivity.class, "Movie_name", name);
        waitFor(() -> debut.adapter != null);
        // Clicks the given view in the first row and returns whatever that started, unchecked.
        row(debut.listView, 0).findViewById(clicked).performClick();
        return shadowOf(debut).getNextStartedActivity();
    }

    @Test
    public void songListShowsTheMoviesSongsItsDialoguesAndLinks() throws Exception {
        Intent intent = movieIntent("Naach Mere Raja", R.id.ll_main_single_raw);
        final SongListActivity songs = open(SongListActivity.class, intent);
        waitFor(() -> songs.adapter != null && songs.ll_dialogues.getVisibility() == View.VISIBLE);
        assertEquals(2, songs.adapter.getCount());
        // Loading the songs also stored three dialogues for movie 1.
        assertEquals(3, new ServiceDatabaseHelper(songs).getDialogues(1).size());
        assertEquals(View.VISIBLE, songs.ll_wiki_link.getVisibility());

        View first = row(songs.lv_main, 0);
        assertEquals("Raja Naache", text(first, R.id.tv_single_raw));
        first.findViewById(R.id.ll_main_single_raw).performClick();
        assertEquals("Raja Naache", ((Song) started(songs, LyricsScrollingActivity.class).getParcelableExtra("SongList")).getTitle());
        songs.btn_dialogues.performClick();
        // DialoguesList carries the movie id, here 1.
        assertEquals(1, started(songs, DialoguesActivity.class).getIntExtra("DialoguesList", 0));
        songs.findViewById(R.id.btn_floating).performClick();
        started(songs, InfoScrollingActivity.class);
        songs.findViewById(R.id.btn_wiki_link).performClick();
        assertEquals("Naach_Mere_Raja", started(songs, WikiLinkActivity.class).getStringExtra("WikiLinkKey"));
    }

    @Test
    public void moviePageShowsDetailsStarsAndCastRefreshesAndLinksDialoguesAndSongs() throws Exception {
        // Meena Rao's stored search makes her cast row, row 1, the one drawn in border_red that
        // opens her profile.
        new ServiceDatabaseHelper(RuntimeEnvironment.getApplication()).insertRecentSearch("Meena Rao", "Profile_Actor");
        Intent intent = movieIntent("Naach Mere Raja", R.id.iv_information);
        Movie movie = intent.getParcelableExtra("MovieList");
        // The director is blanked so the refresh filling in "R. Sharma" can be seen.
        movie.director = "";
        final InfoScrollingActivity info = open(InfoScrollingActivity.class, intent);
        assertEquals("6.1/10", info.tv_imdb_rating.getText().toString());
        // For 6.1 out of 10, star index 2 is full and index 3 half.
        assertEquals(R.drawable.ic_rating_fill_star_small, shadowOf(info.ratingStars.get(2).getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.ic_rating_halfstar, shadowOf(info.ratingStars.get(3).getDrawable()).getCreatedFromResId());

        ListAdapter cast = info.lv_actors.getAdapter();
        assertEquals(3, cast.getCount());
        int red = ContextCompat.getColor(info, R.color.border_red);
        assertEquals(red, ((TextView) row(info.lv_actors, 1).findViewById(R.id.tv_single_raw)).getCurrentTextColor());
        assertTrue(red != ((TextView) row(info.lv_actors, 0).findViewById(R.id.tv_single_raw)).getCurrentTextColor());
        row(info.lv_actors, 1).performClick();
        assertEquals("Meena Rao", started(info, ActorProfileActivity.class).getStringExtra("Actor_name"));

        swipe(info.swipeRefreshLayout);
        waitFor(() -> info.tv_director.getText().toString().equals("R. Sharma") && info.fab_dialogues.getVisibility() == View.VISIBLE);
        info.fab_dialogues.performClick();
        assertEquals(1, started(info, DialoguesActivity.class).getIntExtra("DialoguesList", 0));
        info.fab_song_list.performClick();
        assertEquals(1, ((Movie) started(info, SongListActivity.class).getParcelableExtra("MovieList")).getMovieId());
        // Opening the song list also finishes the movie page.
        assertTrue(info.isFinishing());
    }
}
