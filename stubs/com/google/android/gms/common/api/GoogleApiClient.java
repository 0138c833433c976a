package com.google.android.gms.common.api;

import android.content.Context;

/**
 * Stand-in for Google Play services' GoogleApiClient, which talks to Google Play services on the
 * device (not here). It only carries the context that the Google Sign-In and SafetyNet stand-ins
 * use.
 */
public class GoogleApiClient {

    private final Context context;

    GoogleApiClient(Context context) {
        this.context = context.getApplicationContext();
    }

    public Context getContext() {
        return context;
    }

    public static class Builder {
        private final Context context;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder addApi(Api<?> api) {
            return this;
        }

        public <O> Builder addApi(Api<O> api, O options) {
            return this;
        }

        public GoogleApiClient build() {
            return new GoogleApiClient(context);
        }
    }
}
