/*
 * Looks up every view the movie info screen needs by its id, casts it to the type of the matching
 * field on InfoScrollingActivity and stores it there. It also wires the song-list button's click
 * to the activity's setSongActivity. bind has to run after the activity's content view is set,
 * because every lookup searches the source view hierarchy. unbind clears each field that bind
 * filled, including both star lists, so the activity stops referring to those views.
 */
package com.Caltavia.Govinda.Activites;

import android.view.View;

import com.Caltavia.Govinda.R;

/**
 * The fields it writes are package-private on InfoScrollingActivity, so this binder must stay in
 * the same package as that activity and must be updated whenever a bound field is renamed or
 * retyped.
 */
public class InfoScrollingActivity$$ViewBinder<T extends com.Caltavia.Govinda.Activites.InfoScrollingActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  /**
   * Each field is filled in two steps: findRequiredView looks the id up under source and fails
   * with the quoted description when it is absent, then castView casts the result to the field's
   * declared type. A view whose layout class no longer matches its field therefore fails here at
   * bind time rather than later when the activity uses it.
   */
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    // A single local is reused for every lookup; only its latest value matters, which is why the
    // click listener below must be attached right after fab_song_list is found.
    View view;
    view = finder.findRequiredView(source, R.id.tv_sub_header_text, "field 'tv_sub_header_text'");
    target.tv_sub_header_text = finder.castView(view, R.id.tv_sub_header_text, "field 'tv_sub_header_text'");
    view = finder.findRequiredView(source, R.id.collaps_toolbar_layout, "field 'collaps_toolbar'");
    target.collaps_toolbar = finder.castView(view, R.id.collaps_toolbar_layout, "field 'collaps_toolbar'");
    view = finder.findRequiredView(source, R.id.toolbar_scroll_activity, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar_scroll_activity, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.tv_overview, "field 'tv_overview'");
    target.tv_overview = finder.castView(view, R.id.tv_overview, "field 'tv_overview'");
    view = finder.findRequiredView(source, R.id.tv_runtime, "field 'tv_runtime'");
    target.tv_runtime = finder.castView(view, R.id.tv_runtime, "field 'tv_runtime'");
    view = finder.findRequiredView(source, R.id.tv_director, "field 'tv_director'");
    target.tv_director = finder.castView(view, R.id.tv_director, "field 'tv_director'");
    view = finder.findRequiredView(source, R.id.tv_no_actors, "field 'tv_no_actors'");
    target.tv_no_actors = finder.castView(view, R.id.tv_no_actors, "field 'tv_no_actors'");
    view = finder.findRequiredView(source, R.id.tv_language, "field 'tv_language'");
    target.tv_language = finder.castView(view, R.id.tv_language, "field 'tv_language'");
    view = finder.findRequiredView(source, R.id.tv_country, "field 'tv_country'");
    target.tv_country = finder.castView(view, R.id.tv_country, "field 'tv_country'");
    view = finder.findRequiredView(source, R.id.tv_awards, "field 'tv_awards'");
    target.tv_awards = finder.castView(view, R.id.tv_awards, "field 'tv_awards'");
    view = finder.findRequiredView(source, R.id.tv_writer, "field 'tv_writer'");
    target.tv_writer = finder.castView(view, R.id.tv_writer, "field 'tv_writer'");
    view = finder.findRequiredView(source, R.id.tv_release_date, "field 'tv_release_date'");
    target.tv_release_date = finder.castView(view, R.id.tv_release_date, "field 'tv_release_date'");
    view = finder.findRequiredView(source, R.id.tv_genre, "field 'tv_genre'");
    target.tv_genre = finder.castView(view, R.id.tv_genre, "field 'tv_genre'");
    view = finder.findRequiredView(source, R.id.tv_metascore, "field 'tv_metascore'");
    target.tv_metascore = finder.castView(view, R.id.tv_metascore, "field 'tv_metascore'");
    view = finder.findRequiredView(source, R.id.tv_imdb_rating, "field 'tv_imdb_rating'");
    target.tv_imdb_rating = finder.castView(view, R.id.tv_imdb_rating, "field 'tv_imdb_rating'");
    view = finder.findRequiredView(source, R.id.tv_imdb_votes, "field 'tv_imdb_votes'");
    target.tv_imdb_votes = finder.castView(view, R.id.tv_imdb_votes, "field 'tv_imdb_votes'");
    view = finder.findRequiredView(source, R.id.ll_rating, "field 'll_rating'");
    target.ll_rating = finder.castView(view, R.id.ll_rating, "field 'll_rating'");
    view = finder.findRequiredView(source, R.id.tv_no_rating, "field 'tv_no_rating'");
    target.tv_no_rating = finder.castView(view, R.id.tv_no_rating, "field 'tv_no_rating'");
    view = finder.findRequiredView(source, R.id.lv_actors, "field 'lv_actors'");
    target.lv_actors = finder.castView(view, R.id.lv_actors, "field 'lv_actors'");
    view = finder.findRequiredView(source, R.id.swipe_refresh_info_scrolling, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.swipe_refresh_info_scrolling, "field 'swipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.fab_dialogues, "field 'fab_dialogues'");
    target.fab_dialogues = finder.castView(view, R.id.fab_dialogues, "field 'fab_dialogues'");
    // The description names the method as well because this same view also receives the click
    // listener, so a missing view breaks both the field and the handler.
    view = finder.findRequiredView(source, R.id.fab_song_list, "field 'fab_song_list' and method 'setSongActivity'");
    target.fab_song_list = finder.castView(view, R.id.fab_song_list, "field 'fab_song_list'");
    // The debouncing listener ignores a repeat tap that arrives before it re-enables, so a quick
    // double tap does not start the song list twice.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View clickedView
        ) {
          // setSongActivity starts the song list and finishes the activity, so nothing on this
          // screen should be used after this call.
          target.setSongActivity();
        }
      });
    // The field is a plain View, so no cast is needed; the view only serves as the anchor for the
    // first tutorial tooltip.
    target.dummy_swipe_view = finder.findRequiredView(source, R.id.dummy_swipe_view, "field 'dummy_swipe_view'");
    // List order matters: index 0 is firstStar through index 4 fifthStar, and setRatingStars fills
    // stars by index, so rating 7.3 lights indices 0 to 2 and half-fills index 3.
    target.ratingStars = finder.listOf(
        finder.<android.widget.ImageView>findRequiredView(source, R.id.firstStar, "field 'ratingStars'"), 
        finder.<android.widget.ImageView>findRequiredView(source, R.id.secondStar, "field 'ratingStars'"), 
        finder.<android.widget.ImageView>findRequiredView(source, R.id.thirdStar, "field 'ratingStars'"), 
        finder.<android.widget.ImageView>findRequiredView(source, R.id.fourthStar, "field 'ratingStars'"), 
        finder.<android.widget.ImageView>findRequiredView(source, R.id.fifthStar, "field 'ratingStars'")
    );
    // This list must keep the same five ids in the same order as ratingStars, because
    // populateViews and setRatingStars index both lists with one counter.
    target.rating_red_star = finder.listOf(
        finder.<android.widget.ImageView>findRequiredView(source, R.id.firstStarRed, "field 'rating_red_star'"), 
        finder.<android.widget.ImageView>findRequiredView(source, R.id.secondStarRed, "field 'rating_red_star'"), 
        finder.<android.widget.ImageView>findRequiredView(source, R.id.thirdStarRed, "field 'rating_red_star'"), 
        finder.<android.widget.ImageView>findRequiredView(source, R.id.fourthStarRed, "field 'rating_red_star'"), 
        finder.<android.widget.ImageView>findRequiredView(source, R.id.fifthStarRed, "field 'rating_red_star'")
    );
  }

  /**
   * Only the fields are released; the click listener set in bind stays on the view itself.
   */
  @Override public void unbind(T target) {
    target.tv_sub_header_text = null;
    target.collaps_toolbar = null;
    target.toolbar = null;
    target.tv_overview = null;
    target.tv_runtime = null;
    target.tv_director = null;
    target.tv_no_actors = null;
    target.tv_language = null;
    target.tv_country = null;
    target.tv_awards = null;
    target.tv_writer = null;
    target.tv_release_date = null;
    target.tv_genre = null;
    target.tv_metascore = null;
    target.tv_imdb_rating = null;
    target.tv_imdb_votes = null;
    target.ll_rating = null;
    target.tv_no_rating = null;
    target.lv_actors = null;
    target.swipeRefreshLayout = null;
    target.fab_dialogues = null;
    target.fab_song_list = null;
    target.dummy_swipe_view = null;
    target.ratingStars = null;
    target.rating_red_star = null;
  }
}
