/*
 * Robolectric tests of the dialogue screens, run against StubServer, which is started once for the
 * class. Screens load data on other threads, so waitFor polls a condition by sleeping and
 * advancing the main looper. scrollUntil does the same while selecting the last row, which
 * triggers each next page. Several tests lower the static AppConstants.PAGE_SIZE to force more
 * than one page and restore it to 10 in finally. Offline cases clear the active network through
 * the ConnectivityManager shadow and check that the screens read what the online run cached.
 * cardActions checks, on a list row, a pager page, a swipe card or a favourite, the copy, share,
 * picture-quote and profile actions.
 */
package com.Caltavia.Govinda.Activites;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.Caltavia.Govinda.CustomClass.AppPreferences;
import com.Caltavia.Govinda.CustomClass.PreferenceHelper;
import com.Caltavia.Govinda.ModelClass.DialogModel;
import com.Caltavia.Govinda.R;
import com.Caltavia.Govinda.UtilClass.AppConstants;
import com.Caltavia.Govinda.database.ServiceDatabaseHelper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.concurrent.Callable;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** The dialogue screens against the stand-in server, and the actions on a dialogue card. */
@RunWith(RobolectricTestRunner.class)
public class DialogueScreensTest {

    private final Context app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void startServer() throws Exception {
        // Later calls to StubServer.start() are used only to reach its request log.
        StubServer.start();
    }

    private static void idle() {
        // Runs every task queued on the main looper up to now, without moving the clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void waitFor(Callable<Boolean> done) throws Exception {
        // Up to 300 rounds of 20 ms sleep and 20 ms of looper time, about 6 s of each, before the
        // final check. The sleep gives real time to work running on other threads.
        for (int i = 0; i < 300 && !done.call(); i++) {
            Thread.sleep(20);
            // lets the lists lay out, which is when they ask for their next page
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        // Checking once more turns a timeout into an assertion failure.
        assertTrue(done.call());
    }

    /** The user scrolls to the end of the list until it holds what is awaited. */
    private static void scrollUntil(final ListView list, final Callable<Boolean> done) throws Exception {
        waitFor(() -> {
            // Each round jumps to the last row first, so a screen that loads pages at the end
            // keeps asking for the next one until done holds.
            list.setSelection(list.getCount() - 1);
            return done.call();
        });
    }

    private static void swipe(View view) {
        long t = SystemClock.uptimeMillis();
        // The drag runs at mid-height from x = 10 to 80 % of the width. On a 500 px wide view it
        // ends at x = 400, after a move to x = 200.
        float y = view.getHeight() / 2f, end = view.getWidth() * 0.8f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, end / 2, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, end, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, end, y, 0));
        // A second of looper time lets what the swipe posted or animated finish before the caller
        // inspects the stack.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static long categoryRequests() throws Exception {
        // Counts the logged requests whose text contains the category method name. Tests compare
        // the count before and after, not its absolute value.
        return StubServer.start().requests.stream().filter(r -> r.contains("GetAllDialogueCategory")).count();
    }

    private <T extends Activity> T open(Class<T> screen, String key, Object value) {
        Intent intent = new Intent(app, screen);
        // An Integer becomes an int extra and any other value is cast to String. With a null key
        // no extra is added. setup takes the activity through create, start and resume.
        if (value instanceof Integer) intent.putExtra(key, (Integer) value);
        else if (key != null) intent.putExtra(key, (String) value);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** ButterKnife's click listener ignores a click until the runnable it posts has run. */
    private static void click(View view, int id) {
        // The idle runs the posted runnable, so a later click in the same test is not ignored.
        view.findViewById(id).performClick();
        idle();
    }

    private static View row(ListView list, int position) {
        // A fresh view from the adapter with no convertView, so the test does not depend on which
        // rows the ListView has laid out.
        return list.getAdapter().getView(position, null, list);
    }

    /**
     * Copy, WhatsApp and Facebook (not installed), the share sheet, a picture quote (0 Hindi, 1 English)
     * and the actor's profile.
     */
    private void cardActions(Activity screen, View card, int photoId, int quote, String separator) {
        String hindi = text(card, R.id.tv_dialogues_hindi), english = text(card, R.id.tv_dialogues_english);
        click(card, R.id.iv_copy);
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied text is Hindi, then separator, then English. List, pager and favourite cards
        // use ".\n" and the swipe card uses ". ".
        assertEquals(hindi + separator + english, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(app.getString(R.string.copy_message), ShadowToast.getTextOfLatestToast());

        // While this is on, starting an activity that nothing resolves throws, which is what makes
        // the screens show their not-installed toasts. It is turned off before the share sheet,
        // the photo screen and the profile are started.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        click(card, R.id.iv_whatsapp_share);
        assertEquals(app.getString(R.string.no_whatsapp_app), ShadowToast.getTextOfLatestToast());
        // Only some card layouts have a Facebook icon.
        if (card.findViewById(R.id.iv_facebook_share) != null) {
            click(card, R.id.iv_facebook_share);
            assertEquals(app.getString(R.string.no_facebook_app), ShadowToast.getTextOfLatestToast());
        }
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);

        click(card, R.id.iv_share);
        // getNextStartedActivity takes the oldest started intent off the queue, so each check sees
        // the intent from the click just before it.
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The shared text is the Hindi line alone.
        assertEquals(hindi, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));

        click(card, photoId);
        // The item index chooses the language of the picture quote.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(quote);
        Intent photo = shadowOf(screen).getNextStartedActivity();
        assertEquals(PhotoActivity.class.getName(), photo.getComponent().getClassName());
        assertEquals(quote == 0 ? hindi : english, photo.getStringExtra("selected_dialogue"));

        click(card, R.id.tv_actor_name);
        Intent profile = shadowOf(screen).getNextStartedActivity();
        assertEquals(ActorProfileActivity.class.getName(), profile.getComponent().getClassName());
        // The profile receives the actor name exactly as the card shows it.
        assertEquals(text(card, R.id.tv_actor_name), profile.getStringExtra("Actor_name"));
    }

    @Test
    public void dialoguesByActorPagesTheCountsAndOpensAnActorsDialogues() throws Exception {
        // a stale cache: marked updated, but longer ago than the update interval
        new ServiceDatabaseHelper(app).insertAllName(9, "Old Star", -1, 1, 1, "null", "null", "", "", "ActorByDialogues");
        PreferenceHelper.setDataUpdated(app, true);
        // With this date and the updated flag set, opening the screen starts a refresh.
        PreferenceHelper.setLastUpdateDate(app, "01-01-2017 00:00:00");

        final DialoguesByActorActivity screen = open(DialoguesByActorActivity.class, null, null);
        // Ready once the refresh has marked the data updated and the name list exists.
        waitFor(() -> PreferenceHelper.isDataUpdated(app) && screen.actorAdapter != null);
        // After the refresh the table holds four ActorByDialogues rows, the same number the list
        // shows.
        assertEquals(4, new ServiceDatabaseHelper(app).getAllNamesByType("ActorByDialogues").size());
        final ListView names = screen.pinnedHeaderListView;
        assertEquals(4, names.getAdapter().getCount());
        View govinda = row(names, 0);
        assertEquals("Govinda", text(govinda, R.id.tv_single_raw));
        // The count is the number of Govinda's dialogues, the same 7 paged through below.
        assertEquals("(7)", text(govinda, R.id.tv_count));
        assertEquals("G", text(govinda, R.id.header_text));
        assertEquals(View.VISIBLE, govinda.findViewById(R.id.header_text).getVisibility());

        // while a filter is typed the A-Z headers are off
        screen.et_search.setText("ravi");
        // ravi matches a single name.
        assertEquals(1, names.getAdapter().getCount());
        assertEquals(View.GONE, row(names, 0).findViewById(R.id.header_text).getVisibility());
        screen.et_search.setText("");
        assertEquals(4, names.getAdapter().getCount());

        // the dialogues come a page at a time as the list reaches its end
        AppConstants.PAGE_SIZE = 5;
        try {
            // With 7 dialogues and pages of 5, the list fills in two requests, 5 and then 2.
            names.performItemClick(govinda, 0, 0);
            waitFor(() -> screen.dialogAdapter != null);
            assertEquals("Govinda", screen.tv_header.getText().toString());
            scrollUntil(screen.lv_dialogues, () -> screen.dialogAdapter.getCount() == 7);
        } finally {
            // Restored even on failure, because the field is static and other tests expect 10.
            AppConstants.PAGE_SIZE = 10;
        }
        assertEquals("राजा वही जो सबका दिल जीते।", text(row(screen.lv_dialogues, 0), R.id.tv_dialogues_hindi));
        // Every page that came back was cached, so all 7 are in the database.
        assertEquals(7, new ServiceDatabaseHelper(app).getSearchDialoguesByStar("Govinda").size());

        // Back from a dialogue list returns to the name list and does not close the screen.
        screen.onBackPressed();
        assertEquals(View.VISIBLE, screen.ll_search.getVisibility());
        assertEquals(View.VISIBLE, screen.ll_hint_list.getVisibility());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void categoriesAreSavedOnceFilteredAndOpenTheirDialogues() throws Exception {
        // Taken first, so the check below counts only this test's requests.
        final long before = categoryRequests();
        final DialoguesByCategoryActivity screen = open(DialoguesByCategoryActivity.class, null, null);
        waitFor(() -> screen.categoryAdapter != null);
        // The first load stores the category list and sets this flag.
        assertTrue(AppPreferences.isCategoryListSaved(app));
        assertEquals(5, screen.categoryAdapter.getCount());
        View first = screen.categoryAdapter.getView(0, null, screen.gv_category_list);
        assertEquals("Attitude", text(first, R.id.tv_single_raw));
        // each circle keeps its own colour when the next row is drawn
        screen.categoryAdapter.getView(1, null, screen.gv_category_list);
        GradientDrawable circle = (GradientDrawable) ((ImageView) first.findViewById(R.id.iv_single_raw)).getDrawable();
        // Row 0 keeps palette entry 0 after row 1 has been drawn.
        assertEquals(app.getColor(AppConstants.colorPalette.get(0)), circle.getColor().getDefaultColor());

        // com matches only Comedy.
        screen.et_search.setText("com");
        assertEquals(1, screen.categoryAdapter.getCount());
        screen.et_search.setText("");
        assertEquals(5, screen.categoryAdapter.getCount());
        // With a page size of 1, Comedy's two dialogues take two requests.
        AppConstants.PAGE_SIZE = 1;
        try {
            // Position 1 of the unfiltered grid is Comedy. Attitude is at 0.
            screen.gv_category_list.performItemClick(null, 1, 0);
            waitFor(() -> screen.dialogueAdapter != null);
            assertEquals("Comedy", screen.tv_header.getText().toString());
            scrollUntil(screen.lv_dialogues, () -> screen.dialogueAdapter.getCount() == 2);
        } finally {
            AppConstants.PAGE_SIZE = 10;
        }
        assertEquals("Keep laughing, life is short.", text(row(screen.lv_dialogues, 1), R.id.tv_dialogues_english));
        // Both pages were cached.
        assertEquals(2, new ServiceDatabaseHelper(app).getSearchDialoguesByCategory("Comedy").size());

        // the list is saved once: the next visit does not ask the server for it
        assertEquals(before + 1, categoryRequests());
        // The count is read at once, with no wait, because the saved list is used.
        assertEquals(5, open(DialoguesByCategoryActivity.class, null, null).categoryAdapter.getCount());
        assertEquals(before + 1, categoryRequests());
    }

    @Test
    public void offlineACachedCategoryIsShownAfterOneWithoutCache() throws Exception {
        final DialoguesByCategoryActivity screen = open(DialoguesByCategoryActivity.class, null, null);
        waitFor(() -> screen.categoryAdapter != null);
        // online, Comedy is read to its end, which leaves paging blocked for that category
        screen.gv_category_list.performItemClick(null, 1, 0);
        waitFor(() -> screen.dialogueAdapter != null);
        // Done when isLoading is set and the footer is hidden, the state the screen takes after
        // the last page.
        scrollUntil(screen.lv_dialogues, () -> screen.isLoading && screen.loadingFooter.getVisibility() == View.GONE);

        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the app treat the device as offline.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        screen.onBackPressed();
        // Attitude was never opened online, so it has no cache and the no-internet panel shows in
        // place of the list.
        screen.gv_category_list.performItemClick(null, 0, 0);
        assertEquals(View.VISIBLE, screen.ll_no_internet.getVisibility());
        assertEquals(View.GONE, screen.lv_dialogues.getVisibility());
        screen.onBackPressed();
        screen.gv_category_list.performItemClick(null, 1, 0);
        assertEquals(View.VISIBLE, screen.lv_dialogues.getVisibility());
        assertEquals(View.GONE, screen.ll_no_internet.getVisibility());
        // Comedy's two cached dialogues are shown offline, and isLoading is false after this read.
        assertEquals(2, screen.dialogueAdapter.getCount());
        assertFalse(screen.isLoading);
    }

    @Test
    public void anActorsDialoguesFromTheProfileAndTheirCardActions() throws Exception {
        // The actor name arrives in the Actor_name extra.
        final ActorDialoguesActivity screen = open(ActorDialoguesActivity.class, "Actor_name", "Meena Rao");
        waitFor(() -> screen.adapter != null);
        assertEquals("Meena Rao Dialogues", screen.tv_header_name.getText().toString());
        assertEquals(2, screen.adapter.getCount());
        // the first visit's tutorial points at the picture-quote icon, then at the actor's name
        final View decor = screen.getWindow().getDecorView();
        // Each step of the tutorial appears only after the looper has run, so each button is
        // waited for.
        waitFor(() -> decor.findViewById(R.id.tv_next) != null);
        click(decor, R.id.tv_next);
        waitFor(() -> decor.findViewById(R.id.tv_ok) != null);
        click(decor, R.id.tv_ok);
        // The tutorial is gone after ok.
        assertNull(decor.findViewById(R.id.tv_ok));
        View card = row(screen.listview, 0);
        // This card's picture quote is taken in English (1).
        cardActions(screen, card, R.id.iv_photo, 1, ".\n");

        // the heart stores the dialogue as a favourite and a second tap removes it
        click(card, R.id.iv_favourite);
        ArrayList<DialogModel> favourites = new ServiceDatabaseHelper(app).getFavourites();
        assertEquals(1, favourites.size());
        // 111 is the id of the first card's dialogue.
        assertEquals(111, favourites.get(0).getId());
        click(card, R.id.iv_favourite);
        assertEquals(0, new ServiceDatabaseHelper(app).getFavourites().size());

        // a tap opens the one-per-page view, with the arrows where there is a page to go to
        click(card, R.id.ll_dialog_box);
        Intent pagerIntent = shadowOf(screen).getNextStartedActivity();
        assertEquals(ViewPagerActivity.class.getName(), pagerIntent.getComponent().getClassName());
        ViewPagerActivity pager = Robolectric.buildActivity(ViewPagerActivity.class, pagerIntent).setup().get();
        assertEquals("Meena Rao", pager.tv_header_name.getText().toString());
        // The first page has no left arrow.
        assertEquals(View.GONE, pager.iv_left_arrow.getVisibility());
        pager.iv_right_arrow.performClick();
        idle();
        assertEquals(1, pager.viewPager.getCurrentItem());
        assertEquals(View.VISIBLE, pager.iv_left_arrow.getVisibility());
        // Meena Rao has two dialogues, so page 1 is the last and its right arrow hides.
        assertEquals(View.GONE, pager.iv_right_arrow.getVisibility());
    }

    @Test
    public void pagerAndSwipeStackCardsHaveTheActionsToo() throws Exception {
        final ActorDialoguesActivity screen = open(ActorDialoguesActivity.class, "Actor_name", "Ravi Kapoor");
        waitFor(() -> screen.adapter != null);
        click(row(screen.listview, 0), R.id.ll_dialog_box);
        ViewPagerActivity pager = Robolectric.buildActivity(ViewPagerActivity.class, shadowOf(screen).getNextStartedActivity()).setup().get();
        // Lets the ViewPager create its pages before child 0 is read.
        idle();
        View page = pager.viewPager.getChildAt(0);
        // The pager page's picture quote is taken in Hindi (0).
        cardActions(pager, page, R.id.iv_photo, 0, ".\n");

        click(page, R.id.ll_dialog_box);
        // A tap on a pager card opens the swipe stack.
        Intent stackIntent = shadowOf(pager).getNextStartedActivity();
        assertEquals(SwipeStackActivity.class.getName(), stackIntent.getComponent().getClassName());
        SwipeStackActivity stack = Robolectric.buildActivity(SwipeStackActivity.class, stackIntent).setup().get();
        assertEquals(2, stack.swipeStack.getChildCount());
        // The top card is the last child, at index 1 of 2.
        View top = stack.swipeStack.getChildAt(1);
        assertEquals("दोस्ती में नो सॉरी, नो थैंक यू।", text(top, R.id.tv_dialogues_hindi));
        // On this card the picture quote is reached through tv_photo_dialogues and the copy
        // separator is ". ".
        cardActions(stack, top, R.id.tv_photo_dialogues, 1, ". ");

        // a card swiped away uncovers the next; after the last the stack starts again
        swipe(stack.swipeStack);
        // One card is left after the first swipe.
        assertEquals(1, stack.swipeStack.getChildCount());
        assertEquals("माँ की दुआ सबसे बड़ी दौलत है।", text(stack.swipeStack.getChildAt(0), R.id.tv_dialogues_hindi));
        swipe(stack.swipeStack);
        // After the last card is swiped the stack holds two again.
        assertEquals(2, stack.swipeStack.getChildCount());
    }

    @Test
    public void aMoviesDialoguesAreCachedWithTheirReleaseDate() throws Exception {
        // The int extra DialoguesList selects movie 2.
        final DialoguesActivity screen = open(DialoguesActivity.class, "DialoguesList", 2);
        waitFor(() -> screen.adapter != null);
        assertEquals("Hero Ki Shaadi", screen.tv_header_name.getText().toString());
        assertEquals(3, screen.adapter.getCount());
        // The movie label reads " | " + name + " (" + year + ")".
        assertEquals(" | Hero Ki Shaadi (1997)", text(row(screen.listView, 0), R.id.tv_movie_name));
        DialogModel cached = new ServiceDatabaseHelper(app).getSearchDialoguesByMovie(2).get(0);
        assertEquals("09/05/1997", cached.getDate());
        // The cached row keeps both the release date and the modified date from the server.
        assertEquals("05/01/2017", cached.getModifiedDate());
    }

    @Test
    public void favouritesListTheHeartedDialoguesAndUnheartingRemovesThem() throws Exception {
        // Favourites are inserted straight into the database, so this test needs no server.
        ServiceDatabaseHelper db = new ServiceDatabaseHelper(app);
        db.insertFavourite(101, 1, "Naach Mere Raja", "नाचो तो ऐसे नाचो कि दुनिया देखे।", "Dance so that the whole world watches.", "Govinda", "Attitude", "14/03/1986", "02/01/2017");
        db.insertFavourite(106, 2, "Hero Ki Shaadi", "दिल की बात आँखों से कहो।", "Say what the heart feels with your eyes.", "Meena Rao", "Romance", "09/05/1997", "05/01/2017");
        FavouriteListActivity screen = open(FavouriteListActivity.class, null, null);
        assertEquals(2, screen.adapter.getCount());
        View card = row(screen.listView, 1);
        // Row 1 is the Meena Rao favourite.
        cardActions(screen, card, R.id.iv_photo, 0, ".\n");
        click(card, R.id.ll_dialog_box);
        assertEquals(ViewPagerActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

        click(row(screen.listView, 0), R.id.iv_favourite);
        // Unhearting removes the row from the list and from the database together.
        assertEquals(1, screen.adapter.getCount());
        assertEquals(1, db.getFavourites().size());
        click(row(screen.listView, 0), R.id.iv_favourite);
        assertEquals(0, db.getFavourites().size());
        // Once the last favourite is gone, the empty panel shows.
        assertEquals(View.VISIBLE, screen.ll_nodata.getVisibility());
    }

    @Test
    public void aFavouriteRemovedDuringASearchStaysRemoved() throws Exception {
        ServiceDatabaseHelper db = new ServiceDatabaseHelper(app);
        db.insertFavourite(101, 1, "Naach Mere Raja", "नाचो तो ऐसे नाचो कि दुनिया देखे।", "Dance so that the whole world watches.", "Govinda", "Attitude", "14/03/1986", "02/01/2017");
        db.insertFavourite(106, 2, "Hero Ki Shaadi", "दिल की बात आँखों से कहो।", "Say what the heart feels with your eyes.", "Meena Rao", "Romance", "09/05/1997", "05/01/2017");
        FavouriteListActivity screen = open(FavouriteListActivity.class, null, null);
        // meena leaves only the Meena Rao favourite.
        screen.et_search.setText("meena");
        assertEquals(1, screen.adapter.getCount());
        click(row(screen.listView, 0), R.id.iv_favourite);
        screen.et_search.setText("");
        // Clearing the filter rebuilds the full list without the removed favourite.
        assertEquals(1, screen.adapter.getCount());
        assertEquals("Govinda", text(row(screen.listView, 0), R.id.tv_actor_name));
    }

    @Test
    public void offlineTheScreensReadTheirCache() throws Exception {
        // online first: the profile's dialogue list pages through Govinda's dialogues, the actor list is saved
        AppConstants.PAGE_SIZE = 5;
        try {
            final ActorDialoguesActivity fromProfile = open(ActorDialoguesActivity.class, "Actor_name", "Govinda");
            waitFor(() -> fromProfile.adapter != null);
            // until the end marker: the last page asked for has come back
            scrollUntil(fromProfile.listview, () -> fromProfile.isLoading && fromProfile.footerView.getVisibility() == View.GONE);
            // All 7 came in pages of 5 and 2 and are now cached.
            assertEquals(7, fromProfile.adapter.getCount());
        } finally {
            AppConstants.PAGE_SIZE = 10;
        }
        final DialoguesByActorActivity online = open(DialoguesByActorActivity.class, null, null);
        waitFor(() -> PreferenceHelper.isDataUpdated(app) && online.actorAdapter != null);
        final DialoguesByCategoryActivity categories = open(DialoguesByCategoryActivity.class, null, null);
        waitFor(() -> categories.categoryAdapter != null);
        categories.gv_category_list.performItemClick(null, 1, 0);
        waitFor(() -> categories.dialogueAdapter != null);
        // Comedy is read to its end online so that it is fully cached.
        scrollUntil(categories.lv_dialogues, () -> categories.isLoading && categories.loadingFooter.getVisibility() == View.GONE);

        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        // Any request made from here on would raise this count, and the last line checks that none
        // was made.
        int requests = StubServer.start().requestCount();
        // Marks the data stale so the actor screen would refresh if it were online.
        PreferenceHelper.setDataUpdated(app, false);
        DialoguesByActorActivity offline = open(DialoguesByActorActivity.class, null, null);
        // Read at once, with no wait: offline, the list comes from the cache.
        assertEquals(4, offline.actorAdapter.getCount());
        offline.pinnedHeaderListView.performItemClick(null, 0, 0);
        idle();
        // The seven dialogues of the first actor, Govinda, come from the cache after one idle.
        assertEquals(7, offline.dialogAdapter.getCount());
        ActorDialoguesActivity fromProfile = open(ActorDialoguesActivity.class, "Actor_name", "Govinda");
        assertEquals(7, fromProfile.adapter.getCount());
        DialoguesByCategoryActivity offlineCategories = open(DialoguesByCategoryActivity.class, null, null);
        assertEquals(5, offlineCategories.categoryAdapter.getCount());
        offlineCategories.gv_category_list.performItemClick(null, 1, 0);
        assertEquals(2, offlineCategories.dialogueAdapter.getCount());
        assertEquals(requests, StubServer.start().requestCount());
    }
}
