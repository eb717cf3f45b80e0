/*
 * Robolectric tests of the app start against a shared StubServer. launch resolves the launcher
 * activity from the manifest, runs SplashActivity until it finishes and returns the intent it
 * starts. The first test checks the preferences, the alarm and the service Splash leaves behind,
 * then builds Home twice and counts the first-page dialogue requests in the server's log to show
 * that the second Home is served without a new request. The second test launches with error extras
 * and waits for a crash mail to reach the server.
 */
package com.Caltavia.Govinda.Activites;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.Caltavia.Govinda.CustomClass.AppPreferences;
import com.Caltavia.Govinda.ModelClass.DialogModel;
import com.Caltavia.Govinda.Service.NotificationService;

import java.time.Duration;
import java.util.concurrent.Callable;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/** The start: the launcher activity from the manifest, Splash's jobs, then Home's dialogue feed. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * Kept static so every test can read the server's shared request log and mail list.
     */
    private static StubServer server;
    private final Application app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void startServer() throws Exception {
        server = StubServer.start();
    }

    private static void waitFor(Callable<Boolean> done) throws Exception {
        // Each of the up to 200 rounds sleeps 20 ms and then advances the main looper clock by 100
        // ms, so that delayed posts as well as queued ones run.
        for (int i = 0; i < 200 && !done.call(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue(done.call());
    }

    /** Starts the launcher activity and returns the intent Splash hands on with. */
    private Intent launch(Intent extras) throws Exception {
        // The launcher intent is resolved from the package manager, so this also checks that the
        // manifest names SplashActivity as the launcher; the given extras are merged into it.
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()).putExtras(extras);
        assertEquals(SplashActivity.class.getName(), launcher.getComponent().getClassName());
        final SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
        // Splash finishing is taken as the sign that it has started the next screen.
        waitFor(() -> splash.isFinishing());
        return shadowOf(splash).getNextStartedActivity();
    }

    /**
     * Counts the logged requests for the first page of the Govinda dialogue feed: the searchTerm
     * is Govinda and the line ends with Offset=0.
     */
    private int feedRequests() {
        int n = 0;
        for (String r : server.requests) if (r.contains("GetDialoguesbyActorName?&searchTerm=Govinda") && r.endsWith("Offset=0")) n++;
        return n;
    }

    @Test
    public void splashDoesItsJobsAndHomeListsTheStarsDialoguesThenFromTheCache() throws Exception {
        // The server log is shared across tests, so only the difference from this starting count
        // is asserted.
        int feed = feedRequests();
        Intent home = launch(new Intent());
        assertEquals(NavigationDrawerActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(AppPreferences.isDatabaseSetup(app));
        assertTrue(AppPreferences.isAppVerified(app));
        // Splash is expected to have scheduled at least one alarm.
        assertNotNull(shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm());
        assertEquals(NotificationService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

        final NavigationDrawerActivity first = Robolectric.buildActivity(NavigationDrawerActivity.class, home).setup().get();
        waitFor(() -> first.dialogAdapter != null);
        assertEquals(7, first.dialogAdapter.getCount()); // the Govinda rows of stubs/server/data/dialogues.tsv
        for (DialogModel d : first.dialogues) assertEquals("Govinda", d.star);
        // Loading the first Home adds exactly one feed request.
        assertEquals(feed + 1, feedRequests());

        // The second Home has its seven rows right after setup, with no waiting. Even after a 500
        // ms pause and a looper idle the request count is unchanged, so its rows come without a
        // new server request.
        NavigationDrawerActivity second = Robolectric.buildActivity(NavigationDrawerActivity.class, launch(new Intent())).setup().get();
        assertEquals(7, second.dialogAdapter.getCount());
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(feed + 1, feedRequests());
    }

    @Test
    public void aLaunchWithAnErrorMailsTheCrashReport() throws Exception {
        final int mails = server.mails.size();
        // The is_error and error extras on the launch ask Splash to send a crash report by mail.
        launch(new Intent().putExtra("is_error", true).putExtra("error", "java.lang.IllegalStateException: test crash"));
        waitFor(() -> server.mails.size() > mails);
        String mail = server.mails.get(mails);
        // The mail text is passed as the assert message, so a failure shows what was actually
        // sent.
        assertTrue(mail, mail.contains("Subject: ERROR:APP - 6 com.Caltavia.Govinda"));
        assertTrue(mail, mail.contains("test crash"));
    }
}
