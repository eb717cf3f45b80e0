/*
 * Shows the profile of one actor whose name arrives as the Actor_name intent extra. onCreate binds
 * the views, initialize reads the extras and builds the helpers, and loadActorData first renders
 * any profile stored in the local database. When the network is up, loadActorData then starts a
 * FetchActorTask. Its onSuccess replaces the stored rows and renders the fresh record through the
 * same showActorDetails. actorDetails is shared by the render step, the debut movie row and the
 * wiki click handler, so they act on the latest loaded record. Counts come only from the database,
 * and the navigation actions start other screens with the same actor name.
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
import com.Caltavia.Govinda.ModelClass.Actor;
import com.Caltavia.Govinda.ModelClass.ActorCounts;
import com.Caltavia.Govinda.ModelClass.SelectedItem;
import com.Caltavia.Govinda.R;
import com.Caltavia.Govinda.UtilClass.AppUtils;
import com.Caltavia.Govinda.database.ServiceDatabaseHelper;
import com.Caltavia.Govinda.network.FetchActorTask;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements FetchActorTask.ActorSearchCallback so the fetch can deliver its JSON text or its
 * error back to onSuccess and onError.
 */
public class ActorProfileActivity extends BaseActivity implements FetchActorTask.ActorSearchCallback {

    @Bind(R.id.cv_description)
    CardView cv_description;

    @Bind(R.id.cv_biography)
    CardView cv_biography;

    @Bind(R.id.cv_other)
    CardView cv_other;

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

    @Bind(R.id.tv_song_count)
    TextView tv_song_count;
    @Bind(R.id.tv_movie_count)
    TextView tv_movie_count;
    @Bind(R.id.tv_dialogue_count)
    TextView tv_dialogue_count;


    /**
     * Hold the array and the element parsed most recently by onSuccess.
     */
    JSONArray actorArray;
    JSONObject actorObject;

    /**
     * The record currently on screen. It is loaded from the database in loadActorData, replaced by
     * each parsed element in onSuccess, and read when the debut row or the wiki link is clicked.
     */
    Actor actorDetails;
    ServiceDatabaseHelper databaseHelper;

    /**
     * Starts empty and is replaced by the intent extra in initialize. It is the key for the
     * database lookups and the fetch, and it is passed to every screen started from here.
     */
    String actorName = "";
    ProgressDialog progressDialog;
    /**
     * Set from the isFromNotification extra, and it changes what Back does.
     */
    boolean isFromNotification=false;
    AppUtils commonUtils;
    /**
     * Kept so onDestroy can cancel a fetch that is still running when the screen closes.
     */
    FetchActorTask fetchActorTask;




    /**
     * Must run after ButterKnife.bind, because it sets the title on the bound toolbar. It must
     * also run before loadActorData, which uses databaseHelper, commonUtils and progressDialog
     * created here.
     */
    private void initialize(){
        commonUtils=new AppUtils(this);

        actorName = getIntent().getStringExtra("Actor_name");
        // Defaults to false when the extra is absent.
        isFromNotification = getIntent().getBooleanExtra("isFromNotification",false);
        databaseHelper = new ServiceDatabaseHelper(this);

        // The dialog is only configured here. loadActorData shows it, and onSuccess, onError and
        // onDestroy dismiss it.
        progressDialog = new ProgressDialog(this, R.style.MyTheme);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setIndeterminate(false);
        // Cancelable with no cancel listener, so dismissing the spinner does not stop the fetch,
        // and its result still reaches onSuccess.
        progressDialog.setCancelable(true);

        toolbar.setTitle(actorName);

        // After setSupportActionBar, the Up arrow enabled below arrives as android.R.id.home in
        // onOptionsItemSelected.
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

    }

    private void loadActorData(){
        // A record counts as cached only if it exists and has a non-null name. Otherwise the wiki
        // entry is hidden, because no link is available yet.
        actorDetails = databaseHelper.getActorByName(actorName);

        if (actorDetails != null && actorDetails.getName()!=null) {
            showActorDetails();
        } else {
            tv_wiki.setVisibility(View.GONE);
            ll_wiki.setVisibility(View.GONE);
        }
        // The fetch runs only with a network connection and a name of at least two characters, so
        // a single letter such as "A" skips it. It also runs when a cached profile is shown, which
        // refreshes the stored data.
        if (commonUtils.isNetworkAvailable() && actorName.length()>1) {
            fetchActorTask = new FetchActorTask(actorName);
            fetchActorTask.callback = this;
            fetchActorTask.execute();
            // only block the screen when there is no cached profile to show
            if (actorDetails == null || actorDetails.getName()==null) {
                progressDialog.show();
            }
        } else {
            // Offline, the no-internet toast appears only when nothing is cached; a cached profile
            // is shown without it.
            if(actorDetails == null || actorDetails.getName()==null) {
                Toast.makeText(this, getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
            }

        }

        // Counts are read from the first returned row only. The same "Actor" lookup supplies both
        // the movie count and the song count.
        ArrayList<ActorCounts> counts = databaseHelper.getAllNamesByTypeAndName("Actor", actorName);

        if (counts.size() > 0) {
            // The unbraced if guards the whole try block, so a zero count leaves the view's
            // existing text in place. A count of 12 becomes the text (12).
            if (counts.get(0).getMovieCount()>0)
            try {
                tv_movie_count.setText("("+counts.get(0).getMovieCount() + ")");

            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        if (counts.size() > 0) {
            if (counts.get(0).getSongCount()>0)
                try {
                    tv_song_count.setText("("+counts.get(0).getSongCount() + ")");

                } catch (Exception e) {
                    e.printStackTrace();
                }

        }
        // Dialogue counts use the separate "ActorByDialogues" type with the same actor name.
        ArrayList<ActorCounts> dialogueCounts = databaseHelper.getAllNamesByTypeAndName("ActorByDialogues", actorName);

        if (dialogueCounts.size() > 0) {
            if (dialogueCounts.get(0).getDialogueCount()>0)
            try {
                tv_dialogue_count.setText("("+dialogueCounts.get(0).getDialogueCount() + ")");

            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }

    /**
     * Precondition: actorDetails is non-null and each getter used here returns a non-null String,
     * since every check calls length(). It runs for the cached record and again after each
     * successful fetch.
     */
    private void showActorDetails(){
        ll_info.setVisibility(View.VISIBLE);
        toolbar.setTitle(actorDetails.getName());

        // Description, biography and the wiki entry are switched both ways, so a refreshed record
        // can hide what a cached one showed.
        if (actorDetails.getDescription().length() >0 ) {
            tv_description.setText(actorDetails.getDescription());
            cv_description.setVisibility(View.VISIBLE);
        } else {
            cv_description.setVisibility(View.GONE);
        }

        if (actorDetails.getBiography().length() >0 ) {
            tv_biography.setText(actorDetails.getBiography());
            cv_biography.setVisibility(View.VISIBLE);
        } else {
            cv_biography.setVisibility(View.GONE);
        }

        if (actorDetails.getWikiLink().length()<1) {
            tv_wiki.setVisibility(View.GONE);
            ll_wiki.setVisibility(View.GONE);
        } else {
            tv_wiki.setVisibility(View.VISIBLE);
            ll_wiki.setVisibility(View.VISIBLE);
        }

        if (actorDetails.getDeathDate().length()>0) {
            // With a death date, the bracketed number is the years between birth and death.
            // Otherwise it is the current age. Both are computed by AppUtils from the raw date
            // strings.
            tv_born_header.setText(commonUtils.convertDateFormat(actorDetails.getDateOfBirth())+" ("+commonUtils.getYearsBetween(actorDetails.getDateOfBirth(),actorDetails.getDeathDate())+")");

        } else {
            tv_born_header.setText(commonUtils.convertDateFormat(actorDetails.getDateOfBirth())+" ("+commonUtils.getAgeFromDate(actorDetails.getDateOfBirth())+")");

        }
        // Unlike the rows below, the born row is made visible without checking that a date of
        // birth exists.
        tr_born_header.setVisibility(View.VISIBLE);
        tv_born.setText(commonUtils.convertDateFormat(actorDetails.getDateOfBirth()));

        // From here on each row is only switched to visible, never hidden. After a refresh, a row
        // shown for the cached record stays visible with its earlier text when the new record
        // leaves that field empty.
        if (actorDetails.getBirthName().length() >0) {
            tv_birth_name.setText(actorDetails.getBirthName());
            // The birth name fills both the header row and the detail row; height and weight below
            // do the same.
            tv_birth_name_header.setText(actorDetails.getBirthName());
            tr_birth_name.setVisibility(View.VISIBLE);
            tr_birth_name_header.setVisibility(View.VISIBLE);
        }

        if (actorDetails.getNickName().length() >0) {
            tv_nick_name.setText(actorDetails.getNickName());
            tr_nick_name.setVisibility(View.VISIBLE);
        }

        if (actorDetails.getZodiacSign().length()>0) {
            tv_zodiac_sign.setText(actorDetails.getZodiacSign());
            tr_zodiac_sign.setVisibility(View.VISIBLE);
        }
        if (actorDetails.getEducation().length()>0) {
            tv_education.setText(actorDetails.getEducation());
            tr_education.setVisibility(View.VISIBLE);
        }
        if (actorDetails.getNationality().length()>0) {
            tv_nationality.setText(actorDetails.getNationality());
            tr_nationality.setVisibility(View.VISIBLE);
        }
        if (actorDetails.getOccupation().length()>0) {
            tv_occupation.setText(actorDetails.getOccupation());
            tr_occupation.setVisibility(View.VISIBLE);
        }
        if (actorDetails.getDebutMovie().length()>0) {
            tv_debut_movie.setText(actorDetails.getDebutMovie());
            tr_debut_movie.setVisibility(View.VISIBLE);
            // The debut row is the only detail row given a click action, and its text is coloured
            // with R.color.border_Green.
            tv_debut_movie.setTextColor(getResources().getColor(R.color.border_Green));
            // The listener reads actorDetails when clicked, not when it is set, so it opens the
            // debut movie of whichever record was rendered last. Each render replaces the previous
            // listener on the row.
            tr_debut_movie.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(ActorProfileActivity.this, DebutMovieActivity.class);
                    intent.putExtra("Movie_name", actorDetails.getDebutMovie());
                    startActivity(intent);
                }
            });
        }



        if (actorDetails.getMaritalStatus().length() >0) {
            tv_marital_status.setText(actorDetails.getMaritalStatus());
            tr_marital_status.setVisibility(View.VISIBLE);
        }
        if (actorDetails.getReligion().length() >0) {
            tv_religion.setText(actorDetails.getReligion());
            tr_religion.setVisibility(View.VISIBLE);
        }
        if (actorDetails.getResidence().length()>0) {
            tv_residence.setText(actorDetails.getResidence());
            tr_residence.setVisibility(View.VISIBLE);
        }
        if (actorDetails.getFatherName().length()>0) {
            tv_father.setText(actorDetails.getFatherName());
            tr_father.setVisibility(View.VISIBLE);
        }

        if (actorDetails.getMotherName().length()>0) {
            tv_mother.setText(actorDetails.getMotherName());
            tr_mother.setVisibility(View.VISIBLE);
        }
        if (actorDetails.getBrotherName().length()>0) {
            tv_brother.setText(actorDetails.getBrotherName());
            tr_brother.setVisibility(View.VISIBLE);
        }
        if (actorDetails.getSisterName().length()>0) {
            tv_sister.setText(actorDetails.getSisterName());
            tr_sister.setVisibility(View.VISIBLE);
        }

        if (actorDetails.getSpouseName().length()>0) {
            // Spouses are split onto separate lines: "X, Y" becomes X and Y on their own lines.
            // Only a comma followed by a space is replaced.
            tv_spouse.setText(actorDetails.getSpouseName().replace(", ", "\n"));
            tr_spouse.setVisibility(View.VISIBLE);
        }

        if (actorDetails.getChildren().length()>0) {
            tv_children.setText(actorDetails.getChildren());
            tr_child.setVisibility(View.VISIBLE);
        }

        if (actorDetails.getPlaceOfBirth().length()>0) {
            tv_birth_place_header.setText(actorDetails.getPlaceOfBirth());
            tr_birth_place_header.setVisibility(View.VISIBLE);
        }

        if (actorDetails.getHeight().length()>0) {
            tv_height.setText(actorDetails.getHeight());
            tv_height_header.setText(actorDetails.getHeight());
            tr_height.setVisibility(View.VISIBLE);
            tr_height_header.setVisibility(View.VISIBLE);
        }

        if (actorDetails.getWeight().length()>0) {
            tv_weight.setText(actorDetails.getWeight());
            tv_weight_header.setText(actorDetails.getWeight());
            tr_weight.setVisibility(View.VISIBLE);
            tr_weight_header.setVisibility(View.VISIBLE);
        }

        if (actorDetails.getHairColor().length()>0) {
            tv_hair_color.setText(actorDetails.getHairColor());
            tr_hair_color.setVisibility(View.VISIBLE);
        }

        if (actorDetails.getEyeColor().length()>0) {
            tv_eye_color.setText(actorDetails.getEyeColor());
            tr_eye_color.setVisibility(View.VISIBLE);
        }

        if (actorDetails.getDeathDate().length()>0) {
            tv_death_date.setText(actorDetails.getDeathDate());
            tr_death_date.setVisibility(View.VISIBLE);
        }

        // The other card is shown and filled only when the field has content; this method never
        // hides it.
        if (actorDetails.getOther().length() > 0) {
            cv_other.setVisibility(View.VISIBLE);
            tv_other.setText(actorDetails.getOther());
        }

    }

    /**
     * The ll_ handlers forward to the tv_ handlers, so the row and its label start the same
     * screen. Changing the tv_ version changes both.
     */
    @OnClick(R.id.ll_diaogues)
    public void GoTo_Dialogues() {
        GoToDialogues();
    }

    @OnClick(R.id.tv_dialogues)
    public void GoToDialogues() {
        Intent intent = new Intent(this, ActorDialoguesActivity.class);
        // Passes the actor name, not an id, under Actor_name; the songs and movies screens below
        // receive it under the same key.
        intent.putExtra("Actor_name", actorName);
        startActivity(intent);
    }

    @OnClick(R.id.ll_songs)
    public void GoTo_Songs() {
        GoToSongs();
    }

    @OnClick(R.id.tv_songs)
    public void GoToSongs() {

        Intent intent = new Intent(this, ActorSongsActivity.class);
        intent.putExtra("Actor_name", actorName);
        startActivity(intent);
    }

    @OnClick(R.id.ll_movies)
    public void GoTo_Movies() {
        GoToMovies();
    }
    @OnClick(R.id.tv_movies)
    public void GoToMovies() {
        Intent intent = new Intent(this, ActorMoviesActivity.class);
        intent.putExtra("Actor_name", actorName);
        startActivity(intent);
    }

    @OnClick(R.id.ll_wiki)
    public void GotoWiki_Link() {

        GotoWikiLink();
    }

    @OnClick(R.id.tv_wiki)
    public void GotoWikiLink() {

        Intent intent = new Intent(this, WikiLinkActivity.class);
        Bundle bundle = new Bundle();
        // Opens WikiLinkActivity only when the current record has a non-empty link. Otherwise both
        // wiki views are hidden, so the dead entry cannot be tapped again.
        if(actorDetails!=null && actorDetails.getWikiLink()!=null && actorDetails.getWikiLink().length()>0) {

            bundle.putString("WikiLinkKey", actorDetails.getWikiLink());
            // The actor's name travels under the key MovieWikiLinkKey alongside the link.
            bundle.putString("MovieWikiLinkKey", actorDetails.getName());
            intent.putExtras(bundle);
            startActivity(intent);
        }else{
            tv_wiki.setVisibility(View.GONE);
            ll_wiki.setVisibility(View.GONE);
        }


    }


    @Override
    public void onSuccess(String result, int type, SelectedItem selectedItem) {
        progressDialog.dismiss();
        if (result != null) {

            try {
                actorArray = new JSONArray(result);
                // An empty array shows the no-record panel in place of the info area. Any stored
                // rows for the name stay in the database, because the delete below is skipped.
                if (actorArray.length() > 0) {

                    // replace the cached record with the fresh one
                    databaseHelper.deleteActorsByName(actorName);
                    // Every element is stored, but actorDetails ends as the last element, which is
                    // the one rendered.
                    for (int i = 0; i < actorArray.length(); i++) {

                        actorObject = actorArray.getJSONObject(i);
                        if (actorObject != null) {

                            actorDetails = new Actor();

                            // optInt yields 0 and optString an empty string when a key is absent,
                            // so missing fields become blank rows rather than exceptions. Key
                            // names must match the response exactly, including Residance.
                            actorDetails.actorId = actorObject.optInt("ActorID");
                            actorDetails.actorType = actorObject.optString("ActorType");
                            actorDetails.name = actorObject.optString("ActorName");
                            actorDetails.gender = actorObject.optString("Gender");
                            actorDetails.biography = actorObject.optString("Biography");
                            actorDetails.wikiLink = actorObject.optString("Wiki_Link");
                            actorDetails.birthName = actorObject.optString("BirthName");
                            actorDetails.nickName = actorObject.optString("NickName");
                            actorDetails.dateOfBirth = actorObject.optString("DateOfBirth");
                            actorDetails.placeOfBirth = actorObject.optString("PlaceOfBirth");
                            actorDetails.height = actorObject.optString("Height");
                            actorDetails.weight = actorObject.optString("Weight");
                            actorDetails.zodiacSign = actorObject.optString("ZodiacSign");
                            actorDetails.fatherName = actorObject.optString("FatherName");
                            actorDetails.motherName = actorObject.optString("MotherName");
                            actorDetails.sisterName = actorObject.optString("SisterName");
                            actorDetails.brotherName = actorObject.optString("BrotherName");
                            actorDetails.occupation = actorObject.optString("Occupation");
                            actorDetails.nationality = actorObject.optString("Nationality");
                            actorDetails.debutMovie = actorObject.optString("DebutMovie");
                            actorDetails.residence = actorObject.optString("Residance");
                            actorDetails.hairColor = actorObject.optString("HairColor");
                            actorDetails.eyeColor = actorObject.optString("EyeColor");
                            actorDetails.maritalStatus = actorObject.optString("MaritalStatus");
                            actorDetails.religion = actorObject.optString("Religion");
                            actorDetails.education = actorObject.optString("Education");
                            actorDetails.spouseName = actorObject.optString("SpouseName");
                            actorDetails.children = actorObject.optString("Children");
                            actorDetails.other = actorObject.optString("Other");
                            actorDetails.actorImage = actorObject.optString("ActorImage");
                            actorDetails.description = actorObject.optString("Description");
                            actorDetails.deathDate = actorObject.optString("DeathDate");
                            actorDetails.modifyDate = actorObject.optString("ModifyDate");
                            actorDetails.entryDate = actorObject.optString("EntryDate");

                            // The argument order must match insertActorProfile's parameter order exactly.
                            // Every field is a String except the id, so a swap still compiles but
                            // would store the wrong columns.
                            databaseHelper.insertActorProfile(actorDetails.actorId,actorDetails.actorType,actorDetails.name,actorDetails.gender,actorDetails.biography,actorDetails.wikiLink,actorDetails.birthName,actorDetails.nickName,actorDetails.dateOfBirth
                                    ,actorDetails.placeOfBirth,actorDetails.height,actorDetails.weight,actorDetails.zodiacSign,actorDetails.fatherName,actorDetails.motherName,actorDetails.sisterName,actorDetails.brotherName,actorDetails.occupation,actorDetails.nationality
                                    ,actorDetails.debutMovie,actorDetails.residence,actorDetails.hairColor,actorDetails.eyeColor,actorDetails.maritalStatus,actorDetails.religion,actorDetails.education,actorDetails.spouseName,actorDetails.children
                                    ,actorDetails.other,actorDetails.actorImage,actorDetails.description,actorDetails.deathDate,actorDetails.modifyDate,actorDetails.entryDate);

                        }
                    }
                    // Rendered once after the loop, from the last element.
                    showActorDetails();


                } else {
                    ll_no_record.setVisibility(View.VISIBLE);
                    ll_info.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                // Any failure lands here, whether it comes from JSON parsing, the database or
                // showActorDetails. The delete may already have run, so the stored profile can be
                // gone. The no-record panel is shown, and the error is reported with the selected
                // item.
                e.printStackTrace();
                ll_no_record.setVisibility(View.VISIBLE);
                ll_info.setVisibility(View.GONE);
                commonUtils.sendErrorReport(e.toString(),"OnResultOut",selectedItem);
            }
        }

    }

    @Override
    public void onError(String error, int errorType,SelectedItem selectedItem) {
        // A failed fetch only reports the error; whatever was rendered from the cache stays on
        // screen.
        progressDialog.dismiss();

        commonUtils.sendErrorReport(error,"OnErrorFind",selectedItem);
    }

    @Override
    protected void onDestroy() {
        // The search and the dialog end with the screen.
        if (fetchActorTask != null) fetchActorTask.cancel(true);
        // Dismissing is harmless if the dialog was never shown, which is the case whenever a
        // cached profile existed.
        progressDialog.dismiss();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // When opened from a notification, Back starts NavigationDrawerActivity and finishes this
        // screen; otherwise the default Back behaviour applies.
        if(isFromNotification){
            startActivity(new Intent(ActorProfileActivity.this, NavigationDrawerActivity.class));
            finish();
        }else{
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_actor_profile);
        // Binding must come before initialize and loadActorData, which read the bound fields; in
        // the other order those fields are still null.
        ButterKnife.bind(this);
        initialize();
        loadActorData();

    }



    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up is routed through onBackPressed so the notification case is handled the same way, and
        // the super call's result is still returned.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }
}
