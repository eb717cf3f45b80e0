/*
 * Exercises each network task class against a StubServer that is started once for the whole class.
 * A test builds a task with the arguments its screen passes, points the task's listener or
 * callback at a Reply, runs it to completion, and checks the text, code and success flag the Reply
 * recorded. Reply implements all the callback interfaces at once, so one recorder serves any task,
 * and rows() turns a successful reply into a JSON array. Several tests follow paging to its end,
 * where an endpoint answers with an empty array or a quoted "No Record Found" string. The server
 * also logs requests and mails, and the last test interleaves two tasks of one class to check that
 * neither gets the other's reply.
 */
package com.Caltavia.Govinda.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.AsyncTask;
import android.os.Looper;

import com.Caltavia.Govinda.ModelClass.SelectedItem;
import com.Caltavia.Govinda.UtilClass.AppConstants;
import com.Caltavia.Govinda.listener.ResultListener;

import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.TimeUnit;
import java.util.function.BiFunction;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/** Every network task, called as its screen calls it, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class NetworkTasksTest {

    /**
     * One server is shared by every test, so its request and mail logs keep growing across tests.
     * Checks therefore read the latest entry, or count from a saved size, rather than from zero.
     */
    private static StubServer server;
    /**
     * The app's own package name is sent as the app id by AppListTask, VersionCheckTask and
     * AppInfoTask. The server knows a version for this package but not for another one.
     */
    private final String pkg = RuntimeEnvironment.getApplication().getPackageName();
    /**
     * PAGE_SIZE, as the string the tasks take for a page size.
     */
    private final String pageSize = String.valueOf(AppConstants.PAGE_SIZE);

    @BeforeClass
    public static void startServer() throws Exception {
        server = StubServer.start();
    }

    /** What a task handed to its callback. */
    static class Reply implements SearchTask.SearchCallback, DialogueFeedTask.FeedCallback, MovieDialoguesTask.MovieDialoguesCallback,
            CategoryTask.CategoryCallback, CategoryListTask.CategoryListCallback, AllActorNameTask.ActorNameCallback,
            ActorMoviesTask.OnTaskFinishListener, MovieSearchTask.ResultListener, ItemTask.ItemCallback,
            SongsFetchTask.SongsCallback, EndpointSearchTask.ResultListener, ServerRequestTask.ApiCallback,
            ActorListTask.ActorResultListener, FetchActorTask.ActorSearchCallback, SingerSearchTask.ResultListener,
            AppListTask.AppListCallback, VersionCheckTask.VersionCallback, ResultListener {
        /**
         * The reply text as it was handed over; it stays null if no callback ran.
         */
        String text;
        /**
         * True when the last callback was a success callback; false after an error callback or
         * when none ran.
         */
        boolean ok;
        /**
         * The code the callback passed, or -1 for callbacks that carry no code. In the feed test
         * it equals the 1 given to the task's constructor.
         */
        int code;

        /**
         * Each callback overwrites all three fields, so a Reply keeps only the last callback it
         * received.
         */
        void got(String text, int code, boolean ok) { this.text = text; this.code = code; this.ok = ok; }
        /**
         * One body serves every implemented interface that declares this signature, so tasks that
         * share onSuccess or onError need no separate method.
         */
        public void onSuccess(String r, int c, SelectedItem i) { got(r, c, true); }
        public void onError(String r, int c, SelectedItem i) { got(r, c, false); }
        public void onActorNamesLoaded(String r, int c, SelectedItem i) { got(r, c, true); }
        public void onActorNamesError(String r, int c, SelectedItem i) { got(r, c, false); }
        public void onCategoryListLoaded(String r, int c, SelectedItem i) { got(r, c, true); }
        public void onCategoryListError(String r, int c, SelectedItem i) { got(r, c, false); }
        public void onMovieDialoguesLoaded(String r, int c, SelectedItem i) { got(r, c, true); }
        public void onMovieDialoguesError(String r, int c, SelectedItem i) { got(r, c, false); }
        public void onFeedLoaded(String r, int c, SelectedItem i) { got(r, c, true); }
        public void onFeedError(String r, int c, SelectedItem i) { got(r, c, false); }
        /**
         * Callbacks without a code record -1, so their result can't be mistaken for a real code.
         */
        public void onSongsLoaded(String r, SelectedItem i) { got(r, -1, true); }
        public void onSongsError(String r, SelectedItem i) { got(r, -1, false); }
        public void onVersionResult(String r, SelectedItem i) { got(r, -1, true); }
        public void onErrorThrow(String r, int c, SelectedItem i) { got(r, c, false); }
        /**
         * onText has no error counterpart here, so any text it receives counts as success.
         */
        public void onText(String r) { got(r, -1, true); }

        /**
         * ok is asserted first, with the reply as the message, so an error reply fails with its
         * own text rather than a JSON parse error. After that, the whole text must parse as a JSON
         * array.
         */
        JSONArray rows() throws Exception {
            assertTrue(text, ok);
            return new JSONArray(text);
        }
    }

    /**
     * Waits up to 30 seconds for the background result, then idles the main looper so the task's
     * posted callback runs before the caller checks its Reply.
     */
    private static void run(AsyncTask<Void, ?, ?> task) throws Exception {
        task.execute();
        task.get(30, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Runs two tasks of one class built from the values first and second, the second's background work ending
     * before the first's onPostExecute, as when a screen starts two loads at once; notes the class in wrong when
     * the first does not get a reply of its own.
     */
    private static void overlap(StringBuilder wrong, String first, String second,
            BiFunction<String, Reply, AsyncTask<Void, ?, ?>> make) throws Exception {
        Reply a = new Reply(), b = new Reply();
        AsyncTask<Void, ?, ?> task = make.apply(first, a), other = make.apply(second, b);
        // The first task's background work finishes here, but whatever it posts to the main looper
        // waits for the idle below.
        task.execute();
        task.get(30, TimeUnit.SECONDS);
        // The second task then runs its whole background step while the first task's callback is
        // still pending.
        other.execute();
        other.get(30, TimeUnit.SECONDS);
        // Idling now delivers both posted results, the first task's ahead of the second's.
        shadowOf(Looper.getMainLooper()).idle();
        // ok is tested first, so a Reply that never got a callback, with text still null, is
        // caught without an exception. Equal texts mean the first task got the second's reply,
        // because each pair of values gives different server answers; for example, offsets 0 and 5
        // give 5 and 2 dialogues.
        if (!a.ok || a.text.equals(b.text)) wrong.append(task.getClass().getSimpleName()).append(' ');
    }

    @Test
    public void dialoguesByActorPageNewestFirstUntilTheMarker() throws Exception {
        // DialoguesByActorActivity: the actor list with counts, paged until "No Record Found".
        Reply counts = new Reply();
        // Requests offset 0 of the actor list with dialogue counts. The listener is a public
        // field, set after construction and before run.
        AllActorNameTask countTask = new AllActorNameTask(AppConstants.actorsDialoguesCountUrl,
                AppConstants.buildPagingParams(AppConstants.defaultCount, "0"), 1);
        countTask.listener = counts;
        run(countTask);
        JSONObject govinda = counts.rows().getJSONObject(0);
        assertEquals("Govinda", govinda.getString("Name"));
        // DialougesCount is spelled as the server sends it. Its value of 7 matches the pages
        // below: 5 rows at offset 0, 2 at offset 5 and none at offset 7.
        assertEquals(7, govinda.getInt("DialougesCount"));
        Reply end = new Reply();
        // Asking again from an offset equal to the number of rows already received goes past the
        // end of the list.
        countTask = new AllActorNameTask(AppConstants.actorsDialoguesCountUrl,
                AppConstants.buildPagingParams(AppConstants.defaultCount, String.valueOf(counts.rows().length())), 2);
        countTask.listener = end;
        run(countTask);
        // The end marker is a JSON string with its quotes included, not an array, so rows() would
        // fail on it and the exact text is compared instead.
        assertEquals("\"No Record Found\"", end.text);

        // Then the picked actor's dialogues, a page at a time.
        Reply page = new Reply();
        SearchTask search = new SearchTask("Govinda", "5", "0", 1);
        search.listener = page;
        run(search);
        JSONArray rows = page.rows();
        assertEquals(5, rows.length());
        assertEquals(110, rows.getJSONObject(0).getInt("Dia_Id"));
        // Newest first: the first row has the highest id, 110, which is above the fifth row's id.
        assertTrue(rows.getJSONObject(0).getInt("Dia_Id") > rows.getJSONObject(4).getInt("Dia_Id"));
        // The Devanagari text must arrive unchanged, which checks how the reply's bytes are
        // decoded.
        assertEquals("राजा वही जो सबका दिल जीते।", rows.getJSONObject(0).getString("Dialogues_Hindi"));
        Reply rest = new Reply();
        search = new SearchTask("Govinda", "5", "5", 2);
        search.listener = rest;
        run(search);
        assertEquals(2, rest.rows().length());
        Reply none = new Reply();
        // Offset 7 equals Govinda's 7 dialogues, so this page lies past the end.
        search = new SearchTask("Govinda", "5", "7", 2);
        search.listener = none;
        run(search);
        assertTrue(none.text.contains("No Record Found"));

        // The home feed asks for the app's own star.
        Reply home = new Reply();
        // No search term is passed here; the feed asks for DIALOGUES_LIMIT rows from offset 0.
        DialogueFeedTask feed = new DialogueFeedTask(String.valueOf(AppConstants.DIALOGUES_LIMIT), "0", 1);
        feed.listener = home;
        run(feed);
        assertEquals(7, home.rows().length());
        // The 1 passed last to the constructor comes back as the callback's code.
        assertEquals(1, home.code);
        // The last logged request belongs to this feed call, so the term it names must have been
        // added by the task itself.
        assertTrue(server.requests.get(server.requestCount() - 1).contains("searchTerm=Govinda"));
    }

    @Test
    public void dialoguesOfOneMovie() throws Exception {
        Reply r = new Reply();
        // Asks for movie id 2, passed as a string; each of its three rows must name that movie.
        MovieDialoguesTask task = new MovieDialoguesTask("2");
        task.listener = r;
        run(task);
        JSONArray rows = r.rows();
        assertEquals(3, rows.length());
        for (int i = 0; i < rows.length(); i++) assertEquals("Hero Ki Shaadi", rows.getJSONObject(i).getString("MovieName"));
    }

    @Test
    public void categoryListAndDialoguesOfACategory() throws Exception {
        Reply list = new Reply();
        CategoryListTask listTask = new CategoryListTask();
        listTask.listener = list;
        run(listTask);
        assertEquals("Attitude", list.rows().getJSONObject(0).getString("CategoryName"));
        // There are five categories in all, which is why the overlap test asks from offset 5 to
        // get a page past the end.
        assertEquals(5, list.rows().length());

        Reply r = new Reply();
        // The arguments are the category name, the page size and offset 0; Friendship has two
        // dialogues.
        CategoryTask task = new CategoryTask("Friendship", pageSize, "0", 1);
        task.listener = r;
        run(task);
        JSONArray rows = r.rows();
        assertEquals(2, rows.length());
        assertEquals("Friendship", rows.getJSONObject(1).getString("Category"));
    }

    @Test
    public void moviesOfAnActorAndByName() throws Exception {
        Reply r = new Reply();
        ActorMoviesTask task = new ActorMoviesTask("Meena Rao", pageSize, "0", 1);
        // ActorMoviesTask names its listener field callback, not listener.
        task.callback = r;
        run(task);
        assertEquals(3, r.rows().length());

        Reply debut = new Reply();
        // Movie 1, found here by name, is also the movie whose songs are fetched below and the
        // debut named in Govinda's profile.
        MovieSearchTask search = new MovieSearchTask("Naach Mere Raja", pageSize, "0", 1);
        search.listener = debut;
        run(search);
        assertEquals(1, debut.rows().getJSONObject(0).getInt("MovieId"));
    }

    @Test
    public void movieById() throws Exception {
        Reply r = new Reply();
        ItemTask task = new ItemTask("3");
        task.listener = r;
        run(task);
        JSONObject movie = r.rows().getJSONObject(0);
        assertEquals("Chalo Bhaiya", movie.getString("MovieName"));
        // The date is compared as the raw string the server sends.
        assertEquals("07/01/2017", movie.getString("UpdateDialoguesDate"));
    }

    @Test
    public void songsOfAMovieAnActorAndASinger() throws Exception {
        Reply movie = new Reply();
        SongsFetchTask songs = new SongsFetchTask("1");
        songs.listener = movie;
        run(songs);
        assertEquals("Raja Naache", movie.rows().getJSONObject(0).getString("SongName"));
        assertEquals(2, movie.rows().length());

        Reply actor = new Reply();
        // EndpointSearchTask takes the endpoint URL as an argument, so the same class fetches
        // songs by actor here and by singer below.
        EndpointSearchTask task = new EndpointSearchTask("Shakti Verma", AppConstants.songsByActorUrl, pageSize, "0", 1);
        task.listener = actor;
        run(task);
        assertEquals(3, actor.rows().length());

        Reply singer = new Reply();
        task = new EndpointSearchTask("Kavita Joshi", AppConstants.songsBySingerUrl, pageSize, "0", 1);
        task.listener = singer;
        run(task);
        assertEquals(3, singer.rows().length());
    }

    @Test
    public void actorAndSingerNamesPageUntilEmptyPage() throws Exception {
        Reply actors = new Reply();
        // ServerRequestTask takes its callback in the constructor; offset 0 returns all four actor
        // names.
        run(new ServerRequestTask(AppConstants.allActorNamesUrl, "0", 11, actors));
        assertEquals(4, actors.rows().length());
        assertEquals("Govinda", actors.rows().getJSONObject(0).getString("ActorName"));
        Reply end = new Reply();
        // From offset 4, past the four names, the reply is an empty JSON array with a trailing
        // newline, which marks the end of paging.
        run(new ServerRequestTask(AppConstants.allActorNamesUrl, "4", 22, end));
        assertEquals("[]\n", end.text);

        Reply singers = new Reply();
        // ActorListTask takes the same argument shape for the singer list. There are three
        // singers, so offset 3 is the end.
        run(new ActorListTask(AppConstants.allSingerNamesUrl, "0", 33, singers));
        assertEquals("Amit Raj", singers.rows().getJSONObject(0).getString("SingerName"));
        Reply singerEnd = new Reply();
        run(new ActorListTask(AppConstants.allSingerNamesUrl, "3", 44, singerEnd));
        assertEquals("[]\n", singerEnd.text);
    }

    @Test
    public void actorAndSingerProfiles() throws Exception {
        Reply actor = new Reply();
        FetchActorTask task = new FetchActorTask("Govinda");
        task.callback = actor;
        run(task);
        assertEquals("Naach Mere Raja", actor.rows().getJSONObject(0).getString("DebutMovie"));

        Reply singer = new Reply();
        SingerSearchTask search = new SingerSearchTask("Kavita Joshi");
        search.listener = singer;
        run(search);
        assertEquals(2, singer.rows().getJSONObject(0).getInt("SingerID"));

        Reply nobody = new Reply();
        search = new SingerSearchTask("Nobody");
        search.listener = nobody;
        run(search);
        // An unknown singer gives a successful empty array, not an error.
        assertEquals(0, nobody.rows().length());
    }

    @Test
    public void moreAppsWithTheirIcons() throws Exception {
        Reply r = new Reply();
        AppListTask task = new AppListTask(pkg, pageSize, "0", 1);
        task.listener = r;
        run(task);
        JSONArray apps = r.rows();
        assertEquals(6, apps.length());
        // App_Icon is a file name relative to appIconUrl. Bytes 1 to 3 of any PNG file spell PNG
        // in ASCII, so reading four bytes shows that an image came back.
        try (InputStream icon = new URL(AppConstants.appIconUrl + apps.getJSONObject(0).getString("App_Icon")).openStream()) {
            byte[] head = new byte[4];
            assertEquals(4, icon.read(head));
            assertEquals("PNG", new String(head, 1, 3, "US-ASCII"));
        }
        Reply end = new Reply();
        // Offset 6 is past the six apps.
        task = new AppListTask(pkg, pageSize, "6", 2);
        task.listener = end;
        run(task);
        assertEquals("[]\n", end.text);
    }

    @Test
    public void versionOfThisAppAndNoneForAnother() throws Exception {
        Reply r = new Reply();
        VersionCheckTask task = new VersionCheckTask(pkg);
        task.listener = r;
        run(task);
        assertEquals("6", r.rows().getJSONObject(0).getString("VersionCode"));

        Reply none = new Reply();
        task = new VersionCheckTask("com.example.unknown");
        task.listener = none;
        run(task);
        // An unknown package gives an empty array with no trailing newline, unlike the paged
        // endpoints, so the exact text matters.
        assertEquals("[]", none.text);
    }

    @Test
    public void appInfoPingSucceeds() throws Exception {
        Reply r = new Reply();
        AppInfoTask task = new AppInfoTask(pkg);
        task.listener = r;
        run(task);
        assertTrue(r.text, r.text.contains("success"));
    }

    @Test
    public void crashReportArrivesAsMail() throws Exception {
        // Mails from earlier tests stay in the log, so the old size is used as the index of the
        // new mail.
        int before = server.mails.size();
        run(new RegistrationTask(AppConstants.errorSubjectPrefix + "6 " + pkg, "java.lang.IllegalStateException: boom"));
        assertEquals(before + 1, server.mails.size());
        String mail = server.mails.get(before);
        assertTrue(mail, mail.contains("FROM:<noreply@mail.example>"));
        assertTrue(mail, mail.contains("TO:<contact@mail.example>"));
        // With this package name, the subject shows that the prefix reads ERROR:APP - followed by
        // the version and the package.
        assertTrue(mail, mail.contains("Subject: ERROR:APP - 6 com.Caltavia.Govinda"));
        assertTrue(mail, mail.contains("java.lang.IllegalStateException: boom"));
    }

    @Test
    public void unreachableServerReachesOnErrorNotAnEarlierReply() throws Exception {
        Reply first = new Reply();
        run(new ServerRequestTask(AppConstants.allActorNamesUrl, "0", 11, first));
        // A successful call runs first, so a task that reused an earlier reply would show that
        // reply below.
        assertTrue(first.ok);

        Reply down = new Reply();
        // Hosts under the reserved .example domain don't resolve, so this request fails before it
        // reaches any server.
        run(new ServerRequestTask("http://offline.example/webservice.asmx/AllActorNameByType?", "0", 11, down));
        assertFalse(down.text, down.ok);
        assertTrue(down.text, down.text.contains("Connection error"));
    }

    @Test
    public void overlappingTasksEachDeliverTheirOwnReply() throws Exception {
        // This unreachable endpoint is the second value wherever a task class takes its URL, so
        // the second reply is an error while the first succeeds.
        String offline = "http://offline.example/webservice.asmx/AllActorNameByType?";
        StringBuilder wrong = new StringBuilder();
        overlap(wrong, "Meena Rao", "Ravi Kapoor",
                (v, r) -> { ActorMoviesTask t = new ActorMoviesTask(v, pageSize, "0", 1); t.callback = r; return t; });
        overlap(wrong, AppConstants.allSingerNamesUrl, offline, (v, r) -> new ActorListTask(v, "0", 1, r));
        overlap(wrong, AppConstants.actorsDialoguesCountUrl, offline, (v, r) -> {
            AllActorNameTask t = new AllActorNameTask(v, AppConstants.buildPagingParams(AppConstants.defaultCount, "0"), 1);
            t.listener = r;
            return t;
        });
        // An empty package name is used as the second app id.
        overlap(wrong, pkg, "", (v, r) -> { AppInfoTask t = new AppInfoTask(v); t.listener = r; return t; });
        overlap(wrong, "0", "6", (v, r) -> { AppListTask t = new AppListTask(pkg, pageSize, v, 1); t.listener = r; return t; });
        overlap(wrong, "Friendship", "Attitude",
                (v, r) -> { CategoryTask t = new CategoryTask(v, pageSize, "0", 1); t.listener = r; return t; });
        overlap(wrong, "2", "1", (v, r) -> { MovieDialoguesTask t = new MovieDialoguesTask(v); t.listener = r; return t; });
        overlap(wrong, AppConstants.songsByActorUrl, offline, (v, r) -> {
            EndpointSearchTask t = new EndpointSearchTask("Shakti Verma", v, pageSize, "0", 1);
            t.listener = r;
            return t;
        });
        overlap(wrong, "Govinda", "Meena Rao", (v, r) -> { FetchActorTask t = new FetchActorTask(v); t.callback = r; return t; });
        overlap(wrong, "3", "1", (v, r) -> { ItemTask t = new ItemTask(v); t.listener = r; return t; });
        // The category list is always asked from offset 0; the second asks past its end.
        overlap(wrong, "0", "5", (v, r) -> {
            CategoryListTask t = new CategoryListTask();
            // CategoryListTask takes no arguments, so its offset is replaced inside its params
            // list. This relies on Offset being the entry at index 3.
            t.params.set(3, new BasicNameValuePair("Offset", v));
            t.listener = r;
            return t;
        });
        overlap(wrong, "Naach Mere Raja", "Hero Ki Shaadi",
                (v, r) -> { MovieSearchTask t = new MovieSearchTask(v, pageSize, "0", 1); t.listener = r; return t; });
        // Offsets 0 and 5 with page size 5 give Govinda's 5 and 2 dialogues, so the two texts
        // differ.
        overlap(wrong, "0", "5", (v, r) -> { SearchTask t = new SearchTask("Govinda", "5", v, 1); t.listener = r; return t; });
        overlap(wrong, "0", "5", (v, r) -> { DialogueFeedTask t = new DialogueFeedTask("5", v, 1); t.listener = r; return t; });
        overlap(wrong, AppConstants.allActorNamesUrl, offline, (v, r) -> new ServerRequestTask(v, "0", 1, r));
        overlap(wrong, "Kavita Joshi", "Sonu Mehra",
                (v, r) -> { SingerSearchTask t = new SingerSearchTask(v); t.listener = r; return t; });
        // wrong names every class whose first task failed or got the other task's reply, so a
        // single run reports all of them at once.
        assertEquals("", wrong.toString());
    }
}
