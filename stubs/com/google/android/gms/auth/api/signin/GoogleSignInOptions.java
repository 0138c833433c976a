package com.google.android.gms.auth.api.signin;

/** Stand-in for the options of Google Sign-In; the stand-in's sign-in asks only for the account. */
public final class GoogleSignInOptions {

    public static final GoogleSignInOptions DEFAULT_SIGN_IN = new GoogleSignInOptions();

    private GoogleSignInOptions() {
    }
}
