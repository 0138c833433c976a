/*
 * Marks a response as successful; both constructors pass straight to BaseResponse, so subclasses
 * add their own fields after the base data.
 */
package net.pridedor.sdk.internal.server.response;

import android.os.Parcel;

public abstract class BaseSuccessResponse extends BaseResponse {

    public BaseSuccessResponse(String responseString, int requestId) {
        super(responseString, requestId);
    }

	protected BaseSuccessResponse(Parcel in) {
		super(in);
	}

}
