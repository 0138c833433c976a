/*
 * Holds five int values named dorvinor, adscend, adcash, smaato and revmob, and can be passed
 * through an Android Parcel. CashileConfigResponse reads it with readParcelable and builds an
 * all-zero one as its fallback.
 */
package com.renbenix.cashile.model;

import android.os.Parcel;
import android.os.Parcelable;

public class OfferWall implements Parcelable {
    private int dorvinor;
    private int adscend;
    private int adcash;
    private int smaato;
    private int revmob;

    /**
     * Reads the five ints in the same order writeToParcel writes them; reordering one side alone
     * scrambles the values, so that adscend, for example, would load into dorvinor.
     */
    protected OfferWall(Parcel in) {
        dorvinor = in.readInt();
        adscend = in.readInt();
        adcash = in.readInt();
        smaato = in.readInt();
        revmob = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(dorvinor);
        dest.writeInt(adscend);
        dest.writeInt(adcash);
        dest.writeInt(smaato);
        dest.writeInt(revmob);
    }

    public static final Creator<OfferWall> CREATOR = new Creator<OfferWall>() {
        @Override
        public OfferWall createFromParcel(Parcel in) {
            return new OfferWall(in);
        }

        @Override
        public OfferWall[] newArray(int size) {
            return new OfferWall[size];
        }
    };

    public OfferWall(int dorvinor, int adscend, int adcash, int smaato, int revmob) {
        this.dorvinor = dorvinor;
        this.adscend = adscend;
        this.adcash = adcash;
        this.smaato = smaato;
        this.revmob = revmob;
    }

    /**
     * Returns 0 because the parcel carries only ints and no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public int getDorvinor() {
        return dorvinor;
    }

    public int getAdscend() {
        return adscend;
    }

    public int getAdcash() {
        return adcash;
    }

    public int getSmaato() {
        return smaato;
    }

    public int getRevmob() {
        return revmob;
    }
}
