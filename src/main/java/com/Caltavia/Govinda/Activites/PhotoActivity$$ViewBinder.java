/*
 * Connects the views of an inflated PhotoActivity layout to the activity's fields and click
 * methods, and later cuts those field links. bind looks up each id in the source through the
 * Finder, casts the view to the field's type and stores it on the target. For ids tied to a
 * method, it installs a click listener that calls that method on the same target. unbind clears
 * the same fields but leaves the listeners on their views. bind has to run before any activity
 * code reads these fields, which is why PhotoActivity.onCreate calls ButterKnife.bind right after
 * setContentView.
 */
package com.Caltavia.Govinda.Activites;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.Caltavia.Govinda.CustomClass.HorizontalListView;
import com.Caltavia.Govinda.R;
import com.Caltavia.Govinda.UtilClass.MultiTouchController.PhotoSorterView;

/**
 * The bound T extends PhotoActivity, so every field and method reached through target is one
 * PhotoActivity declares. None of them is private, which lets this class in the same package write
 * and call them directly.
 */
public class PhotoActivity$$ViewBinder<T extends PhotoActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup uses findRequiredView, so a layout that lacks any of these ids fails here, and
   * the quoted description names the field or method in the error. Otherwise a null field would
   * surface only later. Each view is fetched and assigned on its own through the reused local, so
   * the order of the lookups does not change the result.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_display_image, "field 'iv_display_image'");
    // castView converts the found View to the declared field type. A view of another class under
    // this id makes the bind fail with the same description.
    target.iv_display_image = finder.castView(view, R.id.iv_display_image, "field 'iv_display_image'");
    // iv_search is both a field and the save button, so the view found here is first stored on the
    // target and then given its click listener. initViews later swaps its icon.
    view = finder.findRequiredView(source, R.id.iv_search, "field 'iv_search' and method 'SaveImagePress'");
    target.iv_search = finder.castView(view, R.id.iv_search, "field 'iv_search'");
    // Clicks go through ButterKnife's debouncing listener. A second tap that arrives before the
    // main thread has come back to its queue after the first one is dropped, so the method does
    // not run twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.SaveImagePress();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_header_name, "field 'tv_header_name'");
    target.tv_header_name = finder.castView(view, R.id.tv_header_name, "field 'tv_header_name'");
    view = finder.findRequiredView(source, R.id.photoSorterView, "field 'photoSorterView'");
    target.photoSorterView = finder.castView(view, R.id.photoSorterView, "field 'photoSorterView'");
    view = finder.findRequiredView(source, R.id.tv_extra, "field 'tv_extra'");
    target.tv_extra = finder.castView(view, R.id.tv_extra, "field 'tv_extra'");
    // tvBlur is kept as a field as well as a button because initViews hides it on SDK versions
    // below 17, where blurBitmap runs no blur script.
    view = finder.findRequiredView(source, R.id.tvBlur, "field 'tvBlur' and method 'OpenBlurLayout'");
    target.tvBlur = finder.castView(view, R.id.tvBlur, "field 'tvBlur'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OpenBlurLayout();
      }
    });
    // frameLayout is the area the activity captures when saving or sharing, and photoSorterView
    // above is the layer that holds the text sticker.
    view = finder.findRequiredView(source, R.id.frameLayout, "field 'frameLayout'");
    target.frameLayout = finder.castView(view, R.id.frameLayout, "field 'frameLayout'");
    view = finder.findRequiredView(source, R.id.sbBlur, "field 'sbBlur'");
    target.sbBlur = finder.castView(view, R.id.sbBlur, "field 'sbBlur'");
    view = finder.findRequiredView(source, R.id.linearlayout, "field 'linearlayout'");
    target.linearlayout = finder.castView(view, R.id.linearlayout, "field 'linearlayout'");
    view = finder.findRequiredView(source, R.id.ll_font_select, "field 'll_font_select'");
    target.ll_font_select = finder.castView(view, R.id.ll_font_select, "field 'll_font_select'");
    view = finder.findRequiredView(source, R.id.llColorSelect, "field 'llColorSelect'");
    target.llColorSelect = finder.castView(view, R.id.llColorSelect, "field 'llColorSelect'");
    view = finder.findRequiredView(source, R.id.ll_menu, "field 'll_menu'");
    target.ll_menu = finder.castView(view, R.id.ll_menu, "field 'll_menu'");
    view = finder.findRequiredView(source, R.id.llBlurChange, "field 'llBlurChange'");
    target.llBlurChange = finder.castView(view, R.id.llBlurChange, "field 'llBlurChange'");
    view = finder.findRequiredView(source, R.id.llEffect, "field 'llEffect'");
    target.llEffect = finder.castView(view, R.id.llEffect, "field 'llEffect'");
    // gvFontList, hlv_color_list and hlv_tint_effect are the lists whose adapters and item-click
    // listeners the activity sets up after binding.
    view = finder.findRequiredView(source, R.id.gvFontList, "field 'gvFontList'");
    target.gvFontList = finder.castView(view, R.id.gvFontList, "field 'gvFontList'");
    view = finder.findRequiredView(source, R.id.hlv_color_list, "field 'hlv_color_list'");
    target.hlv_color_list = finder.castView(view, R.id.hlv_color_list, "field 'hlv_color_list'");
    view = finder.findRequiredView(source, R.id.hlv_tint_effect, "field 'hlv_tint_effect'");
    target.hlv_tint_effect = finder.castView(view, R.id.hlv_tint_effect, "field 'hlv_tint_effect'");
    view = finder.findRequiredView(source, R.id.radio_bold, "field 'radio_bold'");
    target.radio_bold = finder.castView(view, R.id.radio_bold, "field 'radio_bold'");
    view = finder.findRequiredView(source, R.id.radio_italic, "field 'radio_italic'");
    target.radio_italic = finder.castView(view, R.id.radio_italic, "field 'radio_italic'");
    view = finder.findRequiredView(source, R.id.radio_normal, "field 'radio_normal'");
    target.radio_normal = finder.castView(view, R.id.radio_normal, "field 'radio_normal'");
    view = finder.findRequiredView(source, R.id.radio_left, "field 'radio_left'");
    target.radio_left = finder.castView(view, R.id.radio_left, "field 'radio_left'");
    view = finder.findRequiredView(source, R.id.radio_center, "field 'radio_center'");
    target.radio_center = finder.castView(view, R.id.radio_center, "field 'radio_center'");
    view = finder.findRequiredView(source, R.id.radio_right, "field 'radio_right'");
    target.radio_right = finder.castView(view, R.id.radio_right, "field 'radio_right'");
    view = finder.findRequiredView(source, R.id.seekbar_line_spacing, "field 'seekbar_line_spacing'");
    target.seekbar_line_spacing = finder.castView(view, R.id.seekbar_line_spacing, "field 'seekbar_line_spacing'");
    view = finder.findRequiredView(source, R.id.radioGroupStyle, "field 'radioGroupStyle'");
    target.radioGroupStyle = finder.castView(view, R.id.radioGroupStyle, "field 'radioGroupStyle'");
    view = finder.findRequiredView(source, R.id.radioGroupGravity, "field 'radioGroupGravity'");
    target.radioGroupGravity = finder.castView(view, R.id.radioGroupGravity, "field 'radioGroupGravity'");
    // From here on, ids are looked up only to attach a method. No field is written for them, so
    // unbind has nothing to clear for these views.
    view = finder.findRequiredView(source, R.id.tvChangeImage, "method 'ChangeImage'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.ChangeImage();
      }
    });
    view = finder.findRequiredView(source, R.id.viewCancelFontLayout, "method 'CancelFontLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.CancelFontLayout();
      }
    });
    view = finder.findRequiredView(source, R.id.view_cancel_color, "method 'CancelColorLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.CancelColorLayout();
      }
    });
    view = finder.findRequiredView(source, R.id.view_cancel_effect_layout, "method 'CancelEffectLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.CancelEffectLayout();
      }
    });
    view = finder.findRequiredView(source, R.id.view_cancel_color1, "method 'CancelColor1Layout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.CancelColor1Layout();
      }
    });
    // Three views close the blur panel: ivDone, view_dummy_blur and ivCancel. Each gets its own
    // listener here, and CloseBlur and CancelBlur both end in DoneBlurLayout inside the activity.
    view = finder.findRequiredView(source, R.id.ivDone, "method 'DoneBlurLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.DoneBlurLayout();
      }
    });
    view = finder.findRequiredView(source, R.id.view_dummy_blur, "method 'CloseBlur'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.CloseBlur();
      }
    });
    view = finder.findRequiredView(source, R.id.ivCancel, "method 'CancelBlur'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.CancelBlur();
      }
    });
    // The listener reaches target through the final parameter of bind, which is why that parameter
    // is declared final.
    view = finder.findRequiredView(source, R.id.tvTextChange, "method 'OpenChangeFontLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OpenChangeFontLayout();
      }
    });
    view = finder.findRequiredView(source, R.id.tvColorChange, "method 'OpenChangeColorLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OpenChangeColorLayout();
      }
    });
    view = finder.findRequiredView(source, R.id.tvCustomText, "method 'OpenCustomText'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OpenCustomText();
      }
    });
    view = finder.findRequiredView(source, R.id.tvTint, "method 'OpenTintLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OpenTintLayout();
      }
    });
    // The share button shares the composed frame once storage permission is granted.
    view = finder.findRequiredView(source, R.id.tvShare, "method 'ShareImagePress'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.ShareImagePress();
      }
    });
    // iv_back_home has no field. Its click runs setBack, which goes through the activity's
    // onBackPressed, so an open panel closes before the screen is left.
    view = finder.findRequiredView(source, R.id.iv_back_home, "method 'setBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.setBack();
      }
    });
  }

  /**
   * Sets to null the 26 fields that bind assigned, in the same order. The click listeners
   * installed by bind stay attached to their views, and activity code that reads these fields
   * afterwards sees null.
   */
  @Override public void unbind(T target) {
    target.iv_display_image = null;
    target.iv_search = null;
    target.tv_header_name = null;
    target.photoSorterView = null;
    target.tv_extra = null;
    target.tvBlur = null;
    target.frameLayout = null;
    target.sbBlur = null;
    target.linearlayout = null;
    target.ll_font_select = null;
    target.llColorSelect = null;
    target.ll_menu = null;
    target.llBlurChange = null;
    target.llEffect = null;
    target.gvFontList = null;
    target.hlv_color_list = null;
    target.hlv_tint_effect = null;
    target.radio_bold = null;
    target.radio_italic = null;
    target.radio_normal = null;
    target.radio_left = null;
    target.radio_center = null;
    target.radio_right = null;
    target.seekbar_line_spacing = null;
    target.radioGroupStyle = null;
    target.radioGroupGravity = null;
  }
}
