/*
 * Parses a native ad response, made of a top-level browser flag and a required native object. The
 * native object's fields fill a NativeAdData, which is then written inside this response's Parcel
 * form after the base data.
 */
package net.pridedor.sdk.internal.server.response.impl;

import android.os.Parcel;
import android.os.Parcelable;

import net.pridedor.sdk.internal.server.request.impl.data.NativeAdData;
import net.pridedor.sdk.internal.server.response.BaseSuccessResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class LoadNativeSuccessResponse extends BaseSuccessResponse implements Parcelable {
	public boolean mBrowser;
	/**
	 * Stays null until parse() runs.
	 */
	public NativeAdData mNativeAdData;

	public LoadNativeSuccessResponse(String responseString, int requestId) {
		super(responseString, requestId);
	}

	@Override
	public void parse() throws JSONException {
		JSONObject jsonObject = new JSONObject(mResponseString);
		mBrowser = jsonObject.optBoolean("browser", true);

		JSONObject jsonObjectNative = jsonObject.getJSONObject("native");

		mNativeAdData = new NativeAdData();

		// The text fields fall back to an empty string when absent, so none of them is null after
		// a successful parse.
		mNativeAdData.mTitle = jsonObjectNative.optString("title");
		mNativeAdData.mText = jsonObjectNative.optString("text");
		mNativeAdData.mIcon = jsonObjectNative.optString("icon");
		mNativeAdData.mImage = jsonObjectNative.optString("image");
		mNativeAdData.mRating = (float) jsonObjectNative.getDouble("rating");
		mNativeAdData.mCta = jsonObjectNative.optString("cta");
		mNativeAdData.mClickUrl = jsonObjectNative.optString("clickurl");
		mNativeAdData.mBeacon = jsonObjectNative.optString("beacon");
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeByte((byte) (mBrowser ? 1 : 0));
		// The nested object is written with its class name, so reading it back needs
		// NativeAdData's class loader to find its CREATOR.
		dest.writeParcelable(mNativeAdData, flags);
	}

	public static final Parcelable.Creator<LoadNativeSuccessResponse> CREATOR = new Parcelable.Creator<LoadNativeSuccessResponse>() {
		public LoadNativeSuccessResponse createFromParcel(Parcel in) {
			return new LoadNativeSuccessResponse(in);
		}

		public LoadNativeSuccessResponse[] newArray(int size) {
			return new LoadNativeSuccessResponse[size];
		}
	};

	protected LoadNativeSuccessResponse(Parcel in) {
		super(in);
		mBrowser = in.readByte() != 0;
		mNativeAdData = in.readParcelable(NativeAdData.class.getClassLoader());
	}
}
