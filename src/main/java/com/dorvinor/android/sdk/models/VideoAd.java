/*
 * Holds a video ad's HTML, its video URL and whether it has been cached.
 */
package com.dorvinor.android.sdk.models;

import android.util.Base64;

import com.dorvinor.android.sdk.logger.SdkErrorLogger;

import java.io.UnsupportedEncodingException;

public class VideoAd {

    private String htmlCode;
    private String videoUrl;
    private boolean cached;

    public String getHtmlCode() {
        return htmlCode;
    }

    public void setHtmlCode(String htmlCode) {
        // Expects Base64 text and stores the decoded bytes read as UTF-8. Malformed Base64 makes
        // Base64.decode throw IllegalArgumentException, which is not caught here.
        byte[] codeBytes = Base64.decode(htmlCode, Base64.DEFAULT);
        try {
            this.htmlCode = new String(codeBytes, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            SdkErrorLogger.trackError(ErrorType.INTERNAL_ERROR, e);
            // Falls back to an empty string rather than leaving the field unset.
            this.htmlCode = "";
        }
    }

    /**
     * Stores the HTML exactly as given, without the Base64 decoding that setHtmlCode does.
     */
    public void setCorrectedHtmlCode(String htmlCode) {
        this.htmlCode = htmlCode;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public boolean isCached() {
        return cached;
    }

    public void setCached(boolean cached) {
        this.cached = cached;
    }
}
