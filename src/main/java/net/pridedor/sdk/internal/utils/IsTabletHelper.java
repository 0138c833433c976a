/*
 * Treats a device as a tablet when its screen-size class is large or larger, and returns false if
 * reading the configuration throws.
 */
package net.pridedor.sdk.internal.utils;

import android.content.Context;
import android.content.res.Configuration;

public class IsTabletHelper {

	public static boolean isTablet(Context context) {
		boolean result = false;

		try {
			result = (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		return result;
	}
}
