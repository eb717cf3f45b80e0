/*
 * Connects the activity's fields and buttons to views found in a layout source. bind looks up each
 * required view by id, casts it to the field's type and stores it on the target, then attaches
 * four debounced click listeners that call the activity's handler methods. unbind sets the stored
 * view fields back to null. The activity's fields hold no views until bind has run, so bind must
 * come before any code that uses them.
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

public class ActorSongsActivity$$ViewBinder<T extends ActorSongsActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws when the id is not in the layout, and the description string names the
   * field or method in that error. A layout missing any of these ids therefore fails at bind time
   * rather than later, when the field is first used.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    target.swipeRefreshLayout = finder.castView((SwipeRefreshLayout) finder.findRequiredView(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'"), R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'");
    target.listview = finder.castView((ListView) finder.findRequiredView(source, R.id.lv_movie_list, "field 'listview'"), R.id.lv_movie_list, "field 'listview'");
    target.tv_header_name = finder.castView((TextView) finder.findRequiredView(source, R.id.tv_header_name, "field 'tv_header_name'"), R.id.tv_header_name, "field 'tv_header_name'");
    target.linearLayout = finder.castView((LinearLayout) finder.findRequiredView(source, R.id.linearlayout, "field 'linearLayout'"), R.id.linearlayout, "field 'linearLayout'");
    target.iv_search = finder.castView((ImageView) finder.findRequiredView(source, R.id.iv_search, "field 'iv_search'"), R.id.iv_search, "field 'iv_search'");
    target.ll_no_internet = finder.castView((LinearLayout) finder.findRequiredView(source, R.id.ll_no_internet, "field 'll_no_internet'"), R.id.ll_no_internet, "field 'll_no_internet'");
    target.ll_no_data = finder.castView((LinearLayout) finder.findRequiredView(source, R.id.ll_no_data, "field 'll_no_data'"), R.id.ll_no_data, "field 'll_no_data'");
    target.ll_no_record = finder.castView((LinearLayout) finder.findRequiredView(source, R.id.ll_no_record, "field 'll_no_record'"), R.id.ll_no_record, "field 'll_no_record'");
    // The local view is reused for each button, so the buttons are never kept on the target and
    // unbind has nothing to clear for them. DebouncingOnClickListener drops a click that follows
    // another too quickly, so a double tap does not call the handler twice.
    view = finder.findRequiredView(source, R.id.btn_retry_internet, "method 'SetRetryInternet'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.SetRetryInternet();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_retry, "method 'SetRetry'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.SetRetry();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_okay, "method 'setOkay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.setOkay();
      }
    });
    view = finder.findRequiredView(source, R.id.iv_back_home, "method 'setBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.setBack();
      }
    });
  }

  /**
   * Only the eight view fields are cleared here. The click listeners stay attached to their views.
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
