/*
 * A serializable beacon string paired with its creation time in milliseconds since the epoch.
 */
package net.pridedor.sdk.internal.utils.beacon_queue;

import java.io.Serializable;

public class BeaconQueueItem implements Serializable {

	public BeaconQueueItem(String beacon, long timestamp) {
		mBeacon = beacon;
		mTimestamp = timestamp;
	}

	public String mBeacon;
	public long mTimestamp;
}
