/*
 * Turns the server's JSON text into NativeAd objects, one per entry in its "offers" array, reading
 * ten string fields from each entry.
 */
package com.dorvinor.android.sdk.nativead;

import com.dorvinor.android.sdk.logger.SdkErrorLogger;
import com.dorvinor.android.sdk.models.ErrorType;
import com.dorvinor.android.sdk.models.NativeAd;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NativeAdParser {

    private String jsonString;

    public NativeAdParser(String jsonString) {
        this.jsonString = jsonString;
    }

    /**
     * Returns a new list and never null. Empty input gives an empty list, and a JSONException
     * stops parsing but keeps the ads read so far.
     */
    public List<NativeAd> create() {
        List<NativeAd> list = new ArrayList<>();
        if (!jsonString.isEmpty()) {
            try {
                JSONObject mainJsonObject = new JSONObject(jsonString);
                // A missing "offers" key, or a value that is not an array, throws and yields an
                // empty list.
                JSONArray offersJsonArray = mainJsonObject.getJSONArray("offers");
                for (int i = 0; i < offersJsonArray.length(); i++) {
                    JSONObject adNativeJsonObject = offersJsonArray.getJSONObject(i);
                    // getString throws if a key is missing and turns non-string values into text,
                    // so a rating of 4.5 becomes "4.5". For example, three offers where the second
                    // lacks "icon" yield a list holding only the first.
                    NativeAd nativeAd = new NativeAd(adNativeJsonObject.getString("title"),
                            adNativeJsonObject.getString("description"),
                            adNativeJsonObject.getString("rating"),
                            adNativeJsonObject.getString("downloads"),
                            adNativeJsonObject.getString("image"),
                            adNativeJsonObject.getString("icon"),
                            adNativeJsonObject.getString("click_url"),
                            adNativeJsonObject.getString("imp_url"),
                            adNativeJsonObject.getString("close_url"),
                            adNativeJsonObject.getString("info_url"));
                    list.add(nativeAd);
                }
            } catch (JSONException e) {
                SdkErrorLogger.trackError(ErrorType.INTERNAL_ERROR, e);
            }
        }

        return list;
    }
}
