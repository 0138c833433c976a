/*
 * Finishes a sign-up by collecting the form, checking the phone number with the Digits SDK,
 * attesting the device with SafetyNet, and then calling the server in a fixed chain. The sign-up
 * button validates the fields, builds the phone number from the dial-code spinner and the phone
 * field, saves the form to the "USER_REGISTER" preferences, and starts Digits authentication. On
 * Digits success the callback stores the verification header and calls checkDataAndSend. That
 * method rereads the preferences, checks the inputs and runs signUpSafety, then userSignUpApp,
 * userSignUpFinish and verifyNumber, ending on ReferralFragment. Each request's Subscription is
 * kept in a field and released in onDestroy.
 */
package com.renbenix.cashile.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TextInputLayout;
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
import com.renbenix.cashile.interfaces.CashileAPI;
import com.renbenix.cashile.model.CountryDataItem;
import com.renbenix.cashile.model.SignInAppRequest;
import com.renbenix.cashile.model.SignUpFinishRequest;
import com.renbenix.cashile.model.SignUpFinishResponse;
import com.renbenix.cashile.model.SignUpResponse;
import com.renbenix.cashile.utils.AuthServiceGenerator;
import com.renbenix.cashile.utils.CheckNull;
import com.renbenix.cashile.utils.Utils;
import com.renbenix.cashile.views.CustomInputEditText;
import com.digits.sdk.android.AuthCallback;
import com.digits.sdk.android.AuthConfig;
import com.digits.sdk.android.Digits;
import com.digits.sdk.android.DigitsException;
import com.digits.sdk.android.DigitsOAuthSigning;
import com.digits.sdk.android.DigitsSession;
import com.google.android.gms.safetynet.SafetyNet;

import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SignUpFinishFragment extends Fragment {

    private static final String LOG_TAG = "SignUpFinishFragment";

    /**
     * The view fields are bound by ButterKnife in onCreateView and released in onDestroyView, so
     * they are usable only between those two calls.
     */
    @BindView(R.id.email_edit)
    CustomInputEditText emailEditText;
    @BindView(R.id.email_confirm_edit)
    CustomInputEditText emailConfirmEditText;
    @BindView(R.id.first_name_edit)
    CustomInputEditText firstNameEditText;
    @BindView(R.id.last_name_edit)
    CustomInputEditText lastNameEditText;
    @BindView(R.id.phone_edit)
    CustomInputEditText phoneNumberEditText;
    @BindView(R.id.country_codes_phone)
    Spinner countryCodes;
    @BindView(R.id.password_edit)
    CustomInputEditText passwordEditText;
    @BindView(R.id.password_confirm_edit)
    CustomInputEditText passwordConfirmEditText;
    @BindView(R.id.input_layout_email)
    TextInputLayout mEmailLayout;
    @BindView(R.id.input_layout_email_confirm)
    TextInputLayout mEmailConfirmLayout;
    @BindView(R.id.input_layout_first_name)
    TextInputLayout mInputNameLayout;
    @BindView(R.id.input_layout_last_name)
    TextInputLayout mInputLastNameLayout;
    @BindView(R.id.input_layout_phone)
    TextInputLayout mInputPhoneLayout;
    @BindView(R.id.input_layout_password)
    TextInputLayout mPassLayout;
    @BindView(R.id.input_layout_password_confirm)
    TextInputLayout mPassConfirmLayout;
    @BindView(R.id.sign_up_button)
    ImageButton signUpButton;
    @BindView(R.id.toolbar_back)
    ImageButton toolbarBackButton;

    /**
     * Each subscription stays null until its request is started; onDestroy unsubscribes only the
     * ones that are non-null.
     */
    private Subscription signUpFinishSub;
    private Subscription signUpAppSub;
    private Subscription nonceSubscription;

    private CashileApplication mApp;
    private Unbinder mUnbinder;
    private MainActivity mActivity;
    /**
     * The form values are first filled from the arguments in onCreate, then from the views in
     * signUp, and then again from preferences in checkDataAndSend; mPhoneNumber is not reread and
     * keeps the value assembled in signUp.
     */
    private String mFirstName;
    private String mLastName;
    private String mEmail;
    private String mPhoneNumber;
    private String mConfirmMail;
    private String mPassword;
    /**
     * Holds the Digits verification header set in the auth callback; verifyNumber reads the same
     * value back from preferences into a local of the same name instead of using this field.
     */
    private String autorization;
    /**
     * Set by the spinner listener to the name of the country whose dial code matches the selected
     * item.
     */
    private String country;

    /**
     * Kept as a field so that the "already exists" snackbar's action lambda can dismiss the same
     * instance it belongs to.
     */
    private Snackbar snackbar;

    /**
     * Null until the first press of the sign-up button, which defaults it to "Email".
     */
    private String signUPMethod;
    private AuthCallback authCallback;
    /**
     * The JWS string returned by a successful SafetyNet attestation; it is sent with the first
     * sign-up request.
     */
    private String mJwsResult;
    private Subscription verifySub;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Log.d(LOG_TAG, "onAttach");
        mApp = CashileApplication.getInstance();
        // The cast requires the host activity to be MainActivity; any other host throws
        // ClassCastException here.
        mActivity = (MainActivity) getActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(LOG_TAG, "onCreate");
        // getArguments() must be non-null or these calls throw; a missing key gives null, and
        // initViews handles that case.
        mEmail = getArguments().getString("email_key");
        mFirstName = getArguments().getString("first_name_key");
        mLastName = getArguments().getString("last_name_key");
        mPhoneNumber = getArguments().getString("phone_key");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Log.v(LOG_TAG, "onCreateView");
        View mFragmentView = inflater.inflate(R.layout.fragment_sign_up_finish, container, false);
        // Binding must come before initViews, because initViews writes to the bound views.
        mUnbinder = ButterKnife.bind(this, mFragmentView);
        initViews();
        // The callback is created each time the view is created; signUp hands it to Digits through
        // getAuthCallback.
        verifyAuthCallback();
        return mFragmentView;
    }

    public void verifyAuthCallback() {
        authCallback = new AuthCallback() {
            @Override
            public void success(DigitsSession session, String phoneNumber) {
                Log.d(LOG_TAG, "digits session phone number: " + phoneNumber + " : input in digits " + mPhoneNumber);
                DigitsOAuthSigning oauthSigning = new DigitsOAuthSigning(
                        mApp.getAutConfig(), session.getAuthToken());
                // OAuth echo headers let the server check the Digits session itself; only the
                // authorization header is kept.
                Map<String, String> authHeaders =
                        oauthSigning.getOAuthEchoHeadersForVerifyCredentials();
                autorization = authHeaders.get("X-Verify-Credentials-Authorization");//here you get the Authorization for verifying user with digits
                Log.d(LOG_TAG, "verifyAuthCallback sucess: " + phoneNumber);
                // The header is written to the "VERIFY_CREDENTIALS" preferences so that
                // verifyNumber can read it at the end of the request chain.
                SharedPreferences.Editor autorizationEditor = mActivity.getSharedPreferences("VERIFY_CREDENTIALS", 0).edit();
                autorizationEditor.putString("VERIFY_CREDENTIALS_DIGITS", autorization);
                autorizationEditor.apply();
                // Continues the sign-up flow; nothing below runs until Digits reports success.
                checkDataAndSend();
            }

            @Override
            public void failure(DigitsException error) {
                // A Digits failure is only logged; the user stays on the form and can press the
                // button again.
                Log.d(LOG_TAG, "initAuthCallback - failure");
            }
        };
    }

    public AuthCallback getAuthCallback() {
        return authCallback;
    }

    @Override
    public void onDestroyView() {
        Log.d(LOG_TAG, "onDestroyView");
        mUnbinder.unbind();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        Log.v(LOG_TAG, "onDestroy");
        // CheckNull skips subscriptions that were never started, so only requests that actually
        // began are unsubscribed.
        CheckNull.check(signUpAppSub, o -> o.unsubscribe());
        CheckNull.check(signUpFinishSub, o -> o.unsubscribe());
        CheckNull.check(nonceSubscription, o -> o.unsubscribe());
        CheckNull.check(verifySub, o -> o.unsubscribe());
        super.onDestroy();
    }

    @OnClick(R.id.sign_up_button)
    public void signUp() {

        Log.v(LOG_TAG, "signUp");

        // The results of these validate calls are not used here; whether Digits starts depends
        // only on the emptiness check further down.
        firstNameEditText.validateName(mInputNameLayout);
        lastNameEditText.validateLastName(mInputLastNameLayout);
        emailEditText.validateMail(mEmailLayout);
        emailConfirmEditText.validateMail(mEmailConfirmLayout);
        phoneNumberEditText.validatePhone(mInputPhoneLayout);
        passwordEditText.validatePass(mPassLayout);
        passwordConfirmEditText.validatePass(mPassConfirmLayout);

        //Assemble  phone number
        mPhoneNumber = phoneNumberEditText.getText().toString();
        // The phone number is the first space-separated token of the selected spinner item plus
        // the typed digits, with the first character removed and spaces stripped. For example, if
        // the first token were "+49" and the field held "151 234", the builder would go "+49151
        // 234" → "49151 234" → "49151234".
        String[] splited = countryCodes.getSelectedItem().toString().split(" ");
        StringBuilder stringBuilderphone = new StringBuilder(splited[0]);
        stringBuilderphone.append(mPhoneNumber);
        stringBuilderphone.deleteCharAt(0);
        mPhoneNumber = stringBuilderphone.toString();
        mPhoneNumber = mPhoneNumber.replace(" ", "").trim();

        // Each field falls back to an empty string when getText() is null, so later string calls
        // do not fail on null.
        CheckNull.check(firstNameEditText.getText(),
                o -> mFirstName = o.toString(),
                () -> mFirstName = "");

        CheckNull.check(lastNameEditText.getText(),
                o -> mLastName = o.toString(),
                () -> mLastName = "");

        CheckNull.check(emailEditText.getText(),
                o -> mEmail = o.toString(),
                () -> mEmail = "");

        CheckNull.check(emailConfirmEditText.getText(),
                o -> mConfirmMail = o.toString(),
                () -> mConfirmMail = "");

        CheckNull.check(passwordEditText.getText(),
                o -> mPassword = o.toString(),
                () -> mPassword = "");

        CheckNull.check(mPhoneNumber,
                o -> mPhoneNumber = o,
                () -> mPhoneNumber = "");

        // On the first press no method has been chosen yet, so "Email" is stored.
        CheckNull.check(signUPMethod,
                o -> signUPMethod = o,
                () -> signUPMethod = "Email");

        //Save user data in preferences
        SharedPreferences.Editor userEditor = mActivity.getSharedPreferences("USER_REGISTER", 0).edit();
        userEditor.putString("USER_FIRST_NAME", mFirstName);
        userEditor.putString("USER_LAST_NAME", mLastName);
        userEditor.putString("USER_EMAIL", mEmail);
        userEditor.putString("USER_CONFIRM_MAIL", mConfirmMail);
        userEditor.putString("USER_PASS", mPassword);
        // The password confirmation has no field of its own and is read straight from the view.
        userEditor.putString("USER_PASS_CONFIRM", passwordConfirmEditText.getText().toString());
        userEditor.putString("USER_PHONE", mPhoneNumber);
        userEditor.putString("USER_SIGN_UP_METHOD", signUPMethod);
        // The stored country comes from the application object, not from the spinner selection
        // held in country.
        userEditor.putString("USER_COUNTRY", mApp.getCountry());
        userEditor.apply();

        // Digits starts only when all seven fields are non-empty; if any is blank, pressing the
        // button only saves the form.
        if (!TextUtils.isEmpty(phoneNumberEditText.getText().toString()) &&
                !TextUtils.isEmpty(firstNameEditText.getText().toString()) &&
                !TextUtils.isEmpty(lastNameEditText.getText().toString()) &&
                !TextUtils.isEmpty(emailEditText.getText().toString()) &&
                !TextUtils.isEmpty(emailConfirmEditText.getText().toString()) &&
                !TextUtils.isEmpty(passwordEditText.getText().toString()) &&
                !TextUtils.isEmpty(passwordConfirmEditText.getText().toString())) {
            // The number passed to Digits is "+" followed by the digits alone; for example
            // "49151234" becomes "+49151234".
            AuthConfig.Builder digitsAuthConfigBuilder = new AuthConfig.Builder()
                    .withAuthCallBack(getAuthCallback())
                    .withPhoneNumber("+".concat(mPhoneNumber.replaceAll("[^0-9]", "")));

            Digits.authenticate(digitsAuthConfigBuilder.build());
        }
    }

    /**
     * Pre-fills the form from the fragment arguments and sets up the dial-code spinner. A null
     * name or email leaves its field blank, and a null phone number becomes "" so that later
     * string operations on it do not fail.
     */
    private void initViews() {
        if (mFirstName != null) {
            firstNameEditText.setText(mFirstName);
        }
        if (mLastName != null) {
            lastNameEditText.setText(mLastName);
        }
        if (mEmail != null) {
            emailEditText.setText(mEmail);
        }
        if (mPhoneNumber == null) {
            mPhoneNumber = "";
        }
        phoneNumberEditText.setText(mPhoneNumber);
        // The tag is set only here, so the selection listener reacts to any picked position other
        // than 0.
        countryCodes.setTag(0);
        List<CountryDataItem> countryDataItemList = mApp.getCountryDataList().getCountriesData();
        // The dial-code strings are built by Utils from the loaded country list and the
        // application's country.
        String[] codes = Utils.generateCodesArray(countryDataItemList, mApp.getCountry());
        ArrayAdapter<String> codesAdapter = new ArrayAdapter<String>(mActivity, R.layout.spinner_item, codes);
        codesAdapter.setDropDownViewResource(R.layout.spinner_item);
        countryCodes.setAdapter(codesAdapter);

        // The listener is attached only after a touch and detached after handling one selection.
        // This way the adapter swaps it makes itself, which can fire new selection events, are not
        // handled again.
        AdapterView.OnItemSelectedListener spinnerCountryListener = new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if ((int)countryCodes.getTag() != i){
                    // contains() is a substring test, so more than one country can match; the last
                    // match in list order decides country.
                    for (CountryDataItem dataItem : mApp.getCountryDataList().getCountriesData()) {
                        if (countryCodes.getSelectedItem().toString().contains(dataItem.getDialCode())) {
                            country = dataItem.getName();
                        }
                    }
                    // SpinnerAdapter has no array accessor, so the current items are copied out
                    // one by one, reordered by Utils for position i, and put back as a new
                    // adapter.
                    SpinnerAdapter spinnerAdapter = countryCodes.getAdapter();
                    String[] codes = new String[spinnerAdapter.getCount()];
                    for (int j = 0; j < spinnerAdapter.getCount(); j++) {
                        codes[j] = (String) spinnerAdapter.getItem(j);
                    }
                    codes = Utils.generateCodesArraySpinnerItemSelected(codes, i);
                    ArrayAdapter<String> codesAdapter = new ArrayAdapter<String>(mActivity, R.layout.spinner_item, codes);
                    codesAdapter.setDropDownViewResource(R.layout.spinner_item);
                    countryCodes.setAdapter(codesAdapter);
                    countryCodes.setOnItemSelectedListener(null);
                }
            }


            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
                // With nothing selected, the current items go through Utils' nothing-selected
                // reordering, and the listener is detached the same way as after a selection.
                SpinnerAdapter spinnerAdapter = countryCodes.getAdapter();
                String[] codes = new String[spinnerAdapter.getCount()];
                for (int i = 0; i < spinnerAdapter.getCount(); i++) {
                    codes[i] = (String) spinnerAdapter.getItem(i);
                }
                codes = Utils.generateCodesArraySpinnerNothingSelected(codes);
                ArrayAdapter<String> codesAdapter = new ArrayAdapter<String>(mActivity, R.layout.spinner_item, codes);
                codesAdapter.setDropDownViewResource(R.layout.spinner_item);
                countryCodes.setAdapter(codesAdapter);
                countryCodes.setOnItemSelectedListener(null);
            }
        };

        // On finger lift the items are rearranged for the open drop-down and the selection
        // listener is attached. Returning false lets the Spinner still handle the touch and open
        // its list.
        countryCodes.setOnTouchListener((View v, MotionEvent event) -> {
            switch (event.getAction()) {
                case MotionEvent.ACTION_UP:
                    SpinnerAdapter spinnerAdapter = countryCodes.getAdapter();
                    String[] droppedCodes = new String[spinnerAdapter.getCount()];
                    for (int i = 0; i < spinnerAdapter.getCount(); i++) {
                        droppedCodes[i] = (String) spinnerAdapter.getItem(i);
                    }
                    droppedCodes = Utils.generateCodesArraySpinnerDroped(droppedCodes);
                    ArrayAdapter<String> droppedCodesAdapter = new ArrayAdapter<String>(mActivity, R.layout.spinner_item, droppedCodes);
                    droppedCodesAdapter.setDropDownViewResource(R.layout.spinner_item);
                    countryCodes.setAdapter(droppedCodesAdapter);
                    countryCodes.setOnItemSelectedListener(spinnerCountryListener);
                    break;
            }
            return false;
        });
    }

    @OnClick(R.id.toolbar_back)
    public void actionBack() {
        Log.v(LOG_TAG, "actionBack");
        // The back button uses the activity's normal back handling.
        mActivity.onBackPressed();
    }

    /**
     * Rereads the saved form and deletes both password keys right after reading them, so the
     * passwords stay in preferences only from the button press until this callback.
     */
    private void checkDataAndSend() {

        //Read user data from preferences
        SharedPreferences prefs = mActivity.getSharedPreferences("USER_REGISTER", 0);
        mFirstName = prefs.getString("USER_FIRST_NAME", "");
        mLastName = prefs.getString("USER_LAST_NAME", "");
        mEmail = prefs.getString("USER_EMAIL", "");
        mConfirmMail = prefs.getString("USER_CONFIRM_MAIL", "");
        mPassword = prefs.getString("USER_PASS", "");
        String pasw_confirm = prefs.getString("USER_PASS_CONFIRM", "");
        prefs.edit().remove("USER_PASS").remove("USER_PASS_CONFIRM").apply();

        // The checks run in this order: the passwords must match, then the phone number must be 8
        // to 14 characters long inclusive, then the two emails must match. The first failing check
        // shows its snackbar, and only full success reaches signUpSafety.
        if (mPassword.equals(pasw_confirm)) {
            // The length is that of the number assembled in signUp; "49151234" has 8 characters
            // and passes.
            if (mPhoneNumber.length() >= 8 && mPhoneNumber.length() <= 14) {
                StringBuilder stringsBuilder = new StringBuilder(mPhoneNumber);
                mPhoneNumber = stringsBuilder.toString();
                if (mEmail.equals(mConfirmMail)) {
                    signUpSafety();
                } else {
                    Snackbar snackbar = Snackbar.make(getActivity().
                            findViewById(R.id.main_layout), "Email and confirm Email must be the same", Snackbar.LENGTH_LONG);
                    // setDuration overrides LENGTH_LONG, so this message stays for 10 seconds; the
                    // phone-number message keeps the default long duration.
                    snackbar.setDuration(10000);
                    snackbar.show();
                }
            } else {
                Snackbar snackbar = Snackbar.make(getActivity().
                        findViewById(R.id.main_layout), "Wrong phone number type", Snackbar.LENGTH_LONG);
                snackbar.show();
            }
        } else {
            Snackbar snackbar = Snackbar.make(getActivity().
                    findViewById(R.id.main_layout), "Passwords don't match", Snackbar.LENGTH_LONG);
            snackbar.setDuration(10000);
            snackbar.show();
        }
    }

    //sign up
    public void signUpSafety() {
        // Without a compatibility token the method returns without showing a dialog or starting
        // any request.
        if (mApp.getCompatibitlityToken() != null) {
            mActivity.showProgressDialog();
            Log.d(LOG_TAG, "attestSafetyNet: " + mApp.getCompatibitlityToken());
            try {
                // The token is Base64-decoded into the attestation nonce. Malformed Base64 makes
                // decode throw IllegalArgumentException, which the catch below turns into a
                // dismissed dialog and a snackbar.
                byte[] nonce = Base64.decode(mApp.getCompatibitlityToken().trim(), Base64.DEFAULT);
                // The attestation runs asynchronously. In both branches the dialog is dismissed
                // before anything else happens, and the success path goes on to userSignUpApp,
                // which shows its own dialog.
                SafetyNet.SafetyNetApi.attest(mActivity.getGoogleApiClient(), nonce)
                        .setResultCallback(result -> {
                            if (result.getStatus().isSuccess()) {
                                Log.d(LOG_TAG, "SafetyNet - isSuccess : " + result.getJwsResult());
                                mJwsResult = result.getJwsResult();
                                mActivity.dismissProgressDialog();
                                userSignUpApp();
                            } else {
                                mActivity.dismissProgressDialog();
                                Log.d(LOG_TAG, "SafetyNet - Failure");
                                Snackbar snackbar = Snackbar.make(mActivity.getMainLayout(),
                                        "Cashile SafetyNet failure", Snackbar.LENGTH_LONG);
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


    public void userSignUpApp() {
        Log.d(LOG_TAG, "userSignUpApp");
        // The progress dialog is shown or dismissed only when Utils.dialogCheck allows it for this
        // activity and fragment.
        if (Utils.dialogCheck(mActivity, this)) {
            mActivity.showProgressDialog();
        }
        Log.d(LOG_TAG, "phone: " + mPhoneNumber + " , jws: " + mJwsResult);
        CashileAPI.Authentication authentication = AuthServiceGenerator.createService(CashileAPI.Authentication.class,
                getContext());
        // The first request sends the current application token along with the phone number, the
        // password and the SafetyNet JWS.
        Observable<SignUpResponse> signUpAppObservable = authentication.signUpApp(
                mApp.getToken(),
                new SignInAppRequest(
                        mPhoneNumber,
                        mPassword,
                        mJwsResult
                )
        );
        signUpAppSub = signUpAppObservable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(signUpResponse -> {
                            Log.d(LOG_TAG, "userSignUpApp - onResponse token: " + signUpResponse.getToken());
                            if (Utils.dialogCheck(mActivity, this)) {
                                mActivity.dismissProgressDialog();
                            }

                            // A token in the response means the account was created; the new
                            // token, phone number and password are stored in the application
                            // before userSignUpFinish, which needs that token.
                            if (signUpResponse.getToken() != null) {
                                mApp.setToken(signUpResponse.getToken());
                                mApp.setPhone(signUpResponse.getPhone());
                                mApp.setPassword(mPassword);
                                userSignUpFinish();
                            } else if (signUpResponse.getMessage().contains("is already exists")) {
                                snackbar = Snackbar.make(getActivity().
                                        findViewById(R.id.main_layout), "User with phone is already exists", Snackbar.LENGTH_INDEFINITE)
                                        .setAction("Ok", v -> {
                                            PhoneExistFragment phoneExistFragment = new PhoneExistFragment();
                                            Bundle bundle = new Bundle();
                                            bundle.putString("EXIST_NUMBER", mPhoneNumber);
                                            phoneExistFragment.setArguments(bundle);
                                            mActivity.replaceFragmentSecondary(phoneExistFragment);
                                            snackbar.dismiss();
                                        });
                                snackbar.setActionTextColor(Color.RED);
                                snackbar.show();
                            } else {
                                snackbar = Snackbar.make(mActivity.getMainLayout(),
                                        signUpResponse.getMessage(), Snackbar.LENGTH_LONG);
                                snackbar.setDuration(10000);
                                snackbar.show();
                            }
                        },
                        throwable -> {
                            Log.d(LOG_TAG, "userSignUpApp - onError");
                            if (Utils.dialogCheck(mActivity, this)) {
                                mActivity.dismissProgressDialog();
                            }
                            Snackbar snackbar = Snackbar.make(mActivity.getMainLayout(),
                                    getString(R.string.request_failure_message), Snackbar.LENGTH_LONG);
                            snackbar.setDuration(10000);
                            snackbar.show();
                        });
    }


    public void userSignUpFinish() {
        Log.d(LOG_TAG, "userSignUpFinish");
        signUPMethod = "Email";
        if (Utils.dialogCheck(mActivity, this)) {
            mActivity.showProgressDialog();
        }
        CashileAPI.Authentication authentication = AuthServiceGenerator.createService(CashileAPI.Authentication.class,
                mActivity);
        // This request must run after userSignUpApp, because mApp.getToken() now returns the token
        // stored from that first response.
        Observable<SignUpFinishResponse> tokenCall =
                authentication.signUpFinish(
                        mApp.getToken(),
                        new SignUpFinishRequest(
                                mEmail,
                                mFirstName,
                                mLastName,
                                mPhoneNumber
                        ));
        signUpFinishSub = tokenCall.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        response -> {
                            if (Utils.dialogCheck(mActivity, this)) {
                                mActivity.dismissProgressDialog();
                            }
                            Log.d(LOG_TAG, "userSignUpFinish - onResponse token: " + response.getToken());
                            // The token from this response replaces the earlier one, and the
                            // sign-up is marked finished before the activity saves its preferences
                            // and verifyNumber starts.
                            mApp.setToken(response.getToken());
                            mApp.setUserId(response.getId());
                            mApp.setFinishSignUp(false);
                            mActivity.setPreferences();
                            verifyNumber();
                        },
                        throwable -> {
                            if (Utils.dialogCheck(mActivity, this)) {
                                mActivity.dismissProgressDialog();
                            }
                            Log.d(LOG_TAG, "userSignUpFinish - onError " + throwable.getMessage());
                            Snackbar snackbar = Snackbar.make(mActivity.getMainLayout(),
                                    getString(R.string.request_failure_message), Snackbar.LENGTH_LONG);
                            snackbar.setDuration(10000);
                            snackbar.show();
                        }
                );
    }

    //Sends the stored Digits verification header, then opens the referral screen
    private void verifyNumber() {
        Log.d(LOG_TAG, "verifyNumber");
        // A missing header gives an empty string, and that empty string is sent as it is.
        String autorization = mActivity.getSharedPreferences("VERIFY_CREDENTIALS", 0).getString("VERIFY_CREDENTIALS_DIGITS", "");
        CashileAPI.VerifyApi verifyApi = AuthServiceGenerator.createService(CashileAPI.VerifyApi.class, mActivity);
        Observable<ResponseBody> callVerify = verifyApi.verifyDigitsMain(mApp.getToken(), autorization);
        // Results are delivered on the main thread after subscribe() has returned, so verifySub is
        // already assigned when the callbacks unsubscribe it. Success and error both lead to
        // ReferralFragment, so a failed verification does not stop the flow.
        verifySub = callVerify.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onCompleted() {
                        // Because onNext unsubscribes first, this log line may never appear after
                        // a normal response.
                        Log.d(LOG_TAG, "onCompleted");
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.d(LOG_TAG, "onError");
                        verifySub.unsubscribe();
                        mActivity.replaceFragmentSecondary(new ReferralFragment());
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        Log.d(LOG_TAG, "onNext");
                        verifySub.unsubscribe();
                        mActivity.replaceFragmentSecondary(new ReferralFragment());
                    }
                });
    }
}
