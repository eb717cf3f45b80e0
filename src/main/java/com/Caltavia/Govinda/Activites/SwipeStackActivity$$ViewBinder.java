/*
 * Connects SwipeStackActivity's fields to views in its layout. bind looks up each required view in
 * source, casts it into the matching field of target, and gives the back icon a debounced click
 * handler that calls SetBack. unbind sets the three fields back to null so the activity stops
 * holding the views.
 */
package com.Caltavia.Govinda.Activites;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.Caltavia.Govinda.R;

public class SwipeStackActivity$$ViewBinder<T extends SwipeStackActivity> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails instead of returning null when the id is absent, so a layout lacking
    // any of these ids stops binding at that lookup.
    view = finder.findRequiredView(source, R.id.iv_search, "field 'iv_search'");
    target.iv_search = finder.castView(view, R.id.iv_search, "field 'iv_search'");
    view = finder.findRequiredView(source, R.id.tv_header_name, "field 'tv_header_name'");
    target.tv_header_name = finder.castView(view, R.id.tv_header_name, "field 'tv_header_name'");
    view = finder.findRequiredView(source, R.id.swipeStack, "field 'swipeStack'");
    target.swipeStack = finder.castView(view, R.id.swipeStack, "field 'swipeStack'");
    // The back icon gets only a listener and no field, which is why unbind has nothing to clear
    // for it.
    view = finder.findRequiredView(source, R.id.iv_back_home, "method 'SetBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.SetBack();
      }
    });
  }

  @Override public void unbind(T target) {
    target.iv_search = null;
    target.tv_header_name = null;
    target.swipeStack = null;
  }
}
