/*
 * Drives the phone-and-password sign-in screen, from filling the form with saved credentials
 * through to the server call. The flow is signInButtonClick, then signIn for a SafetyNet
 * attestation, then userSignInApp with the result. The country-code spinner's entries are rebuilt
 * by Utils helpers on touch, on selection and when nothing is selected. The forgot-password button
 * follows a separate path through forgetPasswordClick and sendResetMail. The click handlers pass
 * the phone number, password and JWS result to the request methods through fields. onDestroyView
 * cancels any pending requests.
 */
package com.renbenix.cashile.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.renbenix.cashile.CashileApplication;
import com.renbenix.cashile.R;
import com.renbenix.cashile.activities.MainActivity;
import com.renbenix.cashile.fragments.dialogs.MessageDialogFragment;
import com.renbenix.cashile.interfaces.CashileAPI;
import com.renbenix.cashile.model.CountryDataItem;
import com.renbenix.cashile.model.SignInAppRequest;
import com.renbenix.cashile.model.TokenResponse;
import com.renbenix.cashile.utils.AuthServiceGenerator;
import com.renbenix.cashile.utils.CheckNull;
import com.renbenix.cashile.utils.Utils;
import com.renbenix.cashile.views.CustomInputEditText;
import com.google.android.gms.safetynet.SafetyNet;

import java.io.IOException;
import java.util.List;

import okhttp3.ResponseBody;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * A Fragment responsible to gather user's data for sign in process.
 */
public class SignInFragment extends Fragment {

    /**
     * Tag for all Log calls in this class; the attestation step logs under "attestSafetyNet" with
     * this same tag.
     */
    private static final String LOG_TAG = "SignInFragment";

    /**
     * Set in onAttach by casting the host activity, so this fragment can only be attached to a
     * MainActivity; otherwise the cast throws.
     */
    private MainActivity mActivity;
    private CashileApplication mApp;

    /**
     * Kept so onDestroyView can unsubscribe; replaced on each new request.
     */
    private Subscription signInAppSub;
    private Subscription forgotPassSub;
    private Subscription nonceSubscription;
    /**
     * The password as typed, stored by signInButtonClick and read later by userSignInApp, which
     * saves it to the application after a successful sign-in.
     */
    private String mPassword;
    /**
     * Holds the full number with the leading character of the dial code removed; signInButtonClick
     * and forgetPasswordClick fill it before any request reads it.
     */
    private String mPhoneNumber;
    /**
     * The attestation result from signIn; it must be set before userSignInApp builds the request.
     */
    private String mJwsResult;

    private Unbinder mUnbinder;

    @BindView(R.id.phone_edit)
    CustomInputEditText phoneEditText;
    @BindView(R.id.password_edit)
    CustomInputEditText passwordEditText;
    @BindView(R.id.toolbar_back)
    ImageButton mToolbarBack;
    @BindView(R.id.input_layout_phone)
    TextInputLayout mPhoneInputLayout;
    @BindView(R.id.input_layout_password)
    TextInputLayout mPassInputLayout;
    @BindView(R.id.country_codes_phone)
    Spinner countryCodes;

    /**
     * Local part of the saved phone number once the matched dial code has been removed, shown in
     * the phone field.
     */
    private String phone;
    private String country;
    /**
     * Adapter index of the entry matching the saved phone's dial code; it stays 0 when nothing
     * matches or no phone is saved, and 0 means no explicit selection.
     */
    private int position;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Log.d(LOG_TAG, "onAttach");

        // Application-wide state (token, phone, password, country list) read and written
        // throughout this fragment.
        mApp = CashileApplication.getInstance();
        mActivity = (MainActivity) getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Log.v(LOG_TAG, "onCreateView");

        View fragmentView = inflater.inflate(R.layout.fragment_sign_in_new, container, false);
        // Binding must happen before setViewsData, which writes to the bound views; the Unbinder
        // is released in onDestroyView.
        mUnbinder = ButterKnife.bind(this, fragmentView);

        setViewsData();

        return fragmentView;
    }

    @Override
    public void onDestroyView() {
        Log.d(LOG_TAG, "onDestroyView");

        // Unsubscribing after unbinding stops pending request callbacks from touching views or the
        // activity once this view is gone.
        mUnbinder.unbind();

        CheckNull.check(signInAppSub, o -> o.unsubscribe());
        CheckNull.check(forgotPassSub, o -> o.unsubscribe());
        CheckNull.check(nonceSubscription, o -> o.unsubscribe());

        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        Log.d(LOG_TAG, "onDestroy");
        super.onDestroy();
    }

    /**
     * Function to initialize and set data to the views of fragment.
     */
    private void setViewsData() {
        Log.d(LOG_TAG, "setViewsData");

        // Pre-fills the password only when one was stored by an earlier successful sign-in.
        CheckNull.check(mApp.getPassword(), o -> passwordEditText.setText(o));

        // The selection listener compares the selected position against this tag, so selecting
        // position 0 never triggers a rebuild.
        countryCodes.setTag(0);

        List<CountryDataItem> countryDataItemList = mApp.getCountryDataList().getCountriesData();
        // Builds the initial spinner entries from the country list and the application's stored
        // country.
        String[] codes = Utils.generateCodesArray(countryDataItemList, mApp.getCountry());
        final ArrayAdapter<String> codesAdapter = new ArrayAdapter<>(mActivity, R.layout.spinner_item, codes);

        codesAdapter.setDropDownViewResource(R.layout.spinner_item);
        countryCodes.setAdapter(codesAdapter);

        // For each country whose dial code appears anywhere in the saved phone, the phone field
        // and position are overwritten, so the last matching country in the list wins.
        if (mApp.getPhone() != null) {
            for (CountryDataItem countryDataItem : mApp.getCountryDataList().getCountriesData()) {
                if (mApp.getPhone().contains(countryDataItem.getDialCode())) {
                    phone = mApp.getPhone().replace(countryDataItem.getDialCode(), "");
                    phoneEditText.setText(phone);
                    // Finds the entry by rebuilding its display text as dial code, a run of
                    // spaces, then country name; the text must match the adapter entry exactly.
                    position = codesAdapter.getPosition(countryDataItem.getDialCode() + "           " + countryDataItem.getName());
                }
            }

            if (position != 0)
                countryCodes.setSelection(position);
        }

        // Only attached by the touch listener and detached again after handling one event, so it
        // reacts only to choices made after the user opened the dropdown.
        AdapterView.OnItemSelectedListener spinnerCountryListener = new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Skips work when the chosen index equals the tag (always 0), so picking the first
                // entry leaves the adapter as it is.
                if ((Integer) countryCodes.getTag() != position) {
                    for (CountryDataItem dataItem : mApp.getCountryDataList().getCountriesData()) {
                        // Picks the country whose dial code appears in the selected text; as
                        // above, a later match in the list replaces an earlier one.
                        if (countryCodes.getSelectedItem().toString().contains(dataItem.getDialCode())) {
                            country = dataItem.getName();
                        }
                    }

                    SpinnerAdapter spinnerAdapter = countryCodes.getAdapter();
                    // Copies the current adapter items into an array so Utils can reorder or
                    // reformat them around the chosen position.
                    String[] codes = new String[spinnerAdapter.getCount()];
                    for (int i = 0; i < spinnerAdapter.getCount(); i++) {
                        codes[i] = (String) spinnerAdapter.getItem(i);
                    }
                    codes = Utils.generateCodesArraySpinnerItemSelected(codes, position);
                    final ArrayAdapter<String> codesAdapter = new ArrayAdapter<>(mActivity, R.layout.spinner_item, codes);
                    codesAdapter.setDropDownViewResource(R.layout.spinner_item);
                    countryCodes.setAdapter(codesAdapter);
                    // Detaching here prevents setAdapter's own selection event from calling this
                    // listener again in a loop.
                    countryCodes.setOnItemSelectedListener(null);
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                SpinnerAdapter spinnerAdapter = countryCodes.getAdapter();
                String[] codes = new String[spinnerAdapter.getCount()];
                for (int i = 0; i < spinnerAdapter.getCount(); i++) {
                    codes[i] = (String) spinnerAdapter.getItem(i);
                }
                // Restores the entry layout when the dropdown closes without a choice, and also
                // detaches the listener.
                codes = Utils.generateCodesArraySpinnerNothingSelected(codes);
                final ArrayAdapter<String> codesAdapter = new ArrayAdapter<>(mActivity, R.layout.spinner_item, codes);
                codesAdapter.setDropDownViewResource(R.layout.spinner_item);
                countryCodes.setAdapter(codesAdapter);
                countryCodes.setOnItemSelectedListener(null);
            }
        };

        // On each finger-up the entries are reformatted for the open dropdown and the listener is
        // attached; returning false lets the spinner still handle the touch and open.
        countryCodes.setOnTouchListener((v, event) -> {
            switch (event.getAction()) {
                case MotionEvent.ACTION_UP:
                    SpinnerAdapter spinnerAdapter = countryCodes.getAdapter();
                    String[] droppedCodes = new String[spinnerAdapter.getCount()];
                    for (int i = 0; i < spinnerAdapter.getCount(); i++) {
                        droppedCodes[i] = (String) spinnerAdapter.getItem(i);
                    }
                    droppedCodes = Utils.generateCodesArraySpinnerDroped(droppedCodes);
                    final ArrayAdapter<String> droppedAdapter = new ArrayAdapter<>(mActivity, R.layout.spinner_item, droppedCodes);
                    droppedAdapter.setDropDownViewResource(R.layout.spinner_item);
                    countryCodes.setAdapter(droppedAdapter);
                    countryCodes.setOnItemSelectedListener(spinnerCountryListener);

                    break;
            }
            return false;
        });

    }

    /**
     * Function to perform action on sign in button press, available on screen. Handles phone number and password input
     * presets it for editing, to then initialize signIn() function.
     */
    @OnClick(R.id.client_button)
    public void signInButtonClick() {
        Log.d(LOG_TAG, "signInButtonClick");

        // These calls only flag errors on the input layouts; the checks below decide whether
        // sign-in proceeds.
        phoneEditText.validatePhone(mPhoneInputLayout);
        passwordEditText.validatePass(mPassInputLayout);

        mPassword = passwordEditText.getText().toString();
        mPhoneNumber = phoneEditText.getText().toString();

        // Takes the text before the first space of the selected entry, the dial code, and joins it
        // to the typed number.
        String[] split = countryCodes.getSelectedItem().toString().split(" ");
        StringBuilder stringBuilder = new StringBuilder(split[0]);
        stringBuilder.append(mPhoneNumber);
        // Removes the first character of the combined string. For example, an entry starting
        // "+385" with input "91 234 5678" gives "+38591 234 5678", then "38591 234 5678", and
        // "385912345678" after spaces are removed.
        stringBuilder.deleteCharAt(0);
        mPhoneNumber = stringBuilder.toString();
        mPhoneNumber = mPhoneNumber.replace(" ", "").trim();

        if (!TextUtils.isEmpty(mPassword) && !TextUtils.isEmpty(mPhoneNumber)) {
            // Accepts 9 to 14 characters after the first character is removed; the example above
            // has 12, so it passes.
            if (mPhoneNumber.length() >= 9 && mPhoneNumber.length() <= 14) {
                // Sets the application's editable flag before the attestation and request run.
                mApp.setEditableFlag(true);
                signIn();
            } else {
                Snackbar snackbar = Snackbar.make(mActivity.getMainLayout(), getString(R.string.sign_up_wrong_phone_type_message), Snackbar.LENGTH_LONG);
                snackbar.setDuration(10000);
                snackbar.show();
            }
        }
    }

    /**
     * Function to handle forgot password request.
     * Does input validation and initialize sendResetMail() function.
     */
    @OnClick(R.id.forgot_password_button)
    public void forgetPasswordClick() {
        Log.d(LOG_TAG, "forgetPasswordClick");

        mPhoneNumber = phoneEditText.getText().toString();
        // Input already starting with '+' is taken as a full international number; otherwise the
        // selected dial code is prefixed and spaces are removed.
        if (!TextUtils.isEmpty(mPhoneNumber) && mPhoneNumber.charAt(0) != '+')
            mPhoneNumber = countryCodes.getSelectedItem().toString().split(" ")[0] + mPhoneNumber.replace(" ", "").trim();

        if (TextUtils.isEmpty(mPhoneNumber)) {
            Snackbar snackbar = Snackbar.make(mActivity.getMainLayout(), getString(R.string.forgot_empty_field_message), Snackbar.LENGTH_LONG);
            snackbar.show();
        } else if (mPhoneNumber.charAt(0) == '+' && mPhoneNumber.length() >= 9 && mPhoneNumber.length() <= 14) {
            StringBuilder stringBuilder = new StringBuilder(mPhoneNumber);
            stringBuilder.deleteCharAt(0);
            mPhoneNumber = stringBuilder.toString();
            sendResetMail();
        } else {
            Snackbar snackbar = Snackbar.make(mActivity.getMainLayout(), getString(R.string.sign_up_wrong_phone_type_message), Snackbar.LENGTH_LONG);
            snackbar.setDuration(10000);
            snackbar.show();
        }
    }

    /**
     * Function to return to the previous screen when user hits the toolbar back button.
     */
    @OnClick(R.id.toolbar_back)
    public void onBackPressed() {
        Log.d(LOG_TAG, "onBackPressed");
        mActivity.onBackPressed();
    }

    /**
     * Function to execute sign in request to server using RxJava.
     */
    public void userSignInApp() {
        Log.d(LOG_TAG, "userSignInApp");

        // Utils.dialogCheck gates each show and dismiss of the progress dialog here and in the
        // callbacks below.
        if (Utils.dialogCheck(mActivity, this))
            mActivity.showProgressDialog();

        Log.d(LOG_TAG, "phone: " + mPhoneNumber + " , jws: " + mJwsResult);
        CashileAPI.Authentication authentication = AuthServiceGenerator.createService(CashileAPI.Authentication.class, mActivity);
        // Sends the stored token and a request built from the number, password and attestation
        // result held in fields.
        Observable<TokenResponse> signInAppObservable = authentication.signInApp(mApp.getToken(),
                new SignInAppRequest(mPhoneNumber, mPassword, mJwsResult));

        signInAppSub = signInAppObservable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(tokenResponse -> {
                    if (Utils.dialogCheck(mActivity, this))
                        mActivity.dismissProgressDialog();

                    Log.d(LOG_TAG, "userSignInApp - Token received: " + (tokenResponse.getToken() != null));

                    // A null token marks a refused sign-in; the server's message is then shown
                    // instead.
                    if (tokenResponse.getToken() != null) {
                        mApp.setToken(tokenResponse.getToken());
                        mApp.setUserId(tokenResponse.getId());
                        mApp.setPassword(mPassword);
                        mApp.setPhone(mPhoneNumber);

                        // A value of 1 means sign-up is complete and the user proceeds to the main
                        // activity; any other value routes to SignUpFinishFragment with only the
                        // phone prefilled.
                        if (tokenResponse.getFinishedSignUp() == 1) {
                            mActivity.setPreferences();
                            mActivity.startCashileActivity();
                        } else {
                            mApp.setFinishSignUp(true);
                            Bundle extras = new Bundle();
                            extras.putString("email_key", "");
                            extras.putString("network_key", "");
                            extras.putString("first_name_key", "");
                            extras.putString("last_name_key", "");
                            extras.putString("username_key", "");
                            // The stored number has no '+', so it is added back for the sign-up
                            // form.
                            extras.putString("phone_key", "+" + mPhoneNumber);
                            Fragment signUpFinishFragment = new SignUpFinishFragment();
                            signUpFinishFragment.setArguments(extras);
                            mActivity.replaceFragmentSecondary(signUpFinishFragment);
                        }
                    } else {
                        Snackbar snackbar = Snackbar.make(mActivity.getMainLayout(), tokenResponse.getMessage(), Snackbar.LENGTH_LONG);
                        snackbar.setDuration(10000);
                        snackbar.show();
                    }
                }, throwable -> {
                    if (Utils.dialogCheck(mActivity, this))
                        mActivity.dismissProgressDialog();

                    Snackbar snackbar = Snackbar.make(mActivity.getMainLayout(), getString(R.string.request_failure_message), Snackbar.LENGTH_LONG);
                    snackbar.setDuration(10000);
                    snackbar.show();
                });
    }

    /**
     * Function to execute forgot password request to server using RxJava.
     */
    public void sendResetMail() {
        Log.d(LOG_TAG, "sendResetMail");

        if (Utils.dialogCheck(mActivity, this))
            mActivity.showProgressDialog();

        CashileAPI.Authentication authentication = AuthServiceGenerator.createService(CashileAPI.Authentication.class, mActivity);
        Observable<ResponseBody> forgotPassObservable = authentication.forgotPassword(mApp.getToken(), mPhoneNumber);

        forgotPassSub = forgotPassObservable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(responseBody -> {
                    Log.d(LOG_TAG, "sendResetMail - onNext");
                    if (Utils.dialogCheck(mActivity, this))
                        mActivity.dismissProgressDialog();

                    String message = null;
                    try {
                        // The body is read once on the main thread; a read failure shows the
                        // generic error and leaves the message null, so no navigation follows.
                        message = responseBody.string();
                        Log.v(LOG_TAG, "message");
                    } catch (IOException e) {
                        e.printStackTrace();
                        Snackbar snackbar = Snackbar.make(mActivity.getMainLayout(), getString(R.string.request_failure_message), Snackbar.LENGTH_LONG);
                        snackbar.setDuration(10000);
                        snackbar.show();
                    }
                    if (message != null) {
                        Bundle extras = new Bundle();
                        DialogFragment messageFragment = new MessageDialogFragment();
                        extras.putString("message_key", message);
                        messageFragment.show(getFragmentManager(), "fragment_message");
                        messageFragment.setArguments(extras);
                        // After the server's message is shown, the screen returns to
                        // ChooserFragment.
                        mActivity.replaceFragmentSecondary(new ChooserFragment());
                    }
                }, throwable -> {
                    Log.d(LOG_TAG, "sendResetMail - onError");
                    if (Utils.dialogCheck(mActivity, this))
                        mActivity.dismissProgressDialog();

                    Snackbar snackbar = Snackbar.make(mActivity.getMainLayout(), getString(R.string.request_failure_message), Snackbar.LENGTH_LONG);
                    snackbar.setDuration(10000);
                    snackbar.show();
                });
    }

    /**
     * Function to obtain JwsResult from SafetyNet attestation of the compatibility token nonce, then sign in.
     */
    public void signIn() {
        Log.d(LOG_TAG, "attestSafetyNet");

        // With no compatibility token nothing happens: no dialog, no attestation and no sign-in.
        if (mApp.getCompatibitlityToken() != null) {

            mActivity.showProgressDialog();

            Log.d(LOG_TAG, "attestSafetyNet: " + mApp.getCompatibitlityToken());

            try {
                // The trimmed token is Base64-decoded into the nonce; malformed input throws and
                // is handled by the catch below.
                byte[] nonce = Base64.decode(mApp.getCompatibitlityToken().trim(), Base64.DEFAULT);
                // The attestation callback either stores the JWS and calls userSignInApp or shows
                // a failure message; the progress dialog is dismissed in both cases.
                SafetyNet.SafetyNetApi.attest(mActivity.getGoogleApiClient(), nonce).setResultCallback(result -> {
                    if (result.getStatus().isSuccess()) {
                        Log.d(LOG_TAG, "SafetyNet - isSuccess : " + result.getJwsResult());
                        mJwsResult = result.getJwsResult();
                        mActivity.dismissProgressDialog();
                        userSignInApp();
                    } else {
                        mActivity.dismissProgressDialog();
                        Log.d(LOG_TAG, "SafetyNet - Failure");
                        Snackbar snackbar = Snackbar.make(mActivity.getMainLayout(), "Cashile SafetyNet failure", Snackbar.LENGTH_LONG);
                        snackbar.show();
                    }
                });

            } catch (Exception e) {
                mActivity.dismissProgressDialog();
                Log.d(LOG_TAG, "SafetyNet exeption: " + e.toString());
                Snackbar snackbar = Snackbar.make(mActivity.getMainLayout(), e.getMessage(), Snackbar.LENGTH_LONG);
                snackbar.show();
            }

        }
    }

}
