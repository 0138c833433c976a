package com.google.android.gms.safetynet;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;

/** Stand-in for the SafetyNet API of Google Play services: device attestation. */
public interface SafetyNetApi {

    PendingResult<AttestationResult> attest(GoogleApiClient client, byte[] nonce);

    interface AttestationResult extends Result {
        /** The attestation as a JWS whose payload carries the nonce. */
        String getJwsResult();
    }
}
