package com.applovin.sdk;

import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Stand-in for AppLovin's postbacks: a GET of the address on a background thread; any answer
 * below 400 is a success. A missing address fails at once (-1), an unreachable one with -1 too.
 */
public class AppLovinPostbackService {

    public void dispatchPostbackAsync(final String url, final AppLovinPostbackListener listener) {
        if (url == null) {
            listener.onPostbackFailure(null, -1);
            return;
        }
        new Thread(() -> {
            int code = -1;
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                code = connection.getResponseCode();
                connection.disconnect();
            } catch (Exception e) {
                // unreachable: code stays -1
            }
            if (code >= 0 && code < 400) {
                listener.onPostbackSuccess(url);
            } else {
                listener.onPostbackFailure(url, code);
            }
        }).start();
    }
}
