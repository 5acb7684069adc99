/*
 * Publishes the Application through a static getInstance once onCreate has run, and owns a single
 * Gson that handles only @Expose fields and yyyy-MM-dd dates. getInstance returns null before
 * onCreate.
 */
package net.dalralor.common;

import android.app.Application;
import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

/**
 * Base application of the library: the singleton and the one Gson shared by the app.
 */
public class LibApp extends Application {
    /**
     * Written in onCreate and never cleared.
     */
    private static LibApp sInstance;
    // Only @Expose fields are (de)serialised; dates come from the server as yyyy-MM-dd.
    private final Gson mGson = new GsonBuilder()
            .excludeFieldsWithoutExposeAnnotation()
            .setDateFormat("yyyy-MM-dd")
            .create();

    public static LibApp getInstance() {
        return sInstance;
    }

    @Override
    public void onCreate() {
        // Set first, because classes loaded later (RestParser) read it in their static initialiser.
        sInstance = this;
        super.onCreate();
    }

    public Context getContext() {
        return getApplicationContext();
    }

    /**
     * Returns the shared Gson, not a builder.
     */
    public Gson getGsonBuilder() {
        return mGson;
    }
}
