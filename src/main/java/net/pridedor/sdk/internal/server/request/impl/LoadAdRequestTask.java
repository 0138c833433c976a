package net.pridedor.sdk.internal.server.request.impl;

import net.pridedor.sdk.common.Propeller;
import net.pridedor.sdk.internal.server.ServerConstants;
import net.pridedor.sdk.internal.server.request.RequestManager;
import net.pridedor.sdk.internal.server.request.RequestTask;
import net.pridedor.sdk.internal.server.request.impl.data.LoadAdData;
import net.pridedor.sdk.internal.server.response.BaseSuccessResponse;
import net.pridedor.sdk.internal.server.response.impl.LoadInterstitialSuccessResponse;
import net.pridedor.sdk.internal.server.response.impl.LoadNativeSuccessResponse;
import net.pridedor.sdk.internal.utils.DeviceUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Asks the ad server for an interstitial or a native ad of a zone, for this device and with the
 * global switches of Propeller.
 */
public class LoadAdRequestTask extends RequestTask<BaseSuccessResponse, LoadAdData> {

    private final boolean mNative;

    public LoadAdRequestTask(RequestManager requestManager, LoadAdData data, int requestId, boolean nativeAd) {
        super(requestManager, data, requestId);
        mNative = nativeAd;
    }

    @Override
    public String getUrlPath() {
        return ServerConstants.SERVER_URL + (mNative ? "native" : "interstitial");
    }

    @Override
    public JSONObject getRequestJson() throws JSONException {
        return new JSONObject()
                .put("zone_id", mData.mZoneId)
                .put("uid", DeviceUtils.getUid(mRequestManager.getContext()))
                .put("coppa", Propeller.isCoppa())
                .put("dnt", Propeller.isDnt())
                .put("testing", Propeller.isTesting());
    }

    @Override
    public BaseSuccessResponse obtainSuccessResponse(String response) {
        return mNative ? new LoadNativeSuccessResponse(response, mRequestId)
                : new LoadInterstitialSuccessResponse(response, mRequestId);
    }

    /**
     * The ad travels on to its listener; nothing is kept on the device.
     */
    @Override
    public void saveResult() {
    }
}
