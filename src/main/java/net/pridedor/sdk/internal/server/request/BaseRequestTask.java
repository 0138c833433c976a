package net.pridedor.sdk.internal.server.request;

import android.os.Parcelable;

import net.pridedor.sdk.internal.server.response.BaseResponse;
import net.pridedor.sdk.internal.server.response.impl.ErrorResponse;

/**
 * One request with its data. It runs on a RequestManager thread, and every result it reaches is
 * handed to the manager at once (handleState), which broadcasts it to the request's listener.
 */
public abstract class BaseRequestTask<D extends Parcelable> implements IRequestTask {

    protected final RequestManager mRequestManager;
    protected final D mData;
    protected final int mRequestId;
    protected BaseResponse mResponse;
    protected ResponseStatus mResponseStatus;

    public BaseRequestTask(RequestManager requestManager, D data, int requestId) {
        mRequestManager = requestManager;
        mData = data;
        mRequestId = requestId;
    }

    @Override
    public Runnable getThread() {
        return new Runnable() {
            @Override
            public void run() {
                doInBackground();
                onPostExecute();
            }
        };
    }

    @Override
    public BaseResponse getResponse() {
        return mResponse;
    }

    @Override
    public ResponseStatus getResponseStatus() {
        return mResponseStatus;
    }

    /**
     * Results were handed on as they came, so nothing is left to do.
     */
    @Override
    public void onPostExecute() {
    }

    protected void error(String responseBody) {
        mResponse = new ErrorResponse(responseBody, mRequestId);
        mResponseStatus = ResponseStatus.REQUEST_ERROR;
        mRequestManager.handleState(this);
    }
}
