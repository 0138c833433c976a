/*
 * Serializable beacon-queue state: beacons waiting to be sent and those sent whose result is not
 * yet known.
 */
package net.pridedor.sdk.internal.utils.beacon_queue;

import java.io.Serializable;
import java.util.HashSet;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public class BeaconQueueData implements Serializable {
	public BlockingQueue<BeaconQueueItem> mBeaconQueue = new LinkedBlockingQueue<>();
	public HashSet<BeaconQueueItem> mItemsInProcess = new HashSet<>();
}
