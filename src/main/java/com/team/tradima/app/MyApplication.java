/*
 * Sets up process-wide services when the app starts and hands them out through accessors that
 * create each one lazily and then cache it. onCreate stores the instance in a static field,
 * applies the saved locale, logs the signing-certificate hashes, starts Crashlytics and Firebase,
 * and configures the shared ImageLoader. The Retrofit client, preference wrapper, user session and
 * image loader are each built on first request and reused after that. The Retrofit client's header
 * interceptor is given the same UserSession that getUserSession returns. Accessors that go through
 * getMyApplication rely on onCreate having run first.
 */
package com.team.tradima.app;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.util.Base64;
import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.google.firebase.FirebaseApp;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.team.tradima.R;
import com.team.tradima.model.sessions.UserSession;
import com.team.tradima.model.sessions.impl.UserSessionImpl;
import com.team.tradima.rest.AddHeaderInterceptor;
import com.team.tradima.utils.Utils;

import io.fabric.sdk.android.Fabric;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import net.dalralor.common.app.App;
import net.dalralor.common.logger.AppLogger;
import net.dalralor.common.utilities.ConflictUtilities;
import net.dalralor.common.utilities.PreferencesUtil;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Application class, for backgound & foreground diffrence, default image options,
 * also make rest client with retrofit
 */
public class MyApplication extends App {
    private static MyApplication sMyApplication;
    private final String TAG = MyApplication.class.getName();
    private Retrofit mRetrofit;
    private HttpLoggingInterceptor mHttpLoggingInterceptor;
    private UserSession mUserSession;
    private PreferencesUtil mPreferencesUtil;
    private ImageLoader mImageLoader;
    private Locale mLocale;

    public static MyApplication getMyApplication() {
        return sMyApplication;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before anything else, so that getMyApplication, used by getPreferencesUtil and by
        // other classes, returns this instance from here on.
        sMyApplication = this;

        setLocale(ConflictUtilities.getLocals(this));


        printHashKey();
        Fabric.with(this, new Crashlytics());

        FirebaseApp.initializeApp(sMyApplication);
        Utils.init(sMyApplication);

        // An eighth of the heap limit: for example, a 256 MB limit gives a 32 MB memory cache.
        int memoryCacheSize = (int) (Runtime.getRuntime().maxMemory() / 8);
        // The disk cache limit, 900 * 1024 * 1024, is 943,718,400 bytes and stays inside int
        // range. createSimple supplies the options used by any display call that passes none of
        // its own.
        ImageLoaderConfiguration configuration = new ImageLoaderConfiguration.Builder(sMyApplication)
                .memoryCacheExtraOptions(480, 800) // width, height
                .diskCacheExtraOptions(480, 800, null)
                .denyCacheImageMultipleSizesInMemory()
                .memoryCache(new LruMemoryCache(memoryCacheSize))
                .memoryCacheSize(memoryCacheSize)
                .diskCacheSize(900 * 1024 * 1024)
                .diskCacheFileCount(999)
                .defaultDisplayImageOptions(createSimple())
                .writeDebugLogs()
                .build();
        // Must run before the instance from getImageLoader displays anything, because the
        // library's singleton is unconfigured until this call.
        ImageLoader.getInstance().init(configuration);
    }

    private DisplayImageOptions createSimple() {
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
        // The same placeholder is shown while loading, for an empty URI and on failure. The view
        // is cleared first so that a recycled view does not briefly show its previous image.
        builder.showImageOnLoading(R.drawable.ic_default)
                .showImageForEmptyUri(R.drawable.ic_default)
                .showImageOnFail(R.drawable.ic_default)
                .resetViewBeforeLoading(true)
                .delayBeforeLoading(1)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
                .bitmapConfig(Bitmap.Config.ARGB_8888)
                .displayer(new SimpleBitmapDisplayer());

        return builder.build();
    }


    /**
     * Get the retrofit Object, which used for making Rest client calls
     */
    public Retrofit getRetrofitClient(Gson gson) {
        // Built once and cached, so the Gson passed on later calls is ignored and the first
        // caller's converter applies to every request.
        if (mRetrofit == null) {
            mHttpLoggingInterceptor = new HttpLoggingInterceptor();
            mHttpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);

            // Connecting, reading and writing may each take up to one minute before the call
            // fails.
            OkHttpClient okClient = new OkHttpClient.Builder()
                    .addInterceptor(new AddHeaderInterceptor(getUserSession()))
                    .connectTimeout(1, TimeUnit.MINUTES)
                    .readTimeout(1, TimeUnit.MINUTES)
                    .writeTimeout(1, TimeUnit.MINUTES)
                    .build();

            mRetrofit = new Retrofit.Builder()
                    .baseUrl(AppConstant.BASE_URL)
                    .client(okClient)
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .build();
        }
        return mRetrofit;
    }

    /**
     * For internal shared preferences
     */
    public PreferencesUtil getPreferencesUtil() {
        if (mPreferencesUtil == null) {
            // Goes through the static instance, so it depends on onCreate having stored it.
            mPreferencesUtil = new PreferencesUtil(getMyApplication().getSharedPreferences(AppConstant.PREFERENCE_NAME, AppConstant.PREFERENCE_MODE));
        }
        return mPreferencesUtil;
    }

    public Locale getLocale() {
        return mLocale;
    }

    public void setLocale(Locale locale) {
        this.mLocale = locale;

    }


    @Override
    public void onAppBackgrounded() {
        Log.d("myApp", "App in background");
    }

    public void printHashKey() {
        try {
            String packageName = getApplicationContext().getPackageName();
            PackageInfo info = MyApplication.this.getPackageManager().getPackageInfo(
                    packageName,
                    PackageManager.GET_SIGNATURES);
            // One Base64 digest is logged for each signing certificate. Flag 0 is Base64.DEFAULT,
            // which appends a line break to the encoded text.
            for (Signature signature : info.signatures) {
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                final String digest = new String(Base64.encode(md.digest(), 0));
                AppLogger.Logger.info(TAG, "printHashKey() Hash Key: " + digest);
            }
        } catch (NoSuchAlgorithmException e) {
            AppLogger.Logger.error(TAG, "printHashKey()", e);
        } catch (Exception e) {
            // Both handlers log the same way, so a missing algorithm and any other failure, such
            // as an unknown package, are only logged and startup continues.
            AppLogger.Logger.error(TAG, "printHashKey()", e);
        }
    }

    public UserSession getUserSession() {
        // Created once, so the session held by the Retrofit header interceptor is the same object
        // every caller gets here.
        if (mUserSession == null) {
            mUserSession = new UserSessionImpl();
        }
        return mUserSession;
    }

    public ImageLoader getImageLoader() {
        if (mImageLoader == null) {
            mImageLoader = ImageLoader.getInstance();
        }
        return mImageLoader;
    }

    @Override
    public void onAppForegrounded() {
        Log.d("myApp", "App in foreground");
    }

}
