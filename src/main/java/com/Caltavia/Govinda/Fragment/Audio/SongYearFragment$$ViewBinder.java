/*
 * Binds the one ListView in a SongYearFragment's layout to its listView field when
 * ButterKnife.bind runs, failing if the id is absent, and clears the field on unbind.
 */
package com.Caltavia.Govinda.Fragment.Audio;

import android.view.View;

import butterknife.ButterKnife;

import com.Caltavia.Govinda.R;

public class SongYearFragment$$ViewBinder<T extends com.Caltavia.Govinda.Fragment.Audio.SongYearFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_song_list, "field 'listView'");
    target.listView = finder.castView(view, R.id.lv_song_list, "field 'listView'");
  }

  @Override public void unbind(T target) {
    target.listView = null;
  }
}
