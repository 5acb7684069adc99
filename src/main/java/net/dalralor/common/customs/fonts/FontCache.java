/*
 * Loads typefaces from the assets fonts folder and keeps them in a static map keyed by font name
 * and style, so each combination is created once. The method is synchronized because the map is
 * shared across callers.
 */
package net.dalralor.common.customs.fonts;

import android.content.Context;
import android.graphics.Typeface;

import net.dalralor.common.logger.AppLogger;

import java.util.HashMap;
import java.util.Map;

/**
 * Typefaces from assets/fonts/&lt;fontName&gt;, loaded once per name and style.
 */
public class FontCache {
    private static final String TAG = FontCache.class.getSimpleName();
    private static final Map<String, Typeface> sCache = new HashMap<>();

    public static synchronized Typeface getTypeface(Context context, String fontName, int textStyle) {
        // Example: name title.ttf with style 1 gives the key title.ttf/1.
        String key = fontName + "/" + textStyle;
        Typeface typeface = sCache.get(key);
        if (typeface == null) {
            try {
                typeface = Typeface.create(Typeface.createFromAsset(context.getAssets(), "fonts/" + fontName), textStyle);
            } catch (RuntimeException e) {
                // A missing font file keeps the default font rather than failing the layout.
                AppLogger.Logger.error(TAG, "Font not found: " + fontName, e);
                typeface = Typeface.defaultFromStyle(textStyle);
            }
            // Fallbacks are cached too, so a missing file is tried and logged only once per key.
            sCache.put(key, typeface);
        }
        return typeface;
    }
}
