/*
 * Shows one singer's profile. The name arrives in the launching intent; a cached copy from the
 * local database is shown first, then a network search refreshes it. loadSinger reads the cache
 * and starts SingerSearchTask with this activity as listener. onSuccess parses the JSON array,
 * replaces the cached rows for that name and redraws through populateViews; onError only closes
 * the dialog and reports. The singer field is shared state: it is read by populateViews and the
 * click handlers. Views must be bound before initialize and loadSinger run.
 */
package com.Caltavia.Govinda.Activites;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.Caltavia.Govinda.Application.BaseActivity;
import com.Caltavia.Govinda.ModelClass.SelectedItem;
import com.Caltavia.Govinda.ModelClass.SingerModel;
import com.Caltavia.Govinda.R;
import com.Caltavia.Govinda.UtilClass.AppUtils;
import com.Caltavia.Govinda.database.ServiceDatabaseHelper;
import com.Caltavia.Govinda.network.SingerSearchTask;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements ResultListener so the search task can hand its result back. Both callbacks assume
 * initialize has already created progressDialog, utils and dbHelper.
 */
public class SingerProfileActivity extends BaseActivity implements SingerSearchTask.ResultListener
{
    /**
     * Shown only when nothing is cached yet. It is dismissed in both onSuccess and onError, so
     * every started search closes it.
     */
    ProgressDialog progressDialog;
    /**
     * The last item parsed from the search result. It is only kept between loop steps in
     * onSuccess.
     */
    JSONObject singerObject;
    /**
     * Holds the parsed result of the latest search; only onSuccess sets and reads it.
     */
    JSONArray singerArray;

    AppUtils utils;
    ServiceDatabaseHelper dbHelper;
    /**
     * Null until loadSinger reads the cache. onSuccess replaces it with each parsed item in turn.
     * populateViews, GotoWikiLink and the debut-movie click all read whatever it holds at that
     * moment.
     */
    SingerModel singer;

    /**
     * Replaced in initialize by the Singer_name extra. The same value keys the cache read, the row
     * deletion in onSuccess, the search and the songs screen. All of them therefore use the name
     * as passed in, not the name the server returns.
     */
    String singerName = "";

    @Bind(R.id.collapsing_toolbar)
    CollapsingToolbarLayout collapsingToolbarLayout;
    @Bind(R.id.toolbar)
    Toolbar toolbar;

    @Bind(R.id.ll_info)
    LinearLayout ll_info;
    @Bind(R.id.ll_wiki)
    LinearLayout ll_wiki;
    @Bind(R.id.ll_songs)
    LinearLayout ll_songs;
    @Bind(R.id.ll_diaogues)
    LinearLayout ll_diaogues;
    @Bind(R.id.ll_movies)
    LinearLayout ll_movies;
    @Bind(R.id.tv_wiki)
    TextView tv_wiki;
    @Bind(R.id.tv_songs)
    TextView tv_songs;
    @Bind(R.id.tv_movies)
    TextView tv_movies;
    @Bind(R.id.tv_dialogues)
    TextView tv_dialogues;
    @Bind(R.id.tv_birth_name_header)
    TextView tv_birth_name_header;
    @Bind(R.id.tv_birth_place_header)
    TextView tv_birth_place_header;
    @Bind(R.id.tv_born_header)
    TextView tv_born_header;
    @Bind(R.id.tv_height_header)
    TextView tv_height_header;
    @Bind(R.id.tv_weight_header)
    TextView tv_weight_header;
    @Bind(R.id.tv_description)
    TextView tv_description;
    @Bind(R.id.tv_nick_name)
    TextView tv_nick_name;
    @Bind(R.id.tv_biography)
    TextView tv_biography;
    @Bind(R.id.tv_father)
    TextView tv_father;
    @Bind(R.id.tv_mother)
    TextView tv_mother;
    @Bind(R.id.tv_brother)
    TextView tv_brother;
    @Bind(R.id.tv_sister)
    TextView tv_sister;
    @Bind(R.id.tv_born)
    TextView tv_born;
    @Bind(R.id.tv_spouse)
    TextView tv_spouse;
    @Bind(R.id.tv_children)
    TextView tv_children;
    @Bind(R.id.ll_no_record)
    LinearLayout ll_no_record;
    @Bind(R.id.tv_birth_name)
    TextView tv_birth_name;
    @Bind(R.id.tv_zodiac_sign)
    TextView tv_zodiac_sign;
    @Bind(R.id.tv_height)
    TextView tv_height;
    @Bind(R.id.tv_weight)
    TextView tv_weight;
    @Bind(R.id.tv_hair_color)
    TextView tv_hair_color;
    @Bind(R.id.tv_eye_color)
    TextView tv_eye_color;
    @Bind(R.id.tv_marital_status)
    TextView tv_marital_status;
    @Bind(R.id.tv_religion)
    TextView tv_religion;
    @Bind(R.id.tv_education)
    TextView tv_education;
    @Bind(R.id.tv_nationality)
    TextView tv_nationality;
    @Bind(R.id.tv_occupation)
    TextView tv_occupation;
    @Bind(R.id.tv_residence)
    TextView tv_residence;
    @Bind(R.id.tv_debut_movie)
    TextView tv_debut_movie;
    @Bind(R.id.tv_death_date)
    TextView tv_death_date;
    @Bind(R.id.tv_other)
    TextView tv_other;

    @Bind(R.id.tr_birth_name_header)
    TableRow tr_birth_name_header;
    @Bind(R.id.tr_birth_place_header)
    TableRow tr_birth_place_header;
    @Bind(R.id.tr_born_header)
    TableRow tr_born_header;
    @Bind(R.id.tr_height_header)
    TableRow tr_height_header;
    @Bind(R.id.tr_weight_header)
    TableRow tr_weight_header;
    @Bind(R.id.tr_birth_name)
    TableRow tr_birth_name;
    @Bind(R.id.tr_nick_name)
    TableRow tr_nick_name;
    @Bind(R.id.tr_zodiac_sign)
    TableRow tr_zodiac_sign;
    @Bind(R.id.tr_height)
    TableRow tr_height;
    @Bind(R.id.tr_weight)
    TableRow tr_weight;
    @Bind(R.id.tr_hair_color)
    TableRow tr_hair_color;
    @Bind(R.id.tr_eye_color)
    TableRow tr_eye_color;
    @Bind(R.id.tr_marital_status)
    TableRow tr_marital_status;
    @Bind(R.id.tr_religion)
    TableRow tr_religion;
    @Bind(R.id.tr_education)
    TableRow tr_education;
    @Bind(R.id.tr_nationality)
    TableRow tr_nationality;
    @Bind(R.id.tr_occupation)
    TableRow tr_occupation;
    @Bind(R.id.tr_residence)
    TableRow tr_residence;
    @Bind(R.id.tr_debut_movie)
    TableRow tr_debut_movie;
    @Bind(R.id.tr_death_date)
    TableRow tr_death_date;
    @Bind(R.id.tr_father)
    TableRow tr_father;
    @Bind(R.id.tr_mother)
    TableRow tr_mother;
    @Bind(R.id.tr_brother)
    TableRow tr_brother;
    @Bind(R.id.tr_sister)
    TableRow tr_sister;
    @Bind(R.id.tr_spouse)
    TableRow tr_spouse;
    @Bind(R.id.tr_child)
    TableRow tr_child;


    @Bind(R.id.cv_other)
    CardView cv_other;
    @Bind(R.id.cv_description)
    CardView cv_description;
    @Bind(R.id.cv_biography)
    CardView cv_biography;

    /**
     * Read from the isFromNotification extra, and false when the extra is absent. onBackPressed
     * uses it to open the main screen instead of the default back step.
     */
    boolean fromNotification = false;

    /**
     * Kept so onDestroy can cancel a search that is still running. It stays null when loadSinger
     * skips the search.
     */
    SingerSearchTask task;

    /**
     * Reads the intent extras and creates the helpers and the dialog. It touches toolbar, so it
     * must run after ButterKnife.bind. It must also run before loadSinger, which uses utils,
     * dbHelper and progressDialog.
     */
    private void initialize()
    {
        utils = new AppUtils(this);
        singerName = getIntent().getStringExtra("Singer_name");
        fromNotification = getIntent().getBooleanExtra("isFromNotification", false);

        dbHelper = new ServiceDatabaseHelper(this);

        progressDialog = new ProgressDialog(this, R.style.MyTheme);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setIndeterminate(false);
        // Being cancelable lets the user close the spinner with back. That only hides the dialog;
        // it does not stop the search.
        progressDialog.setCancelable(true);

        // The title starts as the requested name. populateViews replaces it with the stored name
        // once a profile is shown.
        toolbar.setTitle(singerName);
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null)
        {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    /**
     * Shows the cached profile if there is one and hides the sections this screen never fills. It
     * then starts the search when there is a network and a usable name. Otherwise it warns only
     * when nothing cached is on screen.
     */
    private void loadSinger()
    {
        singer = dbHelper.getSingerByName(singerName);
        // A null model and a model whose name is null both count as having no cached profile.
        if (singer != null && singer.getSingerName() != null)
        {
            populateViews();
        } else
        {
            tv_wiki.setVisibility(View.GONE);
            ll_wiki.setVisibility(View.GONE);
        }

        // The dialogue and movie entries are hidden on every load, whatever the cache holds.
        tv_dialogues.setVisibility(View.GONE);
        tv_movies.setVisibility(View.GONE);
        ll_diaogues.setVisibility(View.GONE);
        ll_movies.setVisibility(View.GONE);

        tv_songs.setText("Songs by " + singerName);

        // Names of zero or one character skip the search. For example, an uncached name "A" has
        // length 1, so it gets only the no-internet toast, even when a network is available.
        if (utils.isNetworkAvailable() && singerName.length() > 1)
        {
            // The result comes back through onSuccess or onError on this activity, since it is
            // set as the listener.
            task = new SingerSearchTask(singerName);
            task.listener = this;
            task.execute();

            // only show progress when nothing is cached yet
            if (singer == null || singer.getSingerName() == null)
                progressDialog.show();
        } else
        {
            // When a cached profile is already shown, being offline is silent and the old data
            // stays.
            if (singer == null || singer.getSingerName() == null)
                Toast.makeText(SingerProfileActivity.this, getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Copies the fields of singer into the views. Most values have length() called on them, so
     * those must be non-null. Models built in onSuccess satisfy this, because optString never
     * returns null. Cards are shown or hidden either way, but the table rows below are only ever
     * turned on.
     */
    private void populateViews()
    {
        ll_info.setVisibility(View.VISIBLE);
        toolbar.setTitle(singer.getSingerName());

        // The description and biography cards are hidden when empty and shown again when a
        // refresh brings text.
        if (singer.getDescription().length() > 0)
        {
            tv_description.setText(singer.getDescription());
            cv_description.setVisibility(View.VISIBLE);
        } else
            cv_description.setVisibility(View.GONE);

        if (singer.getBiography().length() > 0)
        {
            tv_biography.setText(singer.getBiography());
            cv_biography.setVisibility(View.VISIBLE);
        } else
            cv_biography.setVisibility(View.GONE);

        // An empty link hides both wiki views, and a non-empty one shows them again. This undoes
        // the hiding that loadSinger applies when there was no cache.
        if (singer.getWikiLink().length() < 1)
        {
            tv_wiki.setVisibility(View.GONE);
            ll_wiki.setVisibility(View.GONE);
        } else
        {
            tv_wiki.setVisibility(View.VISIBLE);
            ll_wiki.setVisibility(View.VISIBLE);
        }

        // With a death date, the bracket holds the years from birth to death; otherwise it holds
        // the current age. Either way the header reads the converted birth date followed by that
        // number in brackets.
        if (singer.getDeathDate().length() > 0)
            tv_born_header.setText(utils.convertDateFormat(singer.getDateOfBirth()) + " (" + utils.getYearsBetween(singer.getDateOfBirth(), singer.getDeathDate()) + ")");
        else
            tv_born_header.setText(utils.convertDateFormat(singer.getDateOfBirth()) + " (" + utils.getAgeFromDate(singer.getDateOfBirth()) + ")");

        tr_born_header.setVisibility(View.VISIBLE);
        // tv_born gets the converted date alone, without the age.
        tv_born.setText(utils.convertDateFormat(singer.getDateOfBirth()));

        // From here on, rows are only switched to VISIBLE. An empty value leaves its row, and any
        // text it already had, unchanged.
        if (singer.getBirthName().length() > 0)
        {
            tv_birth_name.setText(singer.getBirthName());
            tv_birth_name_header.setText(singer.getBirthName());
            tr_birth_name.setVisibility(View.VISIBLE);
            tr_birth_name_header.setVisibility(View.VISIBLE);
        }
        if (singer.getNickName().length() > 0)
        {
            tv_nick_name.setText(singer.getNickName());
            tr_nick_name.setVisibility(View.VISIBLE);
        }

        if (singer.getZodiacSign().length() > 0)
        {
            tv_zodiac_sign.setText(singer.getZodiacSign());
            tr_zodiac_sign.setVisibility(View.VISIBLE);
        }

        if (singer.getEducation().length() > 0)
        {
            tv_education.setText(singer.getEducation());
            tr_education.setVisibility(View.VISIBLE);
        }

        if (singer.getNationality().length() > 0)
        {
            tv_nationality.setText(singer.getNationality());
            tr_nationality.setVisibility(View.VISIBLE);
        }

        if (singer.getOccupation().length() > 0)
        {
            tv_occupation.setText(singer.getOccupation());
            tr_occupation.setVisibility(View.VISIBLE);
        }

        // A debut movie also turns its row into a link. The text is coloured, and a tap opens
        // DebutMovieActivity with the movie name under Movie_name.
        if (singer.getDebutMovie().length() > 0)
        {
            tv_debut_movie.setText(singer.getDebutMovie());
            tr_debut_movie.setVisibility(View.VISIBLE);
            tv_debut_movie.setTextColor(getResources().getColor(R.color.border_Green));

            tr_debut_movie.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    Intent goToDebutMovies = new Intent(SingerProfileActivity.this, DebutMovieActivity.class);
                    // singer is read when the tap happens, so a refresh after this point changes
                    // which movie name is sent.
                    goToDebutMovies.putExtra("Movie_name", singer.getDebutMovie());
                    startActivity(goToDebutMovies);
                }
            });
        }

        if (singer.getMaritalStatus().length() > 0)
        {
            tv_marital_status.setText(singer.getMaritalStatus());
            tr_marital_status.setVisibility(View.VISIBLE);
        }

        if (singer.getReligion().length() > 0)
        {
            tv_religion.setText(singer.getReligion());
            tr_religion.setVisibility(View.VISIBLE);
        }

        if (singer.getResidence().length() > 0)
        {
            tv_residence.setText(singer.getResidence());
            tr_residence.setVisibility(View.VISIBLE);
        }

        if (singer.getFatherName().length() > 0)
        {
            tv_father.setText(singer.getFatherName());
            tr_father.setVisibility(View.VISIBLE);
        }

        if (singer.getMotherName().length() > 0)
        {
            tv_mother.setText(singer.getMotherName());
            tr_mother.setVisibility(View.VISIBLE);
        }

        if (singer.getBrotherName().length() > 0)
        {
            tv_brother.setText(singer.getBrotherName());
            tr_brother.setVisibility(View.VISIBLE);
        }

        if (singer.getSisterName().length() > 0)
        {
            tv_sister.setText(singer.getSisterName());
            tr_sister.setVisibility(View.VISIBLE);
        }

        if (singer.getSpouseName().length() > 0)
        {
            // Spouse names separated by a comma and space are put one per line. For example, "A,
            // B" becomes "A" and "B" on two lines.
            tv_spouse.setText(singer.getSpouseName().replace(", ","\n"));
            tr_spouse.setVisibility(View.VISIBLE);
        }

        if (singer.getChildren().length() > 0)
        {
            tv_children.setText(singer.getChildren());
            tr_child.setVisibility(View.VISIBLE);
        }

        if (singer.getPlaceOfBirth().length() > 0)
        {
            tv_birth_place_header.setText(singer.getPlaceOfBirth());
            tr_birth_place_header.setVisibility(View.VISIBLE);
        }

        if (singer.getHeight().length() > 0)
        {
            tv_height.setText(singer.getHeight());
            tv_height_header.setText(singer.getHeight());
            tr_height.setVisibility(View.VISIBLE);
            tr_height_header.setVisibility(View.VISIBLE);
        }

        if (singer.getWeight().length() > 0)
        {
            tv_weight.setText(singer.getWeight());
            tv_weight_header.setText(singer.getWeight());
            tr_weight.setVisibility(View.VISIBLE);
            tr_weight_header.setVisibility(View.VISIBLE);
        }

        if (singer.getHairColor().length() > 0)
        {
            tv_hair_color.setText(singer.getHairColor());
            tr_hair_color.setVisibility(View.VISIBLE);
        }

        if (singer.getEyeColor().length() > 0)
        {
            tv_eye_color.setText(singer.getEyeColor());
            tr_eye_color.setVisibility(View.VISIBLE);
        }

        if (singer.getDeathDate().length() > 0)
        {
            tv_death_date.setText(singer.getDeathDate());
            tr_death_date.setVisibility(View.VISIBLE);
        }

        // cv_other is only ever shown here, never hidden, so an empty Other value leaves the card
        // in whatever state it had.
        if (singer.getOther().length() > 0)
        {
            cv_other.setVisibility(View.VISIBLE);
            tv_other.setText(singer.getOther());
        }

    }

    /**
     * The wiki row and its text share one behaviour; this handler simply forwards to GotoWikiLink.
     */
    @OnClick(R.id.ll_wiki)
    public void GoTO_wikiLink()
    {
        GotoWikiLink();
    }

    @OnClick(R.id.ll_songs)
    public void GoTO_songs()
    {
        GoToSongs();
    }

    /**
     * Opens SingerSongsActivity for singerName, the name from the intent. This works even when no
     * profile was found.
     */
    @OnClick(R.id.tv_songs)
    public void GoToSongs()
    {
        Intent goToSongs = new Intent(this, SingerSongsActivity.class);
        goToSongs.putExtra("Singer_name", singerName);
        startActivity(goToSongs);
    }

    /**
     * Starts WikiLinkActivity only when singer has a non-empty link. It passes the link under
     * WikiLinkKey and the singer name under MovieWikiLinkKey. Without a link it hides both wiki
     * views instead, so they cannot be tapped again.
     */
    @OnClick(R.id.tv_wiki)
    public void GotoWikiLink()
    {
        Intent gotoWiki = new Intent(this, WikiLinkActivity.class);

        Bundle bundle = new Bundle();
        if (singer != null && singer.getWikiLink() != null && singer.getWikiLink().length() > 0)
        {
            bundle.putString("WikiLinkKey", singer.getWikiLink());
            bundle.putString("MovieWikiLinkKey", singer.getSingerName());

            gotoWiki.putExtras(bundle);
            startActivity(gotoWiki);
        } else
        {
            tv_wiki.setVisibility(View.GONE);
            ll_wiki.setVisibility(View.GONE);
        }
    }

    /**
     * Handles the search result. A non-empty JSON array replaces the cache for singerName and
     * redraws from the parsed data. An empty array shows the no-record view. Any exception while
     * parsing or storing shows that view too, reports the error and toasts it.
     */
    @Override
    public void onSuccess(String result, int requestType, SelectedItem item)
    {
        progressDialog.dismiss();

        // A null result only closes the dialog and leaves the screen as it was.
        if (result != null)
        {

            try
            {
                singerArray = new JSONArray(result);
                if (singerArray.length() > 0)
                {
                    // replace the cached rows for this singer
                    dbHelper.deleteSingersByName(singerName);

                    // Each array item becomes its own stored row and, in turn, the singer field.
                    // For example, with three items all three are inserted, and the third is what
                    // populateViews shows.
                    for (int i = 0; i < singerArray.length(); i++)
                    {
                        // getJSONObject throws for an item that is not an object. That jumps to
                        // the catch below after the old rows were deleted and possibly only some
                        // new ones were inserted.
                        singerObject = singerArray.getJSONObject(i);
                        if (singerObject != null)
                        {
                            singer = new SingerModel();

                            // optInt yields 0 for an absent key, and optString never returns null.
                            // A partial object therefore still makes a model whose strings are all
                            // non-null.
                            singer.singerId = singerObject.optInt("SingerID");
                            singer.actorType = singerObject.optString("ActorType");
                            singer.singerName = singerObject.optString("SingerName");
                            singer.gender = singerObject.optString("Gender");
                            singer.biography = singerObject.optString("Biography");
                            singer.wikiLink = singerObject.optString("Wiki_Link");
                            singer.birthName = singerObject.optString("BirthName");
                            singer.nickName = singerObject.optString("NickName");
                            singer.dateOfBirth = singerObject.optString("DateOfBirth");
                            singer.placeOfBirth = singerObject.optString("PlaceOfBirth");
                            singer.height = singerObject.optString("Height");
                            singer.weight = singerObject.optString("Weight");
                            singer.zodiacSign = singerObject.optString("ZodiacSign");
                            singer.fatherName = singerObject.optString("FatherName");
                            singer.motherName = singerObject.optString("MotherName");
                            singer.sisterName = singerObject.optString("SisterName");
                            singer.brotherName = singerObject.optString("BrotherName");
                            singer.occupation = singerObject.optString("Occupation");
                            singer.nationality = singerObject.optString("Nationality");
                            singer.debutMovie = singerObject.optString("DebutMovie");
                            singer.residence = singerObject.optString("Residance");
                            singer.hairColor = singerObject.optString("HairColor");
                            singer.eyeColor = singerObject.optString("EyeColor");
                            singer.maritalStatus = singerObject.optString("MaritalStatus");
                            singer.religion = singerObject.optString("Religion");
                            singer.education = singerObject.optString("Education");
                            singer.spouseName = singerObject.optString("SpouseName");
                            singer.children = singerObject.optString("Children");
                            singer.other = singerObject.optString("Other");
                            singer.singerImage = singerObject.optString("SingerImage");
                            singer.description = singerObject.optString("Description");
                            singer.deathDate = singerObject.optString("DeathDate");
                            singer.modifyDate = singerObject.optString("ModifyDate");
                            singer.entryDate = singerObject.optString("EntryDate");

                            // The argument order must match the column order insertSingerProfile expects.
                            // All of them are strings except the id.
                            dbHelper.insertSingerProfile(singer.singerId, singer.actorType, singer.singerName, singer.gender,
                                    singer.biography, singer.wikiLink, singer.birthName, singer.nickName,
                                    singer.dateOfBirth, singer.placeOfBirth, singer.height, singer.weight,
                                    singer.zodiacSign, singer.fatherName, singer.motherName, singer.sisterName,
                                    singer.brotherName, singer.occupation, singer.nationality, singer.debutMovie,
                                    singer.residence, singer.hairColor, singer.eyeColor, singer.maritalStatus,
                                    singer.religion, singer.education, singer.spouseName, singer.children,
                                    singer.other, singer.singerImage, singer.description, singer.deathDate,
                                    singer.modifyDate, singer.entryDate);
                        }
                    }

                    // The screen changes only after the loop, and it draws from the last parsed
                    // item.
                    populateViews();
                } else
                {
                    // An empty array swaps the profile container for the no-record view. The
                    // cached rows stay, because the delete runs only for a non-empty array.
                    ll_no_record.setVisibility(View.VISIBLE);
                    ll_info.setVisibility(View.GONE);
                }

            } catch (Exception ex)
            {
                // Any exception lands here, whether from parsing or from the database calls. The
                // screen falls back to the no-record view even if a cached profile was showing.
                // The message goes to both the error report and a toast.
                ex.printStackTrace();
                ll_no_record.setVisibility(View.VISIBLE);
                ll_info.setVisibility(View.GONE);
                utils.sendErrorReport(ex.toString(), "OnREsultOut", item);
                Toast.makeText(this, "Error" + ex.toString(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Closes the dialog and reports the failure text. The screen, and any cached profile on it, is
     * left unchanged, and the user sees no message.
     */
    @Override
    public void onError(String result, int requestType, SelectedItem item)
    {
        progressDialog.dismiss();
        utils.sendErrorReport(result, "OnErrorFind", item);
    }

    @Override
    protected void onDestroy()
    {
        // The search and the dialog end with the screen.
        if (task != null)
            task.cancel(true);
        // Dismissing before super keeps the dialog window from outliving the activity. Calling
        // dismiss on a dialog that is not showing does nothing.
        progressDialog.dismiss();
        super.onDestroy();
    }

    /**
     * When the screen was opened from a notification, back starts NavigationDrawerActivity and
     * finishes this screen instead of the default back behaviour.
     */
    @Override
    public void onBackPressed()
    {
        if (fromNotification)
        {
            Intent goToMain = new Intent(SingerProfileActivity.this, NavigationDrawerActivity.class);
            startActivity(goToMain);
            finish();
        } else
        {
            super.onBackPressed();
        }

    }

    /**
     * The order matters. The layout must be set before ButterKnife.bind can find views, and both
     * must come before initialize and loadSinger, which use the bound fields.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_actor_profile);
        ButterKnife.bind(this);

        initialize();
        loadSinger();
    }

    /**
     * The toolbar's up arrow goes through onBackPressed, so the notification case is handled the
     * same way. The call still falls through to super and returns its value.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        int id = item.getItemId();
        if (id == android.R.id.home)
            onBackPressed();
        return super.onOptionsItemSelected(item);
    }
}
