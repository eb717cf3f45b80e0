/*
 * Robolectric tests of the song list screens, fed by a StubServer started once for the class, and
 * of the lyrics page a row opens. Each screen is opened with an intent carrying one name extra.
 * waitFor then polls until the list has loaded, because replies come back off the main thread and
 * their results only appear once the main looper runs. firstRow checks how the first row is bound
 * and follows its click to the next started activity. The last test swaps static AppConstants
 * values to force a failed next page and restores them in finally.
 */
package com.Caltavia.Govinda.Activites;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.CollapsingToolbarLayout;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.Caltavia.Govinda.Adapter.SongListAdapter;
import com.Caltavia.Govinda.R;
import com.Caltavia.Govinda.UtilClass.AppConstants;

import java.util.concurrent.Callable;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/** Songs of an actor or a singer from the server, and the lyrics page a song row opens. */
@RunWith(RobolectricTestRunner.class)
public class SongScreensTest {

    /**
     * The stub server is started once for every test in the class; its replies supply the song
     * counts and names asserted below.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        StubServer.start();
    }

    /**
     * Tries at most 300 rounds, each sleeping 20 ms and then running the tasks queued on the main
     * looper so posted results land. The final assert fails the test if the condition never became
     * true.
     */
    private static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 300 && !done.call(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.call());
    }

    /**
     * Builds an intent with a single string extra under the given key and runs the activity
     * through setup.
     */
    private static <T extends Activity> T open(Class<T> screen, String key, String name) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra(key, name);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** The first row of a song list: name and artist; a tap on it opens the lyrics page. */
    private static Intent firstRow(Activity screen, ListView list, SongListAdapter adapter, String name, String artist) {
        // A null convertView makes the adapter inflate a fresh row for position 0.
        View row = adapter.getView(0, null, list);
        // The line number is 1-based: position 0 shows "1".
        assertEquals("1", text(row, R.id.tv_line_number));
        assertEquals(name, text(row, R.id.tv_single_raw));
        assertEquals(artist, text(row, R.id.tv_artist_year));
        // Clicking the row's inner layout records the started activity on the screen's shadow, and
        // getNextStartedActivity returns that intent.
        row.findViewById(R.id.ll_main_single_raw).performClick();
        return shadowOf(screen).getNextStartedActivity();
    }

    @Test
    public void actorSongsListTheSongsAndARowOpensItsLyrics() throws Exception {
        // The actor's name travels under the extra key "Actor_name".
        final ActorSongsActivity songs = open(ActorSongsActivity.class, "Actor_name", "Govinda");
        waitFor(() -> songs.songAdapter != null);
        // The stub server is expected to return six songs for this actor.
        assertEquals(6, songs.songAdapter.getCount());
        Intent lyricsIntent = firstRow(songs, songs.listview, songs.songAdapter, "Raja Naache", "Sonu Mehra");
        assertEquals(LyricsScrollingActivity.class.getName(), lyricsIntent.getComponent().getClassName());

        // The lyrics activity is built only from the intent the row click produced, with no
        // waitFor, so the title, sub-header, artist, music and lyrics fields must be filled by the
        // end of setup.
        LyricsScrollingActivity lyrics = Robolectric.buildActivity(LyricsScrollingActivity.class, lyricsIntent).setup().get();
        assertEquals("Raja Naache", ((CollapsingToolbarLayout) lyrics.findViewById(R.id.collaps_toolbar_layout)).getTitle().toString());
        assertEquals("Naach Mere Raja", text(lyrics.getWindow().getDecorView(), R.id.tv_sub_header_text));
        assertEquals("Sonu Mehra", text(lyrics.getWindow().getDecorView(), R.id.tv_artist));
        assertEquals("Lalit Raj", text(lyrics.getWindow().getDecorView(), R.id.tv_music));
        assertEquals("Anand Verma", text(lyrics.getWindow().getDecorView(), R.id.tv_lyrics));
    }

    @Test
    public void singerSongsListTheSingersSongs() throws Exception {
        // For this singer the artist column lists every singer of the song, joined with ", ".
        final SingerSongsActivity songs = open(SingerSongsActivity.class, "Singer_name", "Kavita Joshi");
        waitFor(() -> songs.songAdapter != null);
        assertEquals(3, songs.songAdapter.getCount());
        assertEquals(LyricsScrollingActivity.class.getName(),
                firstRow(songs, songs.listview, songs.songAdapter, "Chham Chham Payal", "Kavita Joshi, Sonu Mehra").getComponent().getClassName());
    }

    @Test
    public void anEmptyReplyShowsTheNoRecordPanel() throws Exception {
        // A name with no songs on the server should show the ll_no_record panel and hide the
        // swipeRefreshLayout list.
        final ActorSongsActivity songs = open(ActorSongsActivity.class, "Actor_name", "Nobody Known");
        waitFor(() -> songs.ll_no_record.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, songs.swipeRefreshLayout.getVisibility());
    }

    @Test
    public void retryAfterABadNextPageLoadsTheFirstPageAgain() throws Exception {
        // Both statics are saved here and restored in finally, so later tests see the original
        // values even if an assertion fails.
        int size = AppConstants.PAGE_SIZE;
        String url = AppConstants.songsByActorUrl;
        // With a page size of 4 and six songs for this actor, the first page is not the whole
        // list, so a next page is requested.
        AppConstants.PAGE_SIZE = 4;
        try {
            final ActorSongsActivity songs = open(ActorSongsActivity.class, "Actor_name", "Govinda");
            // Swapped after open, so only requests built from now on use the bad method name.
            AppConstants.songsByActorUrl = url.replace("GetSongsByActorName", "NoSuchMethod"); // the next page gets "Not Found"
            waitFor(() -> {
                // loadNextPage is called only when the error panel is hidden, the first page has
                // created the adapter and the footer is hidden, meaning no page load is running.
                // The check repeats on every poll until ll_no_data shows.
                if (songs.ll_no_data.getVisibility() != View.VISIBLE && songs.songAdapter != null && songs.footerView.getVisibility() != View.VISIBLE)
                    songs.loadNextPage(); // as a scroll to the end does
                return songs.ll_no_data.getVisibility() == View.VISIBLE;
            });
            // The good URL is restored before the retry so that the retry can succeed.
            AppConstants.songsByActorUrl = url;
            // The retry is expected to build a new adapter, which is detected here by reference
            // inequality.
            SongListAdapter shown = songs.songAdapter;
            songs.findViewById(R.id.btn_retry).performClick();
            waitFor(() -> songs.songAdapter != shown);
            // After the retry the list starts from the first song of the first page again.
            assertEquals("Raja Naache", text(songs.songAdapter.getView(0, null, songs.listview), R.id.tv_single_raw));
        } finally {
            AppConstants.PAGE_SIZE = size;
            AppConstants.songsByActorUrl = url;
        }
    }
}
