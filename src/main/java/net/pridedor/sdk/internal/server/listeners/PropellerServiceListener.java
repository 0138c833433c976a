/*
 * Routes responses that PropellerService broadcasts to the callback registered for each request.
 * getInstance lazily creates one shared receiver with double-checked locking and registers it with
 * PropellerService on that first creation only. addListener stores a callback under a new id,
 * which the caller uses as the request id. onReceive reads the status and response from the
 * broadcast extras, finds the callback by the response's request id and calls the matching method.
 * Progress keeps the entry registered, while any other outcome removes it.
 */
package net.pridedor.sdk.internal.server.listeners;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.Map;

import net.pridedor.sdk.internal.server.PropellerService;
import net.pridedor.sdk.internal.server.request.ResponseStatus;
import net.pridedor.sdk.internal.server.response.BaseResponse;
import net.pridedor.sdk.internal.server.response.impl.ErrorResponse;
import net.pridedor.sdk.internal.utils.BroadcastHelper;
import net.pridedor.sdk.internal.utils.PropellerLog;

public class PropellerServiceListener extends BroadcastReceiver {

    /**
     * Volatile, so a thread taking the unlocked fast path in getInstance sees a fully built
     * instance.
     */
    private static volatile PropellerServiceListener instance;

    private final Map<Integer, RequestListener> mListenerMap = new HashMap<>();

    /**
     * Next id to hand out: starts at 0, grows by one per addListener call and is only changed
     * under the mListenerMap lock.
     */
    private Integer mId = 0;

    public static PropellerServiceListener getInstance(final Context context) {
        // The volatile field is copied to a local so the fast path reads it only once.
        PropellerServiceListener localInstance = instance;
        if (localInstance == null) {
            synchronized (PropellerServiceListener.class) {
                localInstance = instance;
                if (localInstance == null) {
                    instance = localInstance = new PropellerServiceListener();
                    // Inside the lock and the second null check, so the receiver is registered
                    // with the service just once.
                    PropellerService.addServerListener(context, instance);
                }
            }
        }
        return localInstance;
    }

    /**
     * Returns the id the listener was stored under, so the first call returns 0 and the second
     * returns 1.
     */
    public int addListener(final RequestListener requestListener) {
        synchronized (mListenerMap) {
            mListenerMap.put(mId, requestListener);
            final int requestId = mId;
            mId++;
            return requestId;
        }
    }

    @Override
    public final void onReceive(final Context context, final Intent intent) {

        // Broadcasts that fail BroadcastHelper's check are ignored.
        if (!BroadcastHelper.isValidBroadCast(context, intent)) {
            return;
        }

        final Bundle bundle = intent.getExtras();
        if (bundle == null) {
            return;
        }

        final Object objResponseStatus = bundle.get(PropellerService.EXTRA_STATUS);
        final Parcelable parcelableResponse = bundle.getParcelable(PropellerService.EXTRA_RESPONSE);
        final BaseResponse response = (BaseResponse) parcelableResponse;

        // Without both a response and a ResponseStatus, no callback runs and no entry is removed.
        if (response == null || objResponseStatus == null || !(objResponseStatus instanceof ResponseStatus)) {
            return;
        }

        final ResponseStatus responseStatus = (ResponseStatus) objResponseStatus;

        // The lookup uses the request id carried inside the response; an unknown id gives null,
        // but the removal step below still runs.
        final RequestListener requestListener = mListenerMap.get(response.mRequestId);

        synchronized (mListenerMap) {
            boolean removeListener = true;
            if (requestListener != null) {
                try {
                    switch (responseStatus) {
                        case REQUEST_SUCCESS:
                            requestListener.success(response);
                            break;
                        case REQUEST_PROGRESS:
                            requestListener.progress(response);
                            // Progress can arrive many times, so the listener stays registered for
                            // later updates.
                            removeListener = false;
                            break;
                        case REQUEST_ERROR:
                            requestListener.error(response);
                            break;
                        case REQUEST_CANCELED:
                            requestListener.canceled();
                            break;
                    }
                } catch (Exception e) {
                    // A callback that throws, for example on a cast when the response type does
                    // not match the listener's type, gets an ErrorResponse with an empty message
                    // and the same request id instead.
                    e.printStackTrace();
                    PropellerLog.log("PropellerServiceListener error response cast");
                    requestListener.error(new ErrorResponse("", response.mRequestId));
                }
            }

            // Success, error, cancel, or a callback that throws even during progress all end the
            // request and drop its entry.
            if (removeListener) {
                mListenerMap.remove(response.mRequestId);
            }
        }
    }

}
