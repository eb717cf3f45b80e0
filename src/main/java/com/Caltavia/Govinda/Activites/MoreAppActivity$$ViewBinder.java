/*
 * Connects MoreAppActivity's @Bind fields and its @OnClick handler to the views inside source, and
 * clears those fields again. bind looks up each view by id through the finder, casts it to the
 * field's declared type and assigns it directly into the target, which is why those fields cannot
 * be private. The text argument names the field or method in the error raised when a required view
 * is absent. unbind sets the six fields back to null.
 */
package com.Caltavia.Govinda.Activites;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.Caltavia.Govinda.R;

public class MoreAppActivity$$ViewBinder<T extends MoreAppActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_header_name, "field 'tv_header_name'");
    target.tv_header_name = finder.castView(view, R.id.tv_header_name, "field 'tv_header_name'");
    view = finder.findRequiredView(source, R.id.iv_search, "field 'iv_search'");
    target.iv_search = finder.castView(view, R.id.iv_search, "field 'iv_search'");
    view = finder.findRequiredView(source, R.id.rv_more_app, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.rv_more_app, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.ll_more_app, "field 'linearLayout'");
    target.linearLayout = finder.castView(view, R.id.ll_more_app, "field 'linearLayout'");
    view = finder.findRequiredView(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.view_stub, "field 'viewStub'");
    target.viewStub = finder.castView(view, R.id.view_stub, "field 'viewStub'");
    // The back-arrow view is not kept in a field; only its click listener is set. The debouncing
    // listener drops further taps until it re-enables itself, so a quick double tap calls
    // setHomeBack once.
    view = finder.findRequiredView(source, R.id.iv_back_home, "method 'setHomeBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.setHomeBack();
      }
    });
  }

  @Override public void unbind(T target) {
    target.tv_header_name = null;
    target.iv_search = null;
    target.recyclerView = null;
    target.linearLayout = null;
    target.swipeRefreshLayout = null;
    target.viewStub = null;
  }
}
