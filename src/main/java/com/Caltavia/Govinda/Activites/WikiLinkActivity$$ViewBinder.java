/*
 * Binds WikiLinkActivity's web view, header text, search icon and root linear layout to views in
 * its layout. Taps on the back icon go through a debounced listener to setBackHome. bind sets the
 * four fields and unbind resets them to null. A missing id or a view of the wrong type makes the
 * required lookup or cast fail during bind.
 */
package com.Caltavia.Govinda.Activites;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.Caltavia.Govinda.R;

public class WikiLinkActivity$$ViewBinder<T extends WikiLinkActivity> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.web_view_wiki_link, "field 'webView'");
    target.webView = finder.castView(view, R.id.web_view_wiki_link, "field 'webView'");
    view = finder.findRequiredView(source, R.id.tv_header_name, "field 'tv_header_name'");
    target.tv_header_name = finder.castView(view, R.id.tv_header_name, "field 'tv_header_name'");
    view = finder.findRequiredView(source, R.id.iv_search, "field 'iv_search'");
    target.iv_search = finder.castView(view, R.id.iv_search, "field 'iv_search'");
    // The linear layout is bound so the activity has a parent view on which to show its snackbars.
    view = finder.findRequiredView(source, R.id.linearlayout, "field 'linearLayout'");
    target.linearLayout = finder.castView(view, R.id.linearlayout, "field 'linearLayout'");
    view = finder.findRequiredView(source, R.id.iv_back_home, "method 'setBackHome'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.setBackHome();
      }
    });
  }

  @Override public void unbind(T target) {
    target.webView = null;
    target.tv_header_name = null;
    target.iv_search = null;
    target.linearLayout = null;
  }
}
