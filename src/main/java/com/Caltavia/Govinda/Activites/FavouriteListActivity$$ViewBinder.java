/*
 * Connects the views of a FavouriteListActivity layout to the activity's fields and click methods.
 * bind looks up each id in source through finder, which reports an error naming the field or
 * method when a required view is missing. It then casts the view into the matching field. Click
 * targets get a DebouncingOnClickListener that collapses rapid repeat taps into a single call on
 * target. bind has to run before the activity touches any bound field, and unbind clears those
 * fields again.
 */
package com.Caltavia.Govinda.Activites;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.Caltavia.Govinda.R;

public class FavouriteListActivity$$ViewBinder<T extends com.Caltavia.Govinda.Activites.FavouriteListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_header_name, "field 'tv_header_name'");
    target.tv_header_name = finder.castView(view, R.id.tv_header_name, "field 'tv_header_name'");
    // iv_search is used both as a field and as a click target, so its lookup message names both
    // uses.
    view = finder.findRequiredView(source, R.id.iv_search, "field 'iv_search' and method 'setSearchLayout'");
    target.iv_search = finder.castView(view, R.id.iv_search, "field 'iv_search'");
    // Each listener captures the final target, so a tap always reaches the activity instance that
    // was bound.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setSearchLayout();
      }
    });
    view = finder.findRequiredView(source, R.id.et_search, "field 'et_search'");
    target.et_search = finder.castView(view, R.id.et_search, "field 'et_search'");
    view = finder.findRequiredView(source, R.id.ll_main, "field 'll_main'");
    target.ll_main = finder.castView(view, R.id.ll_main, "field 'll_main'");
    view = finder.findRequiredView(source, R.id.ll_search, "field 'll_search'");
    target.ll_search = finder.castView(view, R.id.ll_search, "field 'll_search'");
    view = finder.findRequiredView(source, R.id.lv_song_activity, "field 'listView'");
    target.listView = finder.castView(view, R.id.lv_song_activity, "field 'listView'");
    view = finder.findRequiredView(source, R.id.ll_nodata, "field 'll_nodata'");
    target.ll_nodata = finder.castView(view, R.id.ll_nodata, "field 'll_nodata'");
    // btn_back has no field, only a click handler, so the view is looked up and given a listener
    // without being stored.
    view = finder.findRequiredView(source, R.id.btn_back, "method 'okay_press'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.okay_press();
      }
    });
    view = finder.findRequiredView(source, R.id.iv_search_canclce, "method 'setSearchCancel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setSearchCancel();
      }
    });
    view = finder.findRequiredView(source, R.id.iv_search_back, "method 'SetSearchBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.SetSearchBack();
      }
    });
    view = finder.findRequiredView(source, R.id.iv_back_home, "method 'setIvBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setIvBack();
      }
    });
  }

  /**
   * Only the seven stored view fields are nulled; the click listeners set in bind stay attached to
   * their views.
   */
  @Override public void unbind(T target) {
    target.tv_header_name = null;
    target.iv_search = null;
    target.et_search = null;
    target.ll_main = null;
    target.ll_search = null;
    target.listView = null;
    target.ll_nodata = null;
  }
}
