/*
 * Carries an ad zone id across a Parcel so it can move between Android components; writeToParcel
 * and the Parcel constructor each handle the one int.
 */
package net.pridedor.sdk.internal.server.request.impl.data;

import android.os.Parcel;
import android.os.Parcelable;

public class LoadAdData implements Parcelable {
	public int mZoneId;
	
	public LoadAdData(int zoneId) {
		this.mZoneId = zoneId;
	}
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(mZoneId);
	}

	/**
	 * Android rebuilds instances through the protected Parcel constructor, which reads fields in
	 * the same order writeToParcel wrote them.
	 */
	public static final Parcelable.Creator<LoadAdData> CREATOR = new Parcelable.Creator<LoadAdData>() {
		public LoadAdData createFromParcel(Parcel in) {
			return new LoadAdData(in);
		}

		public LoadAdData[] newArray(int size) {
			return new LoadAdData[size];
		}
	};

	protected LoadAdData(Parcel in) {
		mZoneId = in.readInt();
	}
}
