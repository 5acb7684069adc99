/*
 * A TypefaceSpan whose family name goes only to the superclass; drawing and measuring both put the
 * stored Typeface on the paint instead.
 */
package net.dalralor.common.customs;

import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.TypefaceSpan;

/**
 * A span that draws its text in the given Typeface.
 */
public class CustomTypefaceSpan extends TypefaceSpan {
    private final Typeface mTypeface;

    public CustomTypefaceSpan(String family, Typeface typeface) {
        super(family);
        mTypeface = typeface;
    }

    @Override
    public void updateDrawState(TextPaint paint) {
        paint.setTypeface(mTypeface);
    }

    @Override
    public void updateMeasureState(TextPaint paint) {
        // Measuring uses the same typeface, so laid-out widths match the drawn glyphs.
        paint.setTypeface(mTypeface);
    }
}
