/*
 * Looks up each view the AboutUsActivity target needs by id in the source, casts it into the
 * matching field, and attaches debouncing click listeners that forward taps to SetBack and
 * SetFacebook; unbind clears the fields again. Each findRequiredView call comes before its
 * castView, and the quoted description names the field or method that needed the view.
 */
package com.Caltavia.Govinda.Activites;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.Caltavia.Govinda.R;

public class AboutUsActivity$$ViewBinder<T extends com.Caltavia.Govinda.Activites.AboutUsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.au_tvTitle, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.au_tvTitle, "field 'mTitle'");
    view = finder.findRequiredView(source, R.id.main_linearlayout_title, "field 'mTitleContainer'");
    target.mTitleContainer = finder.castView(view, R.id.main_linearlayout_title, "field 'mTitleContainer'");
    view = finder.findRequiredView(source, R.id.main_appbar, "field 'mAppBarLayout'");
    target.mAppBarLayout = finder.castView(view, R.id.main_appbar, "field 'mAppBarLayout'");
    view = finder.findRequiredView(source, R.id.tv_about_version, "field 'tv_about_version'");
    target.tv_about_version = finder.castView(view, R.id.tv_about_version, "field 'tv_about_version'");
    // The one lookup for the logo serves both the circleImageView field and the SetBack click
    // listener.
    view = finder.findRequiredView(source, R.id.c_iv_about_us, "field 'circleImageView' and method 'SetBack'");
    target.circleImageView = finder.castView(view, R.id.c_iv_about_us, "field 'circleImageView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.SetBack();
      }
    });
    // ll_facebook is looked up only to attach its listener, so it has no field and nothing to
    // clear in unbind.
    view = finder.findRequiredView(source, R.id.ll_facebook, "method 'SetFacebook'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.SetFacebook();
      }
    });
  }

  /**
   * Only the field references are set to null here; the click listeners attached in bind stay on
   * their views.
   */
  @Override public void unbind(T target) {
    target.mTitle = null;
    target.mTitleContainer = null;
    target.mAppBarLayout = null;
    target.tv_about_version = null;
    target.circleImageView = null;
  }
}
