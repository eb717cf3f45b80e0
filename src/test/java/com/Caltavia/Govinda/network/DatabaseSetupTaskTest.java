/*
 * Runs DatabaseSetupTask under Robolectric, then reads the SERVICE_DB file directly to check the
 * schema the task leaves behind. One test starts from nothing. The other first writes a version-1
 * file that holds only a one-column TBL_SETTING, then checks that the missing column and the other
 * tables were added. Both tests check that AppPreferences reports the database ready afterwards,
 * and the fresh-install test also checks that it was not ready before.
 */
package com.Caltavia.Govinda.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;

import com.Caltavia.Govinda.CustomClass.AppPreferences;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DatabaseSetupTaskTest {

    /**
     * These are the tables both tests expect. They are checked with containsAll, so extra tables
     * in the file, such as Android's own metadata table, don't fail a test.
     */
    private static final List<String> TABLES = Arrays.asList("TBL_DIALOGUES", "TBL_SEARCH_DIALOGUES", "TBL_FAVOURITE",
            "TBL_SETTING", "TBL_MORE_APP", "TBL_RECENT_SEARCH", "TBL_ACTOR_PROFILE", "TBL_SINGER_PROFILE", "TBL_PLAYER", "TBL_ALL_NAME");

    private final Context context = RuntimeEnvironment.getApplication();

    private void runSetup() throws Exception {
        DatabaseSetupTask task = new DatabaseSetupTask(context);
        task.execute();
        // get blocks until the background work ends, and after 10 seconds it fails the test with a
        // TimeoutException.
        task.get(10, TimeUnit.SECONDS);
        // Idling the main looper then runs whatever the task posted there, such as its
        // onPostExecute, before any assertion reads the result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private List<String> query(String sql, int column) {
        // Opening by the path the app's databases use shows exactly what the task wrote. column
        // picks one field from each row, and every row is collected as a string.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(context.getDatabasePath("SERVICE_DB").getPath(), null, SQLiteDatabase.OPEN_READONLY);
        List<String> values = new ArrayList<>();
        Cursor cursor = db.rawQuery(sql, null);
        while (cursor.moveToNext()) {
            values.add(cursor.getString(column));
        }
        cursor.close();
        db.close();
        return values;
    }

    @Test
    public void freshInstallCreatesEveryTableAndMarksDatabaseReady() throws Exception {
        assertFalse(AppPreferences.isDatabaseSetup(context));
        runSetup();
        // sqlite_master holds one row per table, with the table's name in column 0.
        assertTrue(query("select name from sqlite_master where type = 'table'", 0).containsAll(TABLES));
        assertTrue(AppPreferences.isDatabaseSetup(context));
    }

    @Test
    public void oldDatabaseGetsMissingColumnAndMissingTable() throws Exception {
        // openOrCreateDatabase does not create missing folders, so the databases directory is made
        // first.
        context.getDatabasePath("SERVICE_DB").getParentFile().mkdirs();
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath("SERVICE_DB"), null);
        old.execSQL("create table TBL_SETTING ( STID integer primary key )");
        // Storing 1 as SQLite's user_version gives the setup an existing, older file instead of an
        // empty one.
        old.setVersion(1);
        old.close();

        runSetup();

        assertEquals(Arrays.asList("STID", "STTIME"), query("PRAGMA table_info(TBL_SETTING)", 1));
        assertTrue(query("select name from sqlite_master where type = 'table'", 0).containsAll(TABLES));
        assertTrue(AppPreferences.isDatabaseSetup(context));
    }
}
