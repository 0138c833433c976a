package com.digits.sdk.android;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.twitter.sdk.android.core.TwitterAuthToken;

import java.util.UUID;

import io.fabric.sdk.android.Kit;
import standin.Jws;
import standin.StandInActivity;

/**
 * Stand-in for Digits (Fabric's phone number sign-in by SMS code). authenticate() opens a screen,
 * in a new task of the app, that offers the configured phone number to confirm or change; the
 * session it gives holds a token, an unsigned JWS whose subject is the number confirmed, and a
 * random secret. Leaving the screen without confirming is a failure.
 */
public class Digits extends Kit {

    private static Digits instance;

    public static void authenticate(final AuthConfig config) {
        if (instance == null || instance.getContext() == null) {
            config.callback.failure(new DigitsException("Digits is not set up with Fabric"));
            return;
        }
        StandInActivity.Events events = new StandInActivity.Events() {
            private boolean confirmed;

            @Override
            public void submitted(Activity screen, String phoneNumber) {
                if (TextUtils.isEmpty(phoneNumber)) {
                    return;
                }
                confirmed = true;
                config.callback.success(new DigitsSession(new TwitterAuthToken(
                        Jws.unsigned("iss", "digits", "sub", phoneNumber), UUID.randomUUID().toString())), phoneNumber);
            }

            @Override
            public void closed() {
                if (!confirmed) {
                    config.callback.failure(new DigitsException("Phone number not confirmed"));
                }
            }
        };
        instance.getContext().startActivity(StandInActivity.intent(instance.getContext(),
                "Digits stand-in: confirm your phone number", config.phoneNumber, events)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /** The stand-in keeps no session between confirmations, so there is none to end. */
    public static void logout() {
    }

    public static class Builder {
        /** The stand-in's screen is built in code and takes no theme. */
        public Builder withTheme(int themeResId) {
            return this;
        }

        public Digits build() {
            instance = new Digits();
            return instance;
        }
    }
}
