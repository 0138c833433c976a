package com.facebook.appevents;

import android.app.Application;
import android.util.Log;

/** Stand-in for Facebook app events: the activation goes to the log, tag "AppEventsLogger". */
public class AppEventsLogger {

    public static void activateApp(Application application) {
        Log.i("AppEventsLogger", "activateApp " + application.getPackageName());
    }
}
