/*
 * Caches app content in a local SQLite database: dialogues, search results, favourites, settings,
 * recent searches, promoted apps, actor and singer profiles, player entries and name counts. Each
 * public method follows the same cycle: it opens the writable database into the shared sDB field,
 * runs one insert, update, delete or query, logs and swallows any exception, and closes sDB in
 * finally. Query methods turn cursor rows into model objects through the private to… mappers at
 * the end of the class. Inserts return 1 or 0 and void methods report nothing, so callers only
 * learn about a failure from an inserted flag of 0 or an empty or default result.
 */
package com.Caltavia.Govinda.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.Caltavia.Govinda.ModelClass.Actor;
import com.Caltavia.Govinda.ModelClass.ActorCounts;
import com.Caltavia.Govinda.ModelClass.AppItem;
import com.Caltavia.Govinda.ModelClass.DialogModel;
import com.Caltavia.Govinda.ModelClass.LabelItem;
import com.Caltavia.Govinda.ModelClass.SingerModel;
import com.Caltavia.Govinda.ModelClass.TextItem;

import java.util.ArrayList;

/**
 * Extends SQLiteOpenHelper, so the tables below are built on first open of the database named
 * SERVICE_DB at version 1, and every method reaches the data through getWritableDatabase.
 */
public class ServiceDatabaseHelper extends SQLiteOpenHelper {

	/**
	 * Shared by all methods: each one reassigns it at the start and closes it in finally, so no
	 * connection stays open between calls.
	 */
	private SQLiteDatabase sDB;

	public ServiceDatabaseHelper(Context context) {
		// The null factory means the default cursor factory is used, and version 1 is the value
		// onUpgrade would be compared against.
		super(context, "SERVICE_DB", null, 1);
	}

	/**
	 * Runs only when the database file does not yet exist, so editing these statements has no
	 * effect on an install that already has SERVICE_DB.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		// TBL_DIALOGUES, TBL_SEARCH_DIALOGUES and TBL_FAVOURITE share one column layout, which is
		// why toDialogModel can map rows from any of the three. Because DID is an INTEGER PRIMARY
		// KEY it doubles as the SQLite row id.
		db.execSQL("create table TBL_DIALOGUES"
				+ "(DID integer primary key, D_MID integer, D_M_NAME varchar, D_HINDI varchar, D_ENGLISH varchar, D_STAR varchar, D_RELEASE_DATE varchar, D_UPDATE_DATE varchar, D_CATEGORY varchar );");

		// Holds dialogues separately from TBL_DIALOGUES; insertSearchDialogue and the
		// getSearchDialogues… methods are the only code that touches it.
		db.execSQL("create table TBL_SEARCH_DIALOGUES"
				+ "(DID integer primary key, D_MID integer, D_M_NAME varchar, D_HINDI varchar, D_ENGLISH varchar, D_STAR varchar, D_RELEASE_DATE varchar, D_UPDATE_DATE varchar, D_CATEGORY varchar );");


		// Each setting is keyed by STID with its value stored as text in STTIME. updateSetting
		// only changes an existing row, so insertSetting must have created it first.
		db.execSQL("create table TBL_SETTING"
				+ "( STID integer primary key, STTIME varchar  );");

		// Same layout as TBL_DIALOGUES; the DID primary key stops the same dialogue from being
		// stored as a favourite twice.
		db.execSQL("create table TBL_FAVOURITE"
				+ "(DID integer primary key, D_MID integer, D_M_NAME varchar, D_HINDI varchar, D_ENGLISH varchar, D_STAR varchar, D_RELEASE_DATE varchar, D_UPDATE_DATE varchar, D_CATEGORY varchar );");

		// RSID is not supplied by insertRecentSearch, so SQLite assigns it. Nothing here is
		// unique, so repeated searches add repeated rows.
		db.execSQL("create table TBL_RECENT_SEARCH " + "( RSID integer primary key, rsitemname varchar , rsitemtype varchar );");

		// MA_PRIORITY_ID is stored as varchar, so any ordering on it would be textual; getMoreApps
		// returns rows unsorted.
		db.execSQL("create table TBL_MORE_APP"
				+ " ( MA_ID integer primary key, MA_ASSIGN_PACKAGE varchar, MA_APP_NAME varchar, MA_APP_PACKAGE varchar, MA_APP_LINK varchar, MA_APP_ICON varchar, MA_PRIORITY_ID varchar, MA_DESCRIPTION varchar, MA_ENTRY_DATE varchar );");

		// Every attribute, including dates, height and weight, is free text; getActorsByBirthDate
		// relies on DATE_OF_BIRTH starting with day/month.
		db.execSQL("create table TBL_ACTOR_PROFILE" + " ( ACTOR_ID integer primary key, ACTOR_NAME varchar, ACTOR_IMAGE varchar, "
				+ "ACTOR_TYPE varchar, GENDER varchar, BIOGRAPHY varchar, WIKI_LINK varchar, "
				+ "BIRTH_NAME varchar, NICK_NAME varchar, DATE_OF_BIRTH varchar, "
				+ "PLACE_OF_BIRTH varchar, HEIGHT varchar, WEIGHT varchar, "
				+ "ZODIAC_SIGN varchar, FATHER_NAME varchar, MOTHER_NAME varchar, "
				+ "SISTER_NAME varchar, BROTHER_NAME varchar, OCCUPATION varchar, "
				+ "NATIONALITY varchar, DEBUT_MOVIE varchar, RESIDENCE varchar, "
				+ "HAIR_COLOR varchar, EYE_COLOR varchar, MARITAL_STATUS varchar, "
				+ "RELIGION varchar, EDUCATION varchar, SPOUSE_NAME varchar, "
				+ "CHILDREN varchar, OTHER varchar, DESCRIPTION varchar, "
				+ "DEATH_DATE varchar, MODIFIED_DATE varchar, ENTRY_DATE varchar );");

		// Mirrors TBL_ACTOR_PROFILE column for column except for the id, name and image columns,
		// and it keeps the ACTOR_TYPE column name for the singer's type.
		db.execSQL("create table TBL_SINGER_PROFILE" + " ( SINGER_ID integer primary key, SINGER_NAME varchar, SINGER_IMAGE varchar, "
				+ "ACTOR_TYPE varchar, GENDER varchar, BIOGRAPHY varchar, WIKI_LINK varchar, "
				+ "BIRTH_NAME varchar, NICK_NAME varchar, DATE_OF_BIRTH varchar, "
				+ "PLACE_OF_BIRTH varchar, HEIGHT varchar, WEIGHT varchar, "
				+ "ZODIAC_SIGN varchar, FATHER_NAME varchar, MOTHER_NAME varchar, "
				+ "SISTER_NAME varchar, BROTHER_NAME varchar, OCCUPATION varchar, "
				+ "NATIONALITY varchar, DEBUT_MOVIE varchar, RESIDENCE varchar, "
				+ "HAIR_COLOR varchar, EYE_COLOR varchar, MARITAL_STATUS varchar, "
				+ "RELIGION varchar, EDUCATION varchar, SPOUSE_NAME varchar, "
				+ "CHILDREN varchar, OTHER varchar, DESCRIPTION varchar, "
				+ "DEATH_DATE varchar, MODIFIED_DATE varchar, ENTRY_DATE varchar );");

		// PID is assigned by SQLite while PSID is the caller's key and is declared unique. A
		// second insertPlayer with the same PSID therefore fails, and updatePlayer must be used
		// instead.
		db.execSQL("create table TBL_PLAYER"
				+ "(PID integer primary key, PSID integer unique, PSNAME varchar,  PSPATH varchar,  PSURL varchar );");

		// Has no primary key, so inserting the same ID and TYPE twice keeps both rows;
		// deleteAllNamesByType is the way to clear a type before reloading it.
		db.execSQL("create table TBL_ALL_NAME " + "( ID integer, NAME varchar, SONG_COUNT  integer, MOVIE_COUNT integer, DIALOGUES_COUNT integer, "
				+ "FIRST_MOVIE varchar, LAST_MOVIE varchar, ENTRY_DATE varchar, TYPE varchar, MODIFIED_DATE varchar );");

	}

	/**
	 * Empty, so when the version number passed to the constructor is raised, existing tables and
	 * rows stay as they were. Schema changes must be made another way, for example with hasColumn
	 * followed by addColumn.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/**
	 * Adds one row to TBL_DIALOGUES and returns 1 when insert reports a positive row id, otherwise
	 * 0. A duplicate DID makes insert return -1, so the result is 0 and nothing is overwritten.
	 */
	public int insertDialogue(int did, int mId, String mName, String hindi,
							  String english, String star, String category, String releaseDate,
							  String updateDate) {
		int flag = 0;
		try {
			sDB = this.getWritableDatabase();
			ContentValues cv = new ContentValues();
			cv.put("DID", did);
			cv.put("D_MID", mId);
			cv.put("D_M_NAME", mName);
			cv.put("D_HINDI", hindi);
			cv.put("D_ENGLISH", english);
			cv.put("D_STAR", star);
			cv.put("D_CATEGORY", category);
			cv.put("D_RELEASE_DATE", releaseDate);
			cv.put("D_UPDATE_DATE", updateDate);
			// Since DID is the row id, the returned value equals did. A did of 0 or below is
			// stored, but it still yields a flag of 0 because res > 0 fails.
			long res = sDB.insert("TBL_DIALOGUES", null, cv);
			if (res > 0) {
				flag = 1;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			sDB.close();
		}
		return flag;
	}

	/**
	 * Creates the setting row that updateSetting and getSettings later address by STID. A second
	 * call with the same stID fails on the primary key and returns 0.
	 */
	public int insertSetting(int stID, String sTime) {
		int flag = 0;
		try {
			sDB = this.getWritableDatabase();
			ContentValues cv = new ContentValues();
			cv.put("STID", stID);
			cv.put("STTIME", sTime);
			long res = sDB.insert("TBL_SETTING", null, cv);
			if (res > 0) {
				flag = 1;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			sDB.close();
		}
		return flag;
	}

	/**
	 * The parameter order (songCount, dialoguesCount, movieCount) differs from the column order in
	 * the CREATE statement, so callers must pass the counts in this method's order.
	 */
	public int insertAllName(int id, String name, int songCount, int dialoguesCount, int movieCount,
			String firstMovie, String lastMovie, String entryDate, String modifiedDate, String type) {
		int flag = 0;
		try {
			sDB = this.getWritableDatabase();
			ContentValues cv = new ContentValues();
			cv.put("ID", id);
			cv.put("NAME", name);
			cv.put("SONG_COUNT", songCount);
			cv.put("DIALOGUES_COUNT", dialoguesCount);
			cv.put("MOVIE_COUNT", movieCount);
			cv.put("FIRST_MOVIE", firstMovie);
			cv.put("LAST_MOVIE", lastMovie);
			cv.put("ENTRY_DATE", entryDate);
			cv.put("MODIFIED_DATE", modifiedDate);
			cv.put("TYPE", type);
			// TBL_ALL_NAME has no declared key, so the returned row id is an automatic rowid
			// starting at 1, and the flag is 1 for any successful insert, duplicates included.
			long res = sDB.insert("TBL_ALL_NAME", null, cv);
			if (res > 0) {
				flag = 1;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			sDB.close();
		}
		return flag;
	}

	/**
	 * Only PSID is given. PID is assigned automatically, and the unique constraint on PSID turns a
	 * repeat insert into a 0 result.
	 */
	public int insertPlayer(int psID, String psName, String psPath, String psUrl) {
		int flag = 0;
		try {
			sDB = this.getWritableDatabase();
			ContentValues cv = new ContentValues();
			cv.put("PSID", psID);
			cv.put("PSNAME", psName);
			cv.put("PSPATH", psPath);
			cv.put("PSURL", psUrl);
			// The row id returned here is the PID, not psID, so success does not depend on the
			// psID value.
			long res = sDB.insert("TBL_PLAYER", null, cv);
			if (res > 0) {
				flag = 1;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			sDB.close();
		}
		return flag;
	}

	/**
	 * Stores one promoted-app row keyed by MA_ID; clearMoreApps followed by calls to this method
	 * reloads the whole list.
	 */
	public int insertMoreApp(int maID, String maAssignPackage,
			String maAppName, String maAppPackage, String maAppLink,
			String maAppIcon, String maPriorityID, String maDescription,
			String maEntryDate) {
		int flag = 0;
		try {
			sDB = this.getWritableDatabase();
			ContentValues cv = new ContentValues();
			cv.put("MA_ID", maID);
			cv.put("MA_ASSIGN_PACKAGE", maAssignPackage);
			cv.put("MA_APP_NAME", maAppName);
			cv.put("MA_APP_PACKAGE", maAppPackage);
			cv.put("MA_APP_LINK", maAppLink);
			cv.put("MA_APP_ICON", maAppIcon);
			cv.put("MA_PRIORITY_ID", maPriorityID);
			cv.put("MA_DESCRIPTION", maDescription);
			cv.put("MA_ENTRY_DATE", maEntryDate);

			long res = sDB.insert("TBL_MORE_APP", null, cv);
			if (res > 0) {
				flag = 1;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			sDB.close();
		}
		return flag;
	}

	/**
	 * actorType comes before actorName, and actorImage appears late in the list, so arguments must
	 * follow this parameter order and not the table's column order. Unlike most inserts here, the
	 * catch block logs nothing, so a failure is visible only as a 0 result.
	 */
	public int insertActorProfile(int actorId, String actorType, String actorName, String gender,
								  String biography, String wikiLink, String birthName, String nickName,
								  String dateOfBirth, String placeOfBirth, String height, String weight,
								  String zodiacSign, String father_name, String mother_name, String sistername,
								  String brothername, String occupation, String nationality, String debutmovie,
								  String residence, String hairColor, String eyeColor, String maritalstatus,
								  String religion, String education, String spouseName, String children,
								  String other, String actorImage, String description, String deathDate,
								  String modifiedDate, String entryDate) {
		int flag = 0;
		try {
			sDB = this.getWritableDatabase();
			ContentValues cv = new ContentValues();
			cv.put("ACTOR_ID", actorId);
			cv.put("ACTOR_TYPE", actorType);
			cv.put("ACTOR_NAME", actorName);
			cv.put("GENDER", gender);
			cv.put("BIOGRAPHY", biography);
			cv.put("WIKI_LINK", wikiLink);
			cv.put("BIRTH_NAME", birthName);
			cv.put("NICK_NAME", nickName);
			cv.put("DATE_OF_BIRTH", dateOfBirth);
			cv.put("PLACE_OF_BIRTH", placeOfBirth);
			cv.put("HEIGHT", height);
			cv.put("WEIGHT", weight);
			cv.put("ZODIAC_SIGN", zodiacSign);
			cv.put("FATHER_NAME", father_name);
			cv.put("MOTHER_NAME", mother_name);
			cv.put("SISTER_NAME", sistername);
			cv.put("BROTHER_NAME", brothername);
			cv.put("OCCUPATION", occupation);
			cv.put("NATIONALITY", nationality);
			cv.put("DEBUT_MOVIE", debutmovie);
			cv.put("RESIDENCE", residence);
			cv.put("HAIR_COLOR", hairColor);
			cv.put("EYE_COLOR", eyeColor);
			cv.put("MARITAL_STATUS", maritalstatus);
			cv.put("RELIGION", religion);
			cv.put("EDUCATION", education);
			cv.put("SPOUSE_NAME", spouseName);
			cv.put("CHILDREN", children);

			cv.put("OTHER", other);
			cv.put("ACTOR_IMAGE", actorImage);
			cv.put("DESCRIPTION", description);
			cv.put("DEATH_DATE", deathDate);
			cv.put("MODIFIED_DATE", modifiedDate);
			cv.put("ENTRY_DATE", entryDate);

			// ACTOR_ID is the row id, so a duplicate id returns -1 and an id of 0 or below returns
			// 0 or less; both give a flag of 0.
			long res = sDB.insert("TBL_ACTOR_PROFILE", null, cv);
			if (res > 0) {
				flag = 1;
			}
		} catch (Exception e) {
		} finally {
			sDB.close();
		}
		return flag;
	}

	/**
	 * Appends a name and type pair. The same pair may be stored many times, and readers such as
	 * getRecentSearchNames return every copy.
	 */
	public int insertRecentSearch(String name, String type) {
		int flag = 0;
		try {
			sDB = this.getWritableDatabase();
			ContentValues cv = new ContentValues();
			cv.put("rsitemname", name);
			cv.put("rsitemtype", type);

			long res = sDB.insert("TBL_RECENT_SEARCH", null, cv);
			if (res > 0) {
				flag = 1;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			sDB.close();
		}
		return flag;
	}

	
	
	/**
	 * Returns every cached dialogue, newest first by D_RELEASE_DATE. If the table is empty, the
	 * first read after moveToFirst throws, the catch logs it, and the empty list is returned.
	 */
	public ArrayList<DialogModel> getAllDialogues() {
		ArrayList<DialogModel> dialogues = new ArrayList<DialogModel>();
		try {
			sDB = this.getWritableDatabase();
			dialogues.clear();
			// D_RELEASE_DATE is varchar, so the ordering is textual. For example, "9/1/2019" sorts
			// above "10/1/2020" because "9" > "1"; only dates whose text sorts like the dates
			// themselves, such as year-month-day, come out in true date order.
			String sql = "select * from TBL_DIALOGUES order by  D_RELEASE_DATE desc ";
			Cursor cursor = sDB.rawQuery(sql, null);

			// The do/while reads the current row before advancing, which is why moveToFirst must
			// come first. After the last row, moveToNext returns false and ends the loop.
			cursor.moveToFirst();
			do {
				dialogues.add(toDialogModel(cursor));

			} while (cursor.moveToNext());
			cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			sDB.close();
		}
		return dialogues;
	}

	/**
	 * The star text is wrapped in % on both sides, so "Khan" matches any D_STAR containing it, and
	 * SQLite's LIKE ignores case for ASCII letters.
	 */
	public ArrayList<DialogModel> getDialoguesByStar(String star) {
		ArrayList<DialogModel> dialogues = new ArrayList<DialogModel>();
		try {
			sDB = this.getWritableDatabase();
			dialogues.clear();
			String sql = "select * from TBL_DIALOGUES where D_STAR like ? order by D_RELEASE_DATE desc ";
			// Passing the pattern as a bound argument keeps quotes in star from breaking the SQL,
			// but % or _ inside star still act as wildcards.
			Cursor cursor = sDB.rawQuery(sql, new String[] { "%" + star + "%" });

			cursor.moveToFirst();
			do {
				dialogues.add(toDialogModel(cursor));

			} while (cursor.moveToNext());
			cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			sDB.close();
		}
		return dialogues;
	}

	/**
	 * The dialogues cached for one movie, read from TBL_DIALOGUES by D_MID.
	 */
	public ArrayList<DialogModel> getDialogues(int movieId) {
		// Rows come back in whatever order SQLite returns them, with no ORDER BY; an unknown
		// movieId gives an empty list through the caught read on an empty cursor.
		ArrayList<DialogModel> dialogues = new ArrayList<DialogModel>();
		try {
			sDB = this.getWritableDatabase();
			String sql = "select * from TBL_DIALOGUES where D_MID = ?";
			Cursor cursor = sDB.rawQuery(sql, new String[] { String.valueOf(movieId) });

			cursor.moveToFirst();
			do {
				dialogues.add(toDialogModel(cursor));
			} while (cursor.moveToNext());
			cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			sDB.close();
		}
		return dialogues;
	}

	/**
	 * Removes every cached dialogue of one movie; it reports nothing, so the caller cannot tell
	 * whether any row matched.
	 */
	public void deleteDialogues(int movieId) {
		try {
			sDB = this.getWritableDatabase();
			sDB.delete("TBL_DIALOGUES", "D_MID = ?", new String[] { String.valueOf(movieId) });
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			sDB.close();
		}
	}

	/**
	 * Meant to remove the dialoguesCount most recent rows by textual D_RELEASE_DATE order, picked
	 * inside the subquery; the count is concatenated into the LIMIT clause as a number.
	 */
	public void deleteNewestDialogues(int dialoguesCount) {
		try {
			sDB = this.getWritableDatabase();
			// D_STAR is compared to the quoted literal text, not to a column, so only rows whose
			// D_STAR is exactly that string are candidates.
			String sql = "delete from TBL_DIALOGUES where DID in( "
					+ "select DID from TBL_DIALOGUES where D_STAR = 'ACTOR_NAME' order by D_RELEASE_DATE desc limit "
					+ dialoguesCount + " )";
			Cursor cursor = sDB.rawQuery(sql, null);
			// getCount() makes the statement actually run
			cursor.getCount();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			sDB.close();
		}
	}

	/**
	 * Builds and executes ALTER TABLE from raw strings, for example ("TBL_PLAYER", "PSSIZE",
	 * "varchar"). If the column already exists, SQLite throws, the exception is printed, and the
	 * table is left unchanged, so check with hasColumn first.
	 */
	public void addColumn(String table, String column, String dataType){
		try
		{
			sDB = this.getWritableDatabase();
			// Table, column and type are pasted in unquoted, so each must already be a valid SQL
			// identifier or type name.
			String sql = "alter table " + table + " add column " + column + " " + dataType;
			sDB.execSQL(sql);
			Log.e("_my_sqlite_helper_", sql);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			sDB.close();
		}
	}

	/**
	 * Same column mapping as insertDialogue but targets TBL_SEARCH_DIALOGUES, and failures are not
	 * logged. A DID already in the table returns 0 rather than replacing the row.
	 */
	public int insertSearchDialogue(int did, int mId, String mName,
			String hindi, String english, String star, String category,
			String releaseDate, String updateDate) {
		int flag = 0;
		try {
			sDB = this.getWritableDatabase();
			ContentValues cv = new ContentValues();
			cv.put("DID", did);
			cv.put("D_MID", mId);
			cv.put("D_M_NAME", mName);
			cv.put("D_HINDI", hindi);
			cv.put("D_ENGLISH", english);
			cv.put("D_STAR", star);
			cv.put("D_CATEGORY", category);
			cv.put("D_RELEASE_DATE", releaseDate);
			cv.put("D_UPDATE_DATE", updateDate);
			long res = sDB.insert("TBL_SEARCH_DIALOGUES", null, cv);
			if (res > 0) {
				flag = 1;
			}
		} catch (Exception e) {
		} finally {
			sDB.close();
		}
		return flag;
	}

	/**
	 * Writes the singer's type into the ACTOR_TYPE column, and it shares insertActorProfile's
	 * parameter order, with name third and image near the end. Exceptions are swallowed without a
	 * log.
	 */
	public int insertSingerProfile(int singerID, String type,
								   String name, String gender, String biography, String wikiLink,
								   String birthName, String nickName, String dateOfBirth, String placeOfBirth,
								   String height, String weight, String zodiacSign, String father_name,
								   String mother_name, String sistername, String brothername,
								   String occupation, String nationality, String debutmovie,
								   String residence, String hairColor, String eyeColor,
								   String maritalstatus, String religion, String education,
								   String spouseName, String children, String other, String singerImage,
								   String description, String deathDate, String modifiedDate,
								   String entryDate) {
		int flag = 0;
		try {
			sDB = this.getWritableDatabase();
			ContentValues cv = new ContentValues();
			cv.put("SINGER_ID", singerID);
			cv.put("ACTOR_TYPE", type);
			cv.put("SINGER_NAME", name);
			cv.put("GENDER", gender);
			cv.put("BIOGRAPHY", biography);
			cv.put("WIKI_LINK", wikiLink);
			cv.put("BIRTH_NAME", birthName);
			cv.put("NICK_NAME", nickName);
			cv.put("DATE_OF_BIRTH", dateOfBirth);
			cv.put("PLACE_OF_BIRTH", placeOfBirth);
			cv.put("HEIGHT", height);
			cv.put("WEIGHT", weight);
			cv.put("ZODIAC_SIGN", zodiacSign);
			cv.put("FATHER_NAME", father_name);
			cv.put("MOTHER_NAME", mother_name);
			cv.put("SISTER_NAME", sistername);
			cv.put("BROTHER_NAME", brothername);
			cv.put("OCCUPATION", occupation);
			cv.put("NATIONALITY", nationality);
			cv.put("DEBUT_MOVIE", debutmovie);
			cv.put("RESIDENCE", residence);
			cv.put("HAIR_COLOR", hairColor);
			cv.put("EYE_COLOR", eyeColor);
			cv.put("MARITAL_STATUS", maritalstatus);
			cv.put("RELIGION", religion);
			cv.put("EDUCATION", education);
			cv.put("SPOUSE_NAME", spouseName);
			cv.put("CHILDREN", children);

			cv.put("OTHER", other);
			cv.put("SINGER_IMAGE", singerImage);
			cv.put("DESCRIPTION", description);
			cv.put("DEATH_DATE", deathDate);
			cv.put("MODIFIED_DATE", modifiedDate);
			cv.put("ENTRY_DATE", entryDate);

			long res = sDB.insert("TBL_SINGER_PROFILE", null, cv);
			if (res > 0) {
				flag = 1;
			}
		} catch (Exception e) {
		} finally {
			sDB.close();
		}
		return flag;
	}
	
	/**
	 * Matches D_MID against the quoted number, e.g. D_MID = '42'. Because the column is declared
	 * integer, SQLite converts the text '42' to 42 before comparing.
	 */
	public ArrayList<DialogModel> getSearchDialoguesByMovie(int movie) {
		ArrayList<DialogModel> dialogues = new ArrayList<DialogModel>();
		try {
			sDB = this.getWritableDatabase();
			dialogues.clear();
			// movie is an int, so the concatenation can only produce digits and an optional minus
			// sign.
			String sql = "select * from TBL_SEARCH_DIALOGUES where D_MID = '"
					+ movie + "'";
			Cursor cursor = sDB.rawQuery(sql, null);

			cursor.moveToFirst();
			do {
				dialogues.add(toDialogModel(cursor));

			} while (cursor.moveToNext());
			cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			sDB.close();
		}
		return dialogues;
	}

	/**
	 * Same substring match as getDialoguesByStar but over TBL_SEARCH_DIALOGUES, newest release
	 * text first.
	 */
	public ArrayList<DialogModel> getSearchDialoguesByStar(String star) {
		ArrayList<DialogModel> dialogues = new ArrayList<DialogModel>();
		try {
			sDB = this.getWritableDatabase();
			dialogues.clear();
			String sql = "select * from TBL_SEARCH_DIALOGUES where D_STAR like ? order by D_RELEASE_DATE desc ";

			Cursor cursor = sDB.rawQuery(sql, new String[] { "%" + star + "%" });

			cursor.moveToFirst();
			do {
				dialogues.add(toDialogModel(cursor));

			} while (cursor.moveToNext());
			cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			sDB.close();
		}
		return dialogues;
	}

	/**
	 * Finds actors whose DATE_OF_BIRTH text begins with day/monthNumber. Leading zeros must match
	 * how dates are stored: day "05" with month "08" gives the pattern "05/08%", which matches
	 * "05/08/1975" but not "5/8/1975".
	 */
	public ArrayList<Actor> getActorsByBirthDate(String monthNumber, String day) {
		ArrayList<Actor> actors = new ArrayList<Actor>();
		actors.clear();
		try {
			sDB = this.getWritableDatabase();
			String sql = "select * from TBL_ACTOR_PROFILE where DATE_OF_BIRTH like ?";
			// Only a trailing % is added, so the match is anchored at the start of the stored date
			// and the year part is ignored.
			Cursor cursor = sDB.rawQuery(sql, new String[] { day + "/" + monthNumber + "%" });

			cursor.moveToFirst();
			do {
				actors.add(toActorProfile(cursor));

			} while (cursor.moveToNext());
			cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			sDB.close();
		}
		return actors;
	}

	/**
	 * Deletes every row of TBL_DIALOGUES; the favourites and search tables are left untouched.
	 */
	public void clearDialogues() {
		try {
			sDB = this.getWritableDatabase();
			sDB.delete("TBL_DIALOGUES", null, null);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			sDB.close();
		}
	}

	/**
	 * Updates STTIME for an existing STID. If no row has that STID, zero rows change and nothing
	 * signals it, so insertSetting must run first.
	 */
	public void updateSetting(int stID, String sTime) {
		try {
			sDB = this.getWritableDatabase();
			ContentValues cv = new ContentValues();
			cv.put("STID", stID);
			cv.put("STTIME", sTime);

			// The where clause is built from an int, so it is always a plain numeric comparison.
			sDB.update("TBL_SETTING", cv, "STID =" + stID, null);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			sDB.close();
		}
	}

	/**
	 * Overwrites name, path and URL for the row whose PSID equals psID, and rewrites PSID to the
	 * same value.
	 */
	public void updatePlayer(int psID, String psName, String psPath,
			String psUrl) {
		try {
			sDB = this.getWritableDatabase();
			ContentValues cv = new ContentValues();
			cv.put("PSID", psID);
			cv.put("PSNAME", psName);
			cv.put("PSPATH", psPath);
			cv.put("PSURL", psUrl);

			// If no row has this PSID, nothing is written; insertPlayer is the only method that
			// creates player rows.
			sDB.update("TBL_PLAYER", cv, "PSID = " + psID, null);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			sDB.close();
		}
	}

	/**
	 * Copies one dialogue into TBL_FAVOURITE under its DID; favouriting the same DID again fails
	 * on the key and returns 0, which callers can read as "already a favourite".
	 */
	public int insertFavourite(int did, int mId, String mName, String hindi,
			String english, String star, String category, String releaseDate,
			String updateDate) {
		int flag = 0;
		try {
			sDB = this.getWritableDatabase();
			ContentValues cv = new ContentValues();
			cv.put("DID", did);
			cv.put("D_MID", mId);
			cv.put("D_M_NAME", mName);
			cv.put("D_HINDI", hindi);
			cv.put("D_ENGLISH", english);
			cv.put("D_STAR", star);
			cv.put("D_CATEGORY", category);
			cv.put("D_RELEASE_DATE", releaseDate);
			cv.put("D_UPDATE_DATE", updateDate);
			long res = sDB.insert("TBL_FAVOURITE", null, cv);
			if (res > 0) {
				flag = 1;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			sDB.close();
		}
		return flag;
	}

	/**
	 * Unlike the other dialogue readers, it maps columns inline, so NULL text columns stay null
	 * here instead of becoming "". It sorts ascending by release text, and an empty table returns
	 * an empty list without any log.
	 */
	public ArrayList<DialogModel> getFavourites() {
		ArrayList<DialogModel> favourites = new ArrayList<DialogModel>();
		try {
			sDB = this.getWritableDatabase();
			favourites.clear();
			// No desc, so the oldest release text comes first, the reverse of getAllDialogues.
			String sql = "select * from TBL_FAVOURITE order by  D_RELEASE_DATE";

			Cursor cursor = sDB.rawQuery(sql, null);

			cursor.moveToFirst();
			do {
				// Mirrors toDialogModel field for field except for the null-to-"" substitution;
				// keep both in step if the dialogue columns change.
				DialogModel dialog = new DialogModel();
				dialog.id = cursor.getInt(cursor.getColumnIndex("DID"));
				dialog.movieId = cursor.getInt(cursor.getColumnIndex("D_MID"));
				dialog.movieName = cursor.getString(cursor
						.getColumnIndex("D_M_NAME"));
				dialog.dialogueHindi = cursor.getString(cursor
						.getColumnIndex("D_HINDI"));
				dialog.dialogueEnglish = cursor.getString(cursor
						.getColumnIndex("D_ENGLISH"));
				dialog.star = cursor.getString(cursor.getColumnIndex("D_STAR"));
				dialog.category = cursor.getString(cursor
						.getColumnIndex("D_CATEGORY"));
				dialog.releaseDate = cursor.getString(cursor
						.getColumnIndex("D_RELEASE_DATE"));
				dialog.modifiedDate = cursor.getString(cursor
						.getColumnIndex("D_UPDATE_DATE"));
				favourites.add(dialog);
			} while (cursor.moveToNext());
			cursor.close();
		} catch (Exception e) {

		} finally {
			sDB.close();
		}
		return favourites;
	}

	/**
	 * Matches category as a case-insensitive substring, so "Love" also finds "Lovers"; results are
	 * ordered newest release text first.
	 */
	public ArrayList<DialogModel> getSearchDialoguesByCategory(String category) {
		ArrayList<DialogModel> dialogues = new ArrayList<DialogModel>();
		try {
			sDB = this.getWritableDatabase();
			dialogues.clear();
			String sql = "select * from TBL_SEARCH_DIALOGUES where D_CATEGORY like ? order by D_RELEASE_DATE desc ";

			Cursor cursor = sDB.rawQuery(sql, new String[] { "%" + category + "%" });

			cursor.moveToFirst();
			do {
				dialogues.add(toDialogModel(cursor));
			} while (cursor.moveToNext());
			cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			sDB.close();
		}
		return dialogues;
	}

	/**
	 * Same day/monthNumber prefix match as getActorsByBirthDate, applied to TBL_SINGER_PROFILE and
	 * mapped through toSingerProfile.
	 */
	public ArrayList<SingerModel> getSingersByBirthDate(String monthNumber,
			String day) {
		ArrayList<SingerModel> singers = new ArrayList<SingerModel>();
		singers.clear();
		try {
			sDB = this.getWritableDatabase();
			String sql = "select * from TBL_SINGER_PROFILE where DATE_OF_BIRTH like ?";
			// For example, day "12" and month "11" give "12/11%", which matches any stored date
			// beginning with those characters.
			Cursor cursor = sDB.rawQuery(sql, new String[] { day + "/" + monthNumber + "%" });

			cursor.moveToFirst();
			do {
				singers.add(toSingerProfile(cursor));
			} while (cursor.moveToNext());
			cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			sDB.close();
		}
		return singers;
	}

	/**
	 * Deletes search-cache rows for one movie; the int is concatenated into the where clause as a
	 * number.
	 */
	public void deleteSearchDialoguesByMovie(int movie) {
		try {
			sDB = this.getWritableDatabase();
			sDB.delete("TBL_SEARCH_DIALOGUES", "D_MID = " + movie, null);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			sDB.close();
		}
	}

	/**
	 * Returns recent searches whose type is exactly 'Category', in storage order, with the name as
	 * title and the type as text.
	 */
	public ArrayList<TextItem> getCategoryRecentSearches() {
		ArrayList<TextItem> categories = new ArrayList<TextItem>();
		try {
			sDB = this.getWritableDatabase();
			categories.clear();
			// Uses =, so the match is case-sensitive, unlike the LIKE lookups in
			// getRecentSearchesByType and getRecentSearchNames.
			String sql = "select * from TBL_RECENT_SEARCH where rsitemtype = 'Category' ";
			Cursor cursor = sDB.rawQuery(sql, null);

			cursor.moveToFirst();
			do {
				TextItem item = new TextItem();
				item.title = cursor.getString(cursor
						.getColumnIndex("rsitemname"));
				item.text = cursor.getString(cursor
						.getColumnIndex("rsitemtype"));
				categories.add(item);
			} while (cursor.moveToNext());
			cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			sDB.close();
		}
		return categories;
	}

	/**
	 * Both arguments go to LIKE with no wildcards added, so each acts as a case-insensitive
	 * equality unless the caller includes % or _.
	 */
	public ArrayList<ActorCounts> getAllNamesByTypeAndName(String type,
			String name) {
		ArrayList<ActorCounts> names = new ArrayList<ActorCounts>();
		names.clear();
		try {
			sDB = this.getWritableDatabase();
			String sql = "select * from TBL_ALL_NAME where TYPE like ? And NAME like ? ";
			// String.valueOf turns a null argument into the text "null", so a null type or name
			// searches for that literal word instead of failing.
			Cursor cursor = sDB.rawQuery(sql, new String[] { String.valueOf(type), String.valueOf(name) });

			cursor.moveToFirst();
			do {
				names.add(toAllName(cursor));

			} while (cursor.moveToNext());
			cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			sDB.close();
		}
		return names;
	}

	/**
	 * Removes one favourite by DID; an unknown DID deletes nothing and reports nothing.
	 */
	public void deleteFavourite(int did) {
		try {
			sDB = this.getWritableDatabase();
			sDB.delete("TBL_FAVOURITE", "DID = " + did, null);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			sDB.close();
		}
	}

	// ****** get recent search items ******

	public String[] getRecentSearchNames(String type) {
		// Starts as a zero-length array, so the method returns an empty array, never null, when
		// the query fails or finds nothing.
		String[] names = new String[0];

		try {
			sDB = this.getWritableDatabase();

			String sql = "select * from TBL_RECENT_SEARCH where rsitemtype like ? ";
			Cursor cursor = sDB.rawQuery(sql, new String[] { String.valueOf(type) });
			// The array is sized from the row count before any read. For zero rows the first
			// getString throws, the catch logs it, and the zero-length array is returned.
			names = new String[cursor.getCount()];
			cursor.moveToFirst();
			int index = 0;
			do {
				names[index] = cursor.getString(cursor
						.getColumnIndex("rsitemname"));
				index++;
			} while (cursor.moveToNext());
			cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			sDB.close();
		}
		return names;
	}

	/**
	 * Loads every promoted app in storage order, replacing each NULL text column with "" so the UI
	 * can use the fields directly.
	 */
	public ArrayList<AppItem> getMoreApps() {
		ArrayList<AppItem> apps = new ArrayList<AppItem>();
		try {
			sDB = this.getWritableDatabase();
			apps.clear();
			String sql = " select * from TBL_MORE_APP";
			Cursor cursor = sDB.rawQuery(sql, null);

			cursor.moveToFirst();
			do {
				AppItem app= new AppItem();
				app.id = cursor.getInt(cursor.getColumnIndex("MA_ID"));
				// Each getString is called twice, once for the null check and once for the value,
				// and a null result yields "".
				app.assignPackage = cursor.getString(cursor
						.getColumnIndex("MA_ASSIGN_PACKAGE")) != null ? cursor
						.getString(cursor.getColumnIndex("MA_ASSIGN_PACKAGE"))
						: "";
				app.appName = cursor.getString(cursor
						.getColumnIndex("MA_APP_NAME")) != null ? cursor
						.getString(cursor.getColumnIndex("MA_APP_NAME")) : "";
				app.appPackage = cursor.getString(cursor
						.getColumnIndex("MA_APP_PACKAGE")) != null ? cursor
						.getString(cursor.getColumnIndex("MA_APP_PACKAGE"))
						: "";
				app.appLink = cursor.getString(cursor
						.getColumnIndex("MA_APP_LINK")) != null ? cursor
						.getString(cursor.getColumnIndex("MA_APP_LINK")) : "";
				app.appIcon = cursor.getString(cursor
						.getColumnIndex("MA_APP_ICON")) != null ? cursor
						.getString(cursor.getColumnIndex("MA_APP_ICON")) : "";
				app.priorityId = cursor.getString(cursor
						.getColumnIndex("MA_PRIORITY_ID")) != null ? cursor
						.getString(cursor.getColumnIndex("MA_PRIORITY_ID"))
						: "";
				app.description = cursor.getString(cursor
						.getColumnIndex("MA_DESCRIPTION")) != null ? cursor
						.getString(cursor.getColumnIndex("MA_DESCRIPTION"))
						: "";
				app.entryDate = cursor.getString(cursor
						.getColumnIndex("MA_ENTRY_DATE")) != null ? cursor
						.getString(cursor.getColumnIndex("MA_ENTRY_DATE"))
						: "";
				apps.add(app);
			} while (cursor.moveToNext());
			cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			sDB.close();
		}
		return apps;
	}

	/**
	 * Returns the rows for one STID as LabelItems, which is at most one because STID is the
	 * primary key; an unknown id gives an empty list through the caught empty-cursor read.
	 */
	public ArrayList<LabelItem> getSettings(int stid) {
		ArrayList<LabelItem> settings = new ArrayList<LabelItem>();
		try {
			sDB = this.getWritableDatabase();
			settings.clear();
			// stid is an int, so the concatenated where clause is always numeric.
			String sql = "select * from TBL_SETTING where STID = " + stid;
			Cursor cursor = sDB.rawQuery(sql, null);

			cursor.moveToFirst();
			do {
				LabelItem item = new LabelItem();
				item.id = cursor.getInt(cursor.getColumnIndex("STID"));
				item.text = cursor.getString(cursor.getColumnIndex("STTIME"));
				settings.add(item);
			} while (cursor.moveToNext());
			cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			sDB.close();
		}
		return settings;
	}

	/**
	 * Returns recent searches of a type, matched case-insensitively by LIKE and sorted
	 * alphabetically by name, with duplicates kept.
	 */
	public ArrayList<TextItem> getRecentSearchesByType(String type) {
		ArrayList<TextItem> searches = new ArrayList<TextItem>();
		try {
			sDB = this.getWritableDatabase();
			searches.clear();
			String sql =

			"select * from TBL_RECENT_SEARCH where rsitemtype like ?  order by rsitemname";
			Cursor cursor = sDB.rawQuery(sql, new String[] { String.valueOf(type) });

			cursor.moveToFirst();
			do {
				TextItem item = new TextItem();
				item.title = cursor.getString(cursor
						.getColumnIndex("rsitemname"));
				item.text = cursor.getString(cursor
						.getColumnIndex("rsitemtype"));
				searches.add(item);
			} while (cursor.moveToNext());
			cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			sDB.close();
		}
		return searches;
	}

	public boolean hasColumn(String tableName, String column) {
		boolean found = false;
		try {
			sDB = this.getWritableDatabase();
			Cursor cursor = sDB.rawQuery("PRAGMA table_info("+tableName+")",null);
			if  ( cursor.moveToFirst() ) {
			do {
			int columnNameIndex = cursor.getColumnIndex("name");
			// The scan does not stop at a match, but once found is true it stays true for the
			// remaining rows.
			if (columnNameIndex != -1 && cursor.getString(columnNameIndex).equals( column ) )
			{
			found = true;	// the table has the column
			}

			} while (cursor.moveToNext());
			cursor.close();
			}
		}catch (Exception e){
			e.printStackTrace();
		}finally {
			sDB.close();
		}
		 return found;
		}

	/**
	 * Returns the stored path for psID, or "" when there is no such row. Because PSID is unique,
	 * the loop reads at most one row.
	 */
	public String getPlayerPath(int psID) {
		String path = "";
		try {
			sDB = this.getWritableDatabase();
			String sql = "select PSPATH from TBL_PLAYER where PSID = " + psID;
			Cursor cursor = sDB.rawQuery(sql, null);

			// With zero rows, the read throws, the catch logs it, and path keeps its initial "".
			cursor.moveToFirst();
			do {
				path = cursor.getString(cursor.getColumnIndex("PSPATH"));
			} while (cursor.moveToNext());
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			sDB.close();
		}
		return path;
	}

	/**
	 * Empties TBL_MORE_APP completely before a fresh list is inserted with insertMoreApp.
	 */
	public void clearMoreApps() {
		try {
			sDB = this.getWritableDatabase();
			sDB.delete("TBL_MORE_APP", null, null);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			sDB.close();
		}
	}

	/**
	 * Deletes every recent search of the exact type, case-sensitively, because it uses = while the
	 * readers use LIKE.
	 */
	public void deleteRecentSearch(String type) {
		try {
			sDB = this.getWritableDatabase();
			// String.valueOf maps a null type to the text "null", so only rows stored with that
			// word would be deleted.
			sDB.delete("TBL_RECENT_SEARCH", "rsitemtype = ?", new String[] { String.valueOf(type) });
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			sDB.close();
		}
	}

	/**
	 * Same lookup as getPlayerPath but returns PSNAME, with "" when psID is not stored.
	 */
	public String getPlayerName(int psID) {
		String name = "";
		try {
			sDB = this.getWritableDatabase();
			String sql = "select PSNAME from TBL_PLAYER where PSID = " + psID;
			Cursor cursor = sDB.rawQuery(sql, null);

			cursor.moveToFirst();
			do {
				name = cursor.getString(cursor.getColumnIndex("PSNAME"));
			} while (cursor.moveToNext());
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			sDB.close();
		}
		return name;
	}

	/**
	 * Deletes every actor whose name contains the given text, so "Raj" also removes "Rajesh" and
	 * "Prithviraj".
	 */
	public void deleteActorsByName(String name) {
		try {
			sDB = this.getWritableDatabase();
			// The % wrapping makes this a substring match. An empty name becomes "%%", which
			// matches every non-null name.
			sDB.delete("TBL_ACTOR_PROFILE", "ACTOR_NAME like ?",
					new String[] { "%" + name + "%" });
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			sDB.close();
		}
	}

	/**
	 * Looks the actor up by case-insensitive name through LIKE, with no wildcards added.
	 */
	public Actor getActorByName(String name) {
		// Returned unchanged, with the Actor class's default field values, when no row matches or
		// the query fails; callers must check it instead of expecting null.
		Actor actor = new Actor();
		try {
			sDB = this.getWritableDatabase();
			String sql = "select * from TBL_ACTOR_PROFILE where ACTOR_NAME like ? ";
			Cursor cursor = sDB.rawQuery(sql, new String[] { String.valueOf(name) });

			cursor.moveToFirst();
			do {
				// Each row overwrites the previous one, so if several names match, the last row
				// the cursor returns wins.
				actor = toActorProfile(cursor);
			} while (cursor.moveToNext());
			cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			sDB.close();
		}
		return actor;
	}

	/**
	 * Same lookup as getActorByName against TBL_SINGER_PROFILE, returning a default SingerModel
	 * when nothing matches and the last row when several match.
	 */
	public SingerModel getSingerByName(String name) {
		SingerModel singer = new SingerModel();
		try {
			sDB = this.getWritableDatabase();
			String sql = "select * from TBL_SINGER_PROFILE where SINGER_NAME like ? ";
			Cursor cursor = sDB.rawQuery(sql, new String[] { String.valueOf(name) });

			cursor.moveToFirst();
			do {
				singer = toSingerProfile(cursor);
			} while (cursor.moveToNext());
			cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			sDB.close();
		}
		return singer;
	}

	/**
	 * Substring delete like deleteActorsByName, so every singer whose name contains the text is
	 * removed.
	 */
	public void deleteSingersByName(String name) {
		try {
			sDB = this.getWritableDatabase();
			sDB.delete("TBL_SINGER_PROFILE", "SINGER_NAME like ?",
					new String[] { "%" + name + "%" });
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			sDB.close();
		}
	}

	/**
	 * Returns every TBL_ALL_NAME row whose TYPE matches case-insensitively, duplicates included,
	 * because the table has no key.
	 */
	public ArrayList<ActorCounts> getAllNamesByType(String type) {
		ArrayList<ActorCounts> names = new ArrayList<ActorCounts>();
		names.clear();
		try {
			sDB = this.getWritableDatabase();
			String sql = "select * from TBL_ALL_NAME where TYPE like ? ";
			Cursor cursor = sDB.rawQuery(sql, new String[] { String.valueOf(type) });

			cursor.moveToFirst();
			do {
				names.add(toAllName(cursor));

			} while (cursor.moveToNext());
			cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			sDB.close();
		}
		return names;
	}

	/**
	 * Clears one type's rows with an exact, case-sensitive match, typically before reloading them
	 * with insertAllName.
	 */
	public void deleteAllNamesByType(String type) {
		try {
			sDB = this.getWritableDatabase();
			sDB.delete("TBL_ALL_NAME", "TYPE = ?", new String[] { String.valueOf(type) });
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			sDB.close();
		}
	}

	/**
	 * Returns true only when sqlite_master lists a table with exactly this name; any exception
	 * also yields false.
	 */
	public boolean tableExists(String table_name) {
		boolean table_created = true;
		try {
			sDB = this.getWritableDatabase();
			Cursor cur = null;
			// sqlite_master holds one row per schema object, so filtering type = 'table' excludes
			// indexes and views that share the name.
			String sql = "select name from sqlite_master ";
			sql += " where type = 'table' and name = ?";
			cur = sDB.rawQuery(sql, new String[] { String.valueOf(table_name) });

			// A count above zero means the table exists; an empty result means it does not.
			if (cur != null && cur.getCount() > 0) {
				table_created = true;
				cur.close();
			} else
				table_created = false;
		} catch (Exception e) {
			table_created = false;
			e.printStackTrace();
		} finally {
			sDB.close();
		}
		return table_created;
	}
	
	/**
	 * Runs any single SQL statement that returns no rows and logs it. Errors such as a syntax
	 * mistake are printed and swallowed, so the caller gets no signal.
	 */
	public void execRawSql(String sql)
	{
		try
		{
			sDB = this.getWritableDatabase();
			sDB.execSQL(sql);
			Log.e("_my_sqlite_helper_", sql);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			sDB.close();
		}
	}

	/**
	 * Maps the current cursor row of any dialogue-layout table into a DialogModel; the cursor must
	 * already be on a row or the reads throw.
	 */
	private DialogModel toDialogModel(Cursor cur)
	{

		DialogModel d = new DialogModel();
		d.id = cur.getInt(cur.getColumnIndex("DID"));
		d.movieId = cur.getInt(cur.getColumnIndex("D_MID"));
		// Every text column is fetched twice, and NULL becomes "", so callers of this mapper never
		// see a null string field.
		d.movieName = cur.getString(cur.getColumnIndex("D_M_NAME")) != null ?
				cur.getString(cur.getColumnIndex("D_M_NAME")) : "";
		d.dialogueHindi = cur.getString(cur.getColumnIndex("D_HINDI")) != null ?
				cur.getString(cur.getColumnIndex("D_HINDI")) : "";
		d.dialogueEnglish = cur.getString(cur.getColumnIndex("D_ENGLISH")) != null ?
				cur.getString(cur.getColumnIndex("D_ENGLISH")) : "";
		d.star = cur.getString(cur.getColumnIndex("D_STAR")) != null ?
				cur.getString(cur.getColumnIndex("D_STAR")) : "";
		d.category = cur.getString(cur.getColumnIndex("D_CATEGORY")) != null ?
				cur.getString(cur.getColumnIndex("D_CATEGORY")) : "";
		d.modifiedDate = cur.getString(cur.getColumnIndex("D_UPDATE_DATE")) != null ?
				cur.getString(cur.getColumnIndex("D_UPDATE_DATE")) : "";
		d.releaseDate = cur.getString(cur.getColumnIndex("D_RELEASE_DATE")) != null ?
				cur.getString(cur.getColumnIndex("D_RELEASE_DATE")) : "";
		return d;
	}


	/**
	 * Maps one TBL_ACTOR_PROFILE row to an Actor, turning each NULL text column into "". It is
	 * used only by getActorsByBirthDate and getActorByName.
	 */
	private Actor toActorProfile(Cursor cur)
	{
		Actor a = new Actor();
		// getInt on a NULL column returns 0, so a missing id shows up as 0.
		a.actorId = cur.getInt(cur.getColumnIndex("ACTOR_ID"));
		a.actorType = cur.getString(cur.getColumnIndex("ACTOR_TYPE")) != null ?
				cur.getString(cur.getColumnIndex("ACTOR_TYPE")) : "";
		a.name = cur.getString(cur.getColumnIndex("ACTOR_NAME")) != null ?
				cur.getString(cur.getColumnIndex("ACTOR_NAME")) : "";
		a.gender = cur.getString(cur.getColumnIndex("GENDER")) != null ?
				cur.getString(cur.getColumnIndex("GENDER")) : "";
		a.biography = cur.getString(cur.getColumnIndex("BIOGRAPHY")) != null ?
				cur.getString(cur.getColumnIndex("BIOGRAPHY")) : "";
		a.wikiLink = cur.getString(cur.getColumnIndex("WIKI_LINK")) != null ?
				cur.getString(cur.getColumnIndex("WIKI_LINK")) : "";
		a.birthName = cur.getString(cur.getColumnIndex("BIRTH_NAME")) != null ?
				cur.getString(cur.getColumnIndex("BIRTH_NAME")) : "";
		a.nickName = cur.getString(cur.getColumnIndex("NICK_NAME")) != null ?
				cur.getString(cur.getColumnIndex("NICK_NAME")) : "";
		a.dateOfBirth = cur.getString(cur.getColumnIndex("DATE_OF_BIRTH")) != null ?
				cur.getString(cur.getColumnIndex("DATE_OF_BIRTH")) : "";
		a.placeOfBirth = cur.getString(cur.getColumnIndex("PLACE_OF_BIRTH")) != null ?
				cur.getString(cur.getColumnIndex("PLACE_OF_BIRTH")) : "";
		a.height = cur.getString(cur.getColumnIndex("HEIGHT")) != null ?
				cur.getString(cur.getColumnIndex("HEIGHT")) : "";
		a.weight = cur.getString(cur.getColumnIndex("WEIGHT")) != null ?
				cur.getString(cur.getColumnIndex("WEIGHT")) : "";
		a.zodiacSign = cur.getString(cur.getColumnIndex("ZODIAC_SIGN")) != null ?
				cur.getString(cur.getColumnIndex("ZODIAC_SIGN")) : "";
		a.fatherName = cur.getString(cur.getColumnIndex("FATHER_NAME")) != null ?
				cur.getString(cur.getColumnIndex("FATHER_NAME")) : "";
		a.motherName = cur.getString(cur.getColumnIndex("MOTHER_NAME")) != null ?
				cur.getString(cur.getColumnIndex("MOTHER_NAME")) : "";
		a.sisterName = cur.getString(cur.getColumnIndex("SISTER_NAME")) != null ?
				cur.getString(cur.getColumnIndex("SISTER_NAME")) : "";
		a.brotherName = cur.getString(cur.getColumnIndex("BROTHER_NAME")) != null ?
				cur.getString(cur.getColumnIndex("BROTHER_NAME")) : "";
		a.occupation = cur.getString(cur.getColumnIndex("OCCUPATION")) != null ?
				cur.getString(cur.getColumnIndex("OCCUPATION")) : "";
		a.nationality = cur.getString(cur.getColumnIndex("NATIONALITY")) != null ?
				cur.getString(cur.getColumnIndex("NATIONALITY")) : "";
		a.debutMovie = cur.getString(cur.getColumnIndex("DEBUT_MOVIE")) != null ?
				cur.getString(cur.getColumnIndex("DEBUT_MOVIE")) : "";
		a.residence = cur.getString(cur.getColumnIndex("RESIDENCE")) != null ?
				cur.getString(cur.getColumnIndex("RESIDENCE")) : "";
		a.hairColor = cur.getString(cur.getColumnIndex("HAIR_COLOR")) != null ?
				cur.getString(cur.getColumnIndex("HAIR_COLOR")) : "";
		a.eyeColor = cur.getString(cur.getColumnIndex("EYE_COLOR")) != null ?
				cur.getString(cur.getColumnIndex("EYE_COLOR")) : "";
		a.maritalStatus = cur.getString(cur.getColumnIndex("MARITAL_STATUS")) != null ?
				cur.getString(cur.getColumnIndex("MARITAL_STATUS")) : "";
		a.religion = cur.getString(cur.getColumnIndex("RELIGION")) != null ?
				cur.getString(cur.getColumnIndex("RELIGION")) : "";
		a.education = cur.getString(cur.getColumnIndex("EDUCATION")) != null ?
				cur.getString(cur.getColumnIndex("EDUCATION")) : "";
		a.spouseName = cur.getString(cur.getColumnIndex("SPOUSE_NAME")) != null ?
				cur.getString(cur.getColumnIndex("SPOUSE_NAME")) : "";
		a.children = cur.getString(cur.getColumnIndex("CHILDREN")) != null ?
				cur.getString(cur.getColumnIndex("CHILDREN")) : "";
		a.other = cur.getString(cur.getColumnIndex("OTHER")) != null ?
				cur.getString(cur.getColumnIndex("OTHER")) : "";
		a.actorImage = cur.getString(cur.getColumnIndex("ACTOR_IMAGE")) != null ?
				cur.getString(cur.getColumnIndex("ACTOR_IMAGE")) : "";
		a.description = cur.getString(cur.getColumnIndex("DESCRIPTION")) != null ?
				cur.getString(cur.getColumnIndex("DESCRIPTION")) : "";
		a.deathDate = cur.getString(cur.getColumnIndex("DEATH_DATE")) != null ?
				cur.getString(cur.getColumnIndex("DEATH_DATE")) : "";
		a.modifyDate = cur.getString(cur.getColumnIndex("MODIFIED_DATE")) != null ?
				cur.getString(cur.getColumnIndex("MODIFIED_DATE")) : "";
		a.entryDate = cur.getString(cur.getColumnIndex("ENTRY_DATE")) != null ?
				cur.getString(cur.getColumnIndex("ENTRY_DATE")) : "";
		return a;
	}

	/**
	 * Maps one TBL_SINGER_PROFILE row to a SingerModel; it reads the singer type from ACTOR_TYPE
	 * and follows the same NULL-to-"" rule as toActorProfile.
	 */
	private SingerModel toSingerProfile(Cursor cur)
	{
		SingerModel s = new SingerModel();
		s.singerId = cur.getInt(cur.getColumnIndex("SINGER_ID"));
		s.actorType = cur.getString(cur.getColumnIndex("ACTOR_TYPE")) != null ?
				cur.getString(cur.getColumnIndex("ACTOR_TYPE")) : "";
		s.singerName = cur.getString(cur.getColumnIndex("SINGER_NAME")) != null ?
				cur.getString(cur.getColumnIndex("SINGER_NAME")) : "";
		s.gender = cur.getString(cur.getColumnIndex("GENDER")) != null ?
				cur.getString(cur.getColumnIndex("GENDER")) : "";
		s.biography = cur.getString(cur.getColumnIndex("BIOGRAPHY")) != null ?
				cur.getString(cur.getColumnIndex("BIOGRAPHY")) : "";
		s.wikiLink = cur.getString(cur.getColumnIndex("WIKI_LINK")) != null ?
				cur.getString(cur.getColumnIndex("WIKI_LINK")) : "";
		s.birthName = cur.getString(cur.getColumnIndex("BIRTH_NAME")) != null ?
				cur.getString(cur.getColumnIndex("BIRTH_NAME")) : "";
		s.nickName = cur.getString(cur.getColumnIndex("NICK_NAME")) != null ?
				cur.getString(cur.getColumnIndex("NICK_NAME")) : "";
		s.dateOfBirth = cur.getString(cur.getColumnIndex("DATE_OF_BIRTH")) != null ?
				cur.getString(cur.getColumnIndex("DATE_OF_BIRTH")) : "";
		s.placeOfBirth = cur.getString(cur.getColumnIndex("PLACE_OF_BIRTH")) != null ?
				cur.getString(cur.getColumnIndex("PLACE_OF_BIRTH")) : "";
		s.height = cur.getString(cur.getColumnIndex("HEIGHT")) != null ?
				cur.getString(cur.getColumnIndex("HEIGHT")) : "";
		s.weight = cur.getString(cur.getColumnIndex("WEIGHT")) != null ?
				cur.getString(cur.getColumnIndex("WEIGHT")) : "";
		s.zodiacSign = cur.getString(cur.getColumnIndex("ZODIAC_SIGN")) != null ?
				cur.getString(cur.getColumnIndex("ZODIAC_SIGN")) : "";
		s.fatherName = cur.getString(cur.getColumnIndex("FATHER_NAME")) != null ?
				cur.getString(cur.getColumnIndex("FATHER_NAME")) : "";
		s.motherName = cur.getString(cur.getColumnIndex("MOTHER_NAME")) != null ?
				cur.getString(cur.getColumnIndex("MOTHER_NAME")) : "";
		s.sisterName = cur.getString(cur.getColumnIndex("SISTER_NAME")) != null ?
				cur.getString(cur.getColumnIndex("SISTER_NAME")) : "";
		s.brotherName = cur.getString(cur.getColumnIndex("BROTHER_NAME")) != null ?
				cur.getString(cur.getColumnIndex("BROTHER_NAME")) : "";
		s.occupation = cur.getString(cur.getColumnIndex("OCCUPATION")) != null ?
				cur.getString(cur.getColumnIndex("OCCUPATION")) : "";
		s.nationality = cur.getString(cur.getColumnIndex("NATIONALITY")) != null ?
				cur.getString(cur.getColumnIndex("NATIONALITY")) : "";
		s.debutMovie = cur.getString(cur.getColumnIndex("DEBUT_MOVIE")) != null ?
				cur.getString(cur.getColumnIndex("DEBUT_MOVIE")) : "";
		s.residence = cur.getString(cur.getColumnIndex("RESIDENCE")) != null ?
				cur.getString(cur.getColumnIndex("RESIDENCE")) : "";
		s.hairColor = cur.getString(cur.getColumnIndex("HAIR_COLOR")) != null ?
				cur.getString(cur.getColumnIndex("HAIR_COLOR")) : "";
		s.eyeColor = cur.getString(cur.getColumnIndex("EYE_COLOR")) != null ?
				cur.getString(cur.getColumnIndex("EYE_COLOR")) : "";
		s.maritalStatus = cur.getString(cur.getColumnIndex("MARITAL_STATUS")) != null ?
				cur.getString(cur.getColumnIndex("MARITAL_STATUS")) : "";
		s.religion = cur.getString(cur.getColumnIndex("RELIGION")) != null ?
				cur.getString(cur.getColumnIndex("RELIGION")) : "";
		s.education = cur.getString(cur.getColumnIndex("EDUCATION")) != null ?
				cur.getString(cur.getColumnIndex("EDUCATION")) : "";
		s.spouseName = cur.getString(cur.getColumnIndex("SPOUSE_NAME")) != null ?
				cur.getString(cur.getColumnIndex("SPOUSE_NAME")) : "";
		s.children = cur.getString(cur.getColumnIndex("CHILDREN")) != null ?
				cur.getString(cur.getColumnIndex("CHILDREN")) : "";
		s.other = cur.getString(cur.getColumnIndex("OTHER")) != null ?
				cur.getString(cur.getColumnIndex("OTHER")) : "";
		s.singerImage = cur.getString(cur.getColumnIndex("SINGER_IMAGE")) != null ?
				cur.getString(cur.getColumnIndex("SINGER_IMAGE")) : "";
		s.description = cur.getString(cur.getColumnIndex("DESCRIPTION")) != null ?
				cur.getString(cur.getColumnIndex("DESCRIPTION")) : "";
		s.deathDate = cur.getString(cur.getColumnIndex("DEATH_DATE")) != null ?
				cur.getString(cur.getColumnIndex("DEATH_DATE")) : "";
		s.modifyDate = cur.getString(cur.getColumnIndex("MODIFIED_DATE")) != null ?
				cur.getString(cur.getColumnIndex("MODIFIED_DATE")) : "";
		s.entryDate = cur.getString(cur.getColumnIndex("ENTRY_DATE")) != null ?
				cur.getString(cur.getColumnIndex("ENTRY_DATE")) : "";
		return s;
	}

	/**
	 * Maps one TBL_ALL_NAME row to ActorCounts; count columns use getInt, so a NULL count reads as
	 * 0, and text columns fall back to "".
	 */
	private ActorCounts toAllName(Cursor cur)
	{
		ActorCounts c = new ActorCounts();
		c.id = cur.getInt(cur.getColumnIndex("ID"));
		c.name = cur.getString(cur.getColumnIndex("NAME")) != null ?
				cur.getString(cur.getColumnIndex("NAME")) : "";
		// The column names here must match the ones insertAllName writes; its parameter order
		// differs from this field order, so check both when adding a count.
		c.dialogueCount = cur.getInt(cur.getColumnIndex("DIALOGUES_COUNT"));
		c.songCount = cur.getInt(cur.getColumnIndex("SONG_COUNT"));
		c.movieCount = cur.getInt(cur.getColumnIndex("MOVIE_COUNT"));
		c.firstMovie = cur.getString(cur.getColumnIndex("FIRST_MOVIE")) != null ?
				cur.getString(cur.getColumnIndex("FIRST_MOVIE")) : "";
		c.lastMovie = cur.getString(cur.getColumnIndex("LAST_MOVIE")) != null ?
				cur.getString(cur.getColumnIndex("LAST_MOVIE")) : "";
		c.entryDate = cur.getString(cur.getColumnIndex("ENTRY_DATE")) != null ?
				cur.getString(cur.getColumnIndex("ENTRY_DATE")) : "";
		c.modifiedDate = cur.getString(cur.getColumnIndex("MODIFIED_DATE")) != null ?
				cur.getString(cur.getColumnIndex("MODIFIED_DATE")) : "";
		c.type = cur.getString(cur.getColumnIndex("TYPE")) != null ?
				cur.getString(cur.getColumnIndex("TYPE")) : "";
		return c;
	}
}
