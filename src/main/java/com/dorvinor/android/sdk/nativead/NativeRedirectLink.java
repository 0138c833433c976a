/*
 * Static helper that passes a URL to RedirectActivity.getInstance and ignores its result.
 */
package com.dorvinor.android.sdk.nativead;

import com.dorvinor.android.sdk.ui.RedirectActivity;

public class NativeRedirectLink {

    public static void open(String url) {
        RedirectActivity.getInstance(url);
    }
}
