/*
 * Loads native ads off the main thread and reports them to the config's listener. doInBackground
 * builds the URL from the config's placement and creative type, fetches JSON and parses it with
 * NativeAdParser. onPostExecute then reports either the list or a failure. The config is kept in a
 * field because the background step stores it and the UI-thread step reads it.
 */
package com.dorvinor.android.sdk.nativead;

import android.os.AsyncTask;

import com.dorvinor.android.sdk.DorvinorSdkHelper;
import com.dorvinor.android.sdk.configs.DorvinorNativeAdConfig;
import com.dorvinor.android.sdk.listeners.NativeAdListener;
import com.dorvinor.android.sdk.models.NativeAd;
import com.dorvinor.android.sdk.utils.GetRequestToServer;
import com.dorvinor.android.sdk.utils.StringParamsFormatter;

import java.util.List;

public class GetNativeAdAsync extends AsyncTask<DorvinorNativeAdConfig, Void, List<NativeAd>> {

    private DorvinorNativeAdConfig config;

    @Override
    protected List<NativeAd> doInBackground(DorvinorNativeAdConfig... params) {
        config = params[0];
        String paramsString = new StringParamsFormatter(config.getPlacementId(), config.getCreativeType()).getParamsString();
        // A null or empty parameter string skips the network call and returns null, which
        // onPostExecute reports as a failure.
        if (paramsString != null && !paramsString.isEmpty()) {
            String requestUrl = DorvinorSdkHelper.baseApi() + paramsString;
            String jsonResult = new GetRequestToServer(requestUrl, DorvinorSdkHelper.getHeader()).send();
            return new NativeAdParser(jsonResult).create();
        }
        return null;
    }

    @Override
    protected void onPostExecute(List<NativeAd> nativeAds) {
        NativeAdListener listener = config.getListener();
        if (nativeAds != null && nativeAds.size() > 0) {
            if (listener != null) {
                listener.onAdLoaded(nativeAds);
            }
        } else {
            if (listener != null) {
                listener.onAdFailedToLoad();
            }
        }
        // Runs after either outcome, so the config is removed whether or not ads were loaded.
        DorvinorSdkHelper.deleteConfig(config.getConfigId());
    }
}
