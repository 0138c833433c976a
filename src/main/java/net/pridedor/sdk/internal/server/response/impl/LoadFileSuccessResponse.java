/*
 * Reports a finished file download by carrying the local file path alongside the base response
 * data through a Parcel.
 */
package net.pridedor.sdk.internal.server.response.impl;

import android.os.Parcel;
import android.os.Parcelable;

import net.pridedor.sdk.internal.server.response.BaseSuccessResponse;

import org.json.JSONException;

public class LoadFileSuccessResponse extends BaseSuccessResponse {
	public String mFilePath;

	public LoadFileSuccessResponse(String filePath, String responseString, int requestId) {
		super(responseString, requestId);
		mFilePath = filePath;
	}

	/**
	 * Empty because the path is passed to the constructor, not parsed from the response string.
	 */
	@Override
	public void parse() throws JSONException {

	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The path must come after the base data, since the Parcel constructor calls super(in)
		// before reading it.
		super.writeToParcel(dest, flags);
		dest.writeString(mFilePath);
	}

	public static final Parcelable.Creator<LoadFileSuccessResponse> CREATOR = new Parcelable.Creator<LoadFileSuccessResponse>() {
		public LoadFileSuccessResponse createFromParcel(Parcel in) {
			return new LoadFileSuccessResponse(in);
		}

		public LoadFileSuccessResponse[] newArray(int size) {
			return new LoadFileSuccessResponse[size];
		}
	};

	protected LoadFileSuccessResponse(Parcel in) {
		super(in);
		mFilePath = in.readString();
	}
}
