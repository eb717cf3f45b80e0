/*
 * Connects the activity's layout to its fields and click handlers. bind looks up eight views by id
 * and casts each into the matching field of the target activity. It also attaches click listeners
 * to four optional buttons: two call setRetry and two call setBack. unbind later clears the same
 * eight fields so the activity no longer points at its views. bind must run after the layout is
 * set, because every lookup searches the given source.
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

public class ActorMoviesActivity$$ViewBinder<T extends ActorMoviesActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A required lookup fails at bind time when the id is absent, and the quoted text names the
    // field in that failure message. castView converts the view to whatever type the target field
    // declares.
    view = finder.findRequiredView(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.lv_movie_list, "field 'listview'");
    target.listview = finder.castView(view, R.id.lv_movie_list, "field 'listview'");
    view = finder.findRequiredView(source, R.id.tv_header_name, "field 'tv_header_name'");
    target.tv_header_name = finder.castView(view, R.id.tv_header_name, "field 'tv_header_name'");
    view = finder.findRequiredView(source, R.id.linearlayout, "field 'linearLayout'");
    target.linearLayout = finder.castView(view, R.id.linearlayout, "field 'linearLayout'");
    view = finder.findRequiredView(source, R.id.iv_search, "field 'iv_search'");
    target.iv_search = finder.castView(view, R.id.iv_search, "field 'iv_search'");
    view = finder.findRequiredView(source, R.id.ll_no_internet, "field 'll_no_internet'");
    target.ll_no_internet = finder.castView(view, R.id.ll_no_internet, "field 'll_no_internet'");
    view = finder.findRequiredView(source, R.id.ll_no_data, "field 'll_no_data'");
    target.ll_no_data = finder.castView(view, R.id.ll_no_data, "field 'll_no_data'");
    view = finder.findRequiredView(source, R.id.ll_no_record, "field 'll_no_record'");
    target.ll_no_record = finder.castView(view, R.id.ll_no_record, "field 'll_no_record'");
    // An optional lookup returns null when the layout lacks the id, so a listener is attached only
    // when its button exists and a missing button is skipped without error.
    view = finder.findOptionalView(source, R.id.btn_retry, null);
    if (view != null) {
      // The debouncing listener ignores clicks that arrive right after one it has just handled, so
      // a fast double tap starts one retry, not two.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.setRetry();
        }
      });
    }
    view = finder.findOptionalView(source, R.id.btn_retry_internet, null);
    if (view != null) {
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.setRetry();
        }
      });
    }
    view = finder.findOptionalView(source, R.id.iv_back_home, null);
    if (view != null) {
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.setBack();
        }
      });
    }
    view = finder.findOptionalView(source, R.id.btn_okay, null);
    if (view != null) {
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.setBack();
        }
      });
    }
  }

  /**
   * Only the eight bound fields are cleared; the click listeners set in bind stay on their
   * buttons.
   */
  @Override public void unbind(T target) {
    target.swipeRefreshLayout = null;
    target.listview = null;
    target.tv_header_name = null;
    target.linearLayout = null;
    target.iv_search = null;
    target.ll_no_internet = null;
    target.ll_no_data = null;
    target.ll_no_record = null;
  }
}
