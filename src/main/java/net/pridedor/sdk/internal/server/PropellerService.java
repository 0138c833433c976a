/*
 * Runs ad, beacon and file loads in a started Android service and reports results back through
 * broadcasts. A static load method builds an explicit intent that carries the request type, its
 * parcelable data and a request id. It gets the id by registering the caller's RequestListener
 * with PropellerServiceListener, then starts the service. onStartCommand reads those extras and
 * hands the id and data to the matching RequestManager method. Finished tasks are broadcast with
 * ACTION_REQUEST through sendBroadcast, and a PropellerServiceListener registered through
 * addServerListener receives them.
 */
package net.pridedor.sdk.internal.server;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcelable;

import java.util.HashSet;
import java.util.Set;

import net.pridedor.sdk.internal.server.listeners.PropellerServiceListener;
import net.pridedor.sdk.internal.server.listeners.RequestListener;
import net.pridedor.sdk.internal.server.request.IRequestTask;
import net.pridedor.sdk.internal.server.request.RequestManager;
import net.pridedor.sdk.internal.server.request.impl.data.LoadAdData;
import net.pridedor.sdk.internal.server.request.impl.data.LoadBeaconData;
import net.pridedor.sdk.internal.server.request.impl.data.LoadFileData;
import net.pridedor.sdk.internal.utils.BroadcastHelper;
import net.pridedor.sdk.internal.utils.PropellerLog;
import net.pridedor.sdk.internal.utils.beacon_queue.BeaconQueue;

public class PropellerService extends Service {

    // constants ----------------------------------------------------------------------------------

    public static final String ACTION_REQUEST = "net.pridedor.sdk.request";


    /**
     * Action filter passed when a server listener is registered; it holds only ACTION_REQUEST,
     * added in the static block below.
     */
    public static Set<String> allActions = new HashSet<>();

    private static final String EXTRA_PREFIX = PropellerService.class.getName();
    /**
     * Extra keys are prefixed with the class name to avoid clashing with other extras.
     */
    public static final String EXTRA_REQUEST    = EXTRA_PREFIX + ".extra_request";
    public static final String EXTRA_DATA       = EXTRA_PREFIX + ".data";
    public static final String EXTRA_REQUEST_ID = EXTRA_PREFIX + ".request_id";
    public static final String EXTRA_STATUS     = EXTRA_PREFIX + ".status";
    public static final String EXTRA_RESPONSE   = EXTRA_PREFIX + ".response";

    // static -------------------------------------------------------------------------------------

    static {
        allActions.add(ACTION_REQUEST);
    }


    /**
     * The load methods differ only in the request type they put into the intent; the data passed
     * must be of the class that onStartCommand casts to for that type.
     */
    public static void loadInterstitial(final Context context,
                                        final LoadAdData loadData,
                                        final RequestListener listener) {

        final Intent intent = new Intent(context, PropellerService.class);
        // The enum is stored as a Serializable extra; onStartCommand reads it back with bundle.get
        // and an instanceof check.
        intent.putExtra(EXTRA_REQUEST, PropellerServiceRequestTypes.LOAD_INTERSTITIAL);

        startRequest(context, loadData, intent, listener);
    }

    public static void loadNativeAd(final Context context,
                                    final LoadAdData loadData,
                                    final RequestListener listener) {

        final Intent intent = new Intent(context, PropellerService.class);
        intent.putExtra(EXTRA_REQUEST, PropellerServiceRequestTypes.LOAD_NATIVE_AD);

        startRequest(context, loadData, intent, listener);
    }

    public static void loadBeacon(final Context context,
                                  final LoadBeaconData loadBeaconData,
                                  final RequestListener listener) {
        final Intent intent = new Intent(context, PropellerService.class);
        intent.putExtra(EXTRA_REQUEST, PropellerServiceRequestTypes.LOAD_BEACON);

        startRequest(context, loadBeaconData, intent, listener);
    }

    public static void loadFile(final Context context,
                                final LoadFileData loadData,
                                final RequestListener listener) {
        final Intent intent = new Intent(context, PropellerService.class);
        intent.putExtra(EXTRA_REQUEST, PropellerServiceRequestTypes.LOAD_FILE);

        startRequest(context, loadData, intent, listener);
    }


    // internal: helper ---------------------------------------------------------------------------

    private static int addRequestListener(Context context, RequestListener listener) {
        PropellerServiceListener serviceListener = PropellerServiceListener.getInstance(context);
        return serviceListener.addListener(listener);
    }

    private static void startRequest(Context context,
                                     Parcelable data,
                                     Intent intent,
                                     RequestListener requestListener) {
        // Registers the listener first, so the id exists before the service can start work that
        // reports against it.
        int requestId = addRequestListener(context, requestListener);
        intent.putExtra(EXTRA_DATA, data);
        intent.putExtra(EXTRA_REQUEST_ID, requestId);
        // startService returns at once; results arrive later by broadcast, not from this call.
        context.startService(intent);
        BeaconQueue.getInstance(context);
    }


    // public: static -----------------------------------------------------------------------------

    public static void addServerListener(Context context, PropellerServiceListener listener) {
        // Registers the listener for every action in allActions through BroadcastHelper; call
        // removeServerListener with the same instance to unregister it.
        BroadcastHelper.addBroadcastReceiver(context, listener, allActions);
    }

    public static void removeServerListener(Context context, PropellerServiceListener listener) {
        BroadcastHelper.removeBroadcastReceiver(context, listener);
    }

    /**
     * Reports a finished task to each receiver registered for ACTION_REQUEST, such as listeners
     * added through addServerListener.
     */
    public static void sendBroadcast(Context context, IRequestTask task) {
        Intent intent = BroadcastHelper.obtainBroadcastIntent(context, PropellerService.ACTION_REQUEST);
        intent.putExtra(EXTRA_STATUS, task.getResponseStatus());
        intent.putExtra(EXTRA_RESPONSE, task.getResponse());
        BroadcastHelper.sendBroadcast(context, intent);
    }


    // lifecycle ----------------------------------------------------------------------------------

    @Override
    public IBinder onBind(Intent intent) {
        // We don't provide binding, so return null
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A restarted sticky service can receive a null intent, so the intent is checked before
        // its extras are read.
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                Object requestExtraObject = bundle.get(EXTRA_REQUEST);
                // Null if the extra was never set; it is passed on to RequestManager as is.
                Parcelable data = bundle.getParcelable(EXTRA_DATA);

                // If the type extra is missing or is not a PropellerServiceRequestTypes, the
                // command is dropped without starting a load or logging anything.
                if (requestExtraObject != null
                    && requestExtraObject instanceof PropellerServiceRequestTypes) {
                    PropellerServiceRequestTypes requestExtra = (PropellerServiceRequestTypes) requestExtraObject;
                    // Defaults to 0 when the extra is absent.
                    int requestId = bundle.getInt(EXTRA_REQUEST_ID);

                    try {
                        RequestManager manager = RequestManager.getInstance(getApplicationContext());

                        // Dispatches to the RequestManager method for the type; a data object of
                        // the wrong class makes the cast throw, and the catch below prints the
                        // error.
                        switch (requestExtra) {
                            case LOAD_INTERSTITIAL:
                                manager.startLoadInterstitial(requestId, (LoadAdData) data);
                                break;

                            case LOAD_NATIVE_AD:
                                manager.startLoadNativeAd(requestId, (LoadAdData) data);
                                break;

                            case LOAD_BEACON:
                                manager.startLoadBeacon(requestId, (LoadBeaconData) data);
                                break;

                            case LOAD_FILE:
                                manager.startLoadFile(requestId, (LoadFileData) data);
                                break;

                        }
                    } catch (Exception ex) {
                        // Any exception from a cast or from RequestManager is printed and the
                        // service keeps running; the listener is not notified here.
                        ex.printStackTrace();
                    }
                }
            } else {
                PropellerLog.log("PropellerService onStartCommand bundle is null");
            }
        } else {
            PropellerLog.log("PropellerService onStartCommand intent is null");
        }
        // Service's default return value is START_STICKY on current targets, so the system may
        // restart the service after killing it and pass a null intent.
        return super.onStartCommand(intent, flags, startId);
    }
}
