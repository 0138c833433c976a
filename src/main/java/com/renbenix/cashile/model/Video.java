/*
 * Carries eight int values between Android components by implementing Parcelable. writeToParcel
 * flattens them in one fixed order, and CREATOR rebuilds an instance through the protected Parcel
 * constructor, which reads them back in that same order. Each getter passes its field, its setter
 * and a reset-to-zero callback to CheckNull.check before returning the field.
 */
package com.renbenix.cashile.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.renbenix.cashile.utils.CheckNull;

public class Video implements Parcelable {
    private int appnext;
    private int adscend;
    private int smaato;
    private int lantano;
    private int revmob;
    private int startapp;
    private int adxmi;
    private int vungle;

    /**
     * Reads must follow exactly the order writeToParcel writes. Reordering or adding a field on
     * one side only shifts every later value; swapping smaato and lantano, for example, would read
     * each into the other.
     */
    protected Video(Parcel in) {
        appnext = in.readInt();
        adscend = in.readInt();
        smaato = in.readInt();
        lantano = in.readInt();
        revmob = in.readInt();
        startapp = in.readInt();
        adxmi = in.readInt();
        vungle = in.readInt();
    }

    /**
     * Assigns all eight values as given, with no range checks; the parameters are eight ints in a
     * row, so swapping two arguments still compiles and silently stores values in the wrong
     * fields.
     */
    public Video(int appnext, int adscend, int smaato, int lantano, int revmob, int startapp, int adxmi, int vungle) {
        this.appnext = appnext;
        this.adscend = adscend;
        this.smaato = smaato;
        this.lantano = lantano;
        this.revmob = revmob;
        this.startapp = startapp;
        this.adxmi = adxmi;
        this.vungle = vungle;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Eight sequential writeInt calls with no length or version prefix, so a reader must know
        // the exact field count and order to decode the data.
        dest.writeInt(appnext);
        dest.writeInt(adscend);
        dest.writeInt(smaato);
        dest.writeInt(lantano);
        dest.writeInt(revmob);
        dest.writeInt(startapp);
        dest.writeInt(adxmi);
        dest.writeInt(vungle);
    }

    @Override
    public int describeContents() {
        // Zero reports that the flattened form holds no special objects such as file descriptors,
        // which matches writeToParcel writing only ints.
        return 0;
    }

    /**
     * The Parcelable contract needs this public static CREATOR; unparceling code calls
     * createFromParcel to reach the Parcel constructor, and newArray returns an array whose slots
     * are all null.
     */
    public static final Creator<Video> CREATOR = new Creator<Video>() {
        @Override
        public Video createFromParcel(Parcel in) {
            return new Video(in);
        }

        @Override
        public Video[] newArray(int size) {
            return new Video[size];
        }
    };

    public int getAppnext() {
        // The field is read again after the check, so if CheckNull calls the setter or the zero
        // fallback, the getter returns the updated value. The other seven getters follow the same
        // pattern.
        CheckNull.check(appnext, this::setAppnext, () -> setAppnext(0));
        return appnext;
    }

    public int getAdscend() {
        CheckNull.check(adscend, this::setAdscend, () -> setAdscend(0));
        return adscend;
    }

    public int getSmaato() {
        CheckNull.check(smaato, this::setSmaato, () -> setSmaato(0));
        return smaato;
    }

    public int getLantano() {
        CheckNull.check(lantano, this::setLantano, () -> setLantano(0));
        return lantano;
    }

    public int getRevmob() {
        CheckNull.check(revmob, this::setRevmob, () -> setRevmob(0));
        return revmob;
    }

    public int getStartapp() {
        CheckNull.check(startapp, this::setStartapp, () -> setStartapp(0));
        return startapp;
    }

    public int getAdxmi() {
        CheckNull.check(adxmi, this::setAdxmi, () -> setAdxmi(0));
        return adxmi;
    }

    public int getVungle() {
        CheckNull.check(vungle, this::setVungle, () -> setVungle(0));
        return vungle;
    }

    /**
     * The setters store values without validation and are also the callbacks the getters hand to
     * CheckNull.check.
     */
    public void setAppnext(int appnext) {
        this.appnext = appnext;
    }

    public void setAdscend(int adscend) {
        this.adscend = adscend;
    }

    public void setSmaato(int smaato) {
        this.smaato = smaato;
    }

    public void setLantano(int lantano) {
        this.lantano = lantano;
    }

    public void setRevmob(int revmob) {
        this.revmob = revmob;
    }

    public void setStartapp(int startapp) {
        this.startapp = startapp;
    }

    public void setAdxmi(int adxmi) {
        this.adxmi = adxmi;
    }

    public void setVungle(int vungle) {
        this.vungle = vungle;
    }
}
