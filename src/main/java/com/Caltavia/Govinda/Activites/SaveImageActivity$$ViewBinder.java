/*
 * Connects SaveImageActivity's layout to its fields and click methods. bind looks up each required
 * view by id in source and casts it into the matching field of target. Where the activity has a
 * click method for a view, bind also attaches a DebouncingOnClickListener that calls that method.
 * unbind later nulls the fields that bind filled.
 */
package com.Caltavia.Govinda.Activites;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.Caltavia.Govinda.R;

/**
 * Bound generically on T, so any subclass of SaveImageActivity gets the same fields and handlers
 * written through this binder.
 */
public class SaveImageActivity$$ViewBinder<T extends SaveImageActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The description string only feeds the error findRequiredView reports when the id is
        // missing from source; castView then converts the view to the declared type of the field.
        view = finder.findRequiredView(source, R.id.toolbar_lyric_activity, "field 'toolbar_lyric_activity'");
        target.toolbar_lyric_activity = finder.castView(view, R.id.toolbar_lyric_activity, "field 'toolbar_lyric_activity'");
        view = finder.findRequiredView(source, R.id.iv_display_image, "field 'iv_display_image'");
        target.iv_display_image = finder.castView(view, R.id.iv_display_image, "field 'iv_display_image'");
        view = finder.findRequiredView(source, R.id.tv_header_name, "field 'tv_header_name'");
        target.tv_header_name = finder.castView(view, R.id.tv_header_name, "field 'tv_header_name'");
        // This single lookup serves both the iv_search field and the setHomePress click, which is
        // why its description names both.
        view = finder.findRequiredView(source, R.id.iv_search, "field 'iv_search' and method 'setHomePress'");
        target.iv_search = finder.castView(view, R.id.iv_search, "field 'iv_search'");
        // ButterKnife's debouncing listener drops rapid repeat clicks, so a double tap cannot run
        // setHomePress twice in a row.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.setHomePress();
            }
        });
        view = finder.findRequiredView(source, R.id.linearlayout, "field 'linearlayout'");
        target.linearlayout = finder.castView(view, R.id.linearlayout, "field 'linearlayout'");
        view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
        target.recyclerView = finder.castView(view, R.id.recycler_view, "field 'recyclerView'");
        // From here on the icons are only click targets with no backing field, so unbind has
        // nothing to clear for them.
        view = finder.findRequiredView(source, R.id.ivShare, "method 'ShareImage'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.ShareImage();
            }
        });
        view = finder.findRequiredView(source, R.id.iv_set_wallpaper, "method 'SetWallPaper'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.SetWallPaper();
            }
        });
        view = finder.findRequiredView(source, R.id.ivWhatsapp, "method 'ShareWhatsapp'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.ShareWhatsapp();
            }
        });
        view = finder.findRequiredView(source, R.id.ivInsta, "method 'ShareInsta'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.ShareInsta();
            }
        });
        view = finder.findRequiredView(source, R.id.ivTwitter, "method 'ShareTwiter'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.ShareTwiter();
            }
        });
        view = finder.findRequiredView(source, R.id.ivFacebook, "method 'ShareFacebook'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.ShareFacebook();
            }
        });
        view = finder.findRequiredView(source, R.id.iv_back_home, "method 'setBackPress'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.setBackPress();
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Exactly the six fields assigned in bind are cleared here; the click listeners remain
        // attached to the views themselves.
        target.toolbar_lyric_activity = null;
        target.iv_display_image = null;
        target.tv_header_name = null;
        target.iv_search = null;
        target.linearlayout = null;
        target.recyclerView = null;
    }
}
