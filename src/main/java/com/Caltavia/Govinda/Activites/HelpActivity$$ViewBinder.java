/*
 * Connects a HelpActivity layout to the activity's header fields and its back button. bind looks
 * up each required view through finder, stores iv_search and tv_header_name, and sets a debounced
 * click listener on iv_back_home that calls SetBack. unbind nulls the two stored fields.
 */
package com.Caltavia.Govinda.Activites;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.Caltavia.Govinda.R;

public class HelpActivity$$ViewBinder<T extends com.Caltavia.Govinda.Activites.HelpActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_search, "field 'iv_search'");
    target.iv_search = finder.castView(view, R.id.iv_search, "field 'iv_search'");
    view = finder.findRequiredView(source, R.id.tv_header_name, "field 'tv_header_name'");
    target.tv_header_name = finder.castView(view, R.id.tv_header_name, "field 'tv_header_name'");
    // iv_back_home is only a click target and is not kept in a field.
    view = finder.findRequiredView(source, R.id.iv_back_home, "method 'SetBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.SetBack();
      }
    });
  }

  @Override public void unbind(T target) {
    target.iv_search = null;
    target.tv_header_name = null;
  }
}
