/*
 * Connects a SongAlbumFragment's inflated views to its four view fields and sends taps on the back
 * view to its setBack method. bind runs when ButterKnife.bind is called, and unbind clears the
 * same four fields so the fragment no longer holds those views.
 */
package com.Caltavia.Govinda.Fragment.Audio;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.Caltavia.Govinda.R;

public class SongAlbumFragment$$ViewBinder<T extends com.Caltavia.Govinda.Fragment.Audio.SongAlbumFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the id is absent from the layout, so
    // every id used here must exist in the inflated layout. castView then converts the view to the
    // field's declared type.
    view = finder.findRequiredView(source, R.id.gv_song_artist, "field 'gridView'");
    target.gridView = finder.castView(view, R.id.gv_song_artist, "field 'gridView'");
    view = finder.findRequiredView(source, R.id.lv_song_list, "field 'listView'");
    target.listView = finder.castView(view, R.id.lv_song_list, "field 'listView'");
    view = finder.findRequiredView(source, R.id.ll_list, "field 'll_list'");
    target.ll_list = finder.castView(view, R.id.ll_list, "field 'll_list'");
    view = finder.findRequiredView(source, R.id.tv_song_header, "field 'tv_song_header'");
    target.tv_song_header = finder.castView(view, R.id.tv_song_header, "field 'tv_song_header'");
    view = finder.findRequiredView(source, R.id.iv_back, "method 'setBack'");
    // The debouncing listener filters rapid repeated taps before setBack is called.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.setBack();
      }
    });
  }

  /**
   * Only the field references are cleared here; the click listener stays attached to the back
   * view.
   */
  @Override public void unbind(T target) {
    target.gridView = null;
    target.listView = null;
    target.ll_list = null;
    target.tv_song_header = null;
  }
}
