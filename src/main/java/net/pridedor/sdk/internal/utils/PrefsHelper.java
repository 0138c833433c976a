/*
 * Saves and loads the beacon queue as one serialized string in a private preferences file; both
 * methods synchronize on the class, so a load never interleaves with a save.
 */
package net.pridedor.sdk.internal.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import net.pridedor.sdk.internal.utils.beacon_queue.BeaconQueueData;

public class PrefsHelper {

	private static final String EXTRA_PREFIX = PrefsHelper.class.getName();
	/**
	 * There is no dot separator, so the file name is the class name followed directly by
	 * "prefs.xml".
	 */
	private static final String PREF_SETTINGS_FILE_NAME = EXTRA_PREFIX + "prefs.xml";

	private static final String PREFS_BEACON_QUEUE = EXTRA_PREFIX + ".beacon_queue";

	public static synchronized void saveBeaconQueue(BeaconQueueData beaconQueueData, Context context) {
		SharedPreferences settings = context.getSharedPreferences(PREF_SETTINGS_FILE_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor prefsEditor = settings.edit();

		prefsEditor.putString(PREFS_BEACON_QUEUE, SerializeHelper.objectToString(beaconQueueData));
		// commit writes synchronously, so the queue is on disk when this method returns.
		prefsEditor.commit();
	}

	public static synchronized BeaconQueueData loadBeaconQueue(Context context) {
		String serializableString = null;
		SharedPreferences settings = context.getSharedPreferences(PREF_SETTINGS_FILE_NAME, Context.MODE_PRIVATE);
		if (null != settings)
			serializableString = settings.getString(PREFS_BEACON_QUEUE, null);

		try {
			if (!TextUtils.isEmpty(serializableString)) {
				Object serializableObject = SerializeHelper.stringToObject(serializableString);
				if (null != serializableObject && serializableObject instanceof BeaconQueueData) {
					return (BeaconQueueData) serializableObject;
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		// Missing, empty, unreadable or wrongly typed data yields a fresh empty queue rather than
		// null.
		return new BeaconQueueData();
	}

}
