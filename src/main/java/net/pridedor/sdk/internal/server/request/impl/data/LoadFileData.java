/*
 * Holds a download request, made of a source URL and a local storage path, and moves it through a
 * Parcel.
 */
package net.pridedor.sdk.internal.server.request.impl.data;

import android.os.Parcel;
import android.os.Parcelable;

public class LoadFileData implements Parcelable {
	public String mUrl;
	public String mStoragePath;

	public LoadFileData(String url, String storagePath) {
		mUrl = url;
		mStoragePath = storagePath;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The URL is written before the path, and the Parcel constructor reads them back in that
		// same order; swapping either side would mix the two strings up.
		dest.writeString(mUrl);
		dest.writeString(mStoragePath);
	}

	public static final Parcelable.Creator<LoadFileData> CREATOR = new Parcelable.Creator<LoadFileData>() {
		public LoadFileData createFromParcel(Parcel in) {
			return new LoadFileData(in);
		}

		public LoadFileData[] newArray(int size) {
			return new LoadFileData[size];
		}
	};

	protected LoadFileData(Parcel in) {
		mUrl = in.readString();
		mStoragePath = in.readString();
	}
}
