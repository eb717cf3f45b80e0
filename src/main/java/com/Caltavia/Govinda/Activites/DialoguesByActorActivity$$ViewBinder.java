/*
 * Connects a DialoguesByActorActivity instance to its inflated layout. bind looks up each view by
 * id, casts it into the matching field of the target, and attaches click listeners that forward
 * taps to the target's handler methods. unbind later clears the view fields. The fields are
 * assigned directly, so they must be visible from this package. bind must run after the content
 * view is set, since every lookup searches the source's existing view tree.
 */
package com.Caltavia.Govinda.Activites;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.Caltavia.Govinda.R;

public class DialoguesByActorActivity$$ViewBinder<T extends com.Caltavia.Govinda.Activites.DialoguesByActorActivity> implements ButterKnife.ViewBinder<T> {

  /**
   * Each view is fetched into the shared local view and cast to the field's declared type.
   * Clickable views get their listener before the local is reused for the next id, so each
   * listener lands on the view just looked up. The listeners capture the final target and call its
   * handler when clicked.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws, naming the quoted field, when the id is absent from the layout. A
    // layout lacking any of these views therefore stops binding rather than leaving a null field.
    // castView reuses the same text if the view's type doesn't match the field.
    view = finder.findRequiredView(source, R.id.lv_dialogues, "field 'lv_dialogues'");
    target.lv_dialogues = finder.castView(view, R.id.lv_dialogues, "field 'lv_dialogues'");
    view = finder.findRequiredView(source, R.id.ll_main, "field 'll_main'");
    target.ll_main = finder.castView(view, R.id.ll_main, "field 'll_main'");
    view = finder.findRequiredView(source, R.id.ll_search, "field 'll_search'");
    target.ll_search = finder.castView(view, R.id.ll_search, "field 'll_search'");
    view = finder.findRequiredView(source, R.id.et_search, "field 'et_search'");
    target.et_search = finder.castView(view, R.id.et_search, "field 'et_search'");
    // The tv_header field is filled from the tv_header_name id. Further down, swipeRefreshLayout
    // and pinnedHeaderListView likewise take ids whose names differ from their fields, so renaming
    // an id in the layout means editing the matching pair here.
    view = finder.findRequiredView(source, R.id.tv_header_name, "field 'tv_header'");
    target.tv_header = finder.castView(view, R.id.tv_header_name, "field 'tv_header'");
    view = finder.findRequiredView(source, R.id.linearlayout, "field 'linearlayout'");
    target.linearlayout = finder.castView(view, R.id.linearlayout, "field 'linearlayout'");
    view = finder.findRequiredView(source, R.id.ll_dialog_list, "field 'll_dialog_list'");
    target.ll_dialog_list = finder.castView(view, R.id.ll_dialog_list, "field 'll_dialog_list'");
    view = finder.findRequiredView(source, R.id.ll_hint_list, "field 'll_hint_list'");
    target.ll_hint_list = finder.castView(view, R.id.ll_hint_list, "field 'll_hint_list'");
    view = finder.findRequiredView(source, R.id.tv_no_record_found, "field 'tv_no_record_found'");
    target.tv_no_record_found = finder.castView(view, R.id.tv_no_record_found, "field 'tv_no_record_found'");
    view = finder.findRequiredView(source, R.id.swipe_refresh_hint, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.swipe_refresh_hint, "field 'swipeRefreshLayout'");
    // iv_search_back is both stored in a field and made clickable, so its description names the
    // field and the handler and a missing view reports both.
    view = finder.findRequiredView(source, R.id.iv_search_back, "field 'iv_search_back' and method 'setIvSearchBack'");
    target.iv_search_back = finder.castView(view, R.id.iv_search_back, "field 'iv_search_back'");
    // DebouncingOnClickListener ignores repeat clicks that arrive before it re-enables itself on
    // the main thread, so a quick double tap runs setIvSearchBack once. The same wrapper guards
    // every handler below.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View clickedView
        ) {
          target.setIvSearchBack();
        }
      });
    view = finder.findRequiredView(source, R.id.pin_listview, "field 'pinnedHeaderListView'");
    target.pinnedHeaderListView = finder.castView(view, R.id.pin_listview, "field 'pinnedHeaderListView'");
    view = finder.findRequiredView(source, R.id.ll_no_internet, "field 'll_no_internet'");
    target.ll_no_internet = finder.castView(view, R.id.ll_no_internet, "field 'll_no_internet'");
    view = finder.findRequiredView(source, R.id.ll_no_internet_name, "field 'll_no_internet_name'");
    target.ll_no_internet_name = finder.castView(view, R.id.ll_no_internet_name, "field 'll_no_internet_name'");
    view = finder.findRequiredView(source, R.id.ll_no_record_name, "field 'll_no_record_name'");
    target.ll_no_record_name = finder.castView(view, R.id.ll_no_record_name, "field 'll_no_record_name'");
    view = finder.findRequiredView(source, R.id.ll_no_data, "field 'll_no_data'");
    target.ll_no_data = finder.castView(view, R.id.ll_no_data, "field 'll_no_data'");
    // The cancel icon gets only a listener and no field, so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.iv_search_canclce, "method 'iv_search_cancel'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View clickedView
        ) {
          target.iv_search_cancel();
        }
      });
    view = finder.findRequiredView(source, R.id.iv_search, "method 'setSearchLayout'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View clickedView
        ) {
          target.setSearchLayout();
        }
      });
    // The two retry buttons are optional: findOptionalView returns null when the id is not in the
    // layout, and the null check skips the listener instead of failing. Both, when present, route
    // to SetRetry.
    view = finder.findOptionalView(source, R.id.btn_retry_internet, null);
    if (view != null) {
      view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override public void doClick(
            android.view.View clickedView
          ) {
            target.SetRetry();
          }
        });
    }
    view = finder.findOptionalView(source, R.id.btn_retry, null);
    if (view != null) {
      view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override public void doClick(
            android.view.View clickedView
          ) {
            target.SetRetry();
          }
        });
    }
    view = finder.findRequiredView(source, R.id.btn_retry_internet_name, "method 'SetRtryInternetName'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View clickedView
        ) {
          target.SetRtryInternetName();
        }
      });
    view = finder.findRequiredView(source, R.id.btn_back_name, "method 'setBackName'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View clickedView
        ) {
          target.setBackName();
        }
      });
    view = finder.findRequiredView(source, R.id.iv_back_home, "method 'setIvBack'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View clickedView
        ) {
          target.setIvBack();
        }
      });
  }

  /**
   * Only the view fields assigned in bind are set to null, and the click listeners stay attached
   * to their views. After this, target code that reads those fields sees null.
   */
  @Override public void unbind(T target) {
    target.lv_dialogues = null;
    target.ll_main = null;
    target.ll_search = null;
    target.et_search = null;
    target.tv_header = null;
    target.linearlayout = null;
    target.ll_dialog_list = null;
    target.ll_hint_list = null;
    target.tv_no_record_found = null;
    target.swipeRefreshLayout = null;
    target.iv_search_back = null;
    target.pinnedHeaderListView = null;
    target.ll_no_internet = null;
    target.ll_no_internet_name = null;
    target.ll_no_record_name = null;
    target.ll_no_data = null;
  }
}
