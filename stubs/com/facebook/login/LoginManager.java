package com.facebook.login;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;

import java.util.Collection;
import java.util.Map;
import java.util.WeakHashMap;

import standin.Jws;
import standin.StandInActivity;

/**
 * Stand-in for Facebook login. The login screen, started for a result from the given fragment,
 * asks for the Facebook account; its access token is an unsigned JWS whose subject is what the
 * user entered and which lists the permissions asked for. The result, handed to a CallbackManager,
 * reaches the callback registered with that manager.
 */
public class LoginManager {

    /** The request code of the login screen (a support fragment's codes have 16 bits). */
    private static final int LOGIN_REQUEST = 0xFB;
    private static final LoginManager INSTANCE = new LoginManager();

    private final Map<CallbackManager, FacebookCallback<LoginResult>> callbacks = new WeakHashMap<>();
    private String permissions = "";

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    public void registerCallback(CallbackManager manager, FacebookCallback<LoginResult> callback) {
        callbacks.put(manager, callback);
    }

    public void logInWithReadPermissions(Fragment fragment, Collection<String> permissions) {
        this.permissions = TextUtils.join(",", permissions);
        fragment.startActivityForResult(StandInActivity.intent(fragment.getContext(),
                "Facebook login stand-in: enter your Facebook account", "", null), LOGIN_REQUEST);
    }

    /** Hands a login result from a CallbackManager to the callback registered with it. */
    public boolean onActivityResult(CallbackManager manager, int requestCode, int resultCode, Intent data) {
        FacebookCallback<LoginResult> callback = callbacks.get(manager);
        if (requestCode != LOGIN_REQUEST || callback == null) {
            return false;
        }
        String account = data == null ? null : data.getStringExtra(StandInActivity.EXTRA_INPUT);
        if (resultCode != Activity.RESULT_OK) {
            callback.onCancel();
        } else if (TextUtils.isEmpty(account)) {
            callback.onError(new FacebookException("No account entered"));
        } else {
            callback.onSuccess(new LoginResult(new AccessToken(
                    Jws.unsigned("iss", "facebook", "sub", account, "scope", permissions))));
        }
        return true;
    }
}
