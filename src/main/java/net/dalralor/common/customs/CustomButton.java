/*
 * Button that reads a font name and text style from its XML attributes and applies the matching
 * Typeface from FontCache. Each constructor applies the font only outside layout-editor preview.
 * The text-transformation method is also cleared, so the label shows in the case it was written.
 */
package net.dalralor.common.customs;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

import net.dalralor.common.R;
import net.dalralor.common.customs.fonts.FontCache;

public class CustomButton extends AppCompatButton {
    private static final String ANDROID_SCHEMA = "http://schemas.android.com/apk/res/android";

    public CustomButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (!isInEditMode())
            applyCustomFont(context, attrs, 0);
    }



    public CustomButton(Context context) {
        super(context);
        if (!isInEditMode())
            applyCustomFont(context, null, 0);
    }

    public CustomButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (!isInEditMode())
            applyCustomFont(context, attrs, defStyleAttr);
    }

    private void applyCustomFont(Context context, AttributeSet attrs, int defStyle) {
        // In the single-argument constructor attrs is null, so only theme defaults for these
        // attributes are read.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CustomButton);
        String customFont = typedArray.getString(R.styleable.CustomButton_fontLegacy);
        int textStyle = typedArray.getInteger(R.styleable.CustomButton_textStyle, Typeface.NORMAL);
        // The TypedArray is recycled before the early return, so it is released even when no font
        // is set.
        typedArray.recycle();
        // Without a font attribute the view keeps its default typeface and transformation.
        if (customFont == null)
            return;
        Typeface tf = FontCache.getTypeface(context, customFont, textStyle);
        setTypeface(tf);
        // Clearing the transformation method removes the button's all-caps display, so "Sign in"
        // stays "Sign in" instead of showing as "SIGN IN".
        setTransformationMethod(null);
    }
}
