/*
 * Wraps a single beacon string so it can be written to and rebuilt from a Parcel.
 */
package net.pridedor.sdk.internal.server.request.impl.data;

import android.os.Parcel;
import android.os.Parcelable;

public class LoadBeaconData implements Parcelable {
	/**
	 * May be null, because Parcel string writes and reads carry null through unchanged.
	 */
	public String mBeacon;

	public LoadBeaconData(String beacon) {
		mBeacon = beacon;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(mBeacon);
	}

	/**
	 * Android uses this to recreate the object, and it delegates to the Parcel constructor below.
	 */
	public static final Parcelable.Creator<LoadBeaconData> CREATOR = new Parcelable.Creator<LoadBeaconData>() {
		public LoadBeaconData createFromParcel(Parcel in) {
			return new LoadBeaconData(in);
		}

		public LoadBeaconData[] newArray(int size) {
			return new LoadBeaconData[size];
		}
	};

	protected LoadBeaconData(Parcel in) {
		mBeacon = in.readString();
	}
}
