/*
 * Connects a CustomTextActivity instance to its inflated layout. bind finds each required view by
 * resource id in the source, casts it into the matching field on the target, and attaches
 * debounced click listeners that forward taps to the activity's handler methods. unbind sets the
 * same view fields back to null. bind has to run after the layout exists, because every lookup is
 * required and fails when its id is absent. The fields stay null before bind and after unbind.
 */
package com.Caltavia.Govinda.Activites;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.Caltavia.Govinda.R;

/**
 * Fulfils ButterKnife's ViewBinder contract for CustomTextActivity and any subclass of it, so the
 * activity's ButterKnife.bind call populates its fields here.
 */
public class CustomTextActivity$$ViewBinder<T extends CustomTextActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView throws when the id is not in the source, and the quoted text names the
        // field in that error. castView then converts the view to the field's declared type.
        target.iv_search = finder.castView(finder.findRequiredView(source, R.id.iv_search, "field 'iv_search'"), R.id.iv_search, "field 'iv_search'");
        target.tv_header_name = finder.castView(finder.findRequiredView(source, R.id.tv_header_name, "field 'tv_header_name'"), R.id.tv_header_name, "field 'tv_header_name'");
        // The edit text is looked up only once, because it both fills et_custom_text and receives
        // a click listener. That is why its description names the field and the SetFontlistClose
        // method.
        View view = finder.findRequiredView(source, R.id.et_custom_text, "field 'et_custom_text' and method 'SetFontlistClose'");
        target.et_custom_text = finder.castView(view, R.id.et_custom_text, "field 'et_custom_text'");
        // A debouncing listener ignores further clicks until its posted re-enable runs, so a quick
        // double tap calls the handler only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                // A tap on the text field closes the font list when it is open.
                target.SetFontlistClose();
            }
        });
        target.linearlayout = finder.castView(finder.findRequiredView(source, R.id.linearlayout, "field 'linearlayout'"), R.id.linearlayout, "field 'linearlayout'");
        target.radioGroup_style = finder.castView(finder.findRequiredView(source, R.id.radioGroup_style, "field 'radioGroup_style'"), R.id.radioGroup_style, "field 'radioGroup_style'");
        target.radioGroup_gravity = finder.castView(finder.findRequiredView(source, R.id.radioGroup_gravity, "field 'radioGroup_gravity'"), R.id.radioGroup_gravity, "field 'radioGroup_gravity'");
        target.radioBold = finder.castView(finder.findRequiredView(source, R.id.radioBold, "field 'radioBold'"), R.id.radioBold, "field 'radioBold'");
        target.radioItalic = finder.castView(finder.findRequiredView(source, R.id.radioItalic, "field 'radioItalic'"), R.id.radioItalic, "field 'radioItalic'");
        target.radioNormal = finder.castView(finder.findRequiredView(source, R.id.radioNormal, "field 'radioNormal'"), R.id.radioNormal, "field 'radioNormal'");
        target.radio_left = finder.castView(finder.findRequiredView(source, R.id.radio_left, "field 'radio_left'"), R.id.radio_left, "field 'radio_left'");
        target.radio_center = finder.castView(finder.findRequiredView(source, R.id.radio_center, "field 'radio_center'"), R.id.radio_center, "field 'radio_center'");
        target.radio_right = finder.castView(finder.findRequiredView(source, R.id.radio_right, "field 'radio_right'"), R.id.radio_right, "field 'radio_right'");
        target.sb_line_space = finder.castView(finder.findRequiredView(source, R.id.sb_line_space, "field 'sb_line_space'"), R.id.sb_line_space, "field 'sb_line_space'");
        target.ll_font_list = finder.castView(finder.findRequiredView(source, R.id.ll_font_list, "field 'll_font_list'"), R.id.ll_font_list, "field 'll_font_list'");
        // The field name and the id differ here: gridView is filled from gv_fontList. The
        // description text follows the field name.
        target.gridView = finder.castView(finder.findRequiredView(source, R.id.gv_fontList, "field 'gridView'"), R.id.gv_fontList, "field 'gridView'");
        target.scrollview = finder.castView(finder.findRequiredView(source, R.id.scrollview, "field 'scrollview'"), R.id.scrollview, "field 'scrollview'");
        target.iv_background = finder.castView(finder.findRequiredView(source, R.id.iv_background, "field 'iv_background'"), R.id.iv_background, "field 'iv_background'");
        ((View) finder.findRequiredView(source, R.id.tv_clear_all, "method 'ClearAllText'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.ClearAllText();
            }
        });
        ((View) finder.findRequiredView(source, R.id.iv_done, "method 'SetDone'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.SetDone();
            }
        });
        ((View) finder.findRequiredView(source, R.id.iv_font, "method 'SetFontPress'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.SetFontPress();
            }
        });
        ((View) finder.findRequiredView(source, R.id.iv_text_color, "method 'SetColorPress'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.SetColorPress();
            }
        });
        ((View) finder.findRequiredView(source, R.id.iv_back_home, "method 'SetBack'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.SetBack();
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Each field that bind assigned is cleared here, so the target no longer refers to the
        // views. The listeners set on the views themselves are not removed.
        target.iv_search = null;
        target.tv_header_name = null;
        target.et_custom_text = null;
        target.linearlayout = null;
        target.radioGroup_style = null;
        target.radioGroup_gravity = null;
        target.radioBold = null;
        target.radioItalic = null;
        target.radioNormal = null;
        target.radio_left = null;
        target.radio_center = null;
        target.radio_right = null;
        target.sb_line_space = null;
        target.ll_font_list = null;
        target.gridView = null;
        target.scrollview = null;
        target.iv_background = null;
    }
}
