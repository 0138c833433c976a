/*
 * Produces a device identifier by trying sources in order: the advertising ID, then a value cached
 * in private preferences, then ANDROID_ID, and finally a random hex string. Only the fallback
 * sources are written to preferences, so later calls reuse them whenever the advertising ID is
 * unavailable.
 */
package net.pridedor.sdk.internal.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.UUID;

public class DeviceUtils {

	public static final String UID = "uid";
	private static final String PREF_SETTINGS_FILE_NAME = "net.pridedor.sdk.uid.xml";

	public static String getUid(Context context) {
		// A non-null advertising ID is returned at once and is never cached.
		String uid = getAdvertisingId(context);
		if (uid == null) {
			uid = getUidFromPrefs(context);
			if (uid == null) {
				uid = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
				// A null value and the two listed values are rejected and replaced by a random ID.
				if (uid == null || uid.equals("9774d56d682e549c") || uid.equals("0000000000000000")) {
					// This stays the result if the hashing below throws, because the empty catch
					// leaves uid unchanged.
					uid = "9774d56d682e549c";
					try {
						String uniqueId = UUID.randomUUID().toString();
						MessageDigest md = java.security.MessageDigest.getInstance("MD5");
						md.update(uniqueId.getBytes(), 0, uniqueId.length());
						// The 128-bit MD5 digest of a random UUID is formatted as 32 zero-padded
						// uppercase hex digits, and the first 16 are kept, matching ANDROID_ID's
						// length.
						uid = String.format("%032X", new BigInteger(1, md.digest())).substring(0, 16);
					} catch (Exception ex) {
					}
				}
				saveUidToPrefs(uid, context);
			}

		}
		return uid;
	}

	private static String getAdvertisingId(Context context) {
		String id = null;
		try {
			AdvertisingIdClient.Info adInfo = AdvertisingIdClient.getAdvertisingIdInfo(context);
			id = adInfo.getId();
		} catch (Exception e) {
			e.printStackTrace();
			PropellerLog.log("Error getting advertising id: " + e.getMessage());
		} catch (Error err) {
			err.printStackTrace();
			PropellerLog.log("Google play services not found: " + err.getMessage(), true);
		}

		return id;
	}

	private static String getUidFromPrefs(Context context) {
		String uid = null;
		SharedPreferences settings = context.getSharedPreferences(PREF_SETTINGS_FILE_NAME, Context.MODE_PRIVATE);
		if (null != settings)
			uid = settings.getString(UID, null);

		return uid;
	}

	public static void saveUidToPrefs(String uid, Context context) {
		SharedPreferences settings = context.getSharedPreferences(PREF_SETTINGS_FILE_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor prefsEditor = settings.edit();
		prefsEditor.putString(UID, uid);
		// apply writes to disk asynchronously, but the value is readable from these preferences
		// right away.
		prefsEditor.apply();
	}

}
