/*
 * Holds the app's shared static settings: web-service endpoint prefixes, paging and timing limits,
 * storage paths, a color palette, font asset paths, and a helper that builds paging request
 * parameters. Every member is static, so each value is shared across the whole app, and the
 * non-final ones can be reassigned at runtime by any caller. The content-service URLs are built
 * from serviceName and baseUrl when the class loads, while the other endpoints are written out in
 * full.
 */
package com.Caltavia.Govinda.UtilClass;

import android.os.Environment;

import java.util.ArrayList;
import java.util.Arrays;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import com.Caltavia.Govinda.R;

public class AppConstants {

    /**
     * These two fields are not final, so static initialization runs in textual order, and they
     * must stay above the URL fields that concatenate them. If they were moved below, those URLs
     * would contain "null" in their place.
     */
    private static String serviceName = "CelebrityFashionStreetService.svc";
    private static String baseUrl = "http://content-api.example/";

    public static String dialoguesByActorUrl = baseUrl + "Service/" + serviceName + "/GetDialoguesbyActorName?";
    public static String dialoguesByMovieUrl = baseUrl + "Service/" + serviceName + "/GetDialiguesByMovieID?";
    public static String songsByActorUrl = baseUrl + "Service/" + serviceName + "/GetSongsByActorName?";
    public static String movieByIdUrl = baseUrl + "Service/" + serviceName +"/GetMoviebyMovieId?";
    public static String songByMovieIdUrl = baseUrl + "Service/" + serviceName +"/GetSongbyMovieId?";
    public static String actorsDialoguesCountUrl = baseUrl + "Service/" + serviceName +"/GetActorsDialoguesCountByMovieType?";

    public static String dialoguesByCategoryUrl = baseUrl + "Service/" + serviceName +"/GetDialoguesByCategory?";
    public static String allDialogueCategoryUrl = baseUrl + "Service/" + serviceName +"/GetAllDialogueCategory?";
    public static String movieByNameUrl = baseUrl + "Service/" + serviceName +"/GetMoviebyMovieName?";
    public static String songsBySingerUrl = baseUrl + "Service/" + serviceName + "/GetSongsBySingerName?";
    public static String movieByActorUrl = baseUrl + "Service/" + serviceName + "/GetMovieByActorName?";

    /**
     * These endpoints are full literals and do not use baseUrl, so changing baseUrl leaves them
     * untouched.
     */
    public static String actorDetailUrl = "http://people-api.example/webservice.asmx/GetActorDetailByActorName?";
    public static String singerDetailUrl = "http://people-api.example/webservice.asmx/GetSingerDetailBySingerName?";
    public static String allActorNamesUrl = "http://people-api.example/webservice.asmx/AllActorNameByType?";
    public static String allSingerNamesUrl = "http://people-api.example/webservice.asmx/AllSingerNameByType?";

    public static String versionCodeUrl =  "http://app-manager.example/webservice.asmx/GetVersionCodeByPackagename?";
    public static String assignAppRecordsUrl = "http://app-manager.example/webservice.asmx/GetAssignAppRecords?";
    public static String insertUserDetailUrl = "http://app-manager.example/webservice.asmx/InsertUserDetailByApppackage?";
    public static String wikipediaUrl = "https://en.m.wikipedia.org/wiki/";

    public static String httpMethod = "GET";

    public static String appIconUrl = "http://app-manager.example/Appicon/Originalimage/";

    public static String appName = "Govinda";
    public static String defaultMovieType = "Bollywood";
    public static String defaultLanguage = "Hindi";
    public static int socketTimeout = 30;
    /**
     * The defaults kept as Strings can go straight into request parameters, while PAGE_SIZE and
     * the other limits below are ints for local arithmetic.
     */
    public static String defaultLimit = "10";
    public static int connectTimeout = 30;
    public static int readTimeout = 30;
    public static String defaultCount = "100";
    public static String defaultPageSize = "100";
    public static int PAGE_SIZE = 10;
    public static int DIALOGUES_LIMIT = 10;
    public static int MORE_APP_LIMIT = 10;
    public static long cacheDuration = 120;
    public static int VERSION_CHECK_DAYS = 1;
    public static int UPDATE_INTERVAL_DAYS = 7;
    public static long NOTIFICATION_INTERVAL_MINUTES = 30;
    public static int BIRTHDAY_NOTIFICATION_HOUR = 9;
    public static int threadCount = 9;
    /**
     * These hold drawable resource ids, boxed as Integer, and not the images themselves.
     */
    public static Integer notificationIcon = R.drawable.vac_notification;
    public static Integer cakeIcon = R.drawable.vac_cake;
    /**
     * Both paths are computed once, when the class is first loaded, from the external storage root
     * at that moment. They are not refreshed later.
     */
    public static final String savedImagesDir = Environment.getExternalStorageDirectory() + "/DialoguesByActorName";
    public static final String tempDir = Environment.getExternalStorageDirectory() + "/.temp";
    public static String noMediaThumbName = "nomedia_thumb";
    public static String supportEmail = "noreply@mail.example";
    public static String contactEmail = "contact@mail.example";
    public static String mailAuthToken = "YOUR_MAIL_PASSWORD";
    public static String songRequestSubject = "Song Request - ";
    public static String errorSubjectPrefix = "ERROR:APP - ";
    public static int maxRetryAttempts = 3;
    public static String mobileDataType = "MobileData";
    public static String wifiDataType = "WifiData";
    public static int maxImageWidth = 800;
    /**
     * This has no initializer, so it reads 0 until some code assigns it. Readers must cope with 0.
     */
    public static int screenWidth;
    /**
     * True while a screen's multi-select action mode is on.
     */
    public static boolean selectionMode = false;
    /**
     * Holds color resource ids, not resolved color values. Only the reference is final: wrapping
     * Arrays.asList in an ArrayList gives a resizable list that any caller can change for
     * everyone.
     */
    public static final ArrayList<Integer> colorPalette
            = new ArrayList<Integer>(Arrays.asList(R.color.color_7,
            R.color.color_9,
            R.color.color_10,
            R.color.color_17,
            R.color.color_12,
            R.color.color_13,
            R.color.color_14,
            R.color.color_15,
            R.color.color_16,
            R.color.color_18,
            R.color.color_19));
    /**
     * These are asset-relative font paths. The array's entries can still be reassigned in place,
     * because only the reference is final.
     */
    public static final String[] fontAssets = new String[]{
            "fonts/oswald.ttf",
            "fonts/AllertaStencil.ttf",
            "fonts/Amaranth.ttf",
            "fonts/Anaheim.ttf",
            "fonts/Anaheim.ttf",
            "fonts/Anton.ttf",
            "fonts/ArchivoNarrow.ttf",
            "fonts/BenchNine.ttf",
            "fonts/DidactGothic.ttf",
            "fonts/Electrolize.ttf",
            "fonts/FjallaOne.ttf",
            "fonts/Homenaje.ttf",
            "fonts/IstokWeb.ttf",
            "fonts/Kanit.ttf",
            "fonts/Lekton.ttf",
            "fonts/MontserratAlternates.ttf",
            "fonts/Orbitron.ttf",
            "fonts/PathwayGothicOne.ttf",
            "fonts/Philosopher.ttf",
            "fonts/Play.ttf",
            "fonts/Questrial.ttf",
            "fonts/Ruda.ttf",
            "fonts/UbuntuCondensed.ttf",
            "fonts/YanoneKaffeesatz.ttf"
    };

    /**
     * Returns a new list on each call, with three pairs in a fixed order. MovieType is read from
     * defaultMovieType at call time, so reassigning that field changes later requests. Example:
     * ("10", "20") gives MovieType=Bollywood, limit=10, Offset=20. Neither argument is checked for
     * null here.
     */
    public static ArrayList<NameValuePair> buildPagingParams(
            String limit, String offset) {
        ArrayList<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("MovieType", AppConstants.defaultMovieType));
        params.add(new BasicNameValuePair("limit", limit));
        params.add(new BasicNameValuePair("Offset", offset));
        return params;
    }
}
