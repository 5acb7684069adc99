/*
 * Restyles the titles of a menu's direct items. Each title is rebuilt as spannable text with a
 * custom typeface span over its full length, and the overload with a color also adds a
 * ForegroundColorSpan. Only the items counted by menu.size() are visited, so items inside submenus
 * keep their old style.
 */
package net.dalralor.common.customs;

import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.Menu;
import android.view.MenuItem;

public class CustomTypeface {
    public static void applyFontToMenuItems(Menu menu, Typeface customTypeface) {
        for (int i = 0; i < menu.size(); i++) {
            MenuItem mi = menu.getItem(i);
            // Converting the title to a plain String drops any spans it already had. A null title
            // would throw NullPointerException here.
            SpannableStringBuilder spannableString = new SpannableStringBuilder(menu.getItem(i).getTitle().toString());
            // SPAN_EXCLUSIVE_INCLUSIVE extends the span to text later appended at the end of the
            // title.
            spannableString.setSpan(new CustomTypefaceSpan("", customTypeface), 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            mi.setTitle(spannableString);
        }
    }
    public static void applyFontToMenuItems(Menu menu, Typeface customTypeface,int color) {
        for (int i = 0; i < menu.size(); i++) {
            MenuItem mi = menu.getItem(i);
            SpannableStringBuilder spannableString = new SpannableStringBuilder(menu.getItem(i).getTitle().toString());
            spannableString.setSpan(new CustomTypefaceSpan("", customTypeface), 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            // Flag 0 is passed instead of a named Spanned constant; the color covers the whole
            // title, from 0 to its length.
            spannableString.setSpan(new ForegroundColorSpan(color),0,spannableString.length(),0);
            mi.setTitle(spannableString);
        }
    }
}
