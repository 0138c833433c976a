/*
 * Lets page scripts read and replace the SDK's session header through DorvinorSdkHelper.
 */
package com.dorvinor.android.sdk.ui;

import android.webkit.JavascriptInterface;

import com.dorvinor.android.sdk.DorvinorSdkHelper;

public class DorvinorRedirectJavaInterface {

    @JavascriptInterface
    public void setDorvinorSession(String dorvinorSession) {
        DorvinorSdkHelper.setHeader(dorvinorSession);
    }

    @JavascriptInterface
    public String getDorvinorSession() {
        return DorvinorSdkHelper.getHeader();
    }
}
