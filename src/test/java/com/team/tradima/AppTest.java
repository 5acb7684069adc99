package com.team.tradima;

import android.os.Looper;

import com.team.tradima.rest.RestParser;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.Callable;

import backend.BackendServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app under Robolectric against the replacement server in stubs/, started fresh from its
 * seed for every test on one port that the app reaches through the "tradima.domain" property.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    private static int sPort;
    protected BackendServer server;

    static {
        try {
            BackendServer first = BackendServer.start(0);
            System.setProperty("tradima.domain", first.domain());
            sPort = Integer.parseInt(first.domain().replaceAll(".*:(\\d+)/$", "$1"));
            first.stop();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    @Before
    public void startServer() throws Exception {
        server = BackendServer.start(sPort);
        // RestParser keeps the context of the first test's application; each test has its own.
        ReflectionHelpers.setStaticField(RestParser.class, "mContext", RuntimeEnvironment.getApplication());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Runs the main looper until the condition holds (server answers arrive on it).
     */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
