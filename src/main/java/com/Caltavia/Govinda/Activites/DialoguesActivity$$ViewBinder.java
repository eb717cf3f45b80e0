/*
 * Connects DialoguesActivity's annotated fields and click handlers to the views of its layout.
 * bind looks up each view by id, casts it and stores it on the target, and wraps the handlers for
 * the search icon, search cancel, search back, home back and okay buttons in debouncing listeners
 * that call the activity's methods. unbind clears the nine view fields that bind set.
 */
package com.Caltavia.Govinda.Activites;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.Caltavia.Govinda.R;

public class DialoguesActivity$$ViewBinder<T extends com.Caltavia.Govinda.Activites.DialoguesActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing id makes findRequiredView throw, with the quoted text naming the field in the
    // error.
    view = finder.findRequiredView(source, R.id.linearlayout, "field 'linearLayout'");
    target.linearLayout = finder.castView(view, R.id.linearlayout, "field 'linearLayout'");
    view = finder.findRequiredView(source, R.id.lv_dialog, "field 'listView'");
    target.listView = finder.castView(view, R.id.lv_dialog, "field 'listView'");
    view = finder.findRequiredView(source, R.id.tv_header_name, "field 'tv_header_name'");
    target.tv_header_name = finder.castView(view, R.id.tv_header_name, "field 'tv_header_name'");
    // The search icon is both stored and clickable, so one lookup serves the field and the
    // listener; the description names both for the error message.
    view = finder.findRequiredView(source, R.id.iv_search, "field 'iv_search' and method 'setSerchLayout'");
    target.iv_search = finder.castView(view, R.id.iv_search, "field 'iv_search'");
    // DebouncingOnClickListener drops further clicks until the current one has been handled, so
    // one tap opens the search bar only once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.setSerchLayout();
        }
      });
    view = finder.findRequiredView(source, R.id.swipe_refresh_dialogues, "field 'swipRefresh'");
    target.swipRefresh = finder.castView(view, R.id.swipe_refresh_dialogues, "field 'swipRefresh'");
    view = finder.findRequiredView(source, R.id.ll_no_record, "field 'll_no_record'");
    target.ll_no_record = finder.castView(view, R.id.ll_no_record, "field 'll_no_record'");
    view = finder.findRequiredView(source, R.id.ll_search, "field 'll_search'");
    target.ll_search = finder.castView(view, R.id.ll_search, "field 'll_search'");
    view = finder.findRequiredView(source, R.id.ll_main, "field 'll_main'");
    target.ll_main = finder.castView(view, R.id.ll_main, "field 'll_main'");
    view = finder.findRequiredView(source, R.id.et_search, "field 'et_search'");
    target.et_search = finder.castView(view, R.id.et_search, "field 'et_search'");
    // The cancel, search back, home back and okay buttons have listeners only; no field keeps
    // them, so unbind leaves them alone.
    view = finder.findRequiredView(source, R.id.iv_search_canclce, "method 'setSerchCancle'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.setSerchCancle();
        }
      });
    view = finder.findRequiredView(source, R.id.iv_search_back, "method 'SetSearchBack'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.SetSearchBack();
        }
      });
    view = finder.findRequiredView(source, R.id.iv_back_home, "method 'SetBack'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.SetBack();
        }
      });
    view = finder.findRequiredView(source, R.id.btn_okay, "method 'ok_press'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.ok_press();
        }
      });
  }

  /**
   * Listeners stay attached; only the field references are cleared.
   */
  @Override public void unbind(T target) {
    target.linearLayout = null;
    target.listView = null;
    target.tv_header_name = null;
    target.iv_search = null;
    target.swipRefresh = null;
    target.ll_no_record = null;
    target.ll_search = null;
    target.ll_main = null;
    target.et_search = null;
  }
}
