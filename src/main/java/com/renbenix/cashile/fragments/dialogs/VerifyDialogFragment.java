/*
 * Asks the user to validate their phone number, and on the positive button launches Digits phone
 * authentication with a callback built in verifyAuthCallback. On Digits success, the callback
 * sends the number without its "+" to the server's phone-update endpoint. It continues only if the
 * reply text contains a success phrase, then signs an OAuth Echo request with the Digits session
 * and sends its verify-credentials header, with the app token, to a verify endpoint. Either
 * outcome of that chain dismisses the dialog and shows a Snackbar on the host's drawer layout. On
 * Digits failure, the app's widget-disabled flag is cleared and the dialog is dismissed.
 */
package com.renbenix.cashile.fragments.dialogs;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.renbenix.cashile.CashileApplication;
import com.renbenix.cashile.R;
import com.renbenix.cashile.activities.CashileActivity;
import com.renbenix.cashile.interfaces.CashileAPI;
import com.renbenix.cashile.utils.MainServiceGenerator;
import com.digits.sdk.android.AuthCallback;
import com.digits.sdk.android.AuthConfig;
import com.digits.sdk.android.Digits;
import com.digits.sdk.android.DigitsException;
import com.digits.sdk.android.DigitsOAuthSigning;
import com.digits.sdk.android.DigitsSession;
import com.twitter.sdk.android.core.TwitterAuthToken;

import java.io.IOException;
import java.util.Map;

import okhttp3.ResponseBody;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Dialog used to launch native number validation screen
 */
public class VerifyDialogFragment extends DialogFragment {


    CashileActivity mActivity;
    CashileApplication mApp;

    /**
     * Holds the update-then-verify chain. Both result handlers unsubscribe it.
     */
    Subscription verifySub;

    private TextView mMessageTextview;
    /**
     * Built by verifyAuthCallback and handed out through getAuthCallback.
     */
    private AuthCallback authCallback;

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {

        mApp = CashileApplication.getInstance();
        // The host must be a CashileActivity, because mActivity is used to create services and to
        // find the drawer layout for snackbars.
        mActivity = (CashileActivity) getActivity();

        AlertDialog.Builder adb = new AlertDialog.Builder(getActivity(), R.style.CashileDialogue);
        @SuppressLint("InflateParams") View view = View.inflate(getActivity(), R.layout.fragment_dialog_verify, null);
        adb.setView(view);
        mMessageTextview = (TextView) view.findViewById(R.id.dialog_verify_message);

        mMessageTextview.setText(R.string.validate_phone_before);

        // Builds the callback before the validate button's listener can read it through
        // getAuthCallback.
        verifyAuthCallback();

        adb.setPositiveButton(R.string.validate, (dialog, which) -> {
            final AuthConfig.Builder digitsAuthConfigBuilder = new AuthConfig.Builder()
                    .withAuthCallBack(getAuthCallback());
            // Authentication continues outside the dialog, and the callback keeps mActivity and
            // mApp to act on the result.
            Digits.authenticate(digitsAuthConfigBuilder.build());
            dismiss();
        });

        // Back presses and outside touches cannot close the dialog, and it has no negative button,
        // so validate is the only way out.
        setCancelable(false);

        // show() builds and displays the AlertDialog, which is then used as this fragment's
        // dialog.
        return adb.show();
    }

    private void verifyAuthCallback() {
        authCallback = new AuthCallback() {
            @Override
            public void success(DigitsSession session, String phoneNumber) {
                Log.d("DIGITS NUMBER", "DIGITS PHONE: " + phoneNumber);

                CashileAPI.Authentication authApi = MainServiceGenerator.createService(CashileAPI.Authentication.class, mActivity);
                final CashileAPI.VerifyApi verifyApi = MainServiceGenerator.createService(CashileAPI.VerifyApi.class, mActivity);

                // Strips every "+", so "+441234" is sent as "441234".
                Observable<ResponseBody> updatePhoneObservable = authApi.updatePhone(phoneNumber.replace("+", ""));
                // Network work runs on the IO scheduler. Everything after observeOn, including
                // filter, flatMap and both handlers, runs on the main thread where the views are
                // touched.
                verifySub = updatePhoneObservable.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .filter(responseBody -> {
                            // Only continue when the server confirms the number update
                            try {
                                // Reads the whole body as text. A reply without the phrase is
                                // dropped, and the stream then completes with no snackbar because
                                // no completion handler is given. An IOException is wrapped so
                                // that it reaches the error handler.
                                return responseBody.string().contains("The number update was successful");
                            } catch (IOException e) {
                                throw new RuntimeException(e);
                            }
                        })
                        .flatMap(new Func1<ResponseBody, Observable<ResponseBody>>() {
                            @Override
                            public Observable<ResponseBody> call(ResponseBody responseBody) {
                                // Signs with the app's auth config and the session token. The cast
                                // requires the session token to be a TwitterAuthToken.
                                DigitsOAuthSigning oauthSigning = new DigitsOAuthSigning(mApp.getAutConfig(), (TwitterAuthToken) session.getAuthToken());
                                Map<String, String> authHeaders = oauthSigning.getOAuthEchoHeadersForVerifyCredentials();
                                // Only the X-Verify-Credentials-Authorization header is forwarded,
                                // together with the stored app token.
                                return verifyApi.verifyDigitsMain(mApp.getToken(), authHeaders.get("X-Verify-Credentials-Authorization"));
                            }
                        }).subscribe(responseBody -> {
                            verifySub.unsubscribe();
                            dismiss();
                            Snackbar snackbar = Snackbar.make(mActivity.getDrawerLayout(), mActivity.getString(R.string.success_number), Snackbar.LENGTH_LONG);
                            snackbar.show();
                }, throwable -> {
                    // Covers network errors, the wrapped IOException and signing or verify
                    // failures alike, all with the same generic message.
                    dismiss();
                    verifySub.unsubscribe();
                    Snackbar snackbar = Snackbar.make(mActivity.getDrawerLayout(), mActivity.getString(R.string.request_error_message), Snackbar.LENGTH_LONG);
                    snackbar.show();
                });
            }

            @Override
            public void failure(DigitsException exception) {
                // Clears the app's widget-disabled flag so the app does not stay in a disabled
                // state after a cancelled or failed authentication.
                mApp.setIsWidgetDisabled(false);
                dismiss();
            }
        };
    }


    /**
     * Will return the authentication callback
     */

    public AuthCallback getAuthCallback() {
        // Returns null until verifyAuthCallback has run, which onCreateDialog does before wiring
        // the button.
        return authCallback;
    }
}
