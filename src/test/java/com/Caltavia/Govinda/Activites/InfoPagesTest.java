/*
 * Runs the drawer's simpler screens under Robolectric: the about page, help, the Wikipedia view
 * and the song request form. Each test sets its activity up directly, taps views through click()
 * so that posted click handling runs, and checks the intents it starts, whether it finishes, and
 * the text or toast it shows. The song request test starts StubServer itself and polls its mail
 * list for the message the screen sends.
 */
package com.Caltavia.Govinda.Activites;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.Caltavia.Govinda.R;
import com.Caltavia.Govinda.UtilClass.AppConstants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** The drawer's plain pages: about, help, the Wikipedia page and the song request. */
@RunWith(RobolectricTestRunner.class)
public class InfoPagesTest {

    /** ButterKnife's click listener ignores a click until the runnable it posts has run. */
    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Whether a TextView with this text is on screen (a snackbar's text, for one). */
    private static boolean shows(View view, String text) {
        // Walks the view tree depth-first and stops at the first TextView whose text matches
        // exactly.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return true;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
        return false;
    }

    @Test
    public void aboutShowsVersionAndLogoAndOpensThePageLink() {
        AboutUsActivity about = Robolectric.setupActivity(AboutUsActivity.class);
        // The installed version 6 is formatted into the about_us_version string, so the label must
        // match that exact text.
        assertEquals(about.getString(R.string.about_us_version, 6), text(about, R.id.tv_about_version));
        assertNotNull(((ImageView) about.findViewById(R.id.c_iv_about_us)).getDrawable());

        click(about, R.id.ll_facebook);
        Intent page = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals(about.getString(R.string.facebook_link), page.getDataString());

        // A tap on the logo closes the page.
        click(about, R.id.c_iv_about_us);
        assertTrue(about.isFinishing());
    }

    @Test
    public void helpShowsItsHeaderAndGoesBack() {
        HelpActivity help = Robolectric.setupActivity(HelpActivity.class);
        assertEquals("Help", text(help, R.id.tv_header_name));
        // Help reuses the shared header, but with its search icon hidden.
        assertEquals(View.GONE, help.findViewById(R.id.iv_search).getVisibility());
        click(help, R.id.iv_back_home);
        assertTrue(help.isFinishing());
    }

    @Test
    public void wikiPageLoadsTheLinkOnWikipediaAndBackStepsThroughItsHistory() {
        // The first extra is the page slug appended to the mobile Wikipedia address; the second
        // becomes the header, followed by " Global Info".
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WikiLinkActivity.class)
                .putExtra("WikiLinkKey", "Naach_Mere_Raja").putExtra("MovieWikiLinkKey", "Naach Mere Raja");
        WikiLinkActivity wiki = Robolectric.buildActivity(WikiLinkActivity.class, intent).setup().get();
        WebView web = (WebView) wiki.findViewById(R.id.web_view_wiki_link);
        assertEquals("https://en.m.wikipedia.org/wiki/Naach_Mere_Raja", shadowOf(web).getLastLoadedUrl());
        assertEquals("Naach Mere Raja Global Info", text(wiki, R.id.tv_header_name));

        // the user followed one link inside the page
        shadowOf(web).pushEntryToHistory(AppConstants.wikipediaUrl + "Naach_Mere_Raja");
        shadowOf(web).pushEntryToHistory(AppConstants.wikipediaUrl + "Govinda");
        // With a page to return to, the back icon calls goBack once instead of closing the screen;
        // the system back that follows finishes the screen.
        click(wiki, R.id.iv_back_home);
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        assertFalse(wiki.isFinishing());
        wiki.onBackPressed();
        assertTrue(wiki.isFinishing());
    }

    @Test
    public void songRequestRefusesAnEmptyFieldAndMailsAFilledOne() throws Exception {
        StubServer server = StubServer.start();
        // Taking the count first means mail left from earlier tests doesn't count.
        int before = server.mails.size();
        RequestLyricsActivity request = Robolectric.setupActivity(RequestLyricsActivity.class);
        ((EditText) request.findViewById(R.id.et_song_name)).setText("Raja Naache");
        ((EditText) request.findViewById(R.id.et_movie_name)).setText("  ");
        click(request, R.id.btn_send);
        assertTrue(shows(request.getWindow().getDecorView(), request.getString(R.string.input_valid_string)));
        assertFalse(request.isFinishing());

        ((EditText) request.findViewById(R.id.et_movie_name)).setText("Naach Mere Raja");
        click(request, R.id.btn_send);
        assertTrue(request.isFinishing());
        assertEquals("Request sent", ShadowToast.getTextOfLatestToast());
        // Polls for up to 200 × 50 ms, about 10 seconds of real time, because the mail reaches the
        // server from another thread.
        for (int i = 0; i < 200 && server.mails.size() == before; i++) Thread.sleep(50);
        String mail = server.mails.get(before);
        // The subject is songRequestSubject followed by the package name, and the whole mail is
        // passed as the failure message.
        assertTrue(mail, mail.contains("Subject: " + AppConstants.songRequestSubject + request.getPackageName()));
        assertTrue(mail, mail.contains("Song: Raja Naache") && mail.contains("Movie: Naach Mere Raja"));
    }
}
