/*
 * Checkbox that applies a FontCache Typeface named by its XML attributes, skipping layout-editor
 * preview. It reads the CustomTextView attribute set, so it uses the same font and style
 * attributes in layouts as the text view. Unlike the button variants, it leaves the text
 * transformation unchanged.
 */
package net.dalralor.common.customs;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatCheckBox;

import net.dalralor.common.R;
import net.dalralor.common.customs.fonts.FontCache;

public class CustomCheckBox extends AppCompatCheckBox {
    private static final String ANDROID_SCHEMA = "http://schemas.android.com/apk/res/android";

    public CustomCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (!isInEditMode())
            applyCustomFont(context, attrs, 0);
    }

    public CustomCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (!isInEditMode())
            applyCustomFont(context, attrs, defStyleAttr);
    }

    private void applyCustomFont(Context context, AttributeSet attrs, int defStyle) {
        // Reads the CustomTextView styleable rather than a checkbox-specific one, so the XML must
        // use that set's attribute names.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CustomTextView);
        String customFont = typedArray.getString(R.styleable.CustomTextView_fontLegacy);
        int textStyle = typedArray.getInteger(R.styleable.CustomTextView_textStyle, Typeface.NORMAL);
        // Recycled before the null check, so the array is released on both paths.
        typedArray.recycle();
        if (customFont == null)
            return;
        Typeface tf = FontCache.getTypeface(context, customFont, textStyle);
        setTypeface(tf);

    }
}
