package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;

/** Stand-in for the Google Sign-In API of Google Play services. */
public interface GoogleSignInApi {

    /** The intent of the sign-in screen, to start for a result. */
    Intent getSignInIntent(GoogleApiClient client);

    /** The result of the sign-in screen, from the data it returned. */
    GoogleSignInResult getSignInResultFromIntent(Intent data);
}
