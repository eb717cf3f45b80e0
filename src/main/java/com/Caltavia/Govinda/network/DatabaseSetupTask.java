/*
 * Brings the app's local database schema up to date on an AsyncTask worker thread, then marks the
 * database ready through AppSettings on the UI thread. createTables walks four parallel arrays by
 * index: tableNames gives the table, tableColumns and tableColumnTypes give its expected columns,
 * and createTableSql gives the statement used when the table is missing. For a table that already
 * exists, it adds each column ServiceDatabaseHelper reports as absent, so extending a column array
 * together with its types array extends that table on the next run. The order and length of these
 * arrays must stay aligned, since one index ties them together.
 */
package com.Caltavia.Govinda.network;

import android.content.Context;
import android.os.AsyncTask;

import com.Caltavia.Govinda.CustomClass.AppSettings;
import com.Caltavia.Govinda.database.ServiceDatabaseHelper;

public class DatabaseSetupTask extends AsyncTask<Void, Void, Void>
{

    /**
     * Handles table checks, column checks, column additions and raw SQL; created in the
     * constructor from the given context.
     */
    private ServiceDatabaseHelper databaseHelper;
    /**
     * Column names pair with dialogueColumnTypes by position: DID with "integer primary key",
     * D_MID with "integer", and the rest with "varchar".
     */
    private Object[] dialogueColumns = {"DID", "D_MID", "D_M_NAME", "D_HINDI", "D_ENGLISH", "D_STAR", "D_RELEASE_DATE", "D_UPDATE_DATE", "D_CATEGORY"};
    private Object[] dialogueColumnTypes = {"integer primary key", "integer", "varchar", "varchar", "varchar", "varchar", "varchar","varchar", "varchar"};
    private Object[] searchDialogueColumns = {"DID", "D_MID", "D_M_NAME", "D_HINDI", "D_ENGLISH", "D_STAR", "D_RELEASE_DATE", "D_UPDATE_DATE", "D_CATEGORY"};
    private Object[] searchDialogueColumnTypes = {"integer primary key", "integer", "varchar", "varchar", "varchar", "varchar", "varchar","varchar", "varchar"};
    private Object[] favouriteColumns = {"DID", "D_MID", "D_M_NAME", "D_HINDI", "D_ENGLISH", "D_STAR", "D_RELEASE_DATE", "D_UPDATE_DATE", "D_CATEGORY"};
    private Object[] favouriteColumnTypes = {"integer primary key", "integer", "varchar", "varchar", "varchar", "varchar", "varchar","varchar", "varchar"};
    /**
     * The setting table has two columns, paired as STID with "integer primary key" and STTIME with
     * "varchar".
     */
    private Object[] settingColumns = {"STID", "STTIME"};
    private Object[] settingColumnTypes = {"integer primary key", "varchar"};
    private Object[] recentSearchColumns = {"RSID", "rsitemname", "rsitemtype"};
    private Object[] recentSearchColumnTypes = {"integer primary key", "varchar", "varchar"};
    private Object[] moreAppColumns = {"MA_ID", "MA_ASSIGN_PACKAGE", "MA_APP_NAME", "MA_APP_PACKAGE", "MA_APP_LINK", "MA_APP_ICON", "MA_PRIORITY_ID", "MA_DESCRIPTION", "MA_ENTRY_DATE"};
    private Object[] moreAppColumnTypes = {"integer primary key", "varchar", "varchar", "varchar", "varchar", "varchar", "varchar","varchar", "varchar"};
    /**
     * Thirty-four columns, matched one to one by the thirty-four entries of
     * actorProfileColumnTypes.
     */
    private Object[] actorProfileColumns = {"ACTOR_ID", "ACTOR_NAME", "ACTOR_IMAGE", "ACTOR_TYPE", "GENDER", "BIOGRAPHY", "WIKI_LINK", "BIRTH_NAME", "NICK_NAME", "DATE_OF_BIRTH", "PLACE_OF_BIRTH", "HEIGHT", "WEIGHT", "ZODIAC_SIGN", "FATHER_NAME", "MOTHER_NAME", "SISTER_NAME", "BROTHER_NAME", "OCCUPATION", "NATIONALITY", "DEBUT_MOVIE", "RESIDENCE", "HAIR_COLOR", "EYE_COLOR", "MARITAL_STATUS", "RELIGION", "EDUCATION", "SPOUSE_NAME", "CHILDREN", "OTHER", "DESCRIPTION", "DEATH_DATE", "MODIFIED_DATE", "ENTRY_DATE"};
    private Object[] actorProfileColumnTypes = {"integer primary key", "varchar", "varchar", "varchar", "varchar", "varchar", "varchar",
            "varchar", "varchar", "varchar", "varchar", "varchar", "varchar", "varchar", "varchar", "varchar",
            "varchar", "varchar", "varchar", "varchar", "varchar", "varchar", "varchar", "varchar", "varchar",
            "varchar", "varchar", "varchar", "varchar", "varchar", "varchar", "varchar", "varchar", "varchar"};
    private Object[] singerProfileColumns = {"SINGER_ID", "SINGER_NAME", "SINGER_IMAGE", "ACTOR_TYPE", "GENDER", "BIOGRAPHY", "WIKI_LINK", "BIRTH_NAME", "NICK_NAME", "DATE_OF_BIRTH", "PLACE_OF_BIRTH", "HEIGHT", "WEIGHT", "ZODIAC_SIGN", "FATHER_NAME", "MOTHER_NAME", "SISTER_NAME", "BROTHER_NAME", "OCCUPATION", "NATIONALITY", "DEBUT_MOVIE", "RESIDENCE", "HAIR_COLOR", "EYE_COLOR", "MARITAL_STATUS", "RELIGION", "EDUCATION", "SPOUSE_NAME", "CHILDREN", "OTHER", "DESCRIPTION", "DEATH_DATE", "MODIFIED_DATE", "ENTRY_DATE"};
    private Object[] playerColumns = {"PID", "PSID", "PSNAME", "PSPATH", "PSURL"};
    /**
     * A PSID column added to an existing table is passed to addColumn with the type text "integer
     * unique", the same as in the create statement.
     */
    private Object[] playerColumnTypes = {"integer primary key", "integer unique", "varchar", "varchar", "varchar"};
    private Object[] allNameColumns = {"ID", "NAME", "SONG_COUNT", "MOVIE_COUNT", "DIALOGUES_COUNT", "FIRST_MOVIE", "LAST_MOVIE", "ENTRY_DATE","MODIFIED_DATE", "TYPE"};
    /**
     * ID here is plain "integer", not a primary key, so rows in TBL_ALL_NAME may repeat an ID.
     */
    private Object[] allNameColumnTypes = {"integer", "varchar", "integer", "integer", "integer", "varchar", "varchar", "varchar","varchar", "varchar"};

    // Singer profile shares the actor profile column types
    private Object[][] tableColumns = {dialogueColumns, searchDialogueColumns, favouriteColumns, settingColumns, moreAppColumns, recentSearchColumns, actorProfileColumns, singerProfileColumns, playerColumns, allNameColumns};
    /**
     * Entry i must match tableColumns[i], tableNames[i] and createTableSql[i]; index 4 is the
     * more-app table and 5 the recent-search table, which differs from the order the fields are
     * declared in.
     */
    private Object[][] tableColumnTypes = {dialogueColumnTypes, searchDialogueColumnTypes, favouriteColumnTypes, settingColumnTypes, moreAppColumnTypes, recentSearchColumnTypes, actorProfileColumnTypes, actorProfileColumnTypes, playerColumnTypes, allNameColumnTypes};
    private String[] tableNames = {"TBL_DIALOGUES", "TBL_SEARCH_DIALOGUES", "TBL_FAVOURITE", "TBL_SETTING", "TBL_MORE_APP", "TBL_RECENT_SEARCH", "TBL_ACTOR_PROFILE", "TBL_SINGER_PROFILE", "TBL_PLAYER", "TBL_ALL_NAME"};

    /**
     * Used only when tableExists reports the table missing; a statement that omits a column listed
     * at the same index leaves that column to be added by addColumn on a later run.
     */
    private String[] createTableSql = {
            "create table "+"TBL_DIALOGUES"+"(DID integer primary key, D_MID integer, D_M_NAME varchar, D_HINDI varchar, D_ENGLISH varchar, D_STAR varchar, D_RELEASE_DATE varchar, D_UPDATE_DATE varchar, D_CATEGORY varchar );",
            "create table "+"TBL_SEARCH_DIALOGUES"+"(DID integer primary key, D_MID integer, D_M_NAME varchar, D_HINDI varchar, D_ENGLISH varchar, D_STAR varchar, D_RELEASE_DATE varchar, D_UPDATE_DATE varchar, D_CATEGORY varchar );",
            "create table "+"TBL_FAVOURITE"+"(DID integer primary key, D_MID integer, D_M_NAME varchar, D_HINDI varchar, D_ENGLISH varchar, D_STAR varchar, D_RELEASE_DATE varchar, D_UPDATE_DATE varchar, D_CATEGORY varchar );",
            "create table "+"TBL_SETTING"+"( STID integer primary key, STTIME varchar  );",
            "create table "+"TBL_MORE_APP"+" ( MA_ID integer primary key, MA_ASSIGN_PACKAGE varchar, MA_APP_NAME varchar, MA_APP_PACKAGE varchar, MA_APP_LINK varchar, MA_APP_ICON varchar, MA_PRIORITY_ID varchar, MA_DESCRIPTION varchar, MA_ENTRY_DATE varchar );",
            "create table "+"TBL_RECENT_SEARCH"+" ( RSID integer primary key, rsitemname varchar , rsitemtype varchar );",
            "create table "+"TBL_ACTOR_PROFILE"+" ( ACTOR_ID integer primary key, ACTOR_NAME varchar, ACTOR_IMAGE varchar, ACTOR_TYPE varchar, GENDER varchar, BIOGRAPHY varchar, WIKI_LINK varchar, BIRTH_NAME varchar, NICK_NAME varchar, DATE_OF_BIRTH varchar, PLACE_OF_BIRTH varchar, HEIGHT varchar, WEIGHT varchar, ZODIAC_SIGN varchar, FATHER_NAME varchar, MOTHER_NAME varchar, SISTER_NAME varchar, BROTHER_NAME varchar, OCCUPATION varchar, NATIONALITY varchar, DEBUT_MOVIE varchar, RESIDENCE varchar, HAIR_COLOR varchar, EYE_COLOR varchar, MARITAL_STATUS varchar, RELIGION varchar, EDUCATION varchar, SPOUSE_NAME varchar, CHILDREN varchar, OTHER varchar, DESCRIPTION varchar, DEATH_DATE varchar, MODIFIED_DATE varchar, ENTRY_DATE varchar );",
            "create table "+"TBL_SINGER_PROFILE"+" ( SINGER_ID integer primary key, SINGER_NAME varchar, SINGER_IMAGE varchar, ACTOR_TYPE varchar, GENDER varchar, BIOGRAPHY varchar, WIKI_LINK varchar, BIRTH_NAME varchar, NICK_NAME varchar, DATE_OF_BIRTH varchar, PLACE_OF_BIRTH varchar, HEIGHT varchar, WEIGHT varchar, ZODIAC_SIGN varchar, FATHER_NAME varchar, MOTHER_NAME varchar, SISTER_NAME varchar, BROTHER_NAME varchar, OCCUPATION varchar, NATIONALITY varchar, DEBUT_MOVIE varchar, RESIDENCE varchar, HAIR_COLOR varchar, EYE_COLOR varchar, MARITAL_STATUS varchar, RELIGION varchar, EDUCATION varchar, SPOUSE_NAME varchar, CHILDREN varchar, OTHER varchar, DESCRIPTION varchar, DEATH_DATE varchar, MODIFIED_DATE varchar, ENTRY_DATE varchar );",
            "create table "+"TBL_PLAYER"+"(PID integer primary key, PSID integer unique, PSNAME varchar,  PSPATH varchar,  PSURL varchar" + " );",
            "create table "+"TBL_ALL_NAME"+" ( ID integer, NAME varchar, SONG_COUNT  integer, MOVIE_COUNT integer, DIALOGUES_COUNT integer, FIRST_MOVIE varchar, LAST_MOVIE varchar, ENTRY_DATE varchar, TYPE varchar, MODIFIED_DATE varchar );",
    };

    private Context context;
    /**
     * Keeps the context so onSetupDone can pass it to AppSettings on the UI thread.
     */
    public DatabaseSetupTask(Context context)
    {
        this.databaseHelper = new ServiceDatabaseHelper(context);
        this.context = context;
    }


    /**
     * Runs on the worker thread via doInBackground; returns null.
     */
    protected Void createTables(Void... voids)
    {
        // One try wraps the whole loop, so an exception at table i skips tables i+1 onward for
        // this run.
        try
        {
            // Example: if TBL_PLAYER exists without PSURL, the only call made for that table is
            // addColumn("TBL_PLAYER", "PSURL", "varchar").
            for(int i=0; i<tableColumns.length; i++)
            {
                // Existing tables get any missing columns; new tables are created whole
                if(databaseHelper.tableExists(tableNames[i]))
                {
                    // j indexes both tableColumns[i] and tableColumnTypes[i], so a types array
                    // shorter than its columns array would throw ArrayIndexOutOfBoundsException
                    // here and end the loop.
                    for(int j=0; j<tableColumns[i].length; j++)
                    {
                        // Columns already present are left as they are; their types are never
                        // compared or changed. toString is needed because the arrays are typed
                        // Object[].
                        if(!databaseHelper.hasColumn(tableNames[i], tableColumns[i][j].toString()))
                            databaseHelper.addColumn(tableNames[i], tableColumns[i][j].toString(), tableColumnTypes[i][j].toString());
                    }
                }
                else
                {
                    // A newly created table gets its columns from this statement alone, with no
                    // per-column check in this run.
                    databaseHelper.execRawSql(createTableSql[i]);
                }

            }

        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Runs on the UI thread after createTables returns, including when createTables caught an
     * exception and stopped early, and sets the ready flag to true in either case.
     */
    protected void onSetupDone(Void result)
    {
        super.onPostExecute(result);
        AppSettings.setDatabaseReady(context, true);

    }

    @Override
    protected Void doInBackground(Void[] params) {
        return this.createTables(params);
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        this.onSetupDone(aVoid);
    }
}
