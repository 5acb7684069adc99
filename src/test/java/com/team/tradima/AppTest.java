/*
 * Base class for the app's Robolectric tests. It fixes one server port for the whole JVM, starts a
 * fresh BackendServer on that port before each test, and stops it after each test once the app's
 * in-flight calls and queued answers have drained. Server answers arrive on the main looper, so
 * waitFor polls a condition while idling that looper, and await, login, awaitDialog and rows are
 * built on it. The other helpers tap views, read text, follow started activities and read the
 * latest dialog.
 */
package com.team.tradima;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.team.tradima.app.MyApplication;
import com.team.tradima.model.User;
import com.team.tradima.model.services.impl.UserServicesImpl;
import com.team.tradima.rest.ResponseCallBackHandler;
import com.team.tradima.rest.ResponseHandler;
import com.team.tradima.rest.RestParser;
import com.team.tradima.rest.dto.LoginDto;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

import backend.BackendServer;
import butterknife.internal.DebouncingOnClickListener;
import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app under Robolectric against the replacement server in stubs/, started fresh from its
 * seed for every test on one port that the app reaches through the "tradima.domain" property.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /**
     * Chosen once in the static block and reused by every test, because the app is pointed at a
     * single domain before any test runs.
     */
    private static int sPort;
    protected BackendServer server;

    static {
        try {
            // A first server on port 0 finds a free port, and its domain is published as the
            // tradima.domain property. It is then stopped so that each test can start its own
            // server on the same port.
            BackendServer first = BackendServer.start(0);
            System.setProperty("tradima.domain", first.domain());
            // Keeps the digits between the last colon and the trailing slash, so a domain ending
            // in ":41235/" gives 41235.
            sPort = Integer.parseInt(first.domain().replaceAll(".*:(\\d+)/$", "$1"));
            first.stop();
        } catch (Exception e) {
            // A failure here stops the class from loading, so no test runs with the domain unset.
            throw new IllegalStateException(e);
        }
    }

    @Before
    public void startServer() throws Exception {
        // Each test gets a new server started from its seed, so changes one test makes are not
        // seen by the next.
        server = BackendServer.start(sPort);
        // RestParser keeps the context of the first test's application; each test has its own.
        ReflectionHelpers.setStaticField(RestParser.class, "mContext", RuntimeEnvironment.getApplication());
        // ButterKnife ignores clicks until the main looper runs its re-enable after the last one; a
        // test that ended before that must not swallow this test's first click.
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
    }

    @After
    public void stopServer() throws Exception {
        try {
            // Draining first keeps a late answer from reaching the next test. The finally block
            // still stops the server if draining times out.
            finishCalls();
        } finally {
            server.stop();
        }
    }

    /**
     * Runs the main looper until no call to the server is in flight and no answer waits on it, as
     * a user who lets the screen load: nothing this test started reaches the next one.
     */
    public static void finishCalls() throws Exception {
        // mRetrofit is read by reflection. Null means no service call has been made yet, so there
        // is nothing to wait for.
        Retrofit retrofit = ReflectionHelpers.getField(MyApplication.getMyApplication(), "mRetrofit");
        if (retrofit != null) {
            // The OkHttp dispatcher counts calls still on the network. The looper must also be
            // idle, so that callbacks already posted have run.
            Dispatcher calls = ((OkHttpClient) retrofit.callFactory()).dispatcher();
            waitFor(() -> calls.runningCallsCount() == 0 && shadowOf(Looper.getMainLooper()).isIdle());
        }
    }

    /**
     * Runs the main looper until the condition holds (server answers arrive on it).
     */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        // The limit is ten seconds. Each round sleeps 10 ms so network threads can progress, then
        // runs whatever the main looper has queued.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Makes a service call and waits for its answer.
     */
    public static <T> ResponseHandler<T> await(Consumer<ResponseCallBackHandler<T>> call) throws Exception {
        final AtomicReference<ResponseHandler<T>> result = new AtomicReference<>();
        // The callback stores the handler when the answer is delivered. result stays null until
        // then, which is what waitFor polls.
        call.accept(result::set);
        waitFor(() -> result.get() != null);
        return result.get();
    }

    /**
     * Logs in with a password through the app's own service and session, as LoginActivity does.
     */
    public static User login(String mobile, String password) throws Exception {
        User user = AppTest.<User>await(cb -> new UserServicesImpl().login(new LoginDto(mobile, password), cb)).getValue();
        // Putting the user in the application's session makes screens opened afterwards act as
        // logged in.
        MyApplication.getMyApplication().getUserSession().login(user);
        return user;
    }

    /**
     * Opens the screen that the given one started last, as Android would.
     */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Activity from) throws Exception {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen was started", intent);
        // The intent's component names the activity class, which is loaded and then taken through
        // the full lifecycle with setup.
        Class<T> screen = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /**
     * The message of the alert dialog shown last (the loading spinner is not one).
     */
    public static String dialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue("no alert dialog", dialog instanceof AlertDialog);
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    /**
     * Waits for an alert dialog to show and returns its message.
     */
    public static String awaitDialog() throws Exception {
        // Both checks are needed, because a dialog that was shown and then dismissed is still the
        // latest one.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        return dialogMessage();
    }

    /**
     * A tap, with the main looper run after it as Android would.
     */
    public static void click(View view) {
        view.performClick();
        // Idling afterwards runs work the tap posted, such as ButterKnife's re-enabling of clicks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void click(Activity activity, int id) {
        click(activity.findViewById(id));
    }

    public static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    public static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /**
     * A list laid out as on screen once it has rows, so that its rows exist.
     */
    public static RecyclerView rows(Activity activity, int id) throws Exception {
        return rows(activity.getWindow().getDecorView(), id);
    }

    public static RecyclerView rows(View root, int id) throws Exception {
        RecyclerView list = root.findViewById(id);
        // Waits until the adapter has at least one row, so a list that stays empty times out.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        // An explicit measure and a 1000 by 4000 layout create child views for the rows that fit,
        // so they can be read through getChildAt.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 4000);
        return list;
    }

    /**
     * Clicks a button (DialogInterface.BUTTON_POSITIVE, ...) of the alert dialog shown last.
     */
    public static void clickDialog(int which) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which).performClick();
        // Runs the looper so that work posted by the button, such as the dialog's dismissal, has
        // run before the test goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
