/*
 * Fetches a web ad for one placement config and opens it in HtmlWebActivity. Off the main thread,
 * doInBackground records the activity's requested orientation and whether its window is full
 * screen, then requests the placement URL and returns the response body. On the main thread,
 * onPostExecute reports failure or success to the config's listener and passes the URL, body,
 * orientation and full-screen state on.
 */
package com.dorvinor.android.sdk.webad;

import android.app.Activity;
import android.os.AsyncTask;
import android.view.WindowManager;

import com.dorvinor.android.sdk.DorvinorSdkHelper;
import com.dorvinor.android.sdk.configs.DorvinorPlacementConfig;
import com.dorvinor.android.sdk.listeners.WebAdListener;
import com.dorvinor.android.sdk.ui.HtmlWebActivity;
import com.dorvinor.android.sdk.utils.GetRequestToServer;
import com.dorvinor.android.sdk.utils.StringParamsFormatter;

/**
 * Exactly one config is expected as the execute argument, since doInBackground reads params[0].
 */
public class LoadWebAdAsync extends AsyncTask<DorvinorPlacementConfig, Void, String> {
    private DorvinorPlacementConfig config;

    String url;
    private boolean isFullScreen = true;
    private int displayOrientation;

    @Override
    protected String doInBackground(DorvinorPlacementConfig... params) {

        String urlOut = null;

        // get config
        this.config = params[0];

        String headers = DorvinorSdkHelper.getHeader();


        String placementId = this.config.getPlacementId();

        Activity activity = this.config.getActivity().get();

        // A null result here makes onPostExecute report a failed load.
        if(activity == null) {
            return null;
        }

        //Set display orientation
        this.displayOrientation = activity.getRequestedOrientation();
        final int fullscreenFlag = WindowManager.LayoutParams.FLAG_FULLSCREEN;

        int flags = activity.getWindow().getAttributes().flags;
        // The window counts as full screen only when the FLAG_FULLSCREEN bit is set in its flags;
        // the field starts true and is cleared otherwise.
        if ((flags & fullscreenFlag) != fullscreenFlag) {
            this.isFullScreen = false;
        }

        StringParamsFormatter paramsFormatter = new StringParamsFormatter(
                placementId,
                this.config.getCreativeType(),
                this.displayOrientation);
        String paramString = paramsFormatter.getParamsString();

        if (paramString == null || paramString.isEmpty())
            return urlOut;

        url = DorvinorSdkHelper.baseApi() + paramString;

        GetRequestToServer getRequestToServer = new GetRequestToServer(url, headers);
        urlOut = getRequestToServer.send();

        return urlOut;
    }

    @Override
    protected void onPostExecute(String result) {
        // The listener may be null; the activity is still opened on success.
        WebAdListener listener = (WebAdListener) DorvinorSdkHelper.getConfig( this.config.getConfigId()).getListener();
        if (result == null || result.isEmpty()) {
            if (listener != null) {
                listener.onAdFailedToLoad();
            }
            return;
        }

        if(listener != null) { listener.onAdLoaded(); }

        HtmlWebActivity.getInstance(this.config.getConfigId(), this.url, result, this.displayOrientation, this.isFullScreen);
    }
}
