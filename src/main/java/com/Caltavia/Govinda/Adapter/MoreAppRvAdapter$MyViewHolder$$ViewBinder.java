/*
 * Binds MyViewHolder's iv_app_image and tv_app_name to the views with the same ids in the given
 * source. On unbind it clears both fields, so the holder drops its view references.
 */
package com.Caltavia.Govinda.Adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.Caltavia.Govinda.R;

public class MoreAppRvAdapter$MyViewHolder$$ViewBinder<T extends MoreAppRvAdapter.MyViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup fails if its id is absent from the row layout.
    view = finder.findRequiredView(source, R.id.iv_app_image, "field 'iv_app_image'");
    target.iv_app_image = finder.castView(view, R.id.iv_app_image, "field 'iv_app_image'");
    view = finder.findRequiredView(source, R.id.tv_app_name, "field 'tv_app_name'");
    target.tv_app_name = finder.castView(view, R.id.tv_app_name, "field 'tv_app_name'");
  }

  @Override public void unbind(T target) {
    target.iv_app_image = null;
    target.tv_app_name = null;
  }
}
