/*
 * Looks up each required view of ActorNameListActivity in the given source through the Finder,
 * casts it into the matching activity field, and attaches click listeners that forward to the
 * activity's handler methods. bind must run before the activity touches any of these fields, since
 * they stay null until then. unbind clears the ten view fields again but leaves the click
 * listeners on the views.
 */
package com.Caltavia.Govinda.Activites;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.Caltavia.Govinda.R;

import lb.library.PinnedHeaderListView;

/**
 * The type parameter lets one binder serve ActorNameListActivity or any subclass, whose inherited
 * fields and handlers it fills in the same way.
 */
public class ActorNameListActivity$$ViewBinder<T extends ActorNameListActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup pairs findRequiredView with castView. The quoted text names the field or methods
   * the id serves, so the error raised when a layout lacks the id says what needed it.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_header_name, "field 'tv_header'");
    target.tv_header = finder.castView(view, R.id.tv_header_name, "field 'tv_header'");
    view = finder.findRequiredView(source, R.id.linearlayout, "field 'linearlayout'");
    target.linearlayout = finder.castView(view, R.id.linearlayout, "field 'linearlayout'");
    view = finder.findRequiredView(source, R.id.et_search, "field 'et_search'");
    target.et_search = finder.castView(view, R.id.et_search, "field 'et_search'");
    view = finder.findRequiredView(source, R.id.ll_search, "field 'll_search'");
    target.ll_search = finder.castView(view, R.id.ll_search, "field 'll_search'");
    view = finder.findRequiredView(source, R.id.ll_main, "field 'll_main'");
    target.ll_main = finder.castView(view, R.id.ll_main, "field 'll_main'");
    // One view backs a field and two handlers, so its description lists all three.
    view = finder.findRequiredView(source, R.id.iv_search_back, "field 'iv_search_back', method 'setSearchBack', and method 'SetSearchBack'");
    target.iv_search_back = finder.castView(view, R.id.iv_search_back, "field 'iv_search_back'");
    // ButterKnife's debouncing listener drops further clicks until the main thread has handled the
    // first, so a double tap runs the handlers once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Order matters: setSearchBack swaps the panels and hides the keyboard, then SetSearchBack
        // does the same and also clears the search text.
        target.setSearchBack();
        target.SetSearchBack();
      }
    });
    view = finder.findRequiredView(source, R.id.swipe_refresh_hint, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.swipe_refresh_hint, "field 'swipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.pin_listview, "field 'listView'");
    target.listView = finder.castView(view, R.id.pin_listview, "field 'listView'");
    view = finder.findRequiredView(source, R.id.ll_no_data, "field 'll_no_data'");
    target.ll_no_data = finder.castView(view, R.id.ll_no_data, "field 'll_no_data'");
    view = finder.findRequiredView(source, R.id.ll_no_internet, "field 'll_no_internet'");
    target.ll_no_internet = finder.castView(view, R.id.ll_no_internet, "field 'll_no_internet'");
    // This view has no field, so only the listener is attached and no reference is kept.
    view = finder.findRequiredView(source, R.id.iv_search, "method 'setSearch'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setSearch();
      }
    });
    view = finder.findRequiredView(source, R.id.iv_search_canclce, "method 'setSearchCancel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setSearchCancel();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_retry, "method 'SetRetry'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.SetRetry();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_retry_internet, "method 'SetRetryInternet'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.SetRetryInternet();
      }
    });
    view = finder.findRequiredView(source, R.id.iv_back_home, "method 'SetBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.SetBack();
      }
    });
  }

  /**
   * Only the fields are nulled, in the same set that bind assigned, so the activity no longer
   * holds views after unbind.
   */
  @Override public void unbind(T target) {
    target.tv_header = null;
    target.linearlayout = null;
    target.et_search = null;
    target.ll_search = null;
    target.ll_main = null;
    target.iv_search_back = null;
    target.swipeRefreshLayout = null;
    target.listView = null;
    target.ll_no_data = null;
    target.ll_no_internet = null;
  }
}
