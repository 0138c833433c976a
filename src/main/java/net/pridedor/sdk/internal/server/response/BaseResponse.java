package net.pridedor.sdk.internal.server.response;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;

/**
 * A server answer as it travels from the request task to the listener, by broadcast. It keeps the
 * raw body and the id of the request it answers; parse() fills a subclass's fields from the body.
 */
public abstract class BaseResponse implements Parcelable {

    public String mResponseString;
    public int mRequestId;

    public BaseResponse(String responseString, int requestId) {
        mResponseString = responseString;
        mRequestId = requestId;
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    protected BaseResponse(Parcel in) {
        mResponseString = in.readString();
        mRequestId = in.readInt();
    }

    public abstract void parse() throws JSONException;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mResponseString);
        dest.writeInt(mRequestId);
    }
}
