/*
 * Binds the splash title and image views into SplashActivity's fields, throwing if either id is
 * missing from the layout, and clears both fields on unbind.
 */
package com.Caltavia.Govinda.Activites;

import android.view.View;

import butterknife.ButterKnife;

import com.Caltavia.Govinda.R;

public class SplashActivity$$ViewBinder<T extends SplashActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_spalsh, "field 'tv_spalsh'");
    target.tv_spalsh = finder.castView(view, R.id.tv_spalsh, "field 'tv_spalsh'");
    view = finder.findRequiredView(source, R.id.iv_splash, "field 'imageView'");
    target.imageView = finder.castView(view, R.id.iv_splash, "field 'imageView'");
  }

  @Override public void unbind(T target) {
    target.tv_spalsh = null;
    target.imageView = null;
  }
}
