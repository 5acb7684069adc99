/*
 * init must run before getInstance, which returns null until then. The instance exists so dpToPx
 * can read display metrics through a stored context. The discount helpers read no instance state,
 * and the static helpers share none. Where shown, null input or a failed lookup becomes an empty
 * string or false.
 */
package com.team.tradima.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.net.Uri;
import android.util.Patterns;

import com.google.android.gms.maps.model.LatLng;
import com.team.tradima.app.utilities.Format;
import com.team.tradima.model.User;

import net.dalralor.common.callbacks.OnTaskCompleteListener;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * App-wide helpers: static ones, and instance ones on the singleton made by init().
 */
public class Utils {
    private static Utils sUtils;
    /**
     * Captures the 11 letters, digits, underscores or hyphens that follow the first youtu.be/, v=,
     * /embed/ or /shorts/ marker.
     */
    private static final Pattern YOUTUBE_ID = Pattern.compile("(?:youtu\\.be/|v=|/embed/|/shorts/)([\\w-]{11})");
    private final Context mContext;

    private Utils(Context context) {
        // Keeping the application context means the static singleton never holds an Activity
        // alive.
        mContext = context.getApplicationContext();
    }

    public static void init(Context context) {
        // Each call replaces the previous singleton.
        sUtils = new Utils(context);
    }

    public static Utils getInstance() {
        return sUtils;
    }

    public int dpToPx(int dp) {
        // Example: 8 dp at density 2.75 is 22.0, which rounds to 22 px.
        return Math.round(dp * mContext.getResources().getDisplayMetrics().density);
    }

    /**
     * The saving of a discount given in percent, to two decimals.
     */
    public double getDiscountValue(double price, double discountPercent) {
        // Rounds the saving to whole hundredths: price 19.99 at 15 gives 299.85, which rounds to
        // 300 and comes back as 3.0.
        return Math.round(price * discountPercent) / 100.0;
    }

    public String getDiscountedPrice(double price, double discountPercent) {
        // Subtracts that already rounded saving, so 19.99 at 15 percent passes about 16.99 to
        // Format.price.
        return Format.price(price - getDiscountValue(price, discountPercent));
    }

    public static boolean isValidEmail(String email) {
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    public static String capitalizeWord(String text) {
        StringBuilder builder = new StringBuilder();
        // Splitting on runs of whitespace collapses them, so "  hello   world " becomes "Hello
        // World", and blank text yields "". Only the first character of each word changes case,
        // using the device locale. Null text throws NullPointerException.
        for (String word : text.trim().split("\\s+")) {
            if (word.isEmpty()) continue;
            if (builder.length() > 0) builder.append(' ');
            builder.append(word.substring(0, 1).toUpperCase(Locale.getDefault())).append(word.substring(1));
        }
        return builder.toString();
    }

    public static void dialNumber(Context context, String number) {
        // ACTION_DIAL only opens the dialer with the number filled in; no call is placed.
        context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number)));
    }

    /**
     * Distance in metres.
     */
    public static double getDistanceBetweenLatlng(LatLng from, LatLng to) {
        float[] results = new float[1];
        // The platform writes the distance into results[0].
        Location.distanceBetween(from.latitude, from.longitude, to.latitude, to.longitude, results);
        return results[0];
    }

    public static String getYoutubeVideoId(String url) {
        Matcher matcher = YOUTUBE_ID.matcher(url == null ? "" : url);
        // find searches anywhere in the URL, so the first marker wins: for v=abcDEF12345&t=30 the
        // id is abcDEF12345. Null or no match gives "".
        return matcher.find() ? matcher.group(1) : "";
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * CustomerDetail opens the directions itself right after this call, so nothing is launched here
     * (that would open them twice).
     */
    public static void launchMap(Activity activity, User from, User to, OnTaskCompleteListener listener) {
    }
}
