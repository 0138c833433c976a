package net.pridedor.sdk.internal.server.request.impl;

import net.pridedor.sdk.internal.server.request.BaseRequestTask;
import net.pridedor.sdk.internal.server.request.RequestManager;
import net.pridedor.sdk.internal.server.request.ResponseStatus;
import net.pridedor.sdk.internal.server.request.impl.data.LoadFileData;
import net.pridedor.sdk.internal.server.request.impl.file_loader.FileLoader;
import net.pridedor.sdk.internal.server.request.impl.file_loader.IFileLoaderListener;
import net.pridedor.sdk.internal.server.response.BaseResponse;
import net.pridedor.sdk.internal.server.response.impl.LoadFileProgressResponse;
import net.pridedor.sdk.internal.server.response.impl.LoadFileSuccessResponse;
import net.pridedor.sdk.internal.utils.PropellerLog;

/**
 * Downloads a file into a folder with FileLoader, reporting progress and then the saved file's
 * path.
 */
public class LoadFileRequestTask extends BaseRequestTask<LoadFileData> {

    public LoadFileRequestTask(RequestManager requestManager, LoadFileData data, int requestId) {
        super(requestManager, data, requestId);
    }

    @Override
    public void doInBackground() {
        FileLoader fileLoader = new FileLoader();
        fileLoader.addListener(new IFileLoaderListener() {
            @Override
            public void progress(int percentage, int bytesLoaded) {
                report(new LoadFileProgressResponse(percentage, bytesLoaded, "", mRequestId), ResponseStatus.REQUEST_PROGRESS);
            }

            @Override
            public void finished(String localResourcePath) {
                report(new LoadFileSuccessResponse(localResourcePath, "", mRequestId), ResponseStatus.REQUEST_SUCCESS);
            }
        });
        try {
            fileLoader.downloadFromUrl(mData.mUrl, mData.mStoragePath, mRequestManager.getContext());
        } catch (Exception e) {
            PropellerLog.log("Download failed: " + mData.mUrl + " " + e);
            error(String.valueOf(e.getMessage()));
        }
    }

    private void report(BaseResponse response, ResponseStatus status) {
        mResponse = response;
        mResponseStatus = status;
        mRequestManager.handleState(this);
    }
}
