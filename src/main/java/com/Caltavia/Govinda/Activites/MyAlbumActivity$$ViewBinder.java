/*
 * Copies views from a layout into the matching fields of a MyAlbumActivity, and wires three
 * buttons to its methods, in the form ButterKnife's runtime uses for @Bind and @OnClick. bind
 * looks up each id with findRequiredView, which fails with the given field or method description
 * when the view is absent. castView then assigns the view to its field. unbind clears only the
 * eight view fields and leaves the click listeners on their views.
 */
package com.Caltavia.Govinda.Activites;

import android.view.View;

import butterknife.ButterKnife;

import com.Caltavia.Govinda.R;

public class MyAlbumActivity$$ViewBinder<T extends MyAlbumActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string is what ButterKnife's error names when an id is missing, so a layout
    // without rv_my_album stops binding at this call.
    view = finder.findRequiredView(source, R.id.rv_my_album, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.rv_my_album, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.iv_search, "field 'iv_search'");
    target.iv_search = finder.castView(view, R.id.iv_search, "field 'iv_search'");
    view = finder.findRequiredView(source, R.id.tv_header_name, "field 'tv_header_name'");
    target.tv_header_name = finder.castView(view, R.id.tv_header_name, "field 'tv_header_name'");
    view = finder.findRequiredView(source, R.id.toolbar_lyric_activity, "field 'h_linear_layout'");
    // h_linear_layout is filled from the toolbar_lyric_activity id, so it is the toolbar that
    // onCreateActionMode hides during selection.
    target.h_linear_layout = finder.castView(view, R.id.toolbar_lyric_activity, "field 'h_linear_layout'");
    view = finder.findRequiredView(source, R.id.ll_no_image, "field 'll_no_image'");
    target.ll_no_image = finder.castView(view, R.id.ll_no_image, "field 'll_no_image'");
    view = finder.findRequiredView(source, R.id.ll_recycler, "field 'll_recycler'");
    target.ll_recycler = finder.castView(view, R.id.ll_recycler, "field 'll_recycler'");
    view = finder.findRequiredView(source, R.id.ll_no_permission, "field 'll_no_permission'");
    target.ll_no_permission = finder.castView(view, R.id.ll_no_permission, "field 'll_no_permission'");
    view = finder.findRequiredView(source, R.id.adView, "field 'adView'");
    target.adView = finder.castView(view, R.id.adView, "field 'adView'");
    view = finder.findRequiredView(source, R.id.btn_grant, "method 'GotoSetting'");
    // DebouncingOnClickListener ignores further clicks until it re-enables itself after handling
    // one, so a fast double tap on btn_grant calls GotoSetting once.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View v
        ) {
          target.GotoSetting();
        }
      });
    view = finder.findRequiredView(source, R.id.iv_back_home, "method 'setBack'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View v
        ) {
          target.setBack();
        }
      });
    view = finder.findRequiredView(source, R.id.btn_back, "method 'setBtnBack'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View v
        ) {
          target.setBtnBack();
        }
      });
  }

  /**
   * After this runs, the activity sees null in every bound view field, so code that still touches
   * them must run before unbinding.
   */
  @Override public void unbind(T target) {
    target.recyclerView = null;
    target.iv_search = null;
    target.tv_header_name = null;
    target.h_linear_layout = null;
    target.ll_no_image = null;
    target.ll_recycler = null;
    target.ll_no_permission = null;
    target.adView = null;
  }
}
