/*
 * Sends one named event with its data through AdServerClient on a background thread; nothing is
 * returned to the caller.
 */
package com.lantano.adsmobusi;

import android.os.AsyncTask;
import android.support.annotation.NonNull;

/**
 * AsyncTask for sending event info to the remote server.
 */

class EventReporter extends AsyncTask<Void, Void, Void> {

    private String eventName = null;
    private String eventData = null;

    EventReporter(@NonNull String name, @NonNull String data) {
            eventName = name;
            eventData = data;
    }

    @Override
    protected Void doInBackground(Void... voids) {
            // Blank values are skipped: a name of "  " trims to an empty string, so no event is
            // sent.
            if (eventName != null && !eventName.trim().equalsIgnoreCase("") &&
                    eventData != null && !eventData.trim().equalsIgnoreCase("")) {
                AdServerClient.sendEvent(eventName, eventData);
            }

        return null;
    }
}
