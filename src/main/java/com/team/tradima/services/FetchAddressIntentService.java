package com.team.tradima.services;

import android.app.IntentService;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Bundle;
import android.support.v4.os.ResultReceiver;
import android.text.TextUtils;
import android.util.Log;

import com.team.tradima.R;
import com.team.tradima.app.AppConstant;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * An {@link IntentService} subclass that resolves a location to an address
 * on a separate handler thread and delivers it to a {@link ResultReceiver}.
 */
public class FetchAddressIntentService extends IntentService {

    String TAG = "FetchAddressService";
    protected ResultReceiver mReceiver;

    /**
     * The name passed to super names the worker thread that runs onHandleIntent.
     */
    public FetchAddressIntentService() {
        super("FetchAddressIntentService");
    }

    /**
     * Requires mReceiver to be set by onHandleIntent first. The message goes under the key
     * "com.team.tradima.RESULT_DATA_KEY".
     */
    private void deliverResultToReceiver(int resultCode, String message) {
        Bundle bundle = new Bundle();
        bundle.putString(AppConstant.RESULT_DATA_KEY, message);
        mReceiver.send(resultCode, bundle);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // The receiver is read first so every branch below can reply. Callers must put a
        // ResultReceiver under this key.
        mReceiver = intent.getParcelableExtra(AppConstant.RECEIVER);

        String errorMessage = "";
        // Get the location passed to this service through an extra.
        Geocoder geocoder = new Geocoder(this, Locale.getDefault());
        // Callers must also supply a Location under this key, because its coordinates are read
        // without a null check.
        Location location = intent.getParcelableExtra(AppConstant.LOCATION_DATA_EXTRA);
        // Stays null when either catch runs, which sends control to the failure branch below.
        List<Address> addresses = null;

        try {
            addresses = geocoder.getFromLocation(
                    location.getLatitude(), location.getLongitude(),
                    // Only a single address is requested.
                    1);
        } catch (IOException ioException) {
            // Catch network or other I/O problems.
            errorMessage = getString(R.string.service_not_available);
            Log.e(TAG, errorMessage, ioException);
        } catch (IllegalArgumentException illegalArgumentException) {
            // Catch invalid latitude or longitude values.
            errorMessage = getString(R.string.invalid_lat_long_used);
            Log.e(TAG, errorMessage + ". " +
                    "Latitude = " + location.getLatitude() +
                    ", Longitude = " + location.getLongitude(), illegalArgumentException);
        }

        // Handle case where no address was found.
        if (addresses == null || addresses.size() == 0) {
            // A message from the I/O or coordinate catch is kept. Only an empty result with no
            // exception gets the no-address message.
            if (errorMessage.isEmpty()) {
                errorMessage = getString(R.string.no_address_found);
                Log.e(TAG, errorMessage);
            }
            // Result code 1 marks failure, and 0 below marks success.
            deliverResultToReceiver(AppConstant.FAILURE_RESULT, errorMessage);
        } else {
            Address address = addresses.get(0);
            ArrayList<String> addressFragments = new ArrayList<>();

            // Fetch the address lines using {@code getAddressLine},
            // join them, and send them to the receiver.
            for (int i = 0; i <= address.getMaxAddressLineIndex(); i++) {
                addressFragments.add(address.getAddressLine(i));
            }
            Log.i(TAG, getString(R.string.address_found));
            // The lines are joined with the platform line separator, which is "\n" on Android.
            deliverResultToReceiver(AppConstant.SUCCESS_RESULT,
                    TextUtils.join(System.getProperty("line.separator"), addressFragments));
        }
    }
}
