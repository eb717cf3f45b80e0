/*
 * Drives the app's background notification work under Robolectric: the splash screen starting the
 * notification service and a daily repeating alarm, the daily receiver scanning stored actor and
 * singer profiles for birthdays and scheduling one alarm per person, boot restarting the service,
 * and the service's timed cycle that posts a promotion or a dialogue once per day. Tests seed rows
 * through ServiceDatabaseHelper, send broadcasts or build components, then advance the main looper
 * and read alarms, started or stopped services and posted notifications back from the shadows. The
 * default time zone is moved before each test and restored after, and the service's Random is
 * replaced by a fixed one so its choice is known.
 */
package com.Caltavia.Govinda.Service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;
import android.os.PowerManager;
import android.os.SystemClock;

import com.Caltavia.Govinda.Activites.ActorProfileActivity;
import com.Caltavia.Govinda.Activites.NavigationDrawerActivity;
import com.Caltavia.Govinda.Activites.SingerProfileActivity;
import com.Caltavia.Govinda.Activites.SplashActivity;
import com.Caltavia.Govinda.CustomClass.AppPreferences;
import com.Caltavia.Govinda.database.ServiceDatabaseHelper;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Calendar;
import java.util.Locale;
import java.util.Random;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowNotificationManager;

@RunWith(RobolectricTestRunner.class)
public class BackgroundJobsTest {

    /**
     * JUnit makes a new instance for each test method, so these are built again per test; the two
     * shadows let the tests inspect scheduled alarms and posted notifications.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private final ServiceDatabaseHelper db = new ServiceDatabaseHelper(app);
    private final ShadowAlarmManager alarms = shadowOf(app.getSystemService(AlarmManager.class));
    private final ShadowNotificationManager notifications = shadowOf(app.getSystemService(NotificationManager.class));
    /**
     * The zone in force before the test, put back by restoreZone so later tests see the usual
     * default.
     */
    private TimeZone savedZone;

    @Before
    public void noonHere() {
        // a zone in which it is now about noon, so "day hours" hold whenever the test runs
        savedZone = TimeZone.getDefault();
        // Example: at 03:xx UTC the zone becomes GMT+9 and at 20:xx UTC it becomes GMT-8, so local
        // time reads 12:xx either way; the offset stays within -11 to +12.
        int utcHour = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY);
        TimeZone.setDefault(TimeZone.getTimeZone(String.format(Locale.US, "GMT%+d", 12 - utcHour)));
    }

    @After
    public void restoreZone() {
        TimeZone.setDefault(savedZone);
    }

    private static void idle() {
        // Runs the tasks already due on the main looper without moving its clock, so broadcasts
        // and posted work take effect before the assertions.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A profile row as the profile screens store it: the server's DateOfBirth ("21/12/1963") as is. */
    private void insertPerson(boolean actor, int id, String name, String dateOfBirth) {
        // Columns the tests never read get an empty string; the ninth argument is the date of
        // birth the birthday scan matches, and the 31st is what the notification later shows as
        // its text.
        String e = "";
        if (actor) {
            db.insertActorProfile(id, "Bollywood", name, "Female", e, e, e, e, dateOfBirth, e, e, e, e, e, e, e, e, e, e, e,
                    e, e, e, e, e, e, e, e, e, e, name + " profile", e, e, e);
        } else {
            db.insertSingerProfile(id, "Bollywood", name, "Male", e, e, e, e, dateOfBirth, e, e, e, e, e, e, e, e, e, e, e,
                    e, e, e, e, e, e, e, e, e, e, name + " profile", e, e, e);
        }
    }

    /**
     * Gives the day that lies daysFromToday away, moved 40 years back and written day/month/year;
     * the scan matches on day and month, so 0 means a birthday today, 1 tomorrow and -1 yesterday.
     */
    private static String bornOn(int daysFromToday) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DATE, daysFromToday);
        day.add(Calendar.YEAR, -40);
        return new SimpleDateFormat("dd/MM/yyyy", Locale.US).format(day.getTime());
    }

    @Test
    public void splashStartsServiceAndSetsTheDailyAlarm() {
        // Marks the app verified before the splash screen runs, the state in which the test
        // expects the service start and the alarm.
        AppPreferences.setAppVerified(app, true);
        Robolectric.buildActivity(SplashActivity.class).setup();

        assertEquals(NotificationService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertEquals(1, alarms.getScheduledAlarms().size());
        ScheduledAlarm daily = alarms.peekNextScheduledAlarm();
        assertEquals(AlarmManager.INTERVAL_DAY, daily.getIntervalMs());
        assertEquals(123, shadowOf(daily.operation).getRequestCode());
        assertEquals(DailyAlarmReceiver.class.getName(), shadowOf(daily.operation).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void dailyAlarmPostsBirthdaysOfPeopleBornToday() {
        // Two people born today, one actor and one singer, plus an actor born tomorrow who must be
        // left out.
        insertPerson(true, 1, "Asha Rao", bornOn(0));
        insertPerson(true, 2, "Ravi Kumar", bornOn(1));
        insertPerson(false, 3, "Sonu Mehra", bornOn(0));

        // The scan does not post directly: it schedules one alarm per birthday found, so two
        // alarms are expected and firing them is what posts the notifications.
        app.sendBroadcast(new Intent(app, DailyAlarmReceiver.class));
        idle();
        assertEquals(2, alarms.getScheduledAlarms().size());
        for (ScheduledAlarm birthday : alarms.getScheduledAlarms()) {
            alarms.fireAlarm(birthday);
        }
        idle();

        // The actor's notification uses id 0 and the singer's id 10; each tap intent carries the
        // person's name in an extra keyed Actor_name or Singer_name.
        assertEquals(2, notifications.size());
        Notification actor = notifications.getNotification(0);
        assertEquals("Happy Birthday Asha Rao", shadowOf(actor).getContentTitle());
        assertEquals("Asha Rao profile", shadowOf(actor).getContentText());
        Notification singer = notifications.getNotification(10);
        assertEquals("Happy Birthday Sonu Mehra", shadowOf(singer).getContentTitle());
        Intent singerTap = shadowOf(singer.contentIntent).getSavedIntent();
        assertEquals(SingerProfileActivity.class.getName(), singerTap.getComponent().getClassName());
        assertEquals("Sonu Mehra", singerTap.getStringExtra("Singer_name"));

        // a tap opens the actor's profile; back from there goes home
        Intent actorTap = shadowOf(actor.contentIntent).getSavedIntent();
        assertEquals(ActorProfileActivity.class.getName(), actorTap.getComponent().getClassName());
        assertEquals("Asha Rao", actorTap.getStringExtra("Actor_name"));
        // Building the profile screen from the tap intent itself checks that it opens with only
        // what the notification supplies.
        ActivityController<ActorProfileActivity> profile = Robolectric.buildActivity(ActorProfileActivity.class, actorTap).setup();
        profile.get().onBackPressed();
        assertEquals(NavigationDrawerActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // the scan runs once a day
        app.sendBroadcast(new Intent(app, DailyAlarmReceiver.class));
        idle();
        assertEquals(0, alarms.getScheduledAlarms().size());
    }

    @Test
    public void nobodyBornTodayPostsNothing() {
        // Birthdays one day either side of today show that the scan matches the exact day.
        insertPerson(true, 2, "Ravi Kumar", bornOn(1));
        insertPerson(false, 3, "Sonu Mehra", bornOn(-1));

        app.sendBroadcast(new Intent(app, DailyAlarmReceiver.class));
        idle();

        assertEquals(0, alarms.getScheduledAlarms().size());
        assertEquals(0, notifications.size());
    }

    @Test
    public void bootRestartsServiceOnlyWhenNotificationsAreOn() {
        // With preferences at their defaults the boot broadcast starts the service.
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        idle();
        // getNextStartedService takes the entry off the queue, so the null below concerns only the
        // second boot.
        assertEquals(NotificationService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

        AppPreferences.setNotificationEnabled(app, false);
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        idle();
        assertNull(shadowOf(app).getNextStartedService());
    }

    /** Forces the service's random picks: 2 of 3 = app promotion, 0 = dialogue. */
    private static Random always(final int pick) {
        return new Random() {
            @Override
            public int nextInt(int bound) {
                // Clamping to bound - 1 keeps the result a legal pick: always(2) returns 2 for
                // nextInt(3) but 0 for nextInt(1); other Random methods stay random.
                return Math.min(pick, bound - 1);
            }
        };
    }

    private ServiceController<NotificationService> runServiceCycle(Random random) {
        // The Random is replaced only after onCreate, so it governs the picks made by tasks that
        // run during the following 31 minutes of looper time, not anything done inside onCreate.
        ServiceController<NotificationService> service = Robolectric.buildService(NotificationService.class).create();
        service.get().random = random;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(31));
        return service;
    }

    @Test
    public void serviceNotifiesOncePerDayWithAppOrDialogueAndRestartsItself() {
        // Screen off is the state in which the cycle posts, as the screen-on test below shows.
        shadowOf(app.getSystemService(PowerManager.class)).turnScreenOn(false);
        db.insertMoreApp(1, "com.Caltavia.Govinda", "Promo App", "com.example.promo", "", "promo.png", "1", "Try this app", "01/01/2017");
        // Grows to 207 characters, 23 copies of nine, longer than the 180-character cut the
        // dialogue notification applies.
        StringBuilder longLine = new StringBuilder();
        while (longLine.length() < 200) {
            longLine.append("dialogue ");
        }
        db.insertDialogue(1, 10, "Movie A", longLine.toString(), "english", "Asha Rao", "Comedy", "01/01/2001", "01/05/2017");

        // Pick 2 chooses the app promotion, posted under id 121; its tap's last intent views the
        // store page of the promoted package, not the host package.
        ServiceController<NotificationService> first = runServiceCycle(always(2));
        assertEquals(1, notifications.size());
        Notification promo = notifications.getNotification(121);
        assertEquals("Promo App", shadowOf(promo).getContentTitle());
        Intent[] promoTap = shadowOf(promo.contentIntent).getSavedIntents();
        assertEquals(Intent.ACTION_VIEW, promoTap[promoTap.length - 1].getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.example.promo", promoTap[promoTap.length - 1].getDataString());
        // it stops itself, and onDestroy starts it again
        assertEquals(NotificationService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        // Destroying the stopped service is what starts it again, so the started-service queue is
        // read only after destroy.
        first.destroy();
        assertEquals(NotificationService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

        // same day: nothing more
        runServiceCycle(always(0));
        // A second cycle on the same day leaves the count at one, even though the pick now names a
        // dialogue.
        assertEquals(1, notifications.size());

        // next day: a dialogue, cut at 180 characters, whose tap opens the app
        AppPreferences.setNotificationDay(app, 0);
        // Resetting the stored notification day to 0 makes the next cycle treat today as a new
        // day.
        runServiceCycle(always(0));
        assertEquals(2, notifications.size());
        // Posted under android.R.attr.id; its text is the first 180 of the 207 characters followed
        // by " ... read more".
        Notification dialogue = notifications.getNotification(android.R.attr.id);
        assertEquals("Asha Rao in Movie A", shadowOf(dialogue).getContentTitle());
        assertEquals(longLine.substring(0, 180) + " ... read more", shadowOf(dialogue).getContentText());
        Intent dialogueTap = shadowOf(dialogue.contentIntent).getSavedIntent();
        assertEquals(SplashActivity.class.getName(), dialogueTap.getComponent().getClassName());
        assertTrue(dialogueTap.getBooleanExtra("isFromNotification", false));
    }

    @Test
    public void serviceWithTheScreenOnStartsItsCountdownOverAndPostsOnceTheScreenStaysOff() {
        PowerManager power = app.getSystemService(PowerManager.class);
        shadowOf(power).turnScreenOn(true);
        db.insertDialogue(1, 10, "Movie A", "Hero No. 1", "english", "Asha Rao", "Comedy", "01/01/2001", "01/05/2017");

        // the main looper runs one task at a time, so a countdown that restarts itself at once
        // fails here instead of hanging the run
        NotificationService service = Robolectric.buildService(NotificationService.class).get();
        // Built without create so the fixed Random is in place before onCreate runs, unlike
        // runServiceCycle.
        service.random = always(0);
        service.onCreate();
        // runOneTask moves the looper clock to each task's due time, so reaching end within 100
        // tasks shows the countdown waits between restarts.
        long end = SystemClock.uptimeMillis() + Duration.ofMinutes(31).toMillis();
        for (int task = 0; task < 100 && SystemClock.uptimeMillis() < end; task++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        // Fails if 100 tasks ran before 31 minutes of looper time passed; with the screen on
        // nothing is posted and the service does not stop.
        assertTrue(SystemClock.uptimeMillis() >= end);
        assertEquals(0, notifications.size());
        assertNull(shadowOf(app).getNextStoppedService());

        // the countdown running when the screen goes off saw it on, so the one after it posts
        shadowOf(power).turnScreenOn(false);
        // Sixty more minutes let the countdown that began with the screen on finish and the next
        // one run through to its post.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(60));
        assertEquals(1, notifications.size());
    }
}
