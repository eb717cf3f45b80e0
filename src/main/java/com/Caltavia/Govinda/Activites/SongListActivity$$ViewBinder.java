/*
 * Connects a SongListActivity to the views in its inflated layout. bind looks up each id, casts
 * the view into the activity field of the same name, and attaches debouncing click listeners that
 * call the activity's handler methods. unbind clears those fields again. findRequiredView throws
 * when an id is absent, using the description string ("field 'x'" or "method 'y'") in its message,
 * so the layout must contain every required id.
 */
package com.Caltavia.Govinda.Activites;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.Caltavia.Govinda.R;

public class SongListActivity$$ViewBinder<T extends SongListActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * One local view variable is reused throughout. Each findRequiredView/castView pair fills
   * exactly one activity field, and castView repeats the same id and description so that a type
   * mismatch names the same field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_main, "field 'lv_main'");
    target.lv_main = finder.castView(view, R.id.lv_main, "field 'lv_main'");
    view = finder.findRequiredView(source, R.id.ll_main, "field 'll_main'");
    target.ll_main = finder.castView(view, R.id.ll_main, "field 'll_main'");
    view = finder.findRequiredView(source, R.id.ll_search, "field 'll_search'");
    target.ll_search = finder.castView(view, R.id.ll_search, "field 'll_search'");
    view = finder.findRequiredView(source, R.id.et_search, "field 'et_search'");
    target.et_search = finder.castView(view, R.id.et_search, "field 'et_search'");
    view = finder.findRequiredView(source, R.id.iv_back_home, "field 'iv_back_home'");
    target.iv_back_home = finder.castView(view, R.id.iv_back_home, "field 'iv_back_home'");
    // At this point view still holds iv_back_home, so the back icon gets a listener that calls
    // setBackHome. DebouncingOnClickListener drops rapid repeat taps, so a double tap produces one
    // call.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.setBackHome();
        }
      });
    view = finder.findRequiredView(source, R.id.tv_header_name, "field 'tv_header_name'");
    target.tv_header_name = finder.castView(view, R.id.tv_header_name, "field 'tv_header_name'");
    view = finder.findRequiredView(source, R.id.scroll_view, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.scroll_view, "field 'scrollView'");
    view = finder.findRequiredView(source, R.id.swipe_refresh_song, "field 'swipe_refresh_song'");
    target.swipe_refresh_song = finder.castView(view, R.id.swipe_refresh_song, "field 'swipe_refresh_song'");
    view = finder.findRequiredView(source, R.id.ll_floating, "field 'll_floating'");
    target.ll_floating = finder.castView(view, R.id.ll_floating, "field 'll_floating'");
    view = finder.findRequiredView(source, R.id.ll_dialogues, "field 'll_dialogues'");
    target.ll_dialogues = finder.castView(view, R.id.ll_dialogues, "field 'll_dialogues'");
    view = finder.findRequiredView(source, R.id.ll_wiki_link, "field 'll_wiki_link'");
    target.ll_wiki_link = finder.castView(view, R.id.ll_wiki_link, "field 'll_wiki_link'");
    view = finder.findRequiredView(source, R.id.btn_dialogues, "field 'btn_dialogues'");
    target.btn_dialogues = finder.castView(view, R.id.btn_dialogues, "field 'btn_dialogues'");
    view = finder.findRequiredView(source, R.id.ll_no_record, "field 'll_no_record'");
    target.ll_no_record = finder.castView(view, R.id.ll_no_record, "field 'll_no_record'");
    view = finder.findRequiredView(source, R.id.ll_no_internet, "field 'll_no_internet'");
    target.ll_no_internet = finder.castView(view, R.id.ll_no_internet, "field 'll_no_internet'");
    // iv_search_canclce is not stored in any field. It is looked up only to attach its handler,
    // which is why the description names the method rather than a field.
    view = finder.findRequiredView(source, R.id.iv_search_canclce, "method 'setSerchCancle'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.setSerchCancle();
        }
      });
    view = finder.findRequiredView(source, R.id.iv_search, "method 'setSerchLayout'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.setSerchLayout();
        }
      });
    view = finder.findRequiredView(source, R.id.iv_search_back, "method 'SetSearchBack'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.SetSearchBack();
        }
      });
    view = finder.findRequiredView(source, R.id.btn_retry_internet, "method 'SetRetry'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.SetRetry();
        }
      });
    // btn_okay is optional. findOptionalView returns null when the layout lacks it, and the
    // listener is attached only when the button exists. Like iv_back_home, it routes to
    // setBackHome.
    view = finder.findOptionalView(source, R.id.btn_okay, null);
    if (view != null) {
      view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override public void doClick(
            android.view.View p0
          ) {
            target.setBackHome();
          }
        });
    }
    view = finder.findRequiredView(source, R.id.btn_floating, "method 'SetInfoActivity'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.SetInfoActivity();
        }
      });
    view = finder.findRequiredView(source, R.id.btn_wiki_link, "method 'SetWiki_link'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.SetWiki_link();
        }
      });
  }

  /**
   * Only the fourteen fields assigned in bind are nulled. The click listeners are not removed, and
   * views that were looked up only for a handler have no field to clear.
   */
  @Override public void unbind(T target) {
    target.lv_main = null;
    target.ll_main = null;
    target.ll_search = null;
    target.et_search = null;
    target.iv_back_home = null;
    target.tv_header_name = null;
    target.scrollView = null;
    target.swipe_refresh_song = null;
    target.ll_floating = null;
    target.ll_dialogues = null;
    target.ll_wiki_link = null;
    target.btn_dialogues = null;
    target.ll_no_record = null;
    target.ll_no_internet = null;
  }
}
