/*
 * Collects a user's first name, last name, email and phone number, confirms the phone through the
 * Digits SDK, then finishes registration on the server and moves on to the referral screen.
 * Arguments prefill the inputs, and the sign-up click saves the inputs to the USER_REGISTER
 * preferences and starts Digits with the callback built in onCreateView. On Digits success the
 * callback stores the echo authorization header in VERIFY_CREDENTIALS, and checkDataAndSend
 * reloads the saved names and email, checks the phone length and posts the sign-up request.
 * Whether that request succeeds or fails, verifyNumber sends the stored header and then opens
 * ReferralFragment.
 */
package com.renbenix.cashile.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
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
import com.renbenix.cashile.model.SignUpFinishRequest;
import com.renbenix.cashile.model.SignUpFinishResponse;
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

import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class SignUpNetworkFragment extends Fragment{

    @BindView(R.id.first_name_edit)
    CustomInputEditText firstNameEditText;

    @BindView(R.id.phone_edit)
    CustomInputEditText phoneNumberEditText;

    @BindView(R.id.email_edit)
    CustomInputEditText emailEditText;

    @BindView(R.id.toolbar_back)
    ImageButton toolbarBackButton;

    @BindView(R.id.input_layout_first_name)
    TextInputLayout mInputNameLayout;

    @BindView(R.id.input_layout_phone)
    TextInputLayout mInputPhoneLayout;

    @BindView(R.id.country_codes_phone)
    Spinner countryCodes;

    @BindView(R.id.sign_up_button)
    ImageButton signUpButton;

    @BindView(R.id.last_name_edit)
    CustomInputEditText lastNameEditText;

    @BindView(R.id.input_layout_last_name)
    TextInputLayout mInputLastNameLayout;

    @BindView(R.id.input_layout_email)
    TextInputLayout mEmailLayout;

    private static final String LOG_TAG = "SignUpNetworkFragment";
    private MainActivity mActivity;
    private Unbinder mUnbinder;
    private CashileApplication mApp;
    private String mFirstName;
    private String mNetwork;
    private String mLastName;
    private String mEmail;
    /**
     * Holds the phone number across the flow: prefilled from arguments, rebuilt with the dial code
     * in signUp, then read by checkDataAndSend and sent in the sign-up request; initViews makes it
     * non-null.
     */
    private String mPhoneNumber;
    /**
     * Sign-up method label written to preferences; it is null until signUp defaults it, and
     * userSignUpFinish sets it to "Email".
     */
    private String signUPMethod;
    /**
     * Handles of the sign-up and verification requests, kept so onDestroy can release them.
     */
    private Subscription signUpFinishSub,verifySub;
    private Snackbar snackbar;
    /**
     * Echo authorization header from the last Digits success; verifyNumber reads the persisted
     * copy instead of this field.
     */
    private String autorization;
    /**
     * Digits callback created in onCreateView; getAuthCallback returns null before that, so signUp
     * depends on the view having been created.
     */
    private  AuthCallback authCallback;
    private String country;


    /**
     * The host must be a MainActivity, since the cast throws otherwise; the activity and the
     * application singleton are cached for preference access, dialogs and navigation.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Log.d(LOG_TAG, "onAttach");
        mApp = CashileApplication.getInstance();
        mActivity = (MainActivity) getActivity();
    }


    /**
     * Reads the prefill values from the arguments bundle, which must be present because
     * getArguments() is dereferenced; an absent key leaves its field null, which initViews
     * handles.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(LOG_TAG, "onCreate");
        mEmail = getArguments().getString("email_key");
        mNetwork = getArguments().getString("network_key");
        mFirstName = getArguments().getString("first_name_key");
        mLastName = getArguments().getString("last_name_key");
        mPhoneNumber = getArguments().getString("phone_key");

    }

    /**
     * Binds the views, fills them and then builds the Digits callback; binding has to come first
     * because initViews writes into the bound fields.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Log.v(LOG_TAG, "onCreateView");
        View mFragmentView = inflater.inflate(R.layout.fragment_sign_up_network, container, false);
        mUnbinder = ButterKnife.bind(this,mFragmentView);
        initViews();
        verifyAuthCallback();
        return mFragmentView;
    }

    /**
     * Builds the Digits callback. On success it signs the session token with the application's
     * auth config to get OAuth Echo headers for the verify-credentials call, keeps the
     * authorization header and persists it before continuing to checkDataAndSend. Failure is only
     * logged, so the user stays on this screen and nothing is sent.
     */
    public void verifyAuthCallback(){
        authCallback  = new AuthCallback() {
            @Override
            public void success(DigitsSession session, String phoneNumber) {
                Log.d(LOG_TAG,"digits session phone number: "+phoneNumber + " : input in digits "+ mPhoneNumber);
                DigitsOAuthSigning oauthSigning = new DigitsOAuthSigning(mApp.getAutConfig(),session.getAuthToken());
                Map<String, String> authHeaders = oauthSigning.getOAuthEchoHeadersForVerifyCredentials();
                autorization = authHeaders.get("X-Verify-Credentials-Authorization");
                Log.d(LOG_TAG,"verifyAuthCallback sucess: "+phoneNumber);
                // apply writes to disk in the background but updates the in-memory preferences at
                // once, so the later read in verifyNumber sees this value.
                SharedPreferences.Editor autorizationEditor = mActivity.getSharedPreferences("VERIFY_CREDENTIALS", Context.MODE_PRIVATE).edit();
                autorizationEditor.putString("VERIFY_CREDENTIALS_DIGITS",autorization);

                autorizationEditor.apply();
                checkDataAndSend();
            }

            @Override
            public void failure(DigitsException exception) {
                Log.d(LOG_TAG,"initAuthCallback - failure");
            }
        };


    }
    public AuthCallback getAuthCallback(){

        return authCallback;
    }


    /**
     * Releases the ButterKnife bindings made in onCreateView; the bound view fields must not be
     * used after this.
     */
    @Override
    public void onDestroyView() {
        Log.d(LOG_TAG, "onDestroyView");
        mUnbinder.unbind();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        Log.v(LOG_TAG,"onDestroy");
        // The sign-up and verify subscriptions are released here, each only when it has been created.
        CheckNull.check(signUpFinishSub, new CheckNull.OnAction() {
            @Override
            public void onAction(Object o) {
                ((Subscription) o).unsubscribe();
            }
        });
        CheckNull.check(verifySub, new CheckNull.OnAction() {
            @Override
            public void onAction(Object o) {
                ((Subscription) o).unsubscribe();
            }
        });
        super.onDestroy();
    }

    /**
     * Handles the sign-up button: runs each input's validator on its layout, builds the full phone
     * number, saves all inputs and, if every input holds text, starts Digits phone authentication.
     */
    @OnClick(R.id.sign_up_button)
    public void signUp(){

        Log.v(LOG_TAG,"signUp");

        firstNameEditText.validateName(mInputNameLayout);
        lastNameEditText.validateLastName(mInputLastNameLayout);
        emailEditText.validateMail(mEmailLayout);
        phoneNumberEditText.validatePhone(mInputPhoneLayout);
        mPhoneNumber = phoneNumberEditText.getText().toString();

        // Prefix the number with the selected dial code, dropping its first character
        String[] split = countryCodes.getSelectedItem().toString().split(" ");
        // For a selected item whose first token is "+34" and a typed "612 345 678", the builder
        // yields "+34612 345 678", deleting the first character gives "34612 345 678" and removing
        // spaces gives "34612345678".
        StringBuilder stringBuilder = new StringBuilder(split[0]);
        stringBuilder.append(mPhoneNumber);
        stringBuilder.deleteCharAt(0);
        mPhoneNumber = stringBuilder.toString();
        mPhoneNumber = mPhoneNumber.replace(" ", "").trim();

        // Each input's text is copied into its field, and the OnNull branch sets an empty string
        // instead.
        CheckNull.check(firstNameEditText.getText(), new CheckNull.OnAction() {
            @Override
            public void onAction(Object o) {
                mFirstName = ((Editable)o).toString();
            }
        }, new CheckNull.OnNull() {
            @Override
            public void onNull() {
                mFirstName = "";
            }
        });

        CheckNull.check(lastNameEditText.getText(), new CheckNull.OnAction() {
            @Override
            public void onAction(Object o) {
                mLastName = ((Editable)o).toString();
            }
        }, new CheckNull.OnNull() {
            @Override
            public void onNull() {
                mLastName = "";
            }
        });


        CheckNull.check(emailEditText.getText(), new CheckNull.OnAction() {
            @Override
            public void onAction(Object o) {
                mEmail = ((Editable)o).toString();
            }
        }, new CheckNull.OnNull() {
            @Override
            public void onNull() {
                mEmail = "";
            }
        });

        // The phone number was just built by a StringBuilder, so it is not null here and stays
        // unchanged.
        CheckNull.check(mPhoneNumber, new CheckNull.OnAction() {
            @Override
            public void onAction(Object o) {
                mPhoneNumber = ((String)o);
            }
        }, new CheckNull.OnNull() {
            @Override
            public void onNull() {
                mPhoneNumber = "";
            }
        });

        // On the first sign-up signUPMethod is still null, so it becomes "Email".
        CheckNull.check(signUPMethod, new CheckNull.OnAction() {
            @Override
            public void onAction(Object o) {
                signUPMethod = ((String)o);
            }
        }, new CheckNull.OnNull() {
            @Override
            public void onNull() {
                signUPMethod = "Email";
            }
        });

        // These saved values hand the data to checkDataAndSend, which reloads the names and email
        // after Digits returns; USER_COUNTRY comes from the application, not from the spinner.
        SharedPreferences.Editor userEditor = mActivity.getSharedPreferences("USER_REGISTER", Context.MODE_PRIVATE).edit();

        userEditor.putString("USER_FIRST_NAME",mFirstName);
        userEditor.putString("USER_LAST_NAME",mLastName);
        userEditor.putString("USER_EMAIL",mEmail);
        userEditor.putString("USER_NETWORK","");
        userEditor.putString("USER_PHONE",mPhoneNumber);
        userEditor.putString("USER_SIGN_UP_METHOD",signUPMethod);
        userEditor.putString("USER_COUNTRY",mApp.getCountry());
        userEditor.apply();

        // Digits starts only when all four inputs hold text; the preferences above are written
        // even when this check fails.
        if(!TextUtils.isEmpty(phoneNumberEditText.getText().toString()) && !TextUtils.isEmpty(firstNameEditText.getText().toString()) &&
                !TextUtils.isEmpty(lastNameEditText.getText().toString()) && !TextUtils.isEmpty(emailEditText.getText().toString())) {

            // Digits gets the number as a plus followed by digits only, so the example above
            // becomes "+34612345678".
            AuthConfig.Builder digitsAuthConfigBuilder = new AuthConfig.Builder()
                    .withAuthCallBack(getAuthCallback())
                    .withPhoneNumber("+".concat(mPhoneNumber.replaceAll("[^0-9]", "")));

            Digits.authenticate(digitsAuthConfigBuilder.build());

        }

    }

    /**
     * Prefills the inputs, wires the back button and sets up the dial-code spinner. Only touches
     * attach the selection listener, and each selection or empty selection detaches it again, so
     * adapter swaps made in code do not re-enter it.
     */
    private void initViews() {
        if(mFirstName != null) {
            firstNameEditText.setText(mFirstName);
        }
        if(mLastName!=null){
            lastNameEditText.setText(mLastName);
        }
        if(mEmail!=null){
            emailEditText.setText(mEmail);
        }

        // Null becomes empty so setText and the later length check see a string.
        if(mPhoneNumber == null){
            mPhoneNumber = "";
        }
        phoneNumberEditText.setText(mPhoneNumber);

        toolbarBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mActivity.onBackPressed();
            }
        });

        // Tag 0 marks the starting position; onItemSelected ignores a selection at that position.
        countryCodes.setTag(0);
        List<CountryDataItem> countryDataItemList = mApp.getCountryDataList().getCountriesData();
        // The code list is built from the application's country data together with its current
        // country.
        String[] codes = Utils.generateCodesArray(countryDataItemList,mApp.getCountry());

        ArrayAdapter<String> codesAdapter = new ArrayAdapter<>(mActivity, R.layout.spinner_item, codes);
        codesAdapter.setDropDownViewResource(R.layout.spinner_item);


        countryCodes.setAdapter(codesAdapter);

        AdapterView.OnItemSelectedListener spinnerCountryListener= new AdapterView.OnItemSelectedListener(){

            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                // Acts only when the chosen position differs from the tagged position 0.
                if ((Integer) countryCodes.getTag()  != position){
                    // Picks the country whose dial code appears in the selected text; if several
                    // match, the last one in the list wins.
                    for(CountryDataItem countryDataItem:mApp.getCountryDataList().getCountriesData() ){

                        if(countryCodes.getSelectedItem().toString().contains(countryDataItem.getDialCode()))
                        {
                            country = countryDataItem.getName();
                        }
                    }
                    // Copies the current items, rebuilds them through
                    // Utils.generateCodesArraySpinnerItemSelected with the chosen position and
                    // installs them as a new adapter.
                    SpinnerAdapter spinnerAdapter = countryCodes.getAdapter();
                    String[] codes =  new String[spinnerAdapter.getCount()];
                    for(int i = 0; i < spinnerAdapter.getCount(); i++)
                    {
                        codes[i] = (String)spinnerAdapter.getItem(i);
                    }
                    codes = Utils.generateCodesArraySpinnerItemSelected(codes,position);
                    ArrayAdapter<String> codesAdapter = new ArrayAdapter<>(mActivity, R.layout.spinner_item, codes);
                    codesAdapter.setDropDownViewResource(R.layout.spinner_item);
                    countryCodes.setAdapter(codesAdapter);
                    // Detaching the listener keeps the selection caused by setAdapter from calling
                    // back into this method; the next touch reattaches it.
                    countryCodes.setOnItemSelectedListener(null);

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
                // Same rebuild as in onItemSelected, using the nothing-selected variant, and the
                // listener is detached again afterwards.
                SpinnerAdapter spinnerAdapter = countryCodes.getAdapter();
                String[] codes =  new String[spinnerAdapter.getCount()];
                for(int i = 0; i < spinnerAdapter.getCount(); i++)
                {
                    codes[i] = (String)spinnerAdapter.getItem(i);
                }
                codes = Utils.generateCodesArraySpinnerNothingSelected(codes);
                ArrayAdapter<String> codesAdapter = new ArrayAdapter<>(mActivity, R.layout.spinner_item, codes);
                codesAdapter.setDropDownViewResource(R.layout.spinner_item);
                countryCodes.setAdapter(codesAdapter);
                countryCodes.setOnItemSelectedListener(null);

            }
        };


        // Only ACTION_UP does any work; the other listed actions break out with no effect.
        countryCodes.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {

                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_BUTTON_PRESS:
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        break;
                    case MotionEvent.ACTION_DOWN:
                        break;
                    case MotionEvent.ACTION_POINTER_DOWN:
                        break;
                    case MotionEvent.ACTION_POINTER_UP:
                        break;
                    case MotionEvent.ACTION_UP: {

                        // On finger lift the items are rebuilt through the dropped variant and the
                        // selection listener is attached, so the choice the user makes next is
                        // handled.
                        SpinnerAdapter spinnerAdapter = countryCodes.getAdapter();
                        String[] codes =  new String[spinnerAdapter.getCount()];
                        for(int i = 0; i < spinnerAdapter.getCount(); i++)
                        {
                            codes[i] = (String)spinnerAdapter.getItem(i);
                        }
                        codes = Utils.generateCodesArraySpinnerDroped(codes);
                        ArrayAdapter<String> codesAdapter = new ArrayAdapter<>(mActivity, R.layout.spinner_item, codes);
                        codesAdapter.setDropDownViewResource(R.layout.spinner_item);
                        countryCodes.setAdapter(codesAdapter);
                        countryCodes.setOnItemSelectedListener(spinnerCountryListener);


                    }

                }
                // Returning false leaves the touch unconsumed, so the spinner still handles it and
                // opens its list.
                return false;
            }
        });
    }

    /**
     * Goes back through the activity's back handling, the same as the listener set in initViews.
     */
    @OnClick(R.id.toolbar_back)
    public void actionBack() {
        Log.v(LOG_TAG, "actionBack");
        mActivity.onBackPressed();
    }

    /**
     * Runs after Digits success. The names and email come back from USER_REGISTER, written by
     * signUp, while the phone comes from the field signUp built. With the example "34612345678",
     * 11 characters fall within 8 to 14, so the request is sent; a shorter or longer number only
     * shows a message.
     */
    private void checkDataAndSend() {

        SharedPreferences userPrefs = mActivity.getSharedPreferences("USER_REGISTER", Context.MODE_PRIVATE);
        mFirstName = userPrefs.getString("USER_FIRST_NAME","");
        mLastName = userPrefs.getString("USER_LAST_NAME","");
        mEmail = userPrefs.getString("USER_EMAIL","");

        if(mPhoneNumber.length() >= 8 && mPhoneNumber.length() <=14) {
            StringBuilder stringsBuilder = new StringBuilder(mPhoneNumber);
            mPhoneNumber = stringsBuilder.toString();
            userSignUpFinish();


        } else{
            // setDuration overrides LENGTH_LONG, keeping the message up for 10000 milliseconds.
            Snackbar snackbar = Snackbar.make(getActivity().findViewById(R.id.main_layout), "Wrong phone number type", Snackbar.LENGTH_LONG);
            snackbar.setDuration(10000);
            snackbar.show();
        }

    }
    /**
     * Posts the sign-up finish request with the application token and the collected fields; the
     * call runs on the IO scheduler and results arrive on the main thread. The progress dialog is
     * shown and dismissed only when Utils.dialogCheck passes for the activity and this fragment.
     */
    public void userSignUpFinish() {
        Log.d(LOG_TAG,"userSignUpFinish");
        signUPMethod = "Email";

        if (Utils.dialogCheck(mActivity, this)) {
            mActivity.showProgressDialog();
        }

        CashileAPI.Authentication authentication = AuthServiceGenerator.createService(CashileAPI.Authentication.class,mActivity);
        Observable<SignUpFinishResponse> tokenCall = authentication.signUpFinish(mApp.getToken(),new SignUpFinishRequest(mEmail,mFirstName,mLastName,mPhoneNumber));

        signUpFinishSub = tokenCall.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1() {
                    @Override
                    public void call(Object object) {
                        SignUpFinishResponse response = (SignUpFinishResponse) object;
                        if (Utils.dialogCheck(mActivity, SignUpNetworkFragment.this)) {
                            mActivity.dismissProgressDialog();
                        }
                        Log.d(LOG_TAG, "userSignUpFinish - onResponse token: " + response.getToken());
                        // The returned token replaces the application token before verifyNumber
                        // runs, so verification uses the new one; the activity then saves its
                        // preferences.
                        mApp.setToken(response.getToken());
                        mApp.setUserId(response.getId());
                        mApp.setFinishSignUp(false);
                        mActivity.setPreferences();
                        verifyNumber();
                    }
                }, new Action1() {
                    @Override
                    public void call(Object object) {
                        Throwable throwable = (Throwable) object;
                        if (Utils.dialogCheck(mActivity, SignUpNetworkFragment.this)) {
                            mActivity.dismissProgressDialog();
                        }
                        Log.d(LOG_TAG,"verifyNumber onError "+throwable.getMessage());
                        // Verification still runs after a failed sign-up, using the token held
                        // before the request.
                        verifyNumber();
                    }
                });
    }
    /**
     * Sends the stored Digits authorization header with the application token; an absent header is
     * sent as an empty string.
     */
    private void verifyNumber(){
        Log.d(LOG_TAG,"verifyNumber");
        String autorization = mActivity.getSharedPreferences("VERIFY_CREDENTIALS", Context.MODE_PRIVATE).getString("VERIFY_CREDENTIALS_DIGITS", "");

        CashileAPI.VerifyApi verifyApi = AuthServiceGenerator.createService(CashileAPI.VerifyApi.class,mActivity);

        Observable<ResponseBody> callVerify = verifyApi.verifyDigitsMain(mApp.getToken(),autorization);

        verifySub = callVerify.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onCompleted() {
                     Log.d(LOG_TAG,"onCompleted");
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        Log.d(LOG_TAG,"onError");
                        // Both outcomes unsubscribe and open ReferralFragment, so the flow moves
                        // on whether verification succeeds or fails; onCompleted only logs.
                        verifySub.unsubscribe();
                        mActivity.replaceFragmentSecondary(new ReferralFragment());
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        Log.d(LOG_TAG,"onNext");
                        verifySub.unsubscribe();
                        mActivity.replaceFragmentSecondary(new ReferralFragment());
                    }
                });
    }



}
