/*
 * Binds ActorName_smallAdapter.ViewHolder.textView to the tv_actor_name view in the given source,
 * and sets the field back to null on unbind.
 */
package com.Caltavia.Govinda.Adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.Caltavia.Govinda.R;

public class ActorName_smallAdapter$ViewHolder$$ViewBinder<T extends ActorName_smallAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when tv_actor_name is absent, so the small row layout must define it.
    view = finder.findRequiredView(source, R.id.tv_actor_name, "field 'textView'");
    target.textView = finder.castView(view, R.id.tv_actor_name, "field 'textView'");
  }

  @Override public void unbind(T target) {
    target.textView = null;
  }
}
