/*
 * Round-trips each kind of row ServiceDatabaseHelper keeps (dialogues, favourites, recent
 * searches, actor and singer profiles, per-type name counts and promoted apps) through its insert,
 * read and delete methods on a SQLite database under Robolectric. Each test writes rows, reads
 * them back through the model classes, and checks which fields survive, how nulls come back, which
 * lookups ignore case, and that a delete removes only the rows it targets.
 */
package com.Caltavia.Govinda.database;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.Caltavia.Govinda.ModelClass.Actor;
import com.Caltavia.Govinda.ModelClass.ActorCounts;
import com.Caltavia.Govinda.ModelClass.AppItem;
import com.Caltavia.Govinda.ModelClass.DialogModel;
import com.Caltavia.Govinda.ModelClass.SingerModel;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ServiceDatabaseHelperTest {

    /**
     * One helper per test instance; the tests assume empty tables at the start, as the
     * zero-favourites check shows.
     */
    private final ServiceDatabaseHelper db = new ServiceDatabaseHelper(RuntimeEnvironment.getApplication());

    @Test
    public void dialoguesAreReadAndDeletedByMovie() {
        // insertDialogue returns the number of rows stored: 1 for each new DID.
        assertEquals(1, db.insertDialogue(1, 10, "Movie A", "hindi 1", "english 1", "Ravi Kumar", "Comedy", "2001-01-01", "2017-05-01"));
        assertEquals(1, db.insertDialogue(2, 10, "Movie A", "hindi 2", "english 2", "Ravi Kumar", "Comedy", "2001-01-01", "2017-05-01"));
        assertEquals(1, db.insertDialogue(3, 20, "Movie B", "hindi 3", null, "Other", "Action", "1999-01-01", "2017-05-02"));
        // a DID that is already stored is refused
        assertEquals(0, db.insertDialogue(1, 10, "Movie A", "again", "again", "Ravi Kumar", "Comedy", "2001-01-01", "2017-05-01"));

        ArrayList<DialogModel> movieB = db.getDialogues(20);
        assertEquals(1, movieB.size());
        DialogModel d = movieB.get(0);
        assertEquals(3, d.getId());
        assertEquals("hindi 3", d.getHindiDialogue());
        // getDialogues turns the stored null English text into an empty string, unlike
        // getFavourites below.
        assertEquals("", d.getEnglishDialogue());
        assertEquals("Other", d.getActorName());
        assertEquals("1999-01-01", d.getDate());
        assertEquals("2017-05-02", d.getModifiedDate());
        // The lowercase name still finds both of the star's rows, so this lookup ignores case.
        assertEquals(2, db.getDialoguesByStar("ravi kumar").size());

        // Deleting by movie id 10 removes both of its dialogues and leaves movie 20's row.
        db.deleteDialogues(10);
        assertEquals(0, db.getDialogues(10).size());
        assertEquals(1, db.getDialogues(20).size());
    }

    @Test
    public void favouritesRoundTripAndDelete() {
        assertEquals(0, db.getFavourites().size());
        db.insertFavourite(7, 10, "Movie A", "hindi", null, "Ravi Kumar", "Comedy", "2001-01-01", "2017-05-01");

        ArrayList<DialogModel> favourites = db.getFavourites();
        assertEquals(1, favourites.size());
        // movieId is a public field; the favourite keeps the id 10 passed as the second argument.
        assertEquals(10, favourites.get(0).movieId);
        assertEquals("hindi", favourites.get(0).getHindiDialogue());
        // this reader keeps nulls as they are stored
        assertNull(favourites.get(0).getEnglishDialogue());
        assertEquals("2017-05-01", favourites.get(0).getModifiedDate());

        db.deleteFavourite(7);
        assertEquals(0, db.getFavourites().size());
    }

    @Test
    public void recentSearchesAreKeptPerType() {
        db.insertRecentSearch("Asha Rao", "Profile_Actor");
        db.insertRecentSearch("Comedy", "Category");
        db.insertRecentSearch("Amit Verma", "Profile_Actor");

        // Names come back oldest first and only for the given type, while getRecentSearchesByType
        // lists the newest first.
        assertArrayEquals(new String[] { "Asha Rao", "Amit Verma" }, db.getRecentSearchNames("Profile_Actor"));
        assertEquals("Amit Verma", db.getRecentSearchesByType("Profile_Actor").get(0).getTitle());
        assertEquals("Comedy", db.getCategoryRecentSearches().get(0).getTitle());

        db.deleteRecentSearch("Profile_Actor");
        assertEquals(0, db.getRecentSearchNames("Profile_Actor").length);
        // Deleting one type leaves the Category entry in place.
        assertEquals(1, db.getCategoryRecentSearches().size());
    }

    @Test
    public void actorAndSingerProfilesRoundTrip() {
        // A missing name still yields an object, only with a null name, so callers must test the
        // name rather than the result.
        assertNull(db.getActorByName("Ravi Kumar").getName());
        assertEquals(1, db.insertActorProfile(5, "Actor", "Ravi Kumar", "Male", "bio", "wiki/Ravi_Kumar", null, null,
                "21/12/1963", "Mumbai", null, null, null, null, null, null, null, "Actor", "Indian", "First Film",
                null, null, null, null, null, null, null, null, null, "ravi.jpg", "Actor and politician", null,
                "2017-05-01", "2017-01-01"));
        // The lowercase name finds the row, and a null column such as height reads back as an
        // empty string.
        Actor actor = db.getActorByName("ravi kumar");
        assertEquals(5, actor.actorId);
        assertEquals("Mumbai", actor.getPlaceOfBirth());
        assertEquals("First Film", actor.getDebutMovie());
        assertEquals("Actor and politician", actor.getDescription());
        assertEquals("", actor.getHeight());
        // birthdays are matched by a "day/month" prefix of the date of birth
        assertEquals(1, db.getActorsByBirthDate("12", "21").size());
        assertEquals(0, db.getActorsByBirthDate("21", "12").size());

        assertNull(db.getSingerByName("Meena Iyer").getSingerName());
        assertEquals(1, db.insertSingerProfile(9, "Singer", "Meena Iyer", "Male", "bio", null, null, null,
                "01/12/1955", null, null, null, null, null, null, null, null, "Singer", null, null,
                null, null, null, null, null, null, null, null, null, "meena.jpg", "Playback singer", null,
                "2017-05-01", "2017-01-01"));
        SingerModel singer = db.getSingerByName("Meena Iyer");
        assertEquals(9, singer.singerId);
        assertEquals("Playback singer", singer.getDescription());
        assertEquals(1, db.getSingersByBirthDate("12", "01").size());
        // A name fragment is enough to delete the singer's row.
        db.deleteSingersByName("Meena");
        assertNull(db.getSingerByName("Meena Iyer").getSingerName());
    }

    @Test
    public void allNamesKeepEachCountInItsColumn() {
        // The three counts are stored as song, dialogue and movie counts in that order: 40, 120
        // and 150 come back from those getters.
        db.insertAllName(3, "Ravi Kumar", 40, 120, 150, "First Film", "Last Film", "2017-01-01", "2017-05-01", "ActorByDialogues");
        db.insertAllName(4, "Ravi Kumar", 2, 3, 4, null, null, null, null, "Actor");

        ArrayList<ActorCounts> byDialogues = db.getAllNamesByType("ActorByDialogues");
        assertEquals(1, byDialogues.size());
        ActorCounts counts = byDialogues.get(0);
        assertEquals("Ravi Kumar", counts.getName());
        assertEquals(40, counts.getSongCount());
        assertEquals(120, counts.getDialogueCount());
        assertEquals(150, counts.getMovieCount());
        // Filtering by type as well as a lowercase name returns the Actor row's count of 4, not
        // the other row's 150.
        assertEquals(4, db.getAllNamesByTypeAndName("Actor", "ravi kumar").get(0).getMovieCount());

        // Deleting one type keeps rows of other types, even under the same name.
        db.deleteAllNamesByType("ActorByDialogues");
        assertEquals(0, db.getAllNamesByType("ActorByDialogues").size());
        assertEquals(1, db.getAllNamesByType("Actor").size());
    }

    @Test
    public void moreAppsRoundTripAndClear() {
        db.insertMoreApp(1, "com.example.host", "Funny Quotes", "com.example.funny", "link", "funny.png", "1", null, "2017-01-01");

        // getAppPackage returns the promoted app's package, the fourth argument, not the host
        // package given second.
        ArrayList<AppItem> apps = db.getMoreApps();
        assertEquals(1, apps.size());
        assertEquals("Funny Quotes", apps.get(0).getAppName());
        assertEquals("com.example.funny", apps.get(0).getAppPackage());
        assertEquals("funny.png", apps.get(0).getImageName());
        // null text comes back as ""
        assertEquals("", apps.get(0).getDescription());

        db.clearMoreApps();
        assertTrue(db.getMoreApps().isEmpty());
    }
}
