/*
 * Decides what happens to a link based on its scheme and host. checking opens store links (the
 * market scheme or the Play Store host) and mailto links through Android intents. It uses the held
 * activity when that is still alive, and otherwise the SDK context with FLAG_ACTIVITY_NEW_TASK.
 * Http and https links go to a CheckLinkListener: targetLink when the host is the SDK host,
 * redirectLink otherwise. The optional OnStoreRedirectListener is told before a store intent
 * starts, and before a mailto intent when no activity is held.
 */
package com.dorvinor.android.sdk.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.dorvinor.android.sdk.DorvinorSdkHelper;
import com.dorvinor.android.sdk.logger.SdkErrorLogger;
import com.dorvinor.android.sdk.models.ErrorType;

import java.lang.ref.WeakReference;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TargetLink {

    private Pattern pattern;
    private CheckLinkListener linkListener;
    /**
     * Weak so that this object does not keep a finished activity alive; checking reads it once per
     * call.
     */
    private WeakReference<Activity> activityWr;
    private OnStoreRedirectListener listener;

    public interface CheckLinkListener {
        boolean targetLink(String link);
        boolean redirectLink(String link);
    }

    public void serStoreRedirectListener(OnStoreRedirectListener listener) {
        this.listener = listener;
    }

    public interface OnStoreRedirectListener {
        void onStoreRedirected();
    }

    public TargetLink(CheckLinkListener linkListener, WeakReference<Activity> activityWr) {
        this.linkListener = linkListener;

        // The pattern accepts the SDK host taken literally, with only leading dots allowed, so a
        // subdomain of it or any other host does not match and goes to redirectLink.
        String regExp = "^[\\.]*" + Pattern.quote(String.valueOf(Uri.parse(DorvinorSdkHelper.getHost()).getHost())) + "$";
        pattern = Pattern.compile(regExp);
        this.activityWr = activityWr;
    }

    public boolean checking(String link) {
        Activity activity = this.activityWr.get();
        Uri uri = Uri.parse(link);
        if (uri != null) {
            // Links with any other scheme are ignored and still reported as handled by the final
            // return true.
            if ("http".equals(uri.getScheme()) ||
                    "https".equals(uri.getScheme()) ||
                    "market".equals(uri.getScheme()) ||
                    "mailto".equals(uri.getScheme())) {
                if ("market".equals(uri.getScheme()) || "play.google.com".equals(uri.getHost())) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(uri);
                    if (activity != null) {
                        if (listener != null) {
                            listener.onStoreRedirected();
                        }
                        activity.startActivity(intent);
                    } else {
                        if (listener != null) {
                            listener.onStoreRedirected();
                        }
                        // Starting an activity from a non-activity context needs
                        // FLAG_ACTIVITY_NEW_TASK.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        DorvinorSdkHelper.getContext().startActivity(intent);
                        Log.i("DorvinorSdk", "Redirect");
                    }
                    return true;
                } else if ("mailto".equals(uri.getScheme())) {
                    Intent intent = new Intent(Intent.ACTION_SENDTO);
                    intent.setData(uri);
                    if (activity != null) {
                        activity.startActivity(intent);
                    } else {
                        if (listener != null) {
                            listener.onStoreRedirected();
                        }
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        DorvinorSdkHelper.getContext().startActivity(intent);
                    }
                    return true;
                }

                String hostLink = uri.getHost();
                if (checkWithRegExp(hostLink)) {
                    return linkListener.targetLink(link);
                } else {
                    return linkListener.redirectLink(link);
                }
            }
        } else {
            // Besides logging, this branch finishes the held activity if it is still alive.
            SdkErrorLogger.trackError(ErrorType.INTERNAL_ERROR, new Exception("Wrong scheme"));
            if (activity != null) {
                activity.finish();
            }
        }
        // Reached by every path that does not hand the link to a CheckLinkListener.
        return true;
    }

    private boolean checkWithRegExp(String string){
        // matches() requires the whole host to fit the pattern, not just a part of it.
        Matcher matcher = this.pattern.matcher(string);
        return matcher.matches();
    }
}
