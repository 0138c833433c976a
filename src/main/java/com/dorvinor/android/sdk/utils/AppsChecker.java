/*
 * Reports which of a given set of package names are installed on the device. checkApps parses a
 * JSON array of package names and collects the package names of the installed applications once,
 * through getListInstalledApps. It then builds a JSON array with one object per input name, in
 * input order, holding the name and a boolean. A malformed input string is logged and yields an
 * empty string rather than an empty array.
 */
package com.dorvinor.android.sdk.utils;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.dorvinor.android.sdk.DorvinorSdkHelper;
import com.dorvinor.android.sdk.logger.SdkErrorLogger;
import com.dorvinor.android.sdk.models.ErrorType;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AppsChecker {

    public static String checkApps(String listAppsString) {
        JSONArray checkedArray = new JSONArray();
        try {
            JSONArray listApps = new JSONArray(listAppsString);
            ArrayList<String> dList = getListInstalledApps();
            // Duplicate input names give duplicate entries; e.g. ["x.y","x.y"] on a device without
            // x.y gives two objects, each with installed false.
            for (int i = 0; i < listApps.length(); i++) {
                String appId = listApps.getString(i);
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("appId", appId);
                if (dList.contains(appId)) {
                    jsonObject.put("installed", true);
                } else {
                    jsonObject.put("installed", false);
                }
                checkedArray.put(jsonObject);
            }

        } catch (JSONException e) {
            SdkErrorLogger.trackError(ErrorType.INTERNAL_ERROR, e);
            return "";
        }
        return checkedArray.toString();
    }

    private static ArrayList<String> getListInstalledApps() {
        ArrayList<String> list = new ArrayList<>();
        List<ApplicationInfo> packages =
                DorvinorSdkHelper.getContext().getPackageManager().getInstalledApplications(PackageManager.GET_META_DATA);
        for (ApplicationInfo info : packages) {
            list.add(info.packageName);
        }
        return list;
    }
}
