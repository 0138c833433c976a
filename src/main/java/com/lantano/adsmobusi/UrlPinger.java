/*
 * Makes AdServerClient ping one URL on a background thread and ignores the outcome.
 */
package com.lantano.adsmobusi;

import android.os.AsyncTask;
import android.support.annotation.NonNull;

/**
 * AsyncTask for Pinging HTTP GET request to an URL.
 */

class UrlPinger extends AsyncTask<Void, Void, Void> {

    private final String url;

    UrlPinger(@NonNull String url) {
        this.url = url;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        // Null or whitespace-only URLs are skipped without a request.
        if (url != null && !url.trim().equalsIgnoreCase("")) {
            AdServerClient.pingUrl(url);
        }

        return null;
    }
}
