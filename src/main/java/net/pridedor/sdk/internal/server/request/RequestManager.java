package net.pridedor.sdk.internal.server.request;

import android.content.Context;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import net.pridedor.sdk.internal.server.PropellerService;
import net.pridedor.sdk.internal.server.request.impl.LoadAdRequestTask;
import net.pridedor.sdk.internal.server.request.impl.LoadBeaconRequestTask;
import net.pridedor.sdk.internal.server.request.impl.LoadFileRequestTask;
import net.pridedor.sdk.internal.server.request.impl.data.LoadAdData;
import net.pridedor.sdk.internal.server.request.impl.data.LoadBeaconData;
import net.pridedor.sdk.internal.server.request.impl.data.LoadFileData;

/**
 * Runs PropellerService's requests off the main thread and broadcasts each result they report.
 */
public class RequestManager {

    private static volatile RequestManager instance = null;

    private final Context mContext;
    private final ExecutorService mExecutor = Executors.newCachedThreadPool();

    private RequestManager(Context context) {
        mContext = context.getApplicationContext();
    }

    public static RequestManager getInstance(Context context) {
        RequestManager localInstance = instance;
        if (localInstance == null) {
            synchronized (RequestManager.class) {
                localInstance = instance;
                if (localInstance == null) {
                    instance = localInstance = new RequestManager(context);
                }
            }
        }
        return localInstance;
    }

    public Context getContext() {
        return mContext;
    }

    public void startLoadInterstitial(int requestId, LoadAdData data) {
        start(new LoadAdRequestTask(this, data, requestId, false));
    }

    public void startLoadNativeAd(int requestId, LoadAdData data) {
        start(new LoadAdRequestTask(this, data, requestId, true));
    }

    public void startLoadBeacon(int requestId, LoadBeaconData data) {
        start(new LoadBeaconRequestTask(this, data, requestId));
    }

    public void startLoadFile(int requestId, LoadFileData data) {
        start(new LoadFileRequestTask(this, data, requestId));
    }

    private void start(IRequestTask task) {
        mExecutor.execute(task.getThread());
    }

    /**
     * Called on the task's thread for each result, progress included.
     */
    public void handleState(IRequestTask task) {
        PropellerService.sendBroadcast(mContext, task);
    }
}
