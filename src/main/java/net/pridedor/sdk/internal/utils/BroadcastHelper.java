/*
 * Scopes broadcasts to the host app. Action names are prefixed with the application package name,
 * and senders stamp their package into an extra and require a package-prefixed permission;
 * receivers registered here demand the same permission. Callers build intents with
 * obtainBroadcastIntent, send them with sendBroadcast, register with addBroadcastReceiver using
 * unprefixed action names, and check received intents with isValidBroadCast.
 */
package net.pridedor.sdk.internal.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import java.util.Set;

public class BroadcastHelper {

	/**
	 * The extra key is namespaced by this class's fully qualified name, so it reads "<class
	 * name>.package_name".
	 */
	private static final String EXTRA_PREFIX = BroadcastHelper.class.getName();
	public static final String EXTRA_PACKAGE_NAME = EXTRA_PREFIX + ".package_name";

	/**
	 * Appended to the package name to form the permission string, so package "com.example" gives
	 * "com.example.propeller.sdk.broadcast".
	 */
	private static final String PERMISSION = ".propeller.sdk.broadcast";

	public static void sendBroadcast(Context context, Intent intent) {
		Context applicationContext = context.getApplicationContext();
		String packageName = applicationContext.getPackageName();
		intent.putExtra(EXTRA_PACKAGE_NAME, packageName);
		// Only receivers holding that permission are delivered the intent.
		applicationContext.sendBroadcast(intent, packageName + PERMISSION);
	}

	public static void addBroadcastReceiver(Context context, BroadcastReceiver receiver, Set<String> actions) {
		Context applicationContext = context.getApplicationContext();
		IntentFilter intentFilter = new IntentFilter();
		for (String action : actions) {
			// Actions arrive unprefixed, and prefixing them here makes them match intents built by
			// obtainBroadcastIntent.
			intentFilter.addAction(getRealActionName(applicationContext, action));
		}
		// Only senders that hold the package-prefixed permission are delivered to this receiver.
		applicationContext.registerReceiver(receiver, intentFilter,
				applicationContext.getPackageName() + PERMISSION, null);
	}

	public static Intent obtainBroadcastIntent(Context context, String action) {
		Context applicationContext = context.getApplicationContext();
		return new Intent(getRealActionName(applicationContext, action));
	}

	/**
	 * Plain concatenation with no separator, so action ".EVENT" under package "com.example"
	 * becomes "com.example.EVENT".
	 */
	public static String getRealActionName(Context context, String action) {
		Context applicationContext = context.getApplicationContext();
		return applicationContext.getPackageName() + action;
	}

	public static void removeBroadcastReceiver(Context context, BroadcastReceiver receiver) {
		Context applicationContext = context.getApplicationContext();
		applicationContext.unregisterReceiver(receiver);
	}

	public static boolean isValidBroadCast(Context context, Intent intent) {
		Context applicationContext = context.getApplicationContext();

		try {
			// An intent with no extras throws here and lands in the catch, so the method returns
			// false, the same as for a mismatched package.
			if (applicationContext.getPackageName().equals(intent.getExtras().getString(EXTRA_PACKAGE_NAME))) {
				return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		PropellerLog.log("INVALID Broadcast");
		return false;
	}

}
