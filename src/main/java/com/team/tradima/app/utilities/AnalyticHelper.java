/*
 * Wraps Firebase Analytics behind one lazily created shared instance bound to the application
 * context. Static helpers put user, product and category fields into bundles, either a new one or
 * the caller's. The instance methods pass events, screen names, the user id and user properties to
 * Firebase unchanged. Event and Screen hold the event name and screen labels used with those
 * calls.
 */
package com.team.tradima.app.utilities;

import android.app.Activity;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.team.tradima.app.MyApplication;
import com.team.tradima.model.CategoryModel;
import com.team.tradima.model.ProductModel;
import com.team.tradima.model.User;

public class AnalyticHelper {
    /**
     * Set on the first getInstance call and returned on every later call.
     */
    private static AnalyticHelper mInstance;
    /**
     * Obtained with the application context, so it holds no activity.
     */
    private final FirebaseAnalytics mFirebaseAnalytics;

    public class Event {
        public static final String ProductDetail = "ProductDetail";
    }

    public class Screen {
        public static final String CATEGORIES = "Categories";
        /**
         * SPECIFIC_CATEGORY and SPECIFIC_PRODUCT end in ": " so a name can be appended, e.g.
         * "Product: " + name.
         */
        public static final String SPECIFIC_CATEGORY = "Category: ";
        public static final String SPECIFIC_PRODUCT = "Product: ";
    }

    public static AnalyticHelper getInstance() {
        if (mInstance == null) {
            mInstance = createInstance();
        }
        return mInstance;
    }

    private static synchronized AnalyticHelper createInstance() {
        return new AnalyticHelper();
    }

    public AnalyticHelper() {
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(MyApplication.getMyApplication().getApplicationContext());
    }

    /**
     * Fills four keys from the user; appendUserBundle writes the same four keys into a caller's
     * bundle instead of a new one.
     */
    public static Bundle createUserBundle(User user) {
        Bundle bundle = new Bundle();
        bundle.putString("UserName", user.getFullName());
        bundle.putString("UserMobile", user.getMobile());
        bundle.putString("UserFranchise", user.getFranchiseName());
        bundle.putString("UserAddress", user.getFullAddress());
        return bundle;
    }

    /**
     * Mutates and returns the given bundle so calls chain, e.g. appendProduct(p,
     * appendUserBundle(u, new Bundle())); an existing key is overwritten.
     */
    public static Bundle appendUserBundle(User user, Bundle bundle) {
        bundle.putString("UserName", user.getFullName());
        bundle.putString("UserMobile", user.getMobile());
        bundle.putString("UserFranchise", user.getFranchiseName());
        bundle.putString("UserAddress", user.getFullAddress());
        return bundle;
    }

    public static Bundle appendProduct(ProductModel model, Bundle bundle) {
        bundle.putString("ProductName", model.getName());
        return bundle;
    }

    public static Bundle appendCategory(CategoryModel model, Bundle bundle) {
        bundle.putString("CategoryName", model.getName());
        return bundle;
    }

    public void logEvent(String event, Bundle data) {
        mFirebaseAnalytics.logEvent(event, data);
    }

    public void setCurrentScreen(Activity activity, String screenName) {
        // Null is passed as the screen class override, so only the screen name is supplied.
        mFirebaseAnalytics.setCurrentScreen(activity, screenName, null);
    }

    public void setUserId(String id) {
        mFirebaseAnalytics.setUserId(id);
    }

    public void setUserProperty(String name, String value) {
        mFirebaseAnalytics.setUserProperty(name, value);
    }
}
