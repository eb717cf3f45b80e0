/*
 * Connects ActorDialoguesActivity to its layout. bind looks up each view by resource id inside
 * source, casts it to the type of the matching field and stores it there. It also attaches click
 * listeners that forward taps to the activity's handler methods. unbind later drops the stored
 * field references. The activity triggers bind through ButterKnife.bind(this) right after
 * setContentView, so every required id must already be present in that layout.
 */
package com.Caltavia.Govinda.Activites;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.Caltavia.Govinda.R;

public class ActorDialoguesActivity$$ViewBinder<T extends ActorDialoguesActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws an exception that quotes the description string when the id is absent,
   * so a layout missing any of these views stops binding at that point; castView then checks the
   * found view against the field's type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.swipe_refresh_movie_list, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.swipe_refresh_movie_list, "field 'swipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.lv_movie_list, "field 'listview'");
    target.listview = finder.castView(view, R.id.lv_movie_list, "field 'listview'");
    view = finder.findRequiredView(source, R.id.tv_header_name, "field 'tv_header_name'");
    target.tv_header_name = finder.castView(view, R.id.tv_header_name, "field 'tv_header_name'");
    view = finder.findRequiredView(source, R.id.llMovieListActivity, "field 'linearLayout'");
    target.linearLayout = finder.castView(view, R.id.llMovieListActivity, "field 'linearLayout'");
    // iv_search is both a field and the trigger for SetSearch, which is why its description names
    // both; the listener goes on the same view that was just cast.
    view = finder.findRequiredView(source, R.id.iv_search, "field 'iv_search' and method 'SetSearch'");
    target.iv_search = finder.castView(view, R.id.iv_search, "field 'iv_search'");
    // DebouncingOnClickListener ignores clicks that arrive before the previous click's re-enable
    // step has run on the main thread, so a rapid double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.SetSearch();
      }
    });
    view = finder.findRequiredView(source, R.id.et_search, "field 'et_search'");
    target.et_search = finder.castView(view, R.id.et_search, "field 'et_search'");
    view = finder.findRequiredView(source, R.id.ll_main, "field 'll_main'");
    target.ll_main = finder.castView(view, R.id.ll_main, "field 'll_main'");
    view = finder.findRequiredView(source, R.id.ll_search, "field 'll_search'");
    target.ll_search = finder.castView(view, R.id.ll_search, "field 'll_search'");
    view = finder.findRequiredView(source, R.id.ll_no_internet, "field 'll_no_internet'");
    target.ll_no_internet = finder.castView(view, R.id.ll_no_internet, "field 'll_no_internet'");
    view = finder.findRequiredView(source, R.id.ll_no_data, "field 'll_no_data'");
    target.ll_no_data = finder.castView(view, R.id.ll_no_data, "field 'll_no_data'");
    view = finder.findRequiredView(source, R.id.ll_no_record, "field 'll_no_record'");
    target.ll_no_record = finder.castView(view, R.id.ll_no_record, "field 'll_no_record'");
    // iv_search_canclce has no field; it is looked up only to attach setSearchCancel.
    view = finder.findRequiredView(source, R.id.iv_search_canclce, "method 'setSearchCancel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setSearchCancel();
      }
    });
    // The retry, home and okay buttons use findOptionalView with no description: if the layout
    // lacks one, the lookup returns null and no listener is set, where a required lookup would
    // throw. Both retry buttons call setRetry.
    view = finder.findOptionalView(source, R.id.btn_retry_internet, null);
    if (view != null) {
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.setRetry();
        }
      });
    }
    view = finder.findOptionalView(source, R.id.btn_retry, null);
    if (view != null) {
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.setRetry();
        }
      });
    }
    view = finder.findRequiredView(source, R.id.iv_search_back, "method 'SetSearchBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.SetSearchBack();
      }
    });
    // Both iv_back_home and btn_okay route to back_home.
    view = finder.findOptionalView(source, R.id.iv_back_home, null);
    if (view != null) {
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.back_home();
        }
      });
    }
    view = finder.findOptionalView(source, R.id.btn_okay, null);
    if (view != null) {
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.back_home();
        }
      });
    }
  }

  /**
   * Clears the eleven field references so the activity no longer holds the views; listeners
   * already attached to the views are left in place.
   */
  @Override public void unbind(T target) {
    target.swipeRefreshLayout = null;
    target.listview = null;
    target.tv_header_name = null;
    target.linearLayout = null;
    target.iv_search = null;
    target.et_search = null;
    target.ll_main = null;
    target.ll_search = null;
    target.ll_no_internet = null;
    target.ll_no_data = null;
    target.ll_no_record = null;
  }
}
