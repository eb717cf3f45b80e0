/*
 * Binds ActorNameAdapter.ViewHolder.textView to the tv_single_raw view found in the given source,
 * and clears that field again on unbind.
 */
package com.Caltavia.Govinda.Adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.Caltavia.Govinda.R;

public class ActorNameAdapter$ViewHolder$$ViewBinder<T extends ActorNameAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the row has no tv_single_raw, so the row layout must contain
    // that id.
    view = finder.findRequiredView(source, R.id.tv_single_raw, "field 'textView'");
    target.textView = finder.castView(view, R.id.tv_single_raw, "field 'textView'");
  }

  @Override public void unbind(T target) {
    target.textView = null;
  }
}
