/*
 * Loads ad descriptions from the ad server in the background and hands them to a callback on the
 * main thread. doInBackground passes the app key, a "company" value from the default shared
 * preferences and the screen width in pixels to AdServerClient.fetchAds. onPostExecute then calls
 * onAdsLoaded for a non-null array and onAdsFailed for null.
 */
package com.lantano.adsmobusi;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.util.DisplayMetrics;

/**
 * AsyncTask for loading Ads from AdServer.
 */

class AdInfoLoader extends AsyncTask<Void, Void, AdInfo[]> {

    private final AdLoadCallback listener;
    private final String appKey;
    private final Context appContext;

    /**
     * @param context  Context
     * @param appKey Application key.
     * @param listener Callback for AdInfoLoader to provide loaded Ads to the Application.
     */
    AdInfoLoader(@NonNull Context context, @NonNull String appKey,
                 @NonNull AdLoadCallback listener) {
        appContext = context;
        this.appKey = appKey;
        this.listener = listener;
    }

    @Override
    protected void onPostExecute(AdInfo[] result) {

        super.onPostExecute(result);

        // An empty but non-null array still counts as loaded.
        if (result != null) {
            if (listener != null) {
                listener.onAdsLoaded(result);
            }

        } else {
            if (listener != null) {
                listener.onAdsFailed();
            }
        }
    }

    @Override
    protected AdInfo[] doInBackground(Void... internetCampaignInfo) {
        Resources resources = appContext.getResources();
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(appContext);
        // An empty string is sent when no company value has been stored.
        String company = sharedPref.getString("company", "");
        DisplayMetrics metrics = resources.getDisplayMetrics();
        // call api
        AdInfo[] adsList = AdServerClient.fetchAds(appKey, company, metrics.widthPixels);

        return adsList;
    }
}
