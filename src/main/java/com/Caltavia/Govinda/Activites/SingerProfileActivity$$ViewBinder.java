/*
 * Wires the singer profile screen. bind looks up each view id in the source, casts it to the
 * matching field type of the target activity and stores it there. For four of the views it also
 * installs a click listener that calls a method on the target. SingerProfileActivity's onCreate
 * calls ButterKnife.bind right after setContentView, so every id must already be in the inflated
 * layout. unbind clears the same fields in the same order, so a field added to one method needs a
 * matching entry in the other.
 */
package com.Caltavia.Govinda.Activites;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.Caltavia.Govinda.R;

/**
 * Typed on T so a subclass of SingerProfileActivity can be bound too. The binder assigns the
 * activity's fields directly from this package, so each field it writes must stay non-private.
 */
public class SingerProfileActivity$$ViewBinder<T extends SingerProfileActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Runs the lookups strictly in the order written. The first id that is missing or has the wrong
   * view type throws, which leaves the fields before it set and the rest null. source is the
   * object the Finder searches; with ButterKnife.bind(this) from the activity, it is the activity
   * itself.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. Each click listener below is attached before the local
    // is overwritten, so it lands on the view just found.
    View view;
    // findRequiredView throws instead of returning null when the id is not in the hierarchy. The
    // quoted text only names the field in that error message and has no other effect.
    view = finder.findRequiredView(source, R.id.collapsing_toolbar, "field 'collapsingToolbarLayout'");
    // castView casts to the field's declared type, here CollapsingToolbarLayout. A wrong widget
    // type in the layout is reported with the same kind of described message rather than a bare
    // ClassCastException.
    target.collapsingToolbarLayout = finder.castView(view, R.id.collapsing_toolbar, "field 'collapsingToolbarLayout'");
    // initialize sets the title on toolbar and installs it as the action bar, so this field must
    // be bound before onCreate calls initialize.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    // ll_info is the main profile container. populateViews makes it VISIBLE, and onSuccess hides
    // it whenever it shows ll_no_record instead.
    view = finder.findRequiredView(source, R.id.ll_info, "field 'll_info'");
    target.ll_info = finder.castView(view, R.id.ll_info, "field 'll_info'");
    // This view is both stored and clickable, so its description names the field and the handler
    // together, and a missing ll_wiki is reported against both.
    view = finder.findRequiredView(source, R.id.ll_wiki, "field 'll_wiki' and method 'GoTO_wikiLink'");
    target.ll_wiki = finder.castView(view, R.id.ll_wiki, "field 'll_wiki'");
    // DebouncingOnClickListener drops further taps until it re-enables itself on a later
    // main-thread pass, so a quick double tap opens the wiki screen only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        // The row handler only forwards to GotoWikiLink, which checks that a wiki link exists
        // before starting any screen.
        target.GoTO_wikiLink();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_songs, "field 'll_songs' and method 'GoTO_songs'");
    target.ll_songs = finder.castView(view, R.id.ll_songs, "field 'll_songs'");
    // Same debounced pattern for the songs row. GoTO_songs forwards to GoToSongs, so the row and
    // the tv_songs text open the same screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.GoTO_songs();
      }
    });
    // The dialogue and movie views are bound only so that loadSinger can set them to GONE. No
    // click handler is attached to any of them here.
    view = finder.findRequiredView(source, R.id.ll_diaogues, "field 'll_diaogues'");
    target.ll_diaogues = finder.castView(view, R.id.ll_diaogues, "field 'll_diaogues'");
    view = finder.findRequiredView(source, R.id.ll_movies, "field 'll_movies'");
    target.ll_movies = finder.castView(view, R.id.ll_movies, "field 'll_movies'");
    // tv_wiki gets its own listener that calls GotoWikiLink directly. The activity hides tv_wiki
    // and ll_wiki together when there is no link, and a GONE view receives no taps.
    view = finder.findRequiredView(source, R.id.tv_wiki, "field 'tv_wiki' and method 'GotoWikiLink'");
    target.tv_wiki = finder.castView(view, R.id.tv_wiki, "field 'tv_wiki'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.GotoWikiLink();
      }
    });
    // Text label for the songs entry. loadSinger sets its text from singerName, and a tap here
    // starts SingerSongsActivity the same way the row does.
    view = finder.findRequiredView(source, R.id.tv_songs, "field 'tv_songs' and method 'GoToSongs'");
    target.tv_songs = finder.castView(view, R.id.tv_songs, "field 'tv_songs'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.GoToSongs();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_movies, "field 'tv_movies'");
    target.tv_movies = finder.castView(view, R.id.tv_movies, "field 'tv_movies'");
    view = finder.findRequiredView(source, R.id.tv_dialogues, "field 'tv_dialogues'");
    target.tv_dialogues = finder.castView(view, R.id.tv_dialogues, "field 'tv_dialogues'");
    // The five header text views hold a summary that populateViews fills alongside the detail
    // rows. For example, birth name and height each go to both a header view and a detail view.
    view = finder.findRequiredView(source, R.id.tv_birth_name_header, "field 'tv_birth_name_header'");
    target.tv_birth_name_header = finder.castView(view, R.id.tv_birth_name_header, "field 'tv_birth_name_header'");
    view = finder.findRequiredView(source, R.id.tv_birth_place_header, "field 'tv_birth_place_header'");
    target.tv_birth_place_header = finder.castView(view, R.id.tv_birth_place_header, "field 'tv_birth_place_header'");
    view = finder.findRequiredView(source, R.id.tv_born_header, "field 'tv_born_header'");
    target.tv_born_header = finder.castView(view, R.id.tv_born_header, "field 'tv_born_header'");
    view = finder.findRequiredView(source, R.id.tv_height_header, "field 'tv_height_header'");
    target.tv_height_header = finder.castView(view, R.id.tv_height_header, "field 'tv_height_header'");
    view = finder.findRequiredView(source, R.id.tv_weight_header, "field 'tv_weight_header'");
    target.tv_weight_header = finder.castView(view, R.id.tv_weight_header, "field 'tv_weight_header'");
    view = finder.findRequiredView(source, R.id.tv_description, "field 'tv_description'");
    target.tv_description = finder.castView(view, R.id.tv_description, "field 'tv_description'");
    view = finder.findRequiredView(source, R.id.tv_nick_name, "field 'tv_nick_name'");
    target.tv_nick_name = finder.castView(view, R.id.tv_nick_name, "field 'tv_nick_name'");
    view = finder.findRequiredView(source, R.id.tv_biography, "field 'tv_biography'");
    target.tv_biography = finder.castView(view, R.id.tv_biography, "field 'tv_biography'");
    view = finder.findRequiredView(source, R.id.tv_father, "field 'tv_father'");
    target.tv_father = finder.castView(view, R.id.tv_father, "field 'tv_father'");
    view = finder.findRequiredView(source, R.id.tv_mother, "field 'tv_mother'");
    target.tv_mother = finder.castView(view, R.id.tv_mother, "field 'tv_mother'");
    view = finder.findRequiredView(source, R.id.tv_brother, "field 'tv_brother'");
    target.tv_brother = finder.castView(view, R.id.tv_brother, "field 'tv_brother'");
    view = finder.findRequiredView(source, R.id.tv_sister, "field 'tv_sister'");
    target.tv_sister = finder.castView(view, R.id.tv_sister, "field 'tv_sister'");
    view = finder.findRequiredView(source, R.id.tv_born, "field 'tv_born'");
    target.tv_born = finder.castView(view, R.id.tv_born, "field 'tv_born'");
    view = finder.findRequiredView(source, R.id.tv_spouse, "field 'tv_spouse'");
    target.tv_spouse = finder.castView(view, R.id.tv_spouse, "field 'tv_spouse'");
    view = finder.findRequiredView(source, R.id.tv_children, "field 'tv_children'");
    target.tv_children = finder.castView(view, R.id.tv_children, "field 'tv_children'");
    // The no-record view is shown by onSuccess for an empty or failed result.
    view = finder.findRequiredView(source, R.id.ll_no_record, "field 'll_no_record'");
    target.ll_no_record = finder.castView(view, R.id.ll_no_record, "field 'll_no_record'");
    view = finder.findRequiredView(source, R.id.tv_birth_name, "field 'tv_birth_name'");
    target.tv_birth_name = finder.castView(view, R.id.tv_birth_name, "field 'tv_birth_name'");
    view = finder.findRequiredView(source, R.id.tv_zodiac_sign, "field 'tv_zodiac_sign'");
    target.tv_zodiac_sign = finder.castView(view, R.id.tv_zodiac_sign, "field 'tv_zodiac_sign'");
    // tv_height and tv_weight are the detail copies of values that populateViews also writes to
    // tv_height_header and tv_weight_header.
    view = finder.findRequiredView(source, R.id.tv_height, "field 'tv_height'");
    target.tv_height = finder.castView(view, R.id.tv_height, "field 'tv_height'");
    view = finder.findRequiredView(source, R.id.tv_weight, "field 'tv_weight'");
    target.tv_weight = finder.castView(view, R.id.tv_weight, "field 'tv_weight'");
    view = finder.findRequiredView(source, R.id.tv_hair_color, "field 'tv_hair_color'");
    target.tv_hair_color = finder.castView(view, R.id.tv_hair_color, "field 'tv_hair_color'");
    view = finder.findRequiredView(source, R.id.tv_eye_color, "field 'tv_eye_color'");
    target.tv_eye_color = finder.castView(view, R.id.tv_eye_color, "field 'tv_eye_color'");
    view = finder.findRequiredView(source, R.id.tv_marital_status, "field 'tv_marital_status'");
    target.tv_marital_status = finder.castView(view, R.id.tv_marital_status, "field 'tv_marital_status'");
    view = finder.findRequiredView(source, R.id.tv_religion, "field 'tv_religion'");
    target.tv_religion = finder.castView(view, R.id.tv_religion, "field 'tv_religion'");
    view = finder.findRequiredView(source, R.id.tv_education, "field 'tv_education'");
    target.tv_education = finder.castView(view, R.id.tv_education, "field 'tv_education'");
    view = finder.findRequiredView(source, R.id.tv_nationality, "field 'tv_nationality'");
    target.tv_nationality = finder.castView(view, R.id.tv_nationality, "field 'tv_nationality'");
    view = finder.findRequiredView(source, R.id.tv_occupation, "field 'tv_occupation'");
    target.tv_occupation = finder.castView(view, R.id.tv_occupation, "field 'tv_occupation'");
    view = finder.findRequiredView(source, R.id.tv_residence, "field 'tv_residence'");
    target.tv_residence = finder.castView(view, R.id.tv_residence, "field 'tv_residence'");
    view = finder.findRequiredView(source, R.id.tv_debut_movie, "field 'tv_debut_movie'");
    target.tv_debut_movie = finder.castView(view, R.id.tv_debut_movie, "field 'tv_debut_movie'");
    view = finder.findRequiredView(source, R.id.tv_death_date, "field 'tv_death_date'");
    target.tv_death_date = finder.castView(view, R.id.tv_death_date, "field 'tv_death_date'");
    // tv_other is filled in the same step that makes cv_other visible.
    view = finder.findRequiredView(source, R.id.tv_other, "field 'tv_other'");
    target.tv_other = finder.castView(view, R.id.tv_other, "field 'tv_other'");
    // Each tr_ TableRow is switched to VISIBLE by populateViews only when its value is non-empty.
    // These references therefore decide which lines of the profile table appear.
    view = finder.findRequiredView(source, R.id.tr_birth_name_header, "field 'tr_birth_name_header'");
    target.tr_birth_name_header = finder.castView(view, R.id.tr_birth_name_header, "field 'tr_birth_name_header'");
    view = finder.findRequiredView(source, R.id.tr_birth_place_header, "field 'tr_birth_place_header'");
    target.tr_birth_place_header = finder.castView(view, R.id.tr_birth_place_header, "field 'tr_birth_place_header'");
    view = finder.findRequiredView(source, R.id.tr_born_header, "field 'tr_born_header'");
    target.tr_born_header = finder.castView(view, R.id.tr_born_header, "field 'tr_born_header'");
    view = finder.findRequiredView(source, R.id.tr_height_header, "field 'tr_height_header'");
    target.tr_height_header = finder.castView(view, R.id.tr_height_header, "field 'tr_height_header'");
    view = finder.findRequiredView(source, R.id.tr_weight_header, "field 'tr_weight_header'");
    target.tr_weight_header = finder.castView(view, R.id.tr_weight_header, "field 'tr_weight_header'");
    view = finder.findRequiredView(source, R.id.tr_birth_name, "field 'tr_birth_name'");
    target.tr_birth_name = finder.castView(view, R.id.tr_birth_name, "field 'tr_birth_name'");
    view = finder.findRequiredView(source, R.id.tr_nick_name, "field 'tr_nick_name'");
    target.tr_nick_name = finder.castView(view, R.id.tr_nick_name, "field 'tr_nick_name'");
    view = finder.findRequiredView(source, R.id.tr_zodiac_sign, "field 'tr_zodiac_sign'");
    target.tr_zodiac_sign = finder.castView(view, R.id.tr_zodiac_sign, "field 'tr_zodiac_sign'");
    view = finder.findRequiredView(source, R.id.tr_height, "field 'tr_height'");
    target.tr_height = finder.castView(view, R.id.tr_height, "field 'tr_height'");
    view = finder.findRequiredView(source, R.id.tr_weight, "field 'tr_weight'");
    target.tr_weight = finder.castView(view, R.id.tr_weight, "field 'tr_weight'");
    view = finder.findRequiredView(source, R.id.tr_hair_color, "field 'tr_hair_color'");
    target.tr_hair_color = finder.castView(view, R.id.tr_hair_color, "field 'tr_hair_color'");
    view = finder.findRequiredView(source, R.id.tr_eye_color, "field 'tr_eye_color'");
    target.tr_eye_color = finder.castView(view, R.id.tr_eye_color, "field 'tr_eye_color'");
    view = finder.findRequiredView(source, R.id.tr_marital_status, "field 'tr_marital_status'");
    target.tr_marital_status = finder.castView(view, R.id.tr_marital_status, "field 'tr_marital_status'");
    view = finder.findRequiredView(source, R.id.tr_religion, "field 'tr_religion'");
    target.tr_religion = finder.castView(view, R.id.tr_religion, "field 'tr_religion'");
    view = finder.findRequiredView(source, R.id.tr_education, "field 'tr_education'");
    target.tr_education = finder.castView(view, R.id.tr_education, "field 'tr_education'");
    view = finder.findRequiredView(source, R.id.tr_nationality, "field 'tr_nationality'");
    target.tr_nationality = finder.castView(view, R.id.tr_nationality, "field 'tr_nationality'");
    view = finder.findRequiredView(source, R.id.tr_occupation, "field 'tr_occupation'");
    target.tr_occupation = finder.castView(view, R.id.tr_occupation, "field 'tr_occupation'");
    view = finder.findRequiredView(source, R.id.tr_residence, "field 'tr_residence'");
    target.tr_residence = finder.castView(view, R.id.tr_residence, "field 'tr_residence'");
    view = finder.findRequiredView(source, R.id.tr_debut_movie, "field 'tr_debut_movie'");
    target.tr_debut_movie = finder.castView(view, R.id.tr_debut_movie, "field 'tr_debut_movie'");
    view = finder.findRequiredView(source, R.id.tr_death_date, "field 'tr_death_date'");
    target.tr_death_date = finder.castView(view, R.id.tr_death_date, "field 'tr_death_date'");
    view = finder.findRequiredView(source, R.id.tr_father, "field 'tr_father'");
    target.tr_father = finder.castView(view, R.id.tr_father, "field 'tr_father'");
    view = finder.findRequiredView(source, R.id.tr_mother, "field 'tr_mother'");
    target.tr_mother = finder.castView(view, R.id.tr_mother, "field 'tr_mother'");
    view = finder.findRequiredView(source, R.id.tr_brother, "field 'tr_brother'");
    target.tr_brother = finder.castView(view, R.id.tr_brother, "field 'tr_brother'");
    view = finder.findRequiredView(source, R.id.tr_sister, "field 'tr_sister'");
    target.tr_sister = finder.castView(view, R.id.tr_sister, "field 'tr_sister'");
    view = finder.findRequiredView(source, R.id.tr_spouse, "field 'tr_spouse'");
    target.tr_spouse = finder.castView(view, R.id.tr_spouse, "field 'tr_spouse'");
    // tr_child is the row for the tv_children value. The two ids are named differently, so pair
    // them by how the activity uses them rather than by spelling.
    view = finder.findRequiredView(source, R.id.tr_child, "field 'tr_child'");
    target.tr_child = finder.castView(view, R.id.tr_child, "field 'tr_child'");
    // The three cards hold the free-text sections. populateViews shows or hides the description
    // and biography cards, but only ever shows cv_other.
    view = finder.findRequiredView(source, R.id.cv_other, "field 'cv_other'");
    target.cv_other = finder.castView(view, R.id.cv_other, "field 'cv_other'");
    view = finder.findRequiredView(source, R.id.cv_description, "field 'cv_description'");
    target.cv_description = finder.castView(view, R.id.cv_description, "field 'cv_description'");
    view = finder.findRequiredView(source, R.id.cv_biography, "field 'cv_biography'");
    target.cv_biography = finder.castView(view, R.id.cv_biography, "field 'cv_biography'");
  }

  /**
   * Clears every field that bind set, in the same order, so the activity no longer refers to its
   * views. The click listeners installed in bind stay on the views. Any handler or populateViews
   * call after this would read null fields.
   */
  @Override public void unbind(T target) {
    target.collapsingToolbarLayout = null;
    target.toolbar = null;
    target.ll_info = null;
    target.ll_wiki = null;
    target.ll_songs = null;
    target.ll_diaogues = null;
    target.ll_movies = null;
    target.tv_wiki = null;
    target.tv_songs = null;
    target.tv_movies = null;
    target.tv_dialogues = null;
    target.tv_birth_name_header = null;
    target.tv_birth_place_header = null;
    target.tv_born_header = null;
    target.tv_height_header = null;
    target.tv_weight_header = null;
    target.tv_description = null;
    target.tv_nick_name = null;
    target.tv_biography = null;
    target.tv_father = null;
    target.tv_mother = null;
    target.tv_brother = null;
    target.tv_sister = null;
    target.tv_born = null;
    target.tv_spouse = null;
    target.tv_children = null;
    target.ll_no_record = null;
    target.tv_birth_name = null;
    target.tv_zodiac_sign = null;
    target.tv_height = null;
    target.tv_weight = null;
    target.tv_hair_color = null;
    target.tv_eye_color = null;
    target.tv_marital_status = null;
    target.tv_religion = null;
    target.tv_education = null;
    target.tv_nationality = null;
    target.tv_occupation = null;
    target.tv_residence = null;
    target.tv_debut_movie = null;
    target.tv_death_date = null;
    target.tv_other = null;
    target.tr_birth_name_header = null;
    target.tr_birth_place_header = null;
    target.tr_born_header = null;
    target.tr_height_header = null;
    target.tr_weight_header = null;
    target.tr_birth_name = null;
    target.tr_nick_name = null;
    target.tr_zodiac_sign = null;
    target.tr_height = null;
    target.tr_weight = null;
    target.tr_hair_color = null;
    target.tr_eye_color = null;
    target.tr_marital_status = null;
    target.tr_religion = null;
    target.tr_education = null;
    target.tr_nationality = null;
    target.tr_occupation = null;
    target.tr_residence = null;
    target.tr_debut_movie = null;
    target.tr_death_date = null;
    target.tr_father = null;
    target.tr_mother = null;
    target.tr_brother = null;
    target.tr_sister = null;
    target.tr_spouse = null;
    target.tr_child = null;
    target.cv_other = null;
    target.cv_description = null;
    target.cv_biography = null;
  }
}
