/*
 * Reacts to a refreshed Firebase instance token in two ways: it starts RegistrationIntentService,
 * which stores the token on the application, and it reads and logs the token itself.
 */
package com.renbenix.cashile.fcm;

import android.content.Intent;
import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

public class CashileInstanceIDListenerService extends FirebaseInstanceIdService {

    @Override
    public void onTokenRefresh() {
        // The started service fetches the token again on its own worker thread.
        Intent i = new Intent(this, RegistrationIntentService.class);
        startService(i);
        // Get updated InstanceID token.
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        Log.d("CashileListenerService", "Refreshed token: " + refreshedToken);

        sendRegistrationToServer(refreshedToken);
    }

    private void sendRegistrationToServer(String token) {
    }
}
