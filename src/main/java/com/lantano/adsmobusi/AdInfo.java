package com.lantano.adsmobusi;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One ad as the ad server describes it.
 */

final class AdInfo {

    final String id;
    final LantanoAdType type;
    final String videoUrl;
    /** Where a click on the ad leads; empty when it leads nowhere. */
    final String targetUrl;
    private final JSONObject tracking;

    /**
     * @param json One entry of the server's "ads" list. An unknown type throws
     *             IllegalArgumentException.
     */
    AdInfo(JSONObject json) throws JSONException {
        id = json.getString("id");
        type = LantanoAdType.valueOf(json.getString("type"));
        videoUrl = json.getString("video_url");
        targetUrl = json.optString("target_url");
        tracking = json.optJSONObject("tracking");
    }

    /** The tracking URL the ad gives for an event, or "" when it gives none. */
    String trackingUrl(String event) {
        return tracking == null ? "" : tracking.optString(event);
    }
}
