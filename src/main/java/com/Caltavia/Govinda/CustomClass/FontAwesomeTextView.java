package com.Caltavia.Govinda.CustomClass;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * TextView that draws its text in the FontAwesome icon font, so glyph strings show as icons.
 */
public class FontAwesomeTextView extends TextView {

    public FontAwesomeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The font is loaded from assets for every instance. If fonts/fontawesome-webfont.ttf is
        // missing, createFromAsset throws and the view cannot be built.
        setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/fontawesome-webfont.ttf"));
    }
}
