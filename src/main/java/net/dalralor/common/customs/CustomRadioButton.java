/*
 * Radio button that reads a font name and style from its XML attributes, loads the Typeface
 * through FontCache and applies it, skipping layout-editor preview. As in the button, the text
 * transformation is cleared after the font is set, so the label keeps the case it was written in.
 * With no font attribute the view keeps its default look.
 */
package net.dalralor.common.customs;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.RadioButton;

import net.dalralor.common.R;
import net.dalralor.common.customs.fonts.FontCache;

public class CustomRadioButton extends RadioButton {
    private static final String ANDROID_SCHEMA = "http://schemas.android.com/apk/res/android";

    public CustomRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (!isInEditMode())
            applyCustomFont(context, attrs, 0);
    }

    public CustomRadioButton(Context context) {
        // With no AttributeSet, only theme-level values for the custom attributes can apply.
        super(context);
        if (!isInEditMode())
            applyCustomFont(context, null, 0);
    }

    public CustomRadioButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (!isInEditMode())
            applyCustomFont(context, attrs, defStyleAttr);
    }

    private void applyCustomFont(Context context, AttributeSet attrs, int defStyle) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CustomRadioButton);
        String customFont = typedArray.getString(R.styleable.CustomRadioButton_fontLegacy);
        int textStyle = typedArray.getInteger(R.styleable.CustomRadioButton_textStyle, Typeface.NORMAL);
        // Released before the early return below, so no path leaks the TypedArray.
        typedArray.recycle();
        if (customFont == null)
            return;
        Typeface tf = FontCache.getTypeface(context, customFont, textStyle);
        setTypeface(tf);
        // Removes any caps transformation from the inherited style, so the label appears as
        // written.
        setTransformationMethod(null);
    }
}
