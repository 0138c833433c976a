/*
 * Runs GetRequestToServer off the main thread with the stored session token and hands the outcome
 * to a listener on the main thread. doInBackground records whether the response was a redirect,
 * and AsyncTask makes that field visible to onPostExecute. A Location value goes to onRedirect;
 * anything else, including the empty string of a failed request, goes to onHtmlPage.
 */
package com.dorvinor.android.sdk.utils;

import android.os.AsyncTask;

import com.dorvinor.android.sdk.DorvinorSdkHelper;

public class OpenClickUrl extends AsyncTask<Void, Void, String> {

    private String url;
    private OnRedirectLincResponseListener listener;
    private boolean isRedirect;

    public interface OnRedirectLincResponseListener {
        void onRedirect(String url);
        void onHtmlPage(String html);
    }

    public OpenClickUrl(String url, OnRedirectLincResponseListener listener) {
        this.url = url;
        this.listener = listener;
    }

    @Override
    protected String doInBackground(Void... params) {
        GetRequestToServer grts = new GetRequestToServer(url, DorvinorSdkHelper.getHeader());
        String response = grts.send();
        this.isRedirect = grts.isRedirect();
        return response;
    }

    @Override
    protected void onPostExecute(String string) {
        if (isRedirect) {
            if (listener != null) {
                listener.onRedirect(string);
            }
        } else {
            if (listener != null) {
                listener.onHtmlPage(string );
            }
        }
    }
}
