/*
 * Connects DialoguesByCategoryActivity to its inflated layout. bind looks up each view by resource
 * id, casts it into the matching activity field and attaches debounced click listeners that
 * forward to the activity's handler methods; unbind clears those fields again. Required views go
 * through findRequiredView, whose description string names the field or method in its failure
 * message. btn_okay, btn_okay_name, btn_retry_internet and btn_retry are looked up as optional and
 * wired only when present. bind must run after the activity's content view is set, since every
 * lookup reads from source.
 */
package com.Caltavia.Govinda.Activites;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.Caltavia.Govinda.R;

/**
 * Generic over the activity type so subclasses of DialoguesByCategoryActivity can reuse the same
 * binder; it writes straight into the target's package-private fields, which it can do only
 * because it sits in the same package.
 */
public class DialoguesByCategoryActivity$$ViewBinder<T extends com.Caltavia.Govinda.Activites.DialoguesByCategoryActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // One local view variable is reused for every lookup, so each listener below is attached to
    // whichever view was fetched just before it.
    view = finder.findRequiredView(source, R.id.lv_dialogues, "field 'lv_dialogues'");
    target.lv_dialogues = finder.castView(view, R.id.lv_dialogues, "field 'lv_dialogues'");
    view = finder.findRequiredView(source, R.id.ll_main, "field 'll_main'");
    target.ll_main = finder.castView(view, R.id.ll_main, "field 'll_main'");
    view = finder.findRequiredView(source, R.id.ll_search, "field 'll_search'");
    target.ll_search = finder.castView(view, R.id.ll_search, "field 'll_search'");
    view = finder.findRequiredView(source, R.id.et_search, "field 'et_search'");
    target.et_search = finder.castView(view, R.id.et_search, "field 'et_search'");
    // The resource id is tv_header_name but the field is tv_header; the lookup and the cast use
    // the same id, and the description string names the field, so a missing view is reported by
    // field name.
    view = finder.findRequiredView(source, R.id.tv_header_name, "field 'tv_header'");
    target.tv_header = finder.castView(view, R.id.tv_header_name, "field 'tv_header'");
    view = finder.findRequiredView(source, R.id.linearlayout, "field 'linearlayout'");
    target.linearlayout = finder.castView(view, R.id.linearlayout, "field 'linearlayout'");
    view = finder.findRequiredView(source, R.id.ll_dialog_list, "field 'll_dialog_list'");
    target.ll_dialog_list = finder.castView(view, R.id.ll_dialog_list, "field 'll_dialog_list'");
    view = finder.findRequiredView(source, R.id.ll_hint_list, "field 'll_hint_list'");
    target.ll_hint_list = finder.castView(view, R.id.ll_hint_list, "field 'll_hint_list'");
    view = finder.findRequiredView(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.gv_category_list, "field 'gv_category_list'");
    target.gv_category_list = finder.castView(view, R.id.gv_category_list, "field 'gv_category_list'");
    view = finder.findRequiredView(source, R.id.iv_search_back, "field 'iv_search_back'");
    target.iv_search_back = finder.castView(view, R.id.iv_search_back, "field 'iv_search_back'");
    // iv_search_back is both stored in a field and wired to setIvSearchBack, so tapping it behaves
    // like the system back key in the activity.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.setIvSearchBack();
        }
      });
    view = finder.findRequiredView(source, R.id.ll_no_internet, "field 'll_no_internet'");
    target.ll_no_internet = finder.castView(view, R.id.ll_no_internet, "field 'll_no_internet'");
    view = finder.findRequiredView(source, R.id.ll_no_data, "field 'll_no_data'");
    target.ll_no_data = finder.castView(view, R.id.ll_no_data, "field 'll_no_data'");
    view = finder.findRequiredView(source, R.id.ll_no_record, "field 'll_no_record'");
    target.ll_no_record = finder.castView(view, R.id.ll_no_record, "field 'll_no_record'");
    view = finder.findRequiredView(source, R.id.ll_no_internet_name, "field 'll_no_internet_name'");
    target.ll_no_internet_name = finder.castView(view, R.id.ll_no_internet_name, "field 'll_no_internet_name'");
    view = finder.findRequiredView(source, R.id.ll_no_data_name, "field 'll_no_data_name'");
    target.ll_no_data_name = finder.castView(view, R.id.ll_no_data_name, "field 'll_no_data_name'");
    view = finder.findRequiredView(source, R.id.ll_no_record_name, "field 'll_no_record_name'");
    target.ll_no_record_name = finder.castView(view, R.id.ll_no_record_name, "field 'll_no_record_name'");
    // iv_search_canclce is needed only for its click handler, so it is fetched but never assigned
    // to a field, and its description names the method instead.
    view = finder.findRequiredView(source, R.id.iv_search_canclce, "method 'iv_search_cancel'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.iv_search_cancel();
        }
      });
    // Optional lookups return null when the layout lacks the id, so these two okay buttons are
    // wired only when present; both route to setIvSearchBack, like iv_search_back.
    view = finder.findOptionalView(source, R.id.btn_okay, null);
    if (view != null) {
      view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override
          public void doClick(
            View p0
          ) {
            target.setIvSearchBack();
          }
        });
    }
    view = finder.findOptionalView(source, R.id.btn_okay_name, null);
    if (view != null) {
      view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override
          public void doClick(
            View p0
          ) {
            target.setIvSearchBack();
          }
        });
    }
    view = finder.findRequiredView(source, R.id.iv_back_home, "method 'setIvBack'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.setIvBack();
        }
      });
    view = finder.findRequiredView(source, R.id.iv_search, "method 'setSearchLayout'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.setSearchLayout();
        }
      });
    // Both retry buttons in the category-name panels call SetRetryInternet, which reloads the
    // category list, unlike btn_retry_internet and btn_retry below, which reload dialogues.
    view = finder.findRequiredView(source, R.id.btn_retry_internet_name, "method 'SetRetryInternet'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.SetRetryInternet();
        }
      });
    view = finder.findRequiredView(source, R.id.btn_retry_name, "method 'SetRetryInternet'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.SetRetryInternet();
        }
      });
    // The dialogue-list retry buttons are optional and call setRetry, which reloads the current
    // category's dialogues.
    view = finder.findOptionalView(source, R.id.btn_retry_internet, null);
    if (view != null) {
      view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override
          public void doClick(
            View p0
          ) {
            target.setRetry();
          }
        });
    }
    view = finder.findOptionalView(source, R.id.btn_retry, null);
    if (view != null) {
      view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override
          public void doClick(
            View p0
          ) {
            target.setRetry();
          }
        });
    }
  }

  /**
   * Nulls exactly the fields bind assigned; the click listeners stay attached to their views and
   * keep their reference to the target.
   */
  @Override
  public void unbind(T target) {
    target.lv_dialogues = null;
    target.ll_main = null;
    target.ll_search = null;
    target.et_search = null;
    target.tv_header = null;
    target.linearlayout = null;
    target.ll_dialog_list = null;
    target.ll_hint_list = null;
    target.swipeRefreshLayout = null;
    target.gv_category_list = null;
    target.iv_search_back = null;
    target.ll_no_internet = null;
    target.ll_no_data = null;
    target.ll_no_record = null;
    target.ll_no_internet_name = null;
    target.ll_no_data_name = null;
    target.ll_no_record_name = null;
  }
}
