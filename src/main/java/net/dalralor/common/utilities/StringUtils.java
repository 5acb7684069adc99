/*
 * Reads and writes an EditText's text so that callers never handle null: reads come back trimmed,
 * and a null written becomes an empty string.
 */
package net.dalralor.common.utilities;

import android.text.Editable;
import android.widget.EditText;

public class StringUtils {

    /**
     * Never null: the trimmed text, or "" for an empty field.
     */
    public static String getTextFromEditText(EditText editText) {
        Editable text = editText.getText();
        return text == null ? "" : text.toString().trim();
    }

    /**
     * A null value empties the field.
     */
    public static void setTextToEditText(EditText editText, String text) {
        editText.setText(text == null ? "" : text);
    }
}
