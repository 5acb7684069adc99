/*
 * Runs the app once as a launcher tap would, inside Robolectric with native graphics and a fixed
 * screen size: it may first log an account in, then builds the launch activity from the package's
 * launch intent. It advances the main looper until that screen starts another one or ten seconds
 * of app time pass, and opens the started screen with its intent. The screen reached is printed as
 * its visible texts and hints by printTexts, then drawn into a bitmap and saved as a PNG.
 */
package com.team.tradima;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as Android would, not a test (its name is outside surefire's test patterns):
 * the replacement server runs (AppTest), the manifest's MAIN/LAUNCHER screen starts, routes on,
 * and the screen it reaches is printed with its texts and written to target/screen.png.
 * <pre>mvn -B test -Dtest=Start -Dsurefire.failIfNoSpecifiedTests=false [-Dmobile=9800000001 -Dpassword=secret1]</pre>
 * With mobile and password it starts with that account's session, as after an earlier login.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Start extends AppTest {

    @Test
    @SuppressWarnings("unchecked")
    public void start() throws Exception {
        // The URL lets someone running this by hand reach the same server the app talks to.
        System.out.println("Replacement server: " + server.baseUrl());
        // Without the mobile property no session is made, so the launcher routes as for a new
        // install; the password property is read only together with it.
        if (System.getProperty("mobile") != null) {
            System.out.println("Session of " + login(System.getProperty("mobile"), System.getProperty("password")).getFullName());
        }
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The launch component names the activity class, loaded by reflection so the manifest, not
        // this code, decides which screen starts.
        Class<? extends Activity> screen = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        Activity launcher = Robolectric.buildActivity(screen, launch).setup().get();
        System.out.println("Launcher: " + screen.getSimpleName());

        // Each pass sleeps 10 ms of real time, letting background calls answer, then moves the app
        // clock 100 ms; waited counts app time, so at most 100 passes run, about one second of
        // real sleeping.
        long waited = 0;
        while (shadowOf(launcher).peekNextStartedActivity() == null && waited < 10000) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            waited += 100;
        }
        // Removes the routed intent from the queue; it is null when nothing started within the ten
        // seconds, and the launcher itself is then shown.
        Intent next = shadowOf(launcher).getNextStartedActivity();
        Activity shown = launcher;
        if (next != null) {
            System.out.println(screen.getSimpleName() + " routed after " + waited + " ms (app clock) to " + next.getComponent().getShortClassName());
            // The started screen is built with the routed intent so it gets the same extras the
            // launcher passed.
            shown = Robolectric.buildActivity((Class<? extends Activity>) Class.forName(next.getComponent().getClassName()), next).setup().get();
            // Runs work the new screen posted during setup, so the texts and picture show it after
            // it settles.
            shadowOf(Looper.getMainLooper()).idle();
        }
        System.out.println("Screen: " + shown.getClass().getSimpleName());
        printTexts(shown.getWindow().getDecorView());

        View decor = shown.getWindow().getDecorView();
        // The bitmap matches the window's size; at xhdpi one dp is two pixels, so the configured
        // 360dp by 640dp screen is 720 by 1280 pixels.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        // Native graphics mode makes this draw real pixels rather than an empty image.
        decor.draw(new Canvas(bitmap));
        File png = new File("target/screen.png");
        try (OutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality value of 100 has no effect on the file.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture: " + png.getAbsolutePath() + " (" + decor.getWidth() + "x" + decor.getHeight() + ")");
    }

    /**
     * Walks the view tree depth first; a view that is not visible is skipped together with all its
     * children.
     */
    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // A field with text prints its text; an empty one prints its hint in brackets, and one
            // with neither prints nothing.
            if (text.getText().length() > 0) {
                System.out.println("  " + text.getText());
            } else if (text.getHint() != null) {
                System.out.println("  [" + text.getHint() + "]");
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
