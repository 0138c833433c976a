/*
 * Holds the fields of a native ad (texts, image links, rating, call to action, click link and
 * beacon) and serialises them to a Parcel. LoadNativeSuccessResponse fills it from JSON and embeds
 * it in its own Parcel.
 */
package net.pridedor.sdk.internal.server.request.impl.data;

import android.os.Parcel;
import android.os.Parcelable;

public class NativeAdData implements Parcelable {
	public String mTitle;
	public String mText;
	public String mIcon;
	public String mImage;
	public float mRating;
	public String mCta;
	public String mClickUrl;
	public String mBeacon;

	/**
	 * Leaves every field at its default, with null strings and a zero rating, for a caller to
	 * assign directly.
	 */
	public NativeAdData() {}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The field order here, with the float in fifth place, must match the reads in the Parcel
		// constructor exactly.
		dest.writeString(mTitle);
		dest.writeString(mText);
		dest.writeString(mIcon);
		dest.writeString(mImage);
		dest.writeFloat(mRating);
		dest.writeString(mCta);
		dest.writeString(mClickUrl);
		dest.writeString(mBeacon);
	}

	public static final Parcelable.Creator<NativeAdData> CREATOR = new Parcelable.Creator<NativeAdData>() {
		public NativeAdData createFromParcel(Parcel in) {
			return new NativeAdData(in);
		}

		public NativeAdData[] newArray(int size) {
			return new NativeAdData[size];
		}
	};

	protected NativeAdData(Parcel in) {
		mTitle = in.readString();
		mText = in.readString();
		mIcon = in.readString();
		mImage = in.readString();
		mRating = in.readFloat();
		mCta = in.readString();
		mClickUrl = in.readString();
		mBeacon = in.readString();
	}
}
