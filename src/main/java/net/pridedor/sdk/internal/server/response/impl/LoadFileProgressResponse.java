/*
 * Carries one download progress update, a whole percent and a byte count, through a Parcel on top
 * of the base response data.
 */
package net.pridedor.sdk.internal.server.response.impl;

import android.os.Parcel;
import android.os.Parcelable;

import net.pridedor.sdk.internal.server.response.BaseSuccessResponse;

import org.json.JSONException;

public class LoadFileProgressResponse extends BaseSuccessResponse {
	public int mProgress;
	public int mBytesLoaded;

	public LoadFileProgressResponse(int progress, int bytesLoaded, String responseString, int requestId) {
		super(responseString, requestId);
		mProgress = progress;
		mBytesLoaded = bytesLoaded;
	}

	/**
	 * Empty because both values come from the constructor, not from the response string.
	 */
	@Override
	public void parse() throws JSONException {

	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The base data goes first, then progress, then bytes; the Parcel constructor reads them
		// in that same order after super(in).
		super.writeToParcel(dest, flags);
		dest.writeInt(mProgress);
		dest.writeInt(mBytesLoaded);
	}

	public static final Parcelable.Creator<LoadFileProgressResponse> CREATOR = new Parcelable.Creator<LoadFileProgressResponse>() {
		public LoadFileProgressResponse createFromParcel(Parcel in) {
			return new LoadFileProgressResponse(in);
		}

		public LoadFileProgressResponse[] newArray(int size) {
			return new LoadFileProgressResponse[size];
		}
	};

	protected LoadFileProgressResponse(Parcel in) {
		super(in);
		mProgress = in.readInt();
		mBytesLoaded = in.readInt();
	}
}
