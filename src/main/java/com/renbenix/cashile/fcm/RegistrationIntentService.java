/*
 * IntentService that, on its worker thread, reads the current Firebase instance token, logs it and
 * stores it on the application through setDeviceToken. CashileInstanceIDListenerService starts it
 * whenever the token is refreshed.
 */
package com.renbenix.cashile.fcm;

import android.app.IntentService;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.util.Log;

import com.renbenix.cashile.CashileApplication;
import com.renbenix.cashile.R;
import com.google.firebase.iid.FirebaseInstanceId;

public class RegistrationIntentService extends IntentService {

    public static final String TAG = "RegistrationService";
    CashileApplication mApp;

    public RegistrationIntentService() {
        super(RegistrationIntentService.class.getName());
        // The application singleton is fetched once at construction and used later when storing
        // the token.
        mApp = CashileApplication.getInstance();
    }
    @Override
    protected void onHandleIntent(Intent intent) {


        this.getResources().getString(R.string.gcm_defaultSenderId);
        // getToken may return null while the token is still being generated, and that null is
        // passed on to setDeviceToken.
        String token = FirebaseInstanceId.getInstance().getToken();

        Log.d(TAG, "FCM Registration Token: " + token);

        sendRegistrationToServer(token);


    }

    private void sendRegistrationToServer(String token) {
        mApp.setDeviceToken(token);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return super.onBind(intent);
    }
}
