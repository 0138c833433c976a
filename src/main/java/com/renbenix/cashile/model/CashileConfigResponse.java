/*
 * Carries a Video, an OfferWall and an int version, and can travel through an Android Parcel.
 * writeToParcel writes video, offerWall, then version, and the Parcel constructor reads them back
 * in that same order, so both sides must change together.
 */
package com.renbenix.cashile.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.renbenix.cashile.utils.CheckNull;

public class CashileConfigResponse implements Parcelable {
    private Video video;
    private OfferWall offerWall;
    private int version;

    protected CashileConfigResponse(Parcel in) {
        video = in.readParcelable(Video.class.getClassLoader());
        offerWall = in.readParcelable(OfferWall.class.getClassLoader());
        version = in.readInt();
    }

    public static final Creator<CashileConfigResponse> CREATOR = new Creator<CashileConfigResponse>() {
        @Override
        public CashileConfigResponse createFromParcel(Parcel in) {
            return new CashileConfigResponse(in);
        }

        @Override
        public CashileConfigResponse[] newArray(int size) {
            return new CashileConfigResponse[size];
        }
    };

    public Video getVideo() {
        // The fallback given to CheckNull.check builds a Video with all eight arguments 0 and
        // stores it through setVideo; the field is read only after the check has run.
        CheckNull.check(video, o -> setVideo(o), () -> setVideo(new Video(0, 0, 0, 0, 0, 0, 0, 0)));
        return video;
    }

    public OfferWall getOfferWall() {
        // Same pattern as getVideo, with an OfferWall of five zeros as the fallback.
        CheckNull.check(offerWall, o -> setOfferWall(o), () -> setOfferWall(new OfferWall(0, 0, 0, 0, 0)));
        return offerWall;
    }

    public void setVideo(Video video) {
        this.video = video;
    }

    public void setOfferWall(OfferWall offerWall) {
        this.offerWall = offerWall;
    }


    public int getVersion() {
        return version;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(video, flags);
        dest.writeParcelable(offerWall, flags);
        dest.writeInt(version);
    }
}
