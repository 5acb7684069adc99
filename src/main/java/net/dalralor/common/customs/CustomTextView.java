/*
 * Text view that looks up a font name and text style in its XML attributes and, when a font is
 * given, sets the Typeface from FontCache. The work is skipped in layout-editor preview. Without a
 * font attribute, the inherited typeface stays unchanged.
 */
package net.dalralor.common.customs;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import net.dalralor.common.R;
import net.dalralor.common.customs.fonts.FontCache;

public class CustomTextView extends AppCompatTextView {
    private static final String ANDROID_SCHEMA = "http://schemas.android.com/apk/res/android";
    public CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (!isInEditMode())
            applyCustomFont(context, attrs, 0);
    }

    public CustomTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (!isInEditMode())
            applyCustomFont(context, attrs, defStyleAttr);
    }



    private void applyCustomFont(Context context, AttributeSet attrs, int defStyle) {

       TypedArray typedArray=context.obtainStyledAttributes(attrs, R.styleable.CustomTextView);
        String customFont = typedArray.getString(R.styleable.CustomTextView_fontLegacy);
       // Defaults to Typeface.NORMAL when the style attribute is absent, and is passed with the
       // name to FontCache.
       int textStyle = typedArray.getInteger(R.styleable.CustomTextView_textStyle, Typeface.NORMAL);
        typedArray.recycle();


        // Returning here leaves the default typeface when no font name was set in XML.
        if (customFont == null)
            return;

        Typeface tf = FontCache.getTypeface(context, customFont, textStyle);

        setTypeface(tf);


    }

}
