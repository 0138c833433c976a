/*
 * Represents a successful beacon request. It adds no fields, so its Parcel form is just the base
 * response data.
 */
package net.pridedor.sdk.internal.server.response.impl;

import android.os.Parcel;
import android.os.Parcelable;

import net.pridedor.sdk.internal.server.response.BaseSuccessResponse;

import org.json.JSONException;

public class LoadBeaconSuccessResponse extends BaseSuccessResponse implements Parcelable {
	public LoadBeaconSuccessResponse(String responseString, int requestId) {
		super(responseString, requestId);
	}

	/**
	 * Nothing is read from the response body, so this never throws.
	 */
	@Override
	public void parse() throws JSONException {

	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
	}

	/**
	 * Lets Android recreate this concrete type from a Parcel rather than only the base class.
	 */
	public static final Parcelable.Creator<LoadBeaconSuccessResponse> CREATOR = new Parcelable.Creator<LoadBeaconSuccessResponse>() {
		public LoadBeaconSuccessResponse createFromParcel(Parcel in) {
			return new LoadBeaconSuccessResponse(in);
		}

		public LoadBeaconSuccessResponse[] newArray(int size) {
			return new LoadBeaconSuccessResponse[size];
		}
	};

	protected LoadBeaconSuccessResponse(Parcel in) {
		super(in);
	}
}
