package net.pridedor.sdk.internal.server.response.impl;

import android.os.Parcel;
import android.os.Parcelable;

import net.pridedor.sdk.internal.server.response.BaseResponse;

import org.json.JSONException;

/**
 * A failed request. mResponseString holds what explains the failure: the server's error body, a
 * web view error, or "" when nothing was received.
 */
public class ErrorResponse extends BaseResponse {

    public ErrorResponse(String responseString, int requestId) {
        super(responseString, requestId);
    }

    /**
     * The explanation is kept as it came, so there is nothing to parse.
     */
    @Override
    public void parse() throws JSONException {
    }

    public static final Parcelable.Creator<ErrorResponse> CREATOR = new Parcelable.Creator<ErrorResponse>() {
        public ErrorResponse createFromParcel(Parcel in) {
            return new ErrorResponse(in);
        }

        public ErrorResponse[] newArray(int size) {
            return new ErrorResponse[size];
        }
    };

    protected ErrorResponse(Parcel in) {
        super(in);
    }
}
