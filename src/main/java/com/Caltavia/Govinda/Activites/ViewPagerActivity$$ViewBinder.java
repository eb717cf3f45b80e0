/*
 * Connects ViewPagerActivity's header text, search icon, two arrow icons and pager to views in its
 * layout, and makes the back icon call SetBack through a debounced listener. bind must run after
 * the layout is set, because every lookup is required and fails on a missing id or a view of the
 * wrong type. unbind clears the five fields in the order they were set; the click listener stays
 * on its view.
 */
package com.Caltavia.Govinda.Activites;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.Caltavia.Govinda.R;

public class ViewPagerActivity$$ViewBinder<T extends ViewPagerActivity> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_header_name, "field 'tv_header_name'");
    target.tv_header_name = finder.castView(view, R.id.tv_header_name, "field 'tv_header_name'");
    view = finder.findRequiredView(source, R.id.iv_search, "field 'iv_search'");
    target.iv_search = finder.castView(view, R.id.iv_search, "field 'iv_search'");
    // The arrows are bound as fields because the activity shows, hides and attaches clicks to them
    // itself.
    view = finder.findRequiredView(source, R.id.iv_left_arrow, "field 'iv_left_arrow'");
    target.iv_left_arrow = finder.castView(view, R.id.iv_left_arrow, "field 'iv_left_arrow'");
    view = finder.findRequiredView(source, R.id.iv_right_arrow, "field 'iv_right_arrow'");
    target.iv_right_arrow = finder.castView(view, R.id.iv_right_arrow, "field 'iv_right_arrow'");
    view = finder.findRequiredView(source, R.id.viewpager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.viewpager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.iv_back_home, "method 'SetBack'");
    // The debouncing listener drops further taps while an earlier one is still pending, so a quick
    // double tap calls SetBack once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.SetBack();
      }
    });
  }

  @Override public void unbind(T target) {
    target.tv_header_name = null;
    target.iv_search = null;
    target.iv_left_arrow = null;
    target.iv_right_arrow = null;
    target.viewPager = null;
  }
}
