/*
 * Checks three things: the application's start-up state, the failure result of the address lookup
 * service, and how a service call's ResponseHandler reports success, a server refusal and a
 * missing network. Every test runs on a fresh server from AppTest, so the seeded password of the
 * first user is always valid here.
 */
package com.team.tradima;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v4.os.ResultReceiver;

import com.google.firebase.FirebaseApp;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.team.tradima.app.MyApplication;
import com.team.tradima.model.User;
import com.team.tradima.model.services.impl.UserServicesImpl;
import com.team.tradima.rest.ResponseHandler;
import com.team.tradima.rest.dto.LoginDto;
import com.team.tradima.services.FetchAddressIntentService;

import net.dalralor.common.LibApp;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CoreTest extends AppTest {

    @Test
    public void applicationStartsWithFirebaseImageLoaderAndAnEmptySession() {
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        assertSame(app, LibApp.getInstance());
        assertNotNull(FirebaseApp.getInstance());
        assertTrue(ImageLoader.getInstance().isInited());
        assertFalse(app.getUserSession().isLogin());
    }

    @Test
    public void addressLookupReportsItsFailureInWords() {
        Bundle[] result = new Bundle[1];
        // The service reads the location and the result receiver from these extras and reports
        // back through the receiver. A bare Location finds no address here, so the failure path
        // runs.
        Intent intent = new Intent().putExtra("com.team.tradima.LOCATION_DATA_EXTRA", new Location("gps"))
                .putExtra("com.team.tradima.RECEIVER", new ResultReceiver(null) {
                    @Override
                    protected void onReceiveResult(int resultCode, Bundle resultData) {
                        result[0] = resultData;
                    }
                });
        // A ResultReceiver with a null handler calls onReceiveResult on the sending thread.
        // handleIntent runs on the test thread, so result[0] is set before the assertion.
        Robolectric.buildIntentService(FetchAddressIntentService.class, intent).create().handleIntent();
        assertEquals("No address found", result[0].getString("com.team.tradima.RESULT_DATA_KEY"));
    }

    private ResponseHandler<User> login(String password) throws Exception {
        return await(cb -> new UserServicesImpl().login(new LoginDto("9800000001", password), cb));
    }

    @Test
    public void serviceCallSucceedsOnlyOnCode200AndElseCarriesTheServerMessage() throws Exception {
        ResponseHandler<User> ok = login("secret1");
        // isExecuted is true on code 200, and the value then carries the user with a token.
        assertTrue(ok.isExecuted());
        assertEquals("9800000001", ok.getValue().getMobile());
        assertNotNull(ok.getValue().getToken());

        ResponseHandler<User> refused = login("wrong-password");
        assertFalse(refused.isExecuted());
        assertNull(refused.getValue());
        // On refusal the value stays null and the message is the server's own text.
        assertEquals("Invalid mobile number or password", refused.getMessage());

        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the handler carries the app's own offline message instead of a
        // server one.
        shadowOf(manager).setActiveNetworkInfo(null);
        ResponseHandler<User> offline = login("secret1");
        assertFalse(offline.isExecuted());
        assertEquals("Please check you internet connection.", offline.getMessage());
    }
}
