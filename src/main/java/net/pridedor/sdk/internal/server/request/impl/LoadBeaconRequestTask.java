package net.pridedor.sdk.internal.server.request.impl;

import net.pridedor.sdk.internal.server.request.RequestManager;
import net.pridedor.sdk.internal.server.request.RequestMethods;
import net.pridedor.sdk.internal.server.request.RequestTask;
import net.pridedor.sdk.internal.server.request.impl.data.LoadBeaconData;
import net.pridedor.sdk.internal.server.response.impl.LoadBeaconSuccessResponse;

import org.json.JSONObject;

/**
 * Calls a beacon: the URL an ad response gives for its impression, fetched with a plain GET.
 */
public class LoadBeaconRequestTask extends RequestTask<LoadBeaconSuccessResponse, LoadBeaconData> {

    public LoadBeaconRequestTask(RequestManager requestManager, LoadBeaconData data, int requestId) {
        super(requestManager, data, requestId);
    }

    @Override
    public String getUrlPath() {
        return mData.mBeacon;
    }

    @Override
    public RequestMethods getRequestMethod() {
        return RequestMethods.GET;
    }

    /**
     * A GET carries no body.
     */
    @Override
    public JSONObject getRequestJson() {
        return null;
    }

    @Override
    public LoadBeaconSuccessResponse obtainSuccessResponse(String response) {
        return new LoadBeaconSuccessResponse(response, mRequestId);
    }

    /**
     * Only the status of a beacon call matters; BeaconQueue keeps its own state.
     */
    @Override
    public void saveResult() {
    }
}
