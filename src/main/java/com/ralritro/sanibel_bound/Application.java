package com.ralritro.sanibel_bound;

import android.content.Context;

/**
 * The app's Application class (named in the manifest); keeps the application context for Utils.
 */
public class Application extends android.app.Application {

    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
    }

    public static Context getAppContext() {
        return context;
    }
}
