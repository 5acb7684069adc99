/*
 * Adds links to a text view and colours them with the hint colour.
 */
package com.team.tradima.app.utilities;

import android.content.Context;
import android.text.util.Linkify;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.team.tradima.R;

public class Linker {
    /**
     * index is passed as the Linkify mask, e.g. Linkify.WEB_URLS.
     */
    public static void addLink(Context context, TextView textView, int index) {
        Linkify.addLinks(textView, index);
        textView.setLinkTextColor(ContextCompat.getColor(context, R.color.text_color_hint));
    }
}
