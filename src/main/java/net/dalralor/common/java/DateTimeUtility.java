/*
 * All conversions go through parse, which builds a fresh non-lenient English SimpleDateFormat on
 * each call. It returns null for null or unparsable text, and the public methods turn that null
 * into "" or 0. A new formatter per call also means no SimpleDateFormat is shared, since that
 * class is not thread-safe.
 */
package net.dalralor.common.java;

import android.text.format.DateUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date helpers. Patterns are read and written with English month names.
 */
public class DateTimeUtility {

    /**
     * Re-formats a date string, e.g. "1990-04-15" (yyyy-MM-dd) as "Apr-15-1990" (MMM-dd-yyyy).
     * Null or unparsable input (e.g. "0000-00-00") gives "", so the field shows empty.
     */
    public static String convertDateFromOldToNewFormat(String date, String oldPattern, String newPattern) {
        Date parsed = parse(date, oldPattern);
        return parsed == null ? "" : format(parsed.getTime(), newPattern);
    }

    /**
     * Millis of the date, or 0 when it cannot be parsed.
     */
    public static long getMillisFromDateString(String date, String pattern) {
        Date parsed = parse(date, pattern);
        // Returning 0 on failure gives the same value as the epoch, so the two cannot be told
        // apart.
        return parsed == null ? 0 : parsed.getTime();
    }

    public static String format(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.ENGLISH).format(new Date(millis));
    }

    /**
     * Relative time such as "5 minutes ago"; "" when the date cannot be parsed.
     */
    public static String getTimeAgo(String date, String pattern) {
        Date parsed = parse(date, pattern);
        if (parsed == null) {
            return "";
        }
        // Measured against the current time, so future dates read as "In 5 minutes".
        return DateUtils.getRelativeTimeSpanString(parsed.getTime(), System.currentTimeMillis(),
                DateUtils.MINUTE_IN_MILLIS).toString();
    }

    private static Date parse(String date, String pattern) {
        if (date == null) {
            return null;
        }
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.ENGLISH);
        // Strict parsing rejects 2021-02-30 instead of rolling it over to March 2.
        format.setLenient(false);
        try {
            return format.parse(date);
        } catch (ParseException e) {
            return null;
        }
    }
}
