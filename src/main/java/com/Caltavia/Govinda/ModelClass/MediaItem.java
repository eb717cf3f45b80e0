/*
 * Mutable holder for one media entry: a title, a subtitle, a selection flag, a file path and an
 * image Uri, each with its own getter and setter. The fields are package-private, so code in the
 * same package can also reach them directly.
 */
package com.Caltavia.Govinda.ModelClass;

import android.net.Uri;

public class MediaItem {
    String title;
    String subtitle;
    /**
     * Stays false until setSelected is called.
     */
    boolean selected;
    String path;
    Uri image;

    public String getTitle() {
        return title;
    }

    public void setImage(Uri image) {
        this.image = image;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public boolean isSelected() {
        return selected;
    }

    public String getPath() {
        return path;
    }

    public Uri getImage() {
        return image;
    }
}
