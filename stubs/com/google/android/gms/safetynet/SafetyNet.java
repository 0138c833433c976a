package com.google.android.gms.safetynet;

import android.util.Base64;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

import standin.Jws;

/**
 * Stand-in for SafetyNet attestation, which needs Google Play services on a device. attest()
 * answers with a JWS (unsigned) whose payload carries the nonce it was given (Base64), the time
 * and the calling app's package; an empty nonce fails, as Google's does.
 */
public final class SafetyNet {

    public static final Api<Void> API = new Api<>();

    public static final SafetyNetApi SafetyNetApi = new SafetyNetApi() {
        @Override
        public PendingResult<AttestationResult> attest(GoogleApiClient client, final byte[] nonce) {
            final boolean valid = nonce != null && nonce.length > 0;
            final String jws = valid ? Jws.unsigned(
                    "nonce", Base64.encodeToString(nonce, Base64.NO_WRAP),
                    "timestampMs", System.currentTimeMillis(),
                    "apkPackageName", client == null ? null : client.getContext().getPackageName()) : null;
            return new PendingResult<AttestationResult>(new AttestationResult() {
                @Override
                public Status getStatus() {
                    // 10: the developer error of Google Play services, for a call with bad arguments
                    return new Status(valid ? 0 : 10);
                }

                @Override
                public String getJwsResult() {
                    return jws;
                }
            });
        }
    };

    private SafetyNet() {
    }
}
