/*
 * Turns the server's JSON response into a VideoAd. It returns null for an empty string, for JSON
 * that does not parse, or when either the "content" key or the "videoUrl" key is missing.
 */
package com.dorvinor.android.sdk.video;

import com.dorvinor.android.sdk.logger.SdkErrorLogger;
import com.dorvinor.android.sdk.models.ErrorType;
import com.dorvinor.android.sdk.models.VideoAd;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoParser {


    public VideoParser(String jsonString) {
        this.jsonString = jsonString;
    }

    private String jsonString;

/**
 * Create videoAd object from json string  - sdk receives from server
 */
public VideoAd create() {
    if(this.jsonString.isEmpty())  {
        return null;
    }

    VideoAd videoAd= new VideoAd();

    JSONObject jsonObj = null;
    try {
        jsonObj = new JSONObject(this.jsonString);

        videoAd.setHtmlCode(jsonObj.getString("content")); //Video html code
        videoAd.setVideoUrl(jsonObj.getString("videoUrl")); //Video url

    } catch (JSONException e) {
        SdkErrorLogger.trackError(ErrorType.INTERNAL_ERROR, e);
        // getString throws on a missing key, so a half-filled ad is logged and dropped rather than
        // returned.
        videoAd = null;
    }

    return videoAd;
}

}
