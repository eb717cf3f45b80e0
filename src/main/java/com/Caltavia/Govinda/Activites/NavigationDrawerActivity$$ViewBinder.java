/*
 * Wires the activity's layout into its fields and click handlers. bind looks up each id in the
 * source through the finder, casts the view to the field's type and stores it on the target. For
 * the menu, search, search-cancel, search-back and both retry views it also attaches a debouncing
 * listener that forwards clicks to the matching activity method. unbind clears the same fields, so
 * the fields hold views only between a bind and the following unbind.
 */
package com.Caltavia.Govinda.Activites;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.Caltavia.Govinda.R;

public class NavigationDrawerActivity$$ViewBinder<T extends NavigationDrawerActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required, so a layout lacking any of these ids fails here rather than later
   * with a null field. The quoted description names the field or method in that failure message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.llMovieListActivity, "field 'linearLayout'");
    target.linearLayout = finder.castView(view, R.id.llMovieListActivity, "field 'linearLayout'");
    view = finder.findRequiredView(source, R.id.tv_header_name, "field 'tv_header_name'");
    target.tv_header_name = finder.castView(view, R.id.tv_header_name, "field 'tv_header_name'");
    view = finder.findRequiredView(source, R.id.et_search, "field 'et_search'");
    target.et_search = finder.castView(view, R.id.et_search, "field 'et_search'");
    view = finder.findRequiredView(source, R.id.lv_movie_list, "field 'listView'");
    target.listView = finder.castView(view, R.id.lv_movie_list, "field 'listView'");
    view = finder.findRequiredView(source, R.id.ll_main, "field 'll_main'");
    target.ll_main = finder.castView(view, R.id.ll_main, "field 'll_main'");
    view = finder.findRequiredView(source, R.id.ll_search, "field 'll_search'");
    target.ll_search = finder.castView(view, R.id.ll_search, "field 'll_search'");
    view = finder.findRequiredView(source, R.id.drawer_layout, "field 'drawerLayout'");
    target.drawerLayout = finder.castView(view, R.id.drawer_layout, "field 'drawerLayout'");
    view = finder.findRequiredView(source, R.id.nav_view, "field 'navigationView'");
    target.navigationView = finder.castView(view, R.id.nav_view, "field 'navigationView'");
    view = finder.findRequiredView(source, R.id.swipe_refresh_movie_list, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.swipe_refresh_movie_list, "field 'swipeRefreshLayout'");
    // One lookup serves both the field and the click binding, so the same view gets its cast field
    // and its listener.
    view = finder.findRequiredView(source, R.id.iv_back_home, "field 'iv_back_home' and method 'setMenuOpen'");
    target.iv_back_home = finder.castView(view, R.id.iv_back_home, "field 'iv_back_home'");
    // The debouncing listener ignores a click that arrives before the previous click's handling
    // has finished posting back, which stops a fast double tap from firing the method twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.setMenuOpen();
      }
    });
    view = finder.findRequiredView(source, R.id.iv_search, "field 'iv_search' and method 'setSearchLayout'");
    target.iv_search = finder.castView(view, R.id.iv_search, "field 'iv_search'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.setSearchLayout();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_no_internet, "field 'll_nointernet'");
    target.ll_nointernet = finder.castView(view, R.id.ll_no_internet, "field 'll_nointernet'");
    // The field is declared as a plain View, so no cast is needed.
    view = finder.findRequiredView(source, R.id.dummy_swipe_view, "field 'dummy_swipe_view'");
    target.dummy_swipe_view = view;
    view = finder.findRequiredView(source, R.id.ll_no_data, "field 'll_no_data'");
    target.ll_no_data = finder.castView(view, R.id.ll_no_data, "field 'll_no_data'");
    // Views bound only to a method get a listener but no field, so unbind has nothing to clear for
    // them.
    view = finder.findRequiredView(source, R.id.iv_search_canclce, "method 'setSearchCancel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.setSearchCancel();
      }
    });
    view = finder.findRequiredView(source, R.id.iv_search_back, "method 'SetSearchBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.SetSearchBack();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_retry_internet, "method 'setRetryInternet'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.setRetryInternet();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_retry, "method 'SetRetry'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.SetRetry();
      }
    });
  }

  /**
   * Nulls every field that bind set, dropping the activity's references to its views. The click
   * listeners stay attached to the views themselves.
   */
  @Override public void unbind(T target) {
    target.linearLayout = null;
    target.tv_header_name = null;
    target.et_search = null;
    target.listView = null;
    target.ll_main = null;
    target.ll_search = null;
    target.drawerLayout = null;
    target.navigationView = null;
    target.swipeRefreshLayout = null;
    target.iv_back_home = null;
    target.iv_search = null;
    target.ll_nointernet = null;
    target.dummy_swipe_view = null;
    target.ll_no_data = null;
  }
}
