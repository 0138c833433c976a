package com.dorvinor.android.sdk.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.dorvinor.android.sdk.DorvinorSdkHelper;

/**
 * The current network as a short token for ad requests and error reports: "wifi", "mobile",
 * "ethernet", "other", "none" when offline, or "" before the SDK has a context.
 */
public class ConnectionType {

    public static String get() {
        Context context = DorvinorSdkHelper.getContext();
        if (context == null) {
            return "";
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return "none";
        }
        switch (info.getType()) {
            case ConnectivityManager.TYPE_WIFI:
                return "wifi";
            case ConnectivityManager.TYPE_MOBILE:
                return "mobile";
            case ConnectivityManager.TYPE_ETHERNET:
                return "ethernet";
            default:
                return "other";
        }
    }
}
