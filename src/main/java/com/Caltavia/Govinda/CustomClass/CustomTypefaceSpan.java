/*
 * A text span that draws and measures its range with a given Typeface object instead of only a
 * family name. When the paint's earlier style asks for bold or italic that the new typeface lacks,
 * it fakes them.
 */
package com.Caltavia.Govinda.CustomClass;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.TypefaceSpan;

public class CustomTypefaceSpan extends TypefaceSpan {

    private final Typeface typeface;

    public CustomTypefaceSpan(String family, Typeface type) {
        super(family);
        typeface = type;
    }

    private static void applyTypeface(Paint paint, Typeface tf) {
        int oldStyle;
        Typeface old = paint.getTypeface();
        if (old == null) {
            oldStyle = 0;
        } else {
            oldStyle = old.getStyle();
        }

        // fake holds the style bits the paint had that tf does not provide. For example, old
        // BOLD_ITALIC (3) with tf NORMAL (0) gives 3, so both fake bold and a -0.25 skew are
        // applied.
        int fake = oldStyle & ~tf.getStyle();
        if ((fake & Typeface.BOLD) != 0) {
            paint.setFakeBoldText(true);
        }

        if ((fake & Typeface.ITALIC) != 0) {
            paint.setTextSkewX(-0.25f);
        }

        paint.setTypeface(tf);
    }


    @Override
    public void updateDrawState(TextPaint ds) {
        // Drawing and measuring apply the same change, so the measured width matches the drawn
        // text.
        applyTypeface(ds, typeface);
    }


    @Override
    public void updateMeasureState(TextPaint paint) {
        applyTypeface(paint, typeface);
    }
}
