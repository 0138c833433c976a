package net.pridedor.sdk;

import static net.pridedor.sdk.PridedorTestSupport.hits;
import static net.pridedor.sdk.PridedorTestSupport.runUntil;
import static net.pridedor.sdk.PridedorTestSupport.serverUrl;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import net.pridedor.sdk.internal.utils.PrefsHelper;
import net.pridedor.sdk.internal.utils.beacon_queue.BeaconQueue;
import net.pridedor.sdk.internal.utils.beacon_queue.BeaconQueueData;
import net.pridedor.sdk.internal.utils.beacon_queue.BeaconQueueItem;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** P5: the beacon queue sends impression beacons, retries failed ones and keeps them over restarts. */
public class PridedorBeaconQueueTest extends PridedorTestSupport {

    @Test
    public void failedBeaconIsSentAgainTenSecondsLater() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BeaconQueue.getInstance(app).addBeacon(serverUrl() + "beacon/retry/coinrush?fail=1");
        runUntil(() -> hits("beacon/retry/coinrush") == 1);
        long failedAt = System.currentTimeMillis();
        runUntil(() -> hits("beacon/retry/coinrush") == 2);
        assertTrue(System.currentTimeMillis() - failedAt > 9000);
        runUntil(() -> {
            BeaconQueueData saved = PrefsHelper.loadBeaconQueue(app);
            return saved.mBeaconQueue.isEmpty() && saved.mItemsInProcess.isEmpty();
        });
    }

    @Test
    public void nextStartSendsSavedBeaconsYoungerThanFiveMinutes() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        long now = System.currentTimeMillis();
        BeaconQueueData saved = new BeaconQueueData();
        saved.mBeaconQueue.add(new BeaconQueueItem(serverUrl() + "beacon/stale/coinrush", now - 6 * 60000));
        saved.mItemsInProcess.add(new BeaconQueueItem(serverUrl() + "beacon/pending/coinrush", now - 60000));
        PrefsHelper.saveBeaconQueue(saved, app);

        BeaconQueue.getInstance(app);
        runUntil(() -> hits("beacon/pending/coinrush") == 1);
        Thread.sleep(300);
        assertEquals(0, hits("beacon/stale/coinrush"));
    }
}
