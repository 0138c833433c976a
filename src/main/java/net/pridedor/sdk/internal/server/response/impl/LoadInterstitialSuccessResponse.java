/*
 * Parses an interstitial ad response from JSON into its HTML, a browser flag and a beacon, and
 * carries them through a Parcel after the base data.
 */
package net.pridedor.sdk.internal.server.response.impl;

import android.os.Parcel;
import android.os.Parcelable;

import net.pridedor.sdk.internal.server.response.BaseSuccessResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class LoadInterstitialSuccessResponse extends BaseSuccessResponse implements Parcelable {
    /**
     * Stays empty until parse() succeeds.
     */
    public String mHtml = "";
    public boolean mBrowser;
    public String mBeacon;

    public LoadInterstitialSuccessResponse(String responseString, int requestId) {
        super(responseString, requestId);
    }

    @Override
    public void parse() throws JSONException {
        JSONObject jsonObject = new JSONObject(mResponseString);
        mHtml = jsonObject.getString("html");
        mBrowser = jsonObject.optBoolean("browser", true);
        mBeacon = jsonObject.optString("beacon", "");
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(mHtml);
        // The flag is stored as one byte, 1 or 0, and on reading any non-zero byte becomes true.
        dest.writeByte((byte) (mBrowser ? 1 : 0));
        dest.writeString(mBeacon);
    }

    public static final Parcelable.Creator<LoadInterstitialSuccessResponse> CREATOR = new Parcelable.Creator<LoadInterstitialSuccessResponse>() {
        public LoadInterstitialSuccessResponse createFromParcel(Parcel in) {
            return new LoadInterstitialSuccessResponse(in);
        }

        public LoadInterstitialSuccessResponse[] newArray(int size) {
            return new LoadInterstitialSuccessResponse[size];
        }
    };

    protected LoadInterstitialSuccessResponse(Parcel in) {
        super(in);
        mHtml = in.readString();
        mBrowser = in.readByte() != 0;
        mBeacon = in.readString();
    }
}
