package com.twitter.sdk.android.core.identity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;

import java.nio.charset.Charset;
import java.util.UUID;

import standin.StandInActivity;

/**
 * Stand-in for Twitter login. The login screen, started for a result from the given activity,
 * asks for the Twitter account; the session's user id is worked out from what the user entered
 * (the same name always gives the same id), once the result is handed to onActivityResult.
 */
public class TwitterAuthClient {

    /** The request code of the login screen. */
    private static final int LOGIN_REQUEST = 0x7A1;

    private Callback<TwitterSession> callback;

    public void authorize(Activity activity, Callback<TwitterSession> callback) {
        this.callback = callback;
        activity.startActivityForResult(StandInActivity.intent(activity,
                "Twitter login stand-in: enter your Twitter account", "", null), LOGIN_REQUEST);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != LOGIN_REQUEST || callback == null) {
            return;
        }
        String account = data == null ? null : data.getStringExtra(StandInActivity.EXTRA_INPUT);
        if (resultCode != Activity.RESULT_OK || TextUtils.isEmpty(account)) {
            callback.failure(new TwitterException("Login cancelled"));
        } else {
            long id = UUID.nameUUIDFromBytes(account.getBytes(Charset.forName("UTF-8")))
                    .getMostSignificantBits() & Long.MAX_VALUE;
            callback.success(new Result<>(new TwitterSession(id)));
        }
    }
}
