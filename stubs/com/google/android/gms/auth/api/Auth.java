package com.google.android.gms.auth.api;

import android.content.Intent;
import android.text.TextUtils;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInApi;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;

import standin.Jws;
import standin.StandInActivity;

/**
 * Stand-in for Google Sign-In, which needs Google Play services on a device. The sign-in screen
 * asks for the Google account; the account's ID token is an unsigned JWS whose subject is what the
 * user entered. A cancelled or empty entry is a failed result.
 */
public final class Auth {

    public static final Api<GoogleSignInOptions> GOOGLE_SIGN_IN_API = new Api<>();

    public static final GoogleSignInApi GoogleSignInApi = new GoogleSignInApi() {
        @Override
        public Intent getSignInIntent(GoogleApiClient client) {
            return StandInActivity.intent(client.getContext(),
                    "Google Sign-In stand-in: enter your Google account", "", null);
        }

        @Override
        public GoogleSignInResult getSignInResultFromIntent(Intent data) {
            String account = data == null ? null : data.getStringExtra(StandInActivity.EXTRA_INPUT);
            return new GoogleSignInResult(TextUtils.isEmpty(account) ? null
                    : new GoogleSignInAccount(Jws.unsigned("iss", "accounts.google.com", "sub", account)));
        }
    };

    private Auth() {
    }
}
