package com.crashlytics.android.answers;

import android.util.Log;

/** Stand-in for Crashlytics Answers: each custom event goes to the log, tag "Answers". */
public class Answers {

    private static final Answers INSTANCE = new Answers();

    public static Answers getInstance() {
        return INSTANCE;
    }

    public void logCustom(CustomEvent event) {
        Log.i("Answers", event.toString());
    }
}
