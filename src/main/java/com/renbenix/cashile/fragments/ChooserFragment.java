/*
 * Runs the entry screen where a user picks a phone-and-password account or a Facebook, Google or
 * Twitter login, and then signs in or signs up. On resume it first requires the draw-over-apps
 * permission on API 23 and up, then asks for six runtime permissions. Once they are granted it
 * fetches a nonce from the auth service, then a country from an IP lookup, and only then shows the
 * choices and decides whether stored credentials allow a quick login. The quick login and every
 * social path turn the stored nonce into a SafetyNet attestation whose JWS result is sent with the
 * sign-in request. State is shared through the application object (token, user id, phone,
 * password, country, nonce), through the "cashile_prefs" and "USER_REGISTER" preferences, and
 * through mNetwork, mNetworkKey and mJwsResult, which must be set before the network sign-in calls
 * read them.
 */
package com.renbenix.cashile.fragments;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.adcash.mobileads.ads.AdcashInterstitial;
import com.adcash.mobileads.listeners.AdcashListener;
import com.adcash.mobileads.models.AdcashError;
import com.renbenix.cashile.CashileApplication;
import com.renbenix.cashile.R;
import com.renbenix.cashile.activities.MainActivity;
import com.renbenix.cashile.interfaces.CashileAPI;
import com.renbenix.cashile.model.CompatibilityToken;
import com.renbenix.cashile.model.IpApiResponse;
import com.renbenix.cashile.model.SignInAppRequest;
import com.renbenix.cashile.model.SignInNetworkRequest;
import com.renbenix.cashile.model.SignInNetworkResponse;
import com.renbenix.cashile.model.SignUpResponse;
import com.renbenix.cashile.model.TokenResponse;
import com.renbenix.cashile.utils.AppSettingsDialog;
import com.renbenix.cashile.utils.AuthServiceGenerator;
import com.renbenix.cashile.utils.CheckNull;
import com.renbenix.cashile.utils.RXIpApiServiceGenerator;
import com.renbenix.cashile.utils.Utils;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.safetynet.SafetyNet;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;
import com.twitter.sdk.android.core.identity.TwitterAuthClient;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ChooserFragment extends Fragment {

    private final static String LOG_TAG = "ChooserFragment";

    /**
     * Subscription to the nonce request that startCycle opens. It is cancelled from inside its own
     * callbacks and again in onDestroyView.
     */
    Subscription nonceSubscription;

    /**
     * OVERLAY_PERMISSION_REQ_CODE and GOOGLE_SIGN_IN are startActivityForResult request codes.
     * FACEBOOK_LOGIN and TWITTER_LOGIN are only stored in mLoginCode, and onActivityResult matches
     * them there.
     */
    private final static int OVERLAY_PERMISSION_REQ_CODE = 1234;
    private final static int FACEBOOK_LOGIN = 1;
    private final static int GOOGLE_SIGN_IN = 2;
    private final static int TWITTER_LOGIN = 3;

    /**
     * Application singleton that holds the session values this screen reads and writes: token,
     * user id, phone, password, country and nonce.
     */
    CashileApplication mApp;

    /**
     * Host activity, cast in onAttach. Progress dialogs, snackbars, the Google API client and
     * fragment replacement all go through it, so a host that is not a MainActivity makes the cast
     * throw ClassCastException.
     */
    MainActivity mActivity;

    @BindView(R.id.permissions_required_text)
    TextView mPermissionText;

    @BindView(R.id.acccount_exist)
    TextView switchText;

    @BindView(R.id.social_networks)
    LinearLayout socialLayouts;

    @BindViews({R.id.sign_up_button, R.id.facebook_button, R.id.google_button, R.id.twitter_button})
    List<ImageView> imageViews;

    @BindView(R.id.country_flag)
    ImageView countryLanguageFlag;

    @BindView(R.id.auto_login_btn)
    ImageView autoLogin;

    private Unbinder mUnbinder;

    /**
     * Result of the last runtime-permission request. onResume reads it to show the sign-in views
     * again; it starts false, so the first resume leaves them as the layout defines them.
     */
    private boolean permissionsGranted;

    /**
     * Inflated locale-picker layout. It is built in onCreateView before initLanguageDialog looks
     * up its three rows in it.
     */
    private View languagesDialog;
    private RelativeLayout melayu_layout;
    private RelativeLayout english_layout;
    private RelativeLayout russian_layout;

    /**
     * Network name sent to the server: "facebook", "twitter" or "gplus". It is also saved under
     * "USER_NETWORK" in the "USER_REGISTER" preferences before signSocial runs.
     */
    private String mNetwork;
    /**
     * Credential for mNetwork: the Facebook access token, the Google ID token, or the Twitter user
     * id as text (id 12345 becomes "12345").
     */
    private String mNetworkKey;

    private boolean isClosedDialog;

    /**
     * Copy of the "SIGN_IN_STATUS" preference, loaded by getSignStatus. Value 0 makes the sign-up
     * button open SignInFragment and 1 opens SignUpFinishFragment.
     */
    private int signStatus;

    private TwitterAuthClient mTwitterAuthClient;
    private CallbackManager mCallbackManager;

    /**
     * Last social button pressed, either FACEBOOK_LOGIN or TWITTER_LOGIN. The Google button leaves
     * it unchanged, and onActivityResult uses it to pick which SDK gets the result.
     */
    private int mLoginCode;

    /**
     * Network sign-in request, network sign-up request and quick sign-in request, in that order.
     * All three are cancelled in onDestroy.
     */
    private Subscription mSub;
    private Subscription mSub2;
    private Subscription mSub3;

    /**
     * JWS string from the last successful SafetyNet attestation. It stays null until one succeeds,
     * and both sign-in requests send it.
     */
    private String mJwsResult;

    private String mPassword;
    private String mPhoneNumber;
    /**
     * Interstitial ad, created only when a phone or password is stored. Closing it triggers the
     * quick login.
     */
    private AdcashInterstitial interstitial;
    private FirebaseAnalytics mFirebaseAnalytics;

    /**
     * Locale picker built by initLanguageDialog, opened by the flag button and handed out by
     * getLanguageDialog.
     */
    private AlertDialog languageDialog;
    private Subscription subCountry;
    private Subscription mPermissionSub;
    /**
     * mDialog is the dialog returned by AppSettingsDialog.showDialog, and dialog is its builder
     * object; both are set only when permissions are refused.
     */
    private AlertDialog mDialog;
    private AppSettingsDialog dialog;

    public ChooserFragment() {
    }

    @Override
    public void onAttach(Context context) {
        // Caches the application and the host before onCreate, so both are ready for every later
        // callback.
        super.onAttach(context);
        Log.d(LOG_TAG, "onAttach");
        mApp = CashileApplication.getInstance();
        mActivity = ((MainActivity) getActivity());
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Registers the Facebook callback once here; onCreateView registers again with a fresh
        // CallbackManager.
        super.onCreate(savedInstanceState);
        Log.d(LOG_TAG, "onCreate");
        registerFacebookCallback();
    }

    @Override
    public void onPause() {
        Log.d(LOG_TAG, "onPause");
        super.onPause();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Log.v(LOG_TAG, "onCreateView");

        // The view must be bound before anything touches the ButterKnife fields; after
        // onDestroyView's unbind those fields are cleared until the next bind.
        View fragmentView = inflater.inflate(R.layout.fragment_chooser, container, false);
        mUnbinder = ButterKnife.bind(this, fragmentView);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(getContext());
        languagesDialog = LayoutInflater.from(getContext()).inflate(R.layout.dialog_locales, null);

        // Each rebuilt view gets a new CallbackManager, and onActivityResult forwards Facebook
        // results to the latest one.
        registerFacebookCallback();
        // Must come after languagesDialog is inflated, because it looks up the rows inside that
        // layout.
        initLanguageDialog();

        return fragmentView;
    }

    /**
     * RxPermissions emits a single boolean, which is true only when all six permissions are
     * granted. A refusal hides the choices, shows the permission text and opens a settings dialog;
     * a grant loads the stored sign status, sets the switch label and starts the nonce, country
     * and login chain.
     */
    private void checkPermissions() {
        Log.v(LOG_TAG, "checkPermissions");
        RxPermissions rxPermissions = new RxPermissions(mActivity);
        mPermissionSub = rxPermissions.request(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_CONTACTS,
                Manifest.permission.WRITE_CONTACTS,
                Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(granted -> {
                    if (!granted) {
                        permissionsGranted = false;
                        socialLayouts.setVisibility(View.GONE);
                        countryLanguageFlag.setVisibility(View.GONE);
                        switchText.setVisibility(View.GONE);
                        mPermissionText.setVisibility(View.VISIBLE);

                        // The negative-button listener only dismisses the dialog. The last
                        // argument is handed to AppSettingsDialog unchanged.
                        dialog = new AppSettingsDialog(this,
                                getContext(),
                                mActivity.getString(R.string.rationale_ask_again),
                                mActivity.getString(R.string.title_settings_dialog),
                                mActivity.getString(android.R.string.ok),
                                mActivity.getString(android.R.string.cancel),
                                (dialog, which) -> dialog.dismiss(),
                                16061);
                        mDialog = dialog.showDialog();

                    } else {
                        permissionsGranted = true;
                        getSignStatus();
                        // The label follows the stored status: 0 shows dont_have_an_account_label
                        // and 1 shows already_label. Other values leave the text as it was.
                        switch (signStatus) {
                            case 0:
                                switchText.setText(getString(R.string.dont_have_an_account_label));
                                break;
                            case 1:
                                switchText.setText(getString(R.string.already_label));
                                break;
                        }

                        // Runs on every grant, so each resume that passes the permission check
                        // fetches the nonce and country again.
                        startCycle();
                    }
                });
    }

    /**
     * First step of the chain. The nonce request runs on the io scheduler and its result arrives
     * on the main thread; success stores the token and calls getCountry. An error shows the
     * activity's update dialog and hides the flag, and getCountry is not reached, so no country is
     * set and no login check runs.
     */
    private void startCycle() {
        CashileAPI.Authentication authentication =
                AuthServiceGenerator.createService(CashileAPI.Authentication.class, getContext());

        Observable<CompatibilityToken> nonceObservable = authentication.getNonce();

        nonceSubscription = nonceObservable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CompatibilityToken>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // The request yields one value, so the subscription is dropped inside the
                        // callback that ends it.
                        nonceSubscription.unsubscribe();
                        mActivity.showUpdateDialog();
                        countryLanguageFlag.setVisibility(View.GONE);
                    }

                    @Override
                    public void onNext(CompatibilityToken compatibilityToken) {
                        nonceSubscription.unsubscribe();
                        // A null token leaves any nonce stored earlier in place, and the chain
                        // still goes on to getCountry.
                        if ((compatibilityToken.getToken() != null))
                            mApp.setCompatibitlityToken(compatibilityToken.getToken());

                        getCountry();
                    }
                });
    }

    /**
     * Second step of the chain. On success it reveals the choices, stores the country code (or
     * "US" when the code is null or empty, so "MY" stays "MY" and "" becomes "US"), sets the flag,
     * then shows any logout message and checks for stored credentials. On error it stores "UNW"
     * and sets the flag without revealing the choices.
     */
    final void getCountry() {
        CashileAPI.IpApi ipApi = RXIpApiServiceGenerator.createService(CashileAPI.IpApi.class);

        Observable<IpApiResponse> apiResponseObservable = ipApi.getLocationDataMain();

        subCountry = apiResponseObservable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ipApiResponse -> {
                    subCountry.unsubscribe();
                    socialLayouts.setVisibility(View.VISIBLE);
                    countryLanguageFlag.setVisibility(View.VISIBLE);
                    switchText.setVisibility(View.VISIBLE);
                    mPermissionText.setVisibility(View.GONE);
                    Log.d(LOG_TAG, "getMyCountry - " + "onNext" + " - " + "Country: " + ipApiResponse.getCountryCode());

                    if (ipApiResponse.getCountryCode() != null && !TextUtils.isEmpty(ipApiResponse.getCountryCode())) {
                        mApp.setCountry(ipApiResponse.getCountryCode());

                        Log.d(LOG_TAG, "getMyCountry - " + "onResponse" + ": " + "country " + ipApiResponse.getCountryCode());
                    } else {
                        mApp.setCountry("US");
                    }
                    // The field is null after onDestroyView's unbind, so the flag is set only
                    // while the view is bound.
                    if (countryLanguageFlag != null)
                        countryLanguageFlag.setBackgroundResource(mApp.getFlag());

                    // Order matters: checkIfCanBeLogIn may hide the views just revealed above when
                    // a phone or password is stored.
                    loginCheck();
                    checkIfCanBeLogIn();

                }, throwable -> {
                    subCountry.unsubscribe();
                    Log.d(LOG_TAG, "getMyCountry - " + "onError" + " " + throwable.getMessage());
                    mApp.setCountry("UNW");
                    if (countryLanguageFlag != null)
                        countryLanguageFlag.setBackgroundResource(mApp.getFlag());
                });
    }

    @OnClick(R.id.permissions_required_text)
    public void openPermissionsSettings() {
        Log.d(LOG_TAG, "openPermissionsSettings");
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", mActivity.getPackageName(), null);
        intent.setData(uri);
        startActivity(intent);
    }

    /**
     * When both the stored password and phone are empty, the choices stay visible and quick login
     * is hidden. When either one is stored (for example a phone with an empty password), the
     * choices are hidden and an interstitial is loaded: a loaded ad is shown, closing it runs the
     * quick login, and a failed load reveals the quick-login button for a manual tap and shows a
     * snackbar naming the error.
     */
    private void checkIfCanBeLogIn() {
        Log.d(LOG_TAG, "checkIfCanBeLogIn");
        mPassword = mApp.getPassword();
        mPhoneNumber = mApp.getPhone();

        if (TextUtils.isEmpty(mApp.getPassword()) && TextUtils.isEmpty(mApp.getPhone())) {
            switchText.setVisibility(View.VISIBLE);
            socialLayouts.setVisibility(View.VISIBLE);
            countryLanguageFlag.setVisibility(View.VISIBLE);
            autoLogin.setVisibility(View.GONE);
        } else {
            switchText.setVisibility(View.GONE);
            socialLayouts.setVisibility(View.GONE);
            countryLanguageFlag.setVisibility(View.GONE);
            interstitial = new AdcashInterstitial("YOUR_ADCASH_ZONE_ID");
            interstitial.setAdListener(new AdcashListener() {
                @Override public void onAdLoaded() {
                    interstitial.show(mActivity);
                }

                @Override
                public void onAdClosed() {
                    // performClick calls the handler bound to auto_login_btn, actionFastSignIn, so
                    // closing the ad starts the login without a tap.
                    autoLogin.performClick();
                }

                @Override public void onAdOpened() {}

                @Override public void onAdFailedToLoad(AdcashError adcashError) {
                    autoLogin.setVisibility(View.VISIBLE);
                    // Each listed error gets its own long snackbar on the activity's main layout;
                    // quick login stays available through the button shown above.
                    switch (adcashError) {
                        case NO_NETWORK:
                            Snackbar snackbar = Snackbar.make(mActivity.getMainLayout(), "No internet connection", Snackbar.LENGTH_LONG);
                            snackbar.show();
                            break;
                        case REQUEST_FAILED:
                            Snackbar snackbar2 = Snackbar.make(mActivity.getMainLayout(), "Request failed", Snackbar.LENGTH_LONG);
                            snackbar2.show();
                            break;
                        case NETWORK_FAILURE:
                            Snackbar snackbar3 = Snackbar.make(mActivity.getMainLayout(), "Network failure", Snackbar.LENGTH_LONG);
                            snackbar3.show();

                            break;
                        case NO_AD:
                            Snackbar snackbar4 = Snackbar.make(mActivity.getMainLayout(), "There is no ad", Snackbar.LENGTH_LONG);
                            snackbar4.show();
                            break;
                        case NOT_READY:
                            Snackbar snackbar5 = Snackbar.make(mActivity.getMainLayout(), "Ad not loaded", Snackbar.LENGTH_LONG);
                            snackbar5.show();
                            break;
                        case ALREADY_DISPLAYED:
                            Snackbar snackbar6 = Snackbar.make(mActivity.getMainLayout(), "Already displayed", Snackbar.LENGTH_LONG);
                            snackbar6.show();
                            break;
                    }
                }

                @Override public void onAdLeftApplication() {}
            });
            interstitial.loadAd();
        }
    }

    @Override
    public void onDestroyView() {
        Log.d(LOG_TAG, "onDestroyView");
        // After unbind the bound view fields are cleared. The nonce, country and permission
        // requests are cancelled here; the sign-in requests are cancelled in onDestroy.
        mUnbinder.unbind();
        CheckNull.check(nonceSubscription, subscription1 -> {
            subscription1.unsubscribe();
        });
        CheckNull.check(subCountry, o -> o.unsubscribe());
        CheckNull.check(mPermissionSub, o -> o.unsubscribe());
        super.onDestroyView();
    }

    @OnClick(R.id.auto_login_btn)
    public void actionFastSignIn() {
        Log.d(LOG_TAG, "actionFastSignIn");
        if (mApp.getCompatibitlityToken() != null) {
            mActivity.showProgressDialog();
            // trim drops surrounding whitespace, such as a trailing newline, before the Base64
            // decode.
            attestSafety(mApp.getCompatibitlityToken().trim());
        }
    }

    /**
     * Decodes the nonce with Base64 flag 0 (DEFAULT); malformed input makes Base64.decode throw
     * IllegalArgumentException. A successful attestation stores the JWS and calls fastSignIn, and
     * a failed one dismisses the progress dialog and shows a snackbar.
     */
    private void attestSafety(String nonce) {
        Log.d(LOG_TAG, "attestSafetyNet: " + nonce);
        byte[] noncebyte = android.util.Base64.decode(nonce, 0);

        SafetyNet.SafetyNetApi.attest(mActivity.getGoogleApiClient(), noncebyte)
                .setResultCallback(result -> {

                    if (result.getStatus().isSuccess()) {
                        Log.d(LOG_TAG, "SafetyNet - isSuccess : " + result.getJwsResult());
                        mJwsResult = result.getJwsResult();
                        fastSignIn();
                    } else {
                        mActivity.dismissProgressDialog();
                        Log.d(LOG_TAG, "SafetyNet - " + "Failure");
                        Snackbar snackbar = Snackbar.make(mActivity.getMainLayout(), "Cashile SafetyNet failure", Snackbar.LENGTH_LONG);
                        snackbar.show();
                    }
                });

    }

    /**
     * Sends the stored token, phone, password and JWS. A response token replaces the session token
     * and user id, marks the user as logged in and starts the main screen. A null token shows the
     * server's message, and a request error shows the generic failure text.
     */
    private void fastSignIn() {
        Log.d(LOG_TAG, "fastSignIn");
        CashileAPI.Authentication authApi = AuthServiceGenerator.createService(CashileAPI.Authentication.class, getContext());

        Observable<TokenResponse> fastSignObservable = authApi.signInApp(mApp.getToken(),
                new SignInAppRequest(mApp.getPhone(), mApp.getPassword(), mJwsResult));

        mSub3 = fastSignObservable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(tokenResponse -> {
                    mActivity.dismissProgressDialog();
                    Log.d(LOG_TAG, "fastSignIn - onNext");
                    if (tokenResponse.getToken() != null) {
                        mApp.setToken(tokenResponse.getToken());
                        mApp.setUserId(tokenResponse.getId());

                        // Set preferences
                        setPreferences();

                        mActivity.startCashileActivity();
                    } else {
                        Snackbar snackbar = Snackbar.make(mActivity.getMainLayout(), tokenResponse.getMessage(), Snackbar.LENGTH_LONG);
                        snackbar.show();
                    }
                }, throwable -> {
                    Log.d(LOG_TAG, "fastSignIn - onError ");
                    mActivity.dismissProgressDialog();
                    Snackbar snackbar = Snackbar.make(mActivity.getMainLayout(), getString(R.string.request_failure_message), Snackbar.LENGTH_LONG);
                    snackbar.show();
                });

    }

    /**
     * Writes is_logged = true to "cashile_prefs"; apply saves it asynchronously, so the call
     * returns before the write reaches disk.
     */
    public void setPreferences() {
        Log.d(LOG_TAG, "setPreferences");
        SharedPreferences cashilePrefs = mActivity.getSharedPreferences("cashile_prefs", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = cashilePrefs.edit();
        editor.putBoolean("is_logged", true);
        editor.apply();
    }

    @Override
    public void onResume() {
        Log.d(LOG_TAG, "onResume");
        if (Build.VERSION.SDK_INT >= 23) {
            if (!Settings.canDrawOverlays(mApp)) { // Check if it's already enabled
                if (!mActivity.isFinishing()) {
                    Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + mActivity.getPackageName()));
                    startActivityForResult(intent, OVERLAY_PERMISSION_REQ_CODE);
                }
            } else {
                checkPermissions();
            }
        } else {
            checkPermissions();
        }

        // Reads the flag left by an earlier request, because this resume's permission result may
        // arrive after this line.
        if (permissionsGranted) {
            socialLayouts.setVisibility(View.VISIBLE);
            countryLanguageFlag.setVisibility(View.VISIBLE);
            switchText.setVisibility(View.VISIBLE);
            mPermissionText.setVisibility(View.GONE);

        }

        super.onResume();
    }

    @Override
    public void onDestroy() {
        Log.d(LOG_TAG, "onDestroy");
        CheckNull.check(mSub, subscription -> {
            subscription.unsubscribe();
        });
        CheckNull.check(mSub2, subscription -> {
            subscription.unsubscribe();
        });
        CheckNull.check(mSub3, subscription -> {
            subscription.unsubscribe();
        });
        super.onDestroy();
    }

    /**
     * The parameter shadows the field, so only the preference changes here; the field changes when
     * getSignStatus reads the preference again.
     */
    private void setSignStatus(int signStatus) {
        Log.d(LOG_TAG, "Setting preferences");
        SharedPreferences appPrefs = mActivity.getSharedPreferences("cashile_prefs", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = appPrefs.edit();
        editor.putInt("SIGN_IN_STATUS", signStatus);
        editor.apply();
    }

    /**
     * A status that was never written reads as 0.
     */
    private void getSignStatus() {
        Log.d(LOG_TAG, "Getting preferences");
        SharedPreferences appPrefs = mActivity.getSharedPreferences("cashile_prefs", Context.MODE_PRIVATE);
        signStatus = appPrefs.getInt("SIGN_IN_STATUS", 0);

    }

    @OnClick(R.id.acccount_exist)
    public void switchSignInUP() {

        switch (signStatus) {
            case 0:
                setSignStatus(1);
                switchText.setText(getString(R.string.dont_have_an_account_label));
                refreshFragment();
                break;
            case 1:
                setSignStatus(0);
                switchText.setText(getString(R.string.already_label));
                refreshFragment();
                break;
        }
    }

    @OnClick(R.id.sign_up_button)
    public void signUpAppButtonClick() {
        Log.d(LOG_TAG, "signUpAppButtonClick");
        Bundle bundle1 = new Bundle();
        bundle1.putString(FirebaseAnalytics.Param.ITEM_ID, "Regular");
        bundle1.putString(FirebaseAnalytics.Param.ITEM_NAME, "Sign as Regular user");
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle1);

        switch (signStatus) {
            case 0:
                mActivity.replaceFragment(new SignInFragment());
                break;
            case 1:
                Bundle extras = new Bundle();
                extras.putString("email_key", "");
                extras.putString("first_name_key", "");
                extras.putString("last_name_key", "");
                extras.putString("phone_key", null);
                mApp.setEditableFlag(true);
                SignUpFinishFragment signUpFragment = new SignUpFinishFragment();
                signUpFragment.setArguments(extras);
                mActivity.replaceFragment(signUpFragment);
                break;
        }
    }

    @OnClick(R.id.facebook_button)
    public void facebookButtonClick() {
        Log.d(LOG_TAG, "facebookButtonClick");
        mLoginCode = FACEBOOK_LOGIN;

        List<String> permissions = new ArrayList<>();
        permissions.add("public_profile");
        permissions.add("email");

        LoginManager.getInstance().logInWithReadPermissions(this, permissions);

        Bundle bundle1 = new Bundle();
        bundle1.putString(FirebaseAnalytics.Param.ITEM_ID, "Facebook");
        bundle1.putString(FirebaseAnalytics.Param.ITEM_NAME, "Sign via Facebook");
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle1);

    }

    @OnClick(R.id.google_button)
    public void googleButtonClick() {
        Log.d(LOG_TAG, "googleButtonClick");
        Bundle bundle1 = new Bundle();
        bundle1.putString(FirebaseAnalytics.Param.ITEM_ID, "Google+");
        bundle1.putString(FirebaseAnalytics.Param.ITEM_NAME, "Sign via Google+");
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle1);

        Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(mActivity.getGoogleApiClient());

        startActivityForResult(signInIntent, GOOGLE_SIGN_IN);
    }

    @OnClick(R.id.twitter_button)
    public void twitterButtonClick() {
        Log.d(LOG_TAG, "googleButtonClick");
        mLoginCode = TWITTER_LOGIN;

        mTwitterAuthClient = new TwitterAuthClient();
        mTwitterAuthClient.authorize(mActivity, new Callback<TwitterSession>() {
            @Override
            public void success(Result<TwitterSession> result) {

                Log.d(LOG_TAG, "Logged with twitter");

                TwitterSession session = result.data;

                long id = session.getId();

                Log.d(LOG_TAG, "twitter id = " + id);

                mNetwork = "twitter";
                SharedPreferences prefs = mActivity.getSharedPreferences("USER_REGISTER", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = prefs.edit();
                editor.putString("USER_NETWORK", mNetwork).apply();

                mNetworkKey = String.valueOf(id);

                signSocial();

            }

            @Override
            public void failure(TwitterException e) {
                Log.e("ChooserFragment", "Failed login with twitter", e);
                if (Utils.dialogCheck(mActivity, ChooserFragment.this)) {
                    mActivity.dismissProgressDialog();
                }
                e.printStackTrace();
            }
        });

        Bundle bundle1 = new Bundle();
        bundle1.putString(FirebaseAnalytics.Param.ITEM_ID, "Twitter");
        bundle1.putString(FirebaseAnalytics.Param.ITEM_NAME, "Sign via Twitter");
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle1);
    }

    /**
     * Builds one cancelable dialog per view. Each row sets a locale code ("my", "en" or "ru"),
     * rebuilds this fragment so the strings reload, then closes the dialog; the "ru" row also sets
     * the country to "RU".
     */
    public void initLanguageDialog() {
        AlertDialog.Builder languageBuilder = new AlertDialog.Builder(getContext());
        languageBuilder.setView(languagesDialog);
        languageBuilder.setCancelable(true);
        languageDialog = languageBuilder.create();

        melayu_layout = (RelativeLayout) languagesDialog.findViewById(R.id.melayu_layout);

        melayu_layout.setOnClickListener(view -> {
            mActivity.setLocale("my");
            refreshFragment();
            languageDialog.dismiss();
        });

        english_layout = (RelativeLayout) languagesDialog.findViewById(R.id.english_layout);

        english_layout.setOnClickListener(view -> {
            mActivity.setLocale("en");
            refreshFragment();
            languageDialog.dismiss();
        });

        russian_layout = (RelativeLayout) languagesDialog.findViewById(R.id.russian_layout);

        russian_layout.setOnClickListener(view -> {
            mActivity.setLocale("ru");
            mApp.setCountry("RU");
            refreshFragment();
            languageDialog.dismiss();
        });
    }

    /**
     * Detaching and reattaching this fragment destroys and recreates its view, so new locale
     * strings and the stored status label take effect. A null fragment list skips the refresh, and
     * one transaction is committed for each ChooserFragment found.
     */
    private void refreshFragment() {
        List<Fragment> fragmentList = mActivity.getSupportFragmentManager().getFragments();
        if (fragmentList != null) {
            for (Fragment fragment : fragmentList) {
                if (fragment instanceof ChooserFragment) {
                    FragmentTransaction frg = getFragmentManager().beginTransaction();
                    frg.detach(this).attach(this).commit();
                }
            }
        }
    }

    @OnClick(R.id.country_flag)
    public void changeLanguage() {
        languageDialog.show();
    }

    /**
     * Runs only when the application is flagged as logged out. The activity's message is shown for
     * 10000 ms, and the flag is cleared inside that same callback.
     */
    private void loginCheck() {
        Log.d(LOG_TAG, "loginCheck");
        if (mApp.isLogout()) {
            String msg = mActivity.getMessage();
            CheckNull.check(msg, text -> {
                Snackbar snackbar = Snackbar.make(mActivity.getMainLayout(), text, Snackbar.LENGTH_LONG);
                snackbar.setDuration(10000);
                snackbar.show();
                mApp.setLogout(false);
            });
        }
    }

    /**
     * An unsuccessful result does nothing. A successful one stores "gplus", uses the account's ID
     * token as the key and goes on to signSocial.
     */
    private void handleGoogleSignInResult(GoogleSignInResult result) {
        Log.d(LOG_TAG, "handleGoogleSignInResult - ");
        if (result.isSuccess()) {
            GoogleSignInAccount acct = result.getSignInAccount();
            CheckNull.check(acct, account -> {
                mNetwork = "gplus";
                SharedPreferences prefs = mActivity.getSharedPreferences("USER_REGISTER", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = prefs.edit();
                editor.putString("USER_NETWORK", mNetwork).apply();

                mNetworkKey = account.getIdToken();
                signSocial();
            });
        }
    }


    /**
     * Creates a new CallbackManager and registers the login callback on it. A successful login
     * stores "facebook" and the access token and calls signSocial, a cancel only logs, and an
     * error shows the exception for 10000 ms.
     */
    private void registerFacebookCallback() {
        Log.d(LOG_TAG, "registerFacebookCallback");
        mCallbackManager = CallbackManager.Factory.create();

        LoginManager.getInstance().registerCallback(mCallbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                Log.d(LOG_TAG, "registerFacebookCallback - " + "registerCallback" + " - " + "onSuccess");
                AccessToken accessToken = loginResult.getAccessToken();

                mNetwork = "facebook";
                SharedPreferences prefs = mActivity.getSharedPreferences("USER_REGISTER", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = prefs.edit();
                editor.putString("USER_NETWORK", mNetwork).apply();

                mNetworkKey = accessToken.getToken();
                signSocial();
            }

            @Override
            public void onCancel() {
                Log.d(LOG_TAG, "registerFacebookCallback - " + "registerCallback" + " - " + "onCancel");
            }

            @Override
            public void onError(FacebookException exception) {
                Log.d(LOG_TAG, "registerFacebookCallback - " + "registerCallback" + " - " + "onError");
                Snackbar snackbar = Snackbar.make(mActivity.getMainLayout(), "Facebook login error: " + exception.toString(), Snackbar.LENGTH_LONG);
                snackbar.setDuration(10000);
                snackbar.show();
            }
        });

    }

    /**
     * Sends the network, its key and the JWS with the current token. A response token is saved
     * together with the user id; if sign-up is not finished (0), SignUpNetworkFragment opens with
     * the returned profile, and otherwise the user is marked logged in and the main screen starts.
     * A null token falls through to userSignUpNetwork and shows the server's message.
     */
    public void userSignInNetwork() {
        Log.d(LOG_TAG, "userSignInNetwork");
        if (Utils.dialogCheck(mActivity, this)) {
            mActivity.showProgressDialog();
        }
        CashileAPI.Authentication authentication =
                AuthServiceGenerator.createService(CashileAPI.Authentication.class, mActivity);

        Observable<SignInNetworkResponse> signInNetworkObservable = authentication.signInNetwork(mApp.getToken(), new SignInNetworkRequest(mNetwork, mNetworkKey, mJwsResult));

        mSub = signInNetworkObservable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(signInNetworkResponse -> {
                    Log.d(LOG_TAG, "userSignInNetwork - " + "onNext");
                    if (Utils.dialogCheck(mActivity, this)) {
                        mActivity.dismissProgressDialog();
                    }
                    if (signInNetworkResponse.getToken() != null) {
                        mApp.setToken(signInNetworkResponse.getToken());
                        mApp.setUserId(signInNetworkResponse.getId());

                        if (signInNetworkResponse.getFinishedSignUp() == 0) {
                            Bundle extras = new Bundle();
                            extras.putString("email_key", signInNetworkResponse.getEmail());
                            extras.putString("network_key", mNetwork);
                            extras.putString("first_name_key", signInNetworkResponse.getFirstName());
                            extras.putString("last_name_key", signInNetworkResponse.getLastName());
                            extras.putString("username_key", null);
                            extras.putString("phone_key", null);
                            SignUpNetworkFragment bundle = new SignUpNetworkFragment();
                            bundle.setArguments(extras);
                            mActivity.replaceFragmentSecondary(bundle);
                            mActivity.dismissProgressDialog();
                        } else {
                            mActivity.setPreferences();
                            mActivity.startCashileActivity();
                        }
                    } else {
                        userSignUpNetwork();
                        Snackbar snackbar = Snackbar.make(mActivity.getMainLayout(), signInNetworkResponse.getMessage(), Snackbar.LENGTH_LONG);
                        snackbar.setDuration(10000);
                        snackbar.show();
                    }

                }, throwable -> {
                    Log.d(LOG_TAG, "userSignInNetwork - onError");
                    if (Utils.dialogCheck(mActivity, this)) {
                        mActivity.dismissProgressDialog();
                    }
                    Snackbar snackbar = Snackbar.make(mActivity.getMainLayout(), "Please check internet connection", Snackbar.LENGTH_LONG);
                    snackbar.setDuration(10000);
                    snackbar.show();
                });
    }

    /**
     * Same request body as userSignInNetwork, sent to the sign-up endpoint. A response token is
     * saved together with the returned phone, and SignUpNetworkFragment opens prefilled with the
     * profile; a null token shows the server's message.
     */
    public void userSignUpNetwork() {
        Log.d(LOG_TAG, "userSignUpNetwork");
        if (Utils.dialogCheck(mActivity, this)) {
            mActivity.showProgressDialog();
        }

        CashileAPI.Authentication authentication =
                AuthServiceGenerator.createService(CashileAPI.Authentication.class, mActivity);

        Observable<SignUpResponse> tokenCall = authentication.signUpNetwork(mApp.getToken(), new SignInNetworkRequest(mNetwork, mNetworkKey, mJwsResult));

        mSub2 = tokenCall.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(signUpResponse -> {
                    if (Utils.dialogCheck(mActivity, this)) {
                        mActivity.dismissProgressDialog();
                    }
                    Log.d(LOG_TAG, "userSignUpNetwork - onNext");
                    if (signUpResponse.getToken() != null) {
                        mApp.setToken(signUpResponse.getToken());
                        mApp.setPhone(signUpResponse.getPhone());
                        Bundle extras = new Bundle();
                        extras.putString("email_key", signUpResponse.getEmail());
                        extras.putString("network_key", mNetwork);
                        extras.putString("first_name_key", signUpResponse.getFirstName());
                        extras.putString("last_name_key", signUpResponse.getLastName());
                        extras.putString("phone_key", signUpResponse.getPhone());
                        SignUpNetworkFragment bundle = new SignUpNetworkFragment();
                        bundle.setArguments(extras);
                        mActivity.replaceFragmentSecondary(bundle);
                    } else {
                        Snackbar snackbar = Snackbar.make(mActivity.getMainLayout(), signUpResponse.getMessage(), Snackbar.LENGTH_LONG);
                        snackbar.show();
                    }
                }, throwable -> {
                    Log.d(LOG_TAG, "userSignUpNetwork - onError");
                    if (Utils.dialogCheck(mActivity, this)) {
                        mActivity.dismissProgressDialog();
                    }
                    mActivity.showSnackbar("Data request error");
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d(LOG_TAG, "onActivityResult");
        if (requestCode == OVERLAY_PERMISSION_REQ_CODE) {
            if (Build.VERSION.SDK_INT >= 23) {
                // If overlay permission is still missing on return, the activity is closed. Once
                // it is granted, onResume, which follows, asks for the runtime permissions.
                if (!Settings.canDrawOverlays(mApp)) { // Check if it's already enabled
                    mActivity.finish();
                }
            }
        }

        // Cancelled results skip the Google handling and the forwarding to the Facebook or Twitter
        // clients.
        if (resultCode != Activity.RESULT_CANCELED) {

            // The intent is parsed only when the result carries data.
            if (requestCode == GOOGLE_SIGN_IN) {
                Log.d(LOG_TAG, "onActivityResult - " + "GOOGLE_SIGN_IN");
                CheckNull.check(data, o -> {
                    GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
                    handleGoogleSignInResult(result);
                });
            }

            // Forwarded according to the last social button pressed, whatever the requestCode.
            switch (mLoginCode) {
                case FACEBOOK_LOGIN:
                    Log.d(LOG_TAG, "onActivityResult - " + "FACEBOOK_LOGIN");
                    mCallbackManager.onActivityResult(requestCode, resultCode, data);
                    break;
                case TWITTER_LOGIN:
                    Log.d(LOG_TAG, "onActivityResult - " + "TWITTER_LOGIN");
                    mTwitterAuthClient.onActivityResult(requestCode, resultCode, data);
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Lets the host show or dismiss the locale picker; it is null until onCreateView has run.
     */
    public AlertDialog getLanguageDialog() {
        return languageDialog;
    }

    /**
     * Shared last step of the three social logins: it attests the stored nonce, then signs in on
     * success. When no nonce is stored nothing happens, and the social login result goes no
     * further.
     */
    public void signSocial() {
        if(mApp.getCompatibitlityToken() != null) {
            Log.d(LOG_TAG, "attestSafetyNet: " + mApp.getCompatibitlityToken());
            byte[] noncebyte = android.util.Base64.decode(mApp.getCompatibitlityToken().trim(), 0);

            SafetyNet.SafetyNetApi.attest(mActivity.getGoogleApiClient(), noncebyte)
                    .setResultCallback(result -> {

                        if (result.getStatus().isSuccess()) {
                            Log.d(LOG_TAG, "SafetyNet - isSuccess : " + result.getJwsResult());
                            mJwsResult = result.getJwsResult();
                            // The progress dialog is dismissed before userSignInNetwork, which
                            // shows its own dialog again.
                            mActivity.dismissProgressDialog();
                            userSignInNetwork();
                        } else {
                            mActivity.dismissProgressDialog();
                            Log.d(LOG_TAG, "SafetyNet - " + "Failure");
                            Snackbar snackbar = Snackbar.make(mActivity.getMainLayout(), "Cashile SafetyNet failure", Snackbar.LENGTH_LONG);
                            snackbar.show();
                        }
                    });
        }
    }
}
