/*
 * Connects DebutMovieActivity's annotated fields and click handlers to views in the inflated
 * layout. bind looks up each view by id, casts it to the field's type and stores it on the target,
 * then attaches debouncing listeners that forward back and refresh clicks to the activity's
 * methods. unbind clears the same six fields that bind set.
 */
package com.Caltavia.Govinda.Activites;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.Caltavia.Govinda.R;

public class DebutMovieActivity$$ViewBinder<T extends com.Caltavia.Govinda.Activites.DebutMovieActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent from the source, and the quoted text names the
    // field in that error message.
    view = finder.findRequiredView(source, R.id.swipe_refresh_movie_list, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.swipe_refresh_movie_list, "field 'swipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.lv_movie_list, "field 'listView'");
    target.listView = finder.castView(view, R.id.lv_movie_list, "field 'listView'");
    view = finder.findRequiredView(source, R.id.ll_nointernet, "field 'll_nointernet'");
    target.ll_nointernet = finder.castView(view, R.id.ll_nointernet, "field 'll_nointernet'");
    view = finder.findRequiredView(source, R.id.linearlayout, "field 'linearLayout'");
    target.linearLayout = finder.castView(view, R.id.linearlayout, "field 'linearLayout'");
    view = finder.findRequiredView(source, R.id.iv_search, "field 'iv_search'");
    target.iv_search = finder.castView(view, R.id.iv_search, "field 'iv_search'");
    view = finder.findRequiredView(source, R.id.tv_header_name, "field 'tv_header_name'");
    target.tv_header_name = finder.castView(view, R.id.tv_header_name, "field 'tv_header_name'");
    // Only a listener is attached to this view; no field holds it, so unbind has nothing to clear
    // for it.
    view = finder.findRequiredView(source, R.id.iv_back_home, "method 'setBackHome'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.setBackHome();
        }
      });
    view = finder.findRequiredView(source, R.id.btn_refresh, "method 'setRefresh'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.setRefresh();
        }
      });
  }

  /**
   * Only the field references are cleared; the click listeners set in bind stay on their views.
   */
  @Override public void unbind(T target) {
    target.swipeRefreshLayout = null;
    target.listView = null;
    target.ll_nointernet = null;
    target.linearLayout = null;
    target.iv_search = null;
    target.tv_header_name = null;
  }
}
