package com.renbenix.cashile.services;

import android.content.pm.PackageManager;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.renbenix.cashile.CashileApplication;
import com.renbenix.cashile.activities.CashileActivity;
import com.renbenix.cashile.interfaces.CashileAPI;
import com.renbenix.cashile.model.CashileConfigResponse;
import com.renbenix.cashile.utils.MainServiceGenerator;

/**
 * Asks the server for the platform config (GET auth/platform) off the main thread. The config goes
 * to the activity; when its version is newer than the installed one, the update status becomes 1
 * and the drawer and toolbar markers show.
 */
public class UpdateService extends Thread {

    private static final String LOG_TAG = "UpdateService";

    private final CashileActivity mActivity;
    private final Handler mHandler;
    private final ImageView mUpdateMarker;
    private final ImageView mUpdateToolbarMarker;

    public UpdateService(CashileActivity activity, Handler handler, ImageView updateMarker, ImageView updateToolbarMarker) {
        mActivity = activity;
        mHandler = handler;
        mUpdateMarker = updateMarker;
        mUpdateToolbarMarker = updateToolbarMarker;
    }

    @Override
    public void run() {
        CashileApplication app = CashileApplication.getInstance();
        try {
            int installed = mActivity.getPackageManager().getPackageInfo(mActivity.getPackageName(), 0).versionCode;
            CashileConfigResponse config = MainServiceGenerator.createService(CashileAPI.Authentication.class, mActivity)
                    .getNewConfig(app.getToken()).toBlocking().first();
            mHandler.post(() -> {
                mActivity.setConfig(config);
                if (config.getVersion() > installed) {
                    app.setUpdateStatus(1);
                    mUpdateMarker.setVisibility(View.VISIBLE);
                    mUpdateToolbarMarker.setVisibility(View.VISIBLE);
                }
            });
        } catch (PackageManager.NameNotFoundException | RuntimeException e) {
            Log.d(LOG_TAG, "update check failed: " + e.getMessage());
        }
    }
}
