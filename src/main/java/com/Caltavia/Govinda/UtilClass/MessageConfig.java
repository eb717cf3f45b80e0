/*
 * Keeps one lazily created, process-wide instance whose plain getters and setters carry the
 * current sticker text, its gravity, line spacing and colour, a mode and font index, an icon with
 * its state value, and two boolean request flags. Nothing is validated or reset here: a reader
 * sees whatever value was last stored, and each flag stays set until something stores false.
 */
package com.Caltavia.Govinda.UtilClass;

import android.graphics.drawable.Drawable;

/**
 * Process-wide text-sticker settings shared by the photo editor and the custom text screen.
 * iconState other than -1 means a new sticker icon is waiting to be placed.
 */
public class MessageConfig {

    private static MessageConfig instance;

    /**
     * Null until set; every field never set reads as its Java default (null, 0, 0f or false),
     * except iconState.
     */
    private CharSequence message;
    private int gravity;
    private float lineSpacing;
    private int textColor;
    private int mode;
    private int fontIndex;
    private Drawable icon;
    /**
     * Initialised to -1 so a fresh instance reports no pending icon.
     */
    private int iconState = -1;
    private boolean homeRequested;
    private boolean reloadRequested;

    /**
     * Synchronized so concurrent first calls cannot create two instances; only creation is
     * guarded, the getters and setters are plain field accesses.
     */
    public static synchronized MessageConfig getInstance() {
        if (instance == null) {
            instance = new MessageConfig();
        }
        return instance;
    }

    public CharSequence getMessage() {
        return message;
    }

    public void setMessage(CharSequence message) {
        this.message = message;
    }

    public int getGravity() {
        return gravity;
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
    }

    public float getLineSpacing() {
        return lineSpacing;
    }

    public void setLineSpacing(float lineSpacing) {
        this.lineSpacing = lineSpacing;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public int getFontIndex() {
        return fontIndex;
    }

    public void setFontIndex(int fontIndex) {
        this.fontIndex = fontIndex;
    }

    public Drawable getIcon() {
        return icon;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public int getIconState() {
        return iconState;
    }

    public void setIconState(int iconState) {
        this.iconState = iconState;
    }

    public boolean isHomeRequested() {
        return homeRequested;
    }

    public void setHomeRequested(boolean homeRequested) {
        this.homeRequested = homeRequested;
    }

    public boolean isReloadRequested() {
        return reloadRequested;
    }

    public void setReloadRequested(boolean reloadRequested) {
        this.reloadRequested = reloadRequested;
    }
}
