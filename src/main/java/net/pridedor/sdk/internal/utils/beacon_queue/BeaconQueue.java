/*
 * Sends beacon strings to the server in the background, retrying failures and keeping pending work
 * across restarts. A lazily created singleton reloads the saved state, drops items older than five
 * minutes, moves in-process items back into the pending queue and starts two endless threads. The
 * consumer takes each beacon, marks it in process and sends it, pausing 100 ms between sends.
 * Failures go to an error queue, where the second thread waits ten seconds per item and then
 * requeues it unless it has expired. Each success or retry saves the whole state to preferences.
 */
package net.pridedor.sdk.internal.utils.beacon_queue;

import android.content.Context;
import android.text.TextUtils;

import java.util.Date;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import net.pridedor.sdk.internal.server.PropellerService;
import net.pridedor.sdk.internal.server.listeners.RequestListener;
import net.pridedor.sdk.internal.server.request.impl.data.LoadBeaconData;
import net.pridedor.sdk.internal.server.response.BaseResponse;
import net.pridedor.sdk.internal.server.response.impl.ErrorResponse;
import net.pridedor.sdk.internal.server.response.impl.LoadBeaconSuccessResponse;
import net.pridedor.sdk.internal.utils.PrefsHelper;
import net.pridedor.sdk.internal.utils.PropellerLog;

public class BeaconQueue {

	private static volatile BeaconQueue instance = null;
	private BeaconQueueData mBeaconQueueData;
	private Context mContext;

	private final BeaconQueue.Consumer consumer;
	private final BeaconQueue.ErrorProducer errorProducer;
	private BlockingQueue<BeaconQueueItem> mErrorQueue = new LinkedBlockingQueue<>();

	private BeaconQueue(Context context) {
		mContext = context;
		// Items saved as in process had no recorded result at the last save, so they are put back
		// in the pending queue with the rest.
		mBeaconQueueData = PrefsHelper.loadBeaconQueue(context);

		BlockingQueue<BeaconQueueItem> newQueue = new LinkedBlockingQueue<>();
		for (BeaconQueueItem beaconQueueItem : mBeaconQueueData.mBeaconQueue) {
			if (!isBeaconQueueItemExpired(beaconQueueItem)) {
				newQueue.add(beaconQueueItem);
			}
		}
		for (BeaconQueueItem beaconQueueItem : mBeaconQueueData.mItemsInProcess) {
			if (!isBeaconQueueItemExpired(beaconQueueItem)) {
				newQueue.add(beaconQueueItem);
			}
		}
		mBeaconQueueData.mItemsInProcess.clear();
		mBeaconQueueData.mBeaconQueue = newQueue;
		PrefsHelper.saveBeaconQueue(mBeaconQueueData, mContext);

		consumer = new BeaconQueue.Consumer();
		errorProducer = new BeaconQueue.ErrorProducer();

		Thread thread = new Thread(consumer);
		thread.start();
		thread = new Thread(errorProducer);
		thread.start();
	}

	public static BeaconQueue getInstance(Context context) {
		BeaconQueue localInstance = instance;
		if (localInstance == null) {
			synchronized (BeaconQueue.class) {
				localInstance = instance;
				if (localInstance == null) {
					// Double-checked locking on the volatile field creates one instance, and it
					// holds the application context so a short-lived caller context is not
					// retained.
					instance = localInstance = new BeaconQueue(context.getApplicationContext());
				}
			}
		}
		return localInstance;
	}

	private boolean isBeaconQueueItemExpired(BeaconQueueItem beaconQueueItem) {
		// Age counts from when addBeacon created the item, so an item made at time T expires once
		// the clock passes T + 300000 ms.
		return beaconQueueItem.mTimestamp + EXPIRATION_TIME < new Date().getTime();
	}

	public void addBeacon(String beacon) {
		if (TextUtils.isEmpty(beacon)) {
			PropellerLog.log("Empty beacon!");
		} else {
			BeaconQueueItem beaconQueueItem = new BeaconQueueItem(beacon, new Date().getTime());
			try {
				// New beacons are queued only in memory and reach preferences at the next success
				// or retry save.
				mBeaconQueueData.mBeaconQueue.put(beaconQueueItem);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}

	public Context getContext() {
		return mContext;
	}

	class Consumer implements Runnable {

		@Override
		public void run() {
			try {
				BeaconQueueItem beaconQueueItem;
				while (true) {
					// Blocks until a beacon is available.
					beaconQueueItem = mBeaconQueueData.mBeaconQueue.take();
					mBeaconQueueData.mItemsInProcess.add(beaconQueueItem);
					consume(beaconQueueItem);
					// The 100 ms pause after each send limits sends to about ten per second.
					Thread.sleep(CONSUME_TIMEOUT);
				}
			} catch (InterruptedException ex) {
				ex.printStackTrace();
			}
		}

		void consume(final BeaconQueueItem beaconQueueItem) {
			mBeaconQueueData.mItemsInProcess.add(beaconQueueItem);
			PropellerService.loadBeacon(mContext,
					new LoadBeaconData(beaconQueueItem.mBeacon),
					new RequestListener<LoadBeaconSuccessResponse, BaseResponse>() {
						@Override
						public void success(LoadBeaconSuccessResponse loadBeaconSuccessResponse) {
							PropellerLog.log(String.format("Load beacon success: %s", beaconQueueItem.mBeacon));
							synchronized (BeaconQueue.class) {
								mBeaconQueueData.mItemsInProcess.remove(beaconQueueItem);
								PrefsHelper.saveBeaconQueue(mBeaconQueueData, mContext);
							}
						}

						@Override
						public void progress(BaseResponse progressResponse) {

						}

						@Override
						public void error(ErrorResponse erResponse) {
							PropellerLog.log(String.format("Load beacon error: %s", beaconQueueItem.mBeacon));
							try {
								// A failed item stays in the in-process set until the retry thread
								// moves it back to the pending queue.
								mErrorQueue.put(beaconQueueItem);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
						}

						@Override
						public void canceled() {

						}
					});
		}

	}

	class ErrorProducer implements Runnable {

		@Override
		public void run() {
			try {
				BeaconQueueItem beaconQueueItem;
				while (true) {
					beaconQueueItem = mErrorQueue.take();
					produce(beaconQueueItem);
				}
			} catch (InterruptedException ex) {
				ex.printStackTrace();
			}
		}

		void produce(BeaconQueueItem beaconQueueItem) {
			try {
				// Each failed item waits ten seconds, and items are handled one at a time, so
				// several failures are retried one after another.
				Thread.sleep(ERROR_TIMEOUT);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			synchronized (BeaconQueue.class) {
				mBeaconQueueData.mItemsInProcess.remove(beaconQueueItem);
				// An expired item is dropped, and only its removal from the in-process set is
				// saved.
				if (!isBeaconQueueItemExpired(beaconQueueItem)) {
					try {
						mBeaconQueueData.mBeaconQueue.put(beaconQueueItem);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
				PrefsHelper.saveBeaconQueue(mBeaconQueueData, mContext);
			}
		}

	}

	private static final int CONSUME_TIMEOUT = 100;
	private static final int ERROR_TIMEOUT = 10000;
	private static final int EXPIRATION_TIME = 300000;
}
