/*
 * Runs the Share screen, which covers a Facebook login-and-like flow for a credit and a form for
 * inviting a friend by name, email and phone. On each resume the server's usage flag and the
 * SHARE_FACEBOOK preference decide which social controls show: the login button, the
 * like-confirmation controls, or nothing. A successful login sets that preference and opens the
 * page, so the next resume shows the confirm step, and confirming reports the share to the server.
 * The invite form checks its fields, adds the spinner's country code to the phone number and posts
 * a referral. Each request shows a progress dialog and dismisses it when the request succeeds or
 * fails.
 */
package com.renbenix.cashile.fragments;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;
import butterknife.OnItemSelected;
import butterknife.OnTouch;
import butterknife.Unbinder;

import com.renbenix.cashile.CashileApplication;
import com.renbenix.cashile.R;
import com.renbenix.cashile.activities.CashileActivity;
import com.renbenix.cashile.fragments.dialogs.SuccessShareDialog;
import com.renbenix.cashile.interfaces.CashileAPI;
import com.renbenix.cashile.model.CountryDataItem;
import com.renbenix.cashile.model.NetworkModel;
import com.renbenix.cashile.model.ReferralRequest;
import com.renbenix.cashile.utils.MainServiceGenerator;
import com.renbenix.cashile.utils.Utils;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ShareFragment extends Fragment {

    private static final String LOG_TAG = "ShareFragment";

    /**
     * Set in onAttach by casting the host activity, so this fragment only works inside a
     * CashileActivity; the cast throws otherwise.
     */
    CashileActivity mActivity;

    private CashileApplication mApp;

    /**
     * Holds the success dialog created when a Facebook share is confirmed.
     */
    private SuccessShareDialog dialog;

    @BindView(R.id.social_layout)
    LinearLayout mSocialLayout;
    @BindView(R.id.facebook_btn)
    Button mFacebookBtn;
    @BindView(R.id.confirm_facebook_layout)
    LinearLayout mConfirmLayout;
    @BindView(R.id.facebook_confirm_btn)
    Button mFacebookCreditBtn;

    @BindViews({R.id.more_offers_icon, R.id.surveys_icon, R.id.videos_icon, R.id.installs_icon})
    List<ImageView> mListTabs;

    @BindView(R.id.friend_name)
    EditText mNameEditText;
    @BindView(R.id.friend_phone)
    EditText mPhoneEditText;
    @BindView(R.id.friend_email)
    EditText mEmailEditText;
    @BindView(R.id.country_codes)
    Spinner mCountryCodes;
    @BindView(R.id.invite_button)
    ImageButton mInviteButton;

    /**
     * Subscription for the invite request; its own callbacks unsubscribe it.
     */
    private Subscription referralSub;

    /**
     * Shared by checkSocialShare and actionConfirmFacebook, so starting one request replaces the
     * handle of any earlier one.
     */
    private Subscription checkNetworkSub;

    /**
     * Receives login results through onActivityResult and passes them to the callback registered
     * in registerFacebookCallback.
     */
    private CallbackManager mCallbackManager;

    /**
     * Returned by ButterKnife.bind and released in onDestroyView, after which the bound view
     * fields must not be used.
     */
    private Unbinder mUnbinder;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Log.d(LOG_TAG, "onAttach");
        mApp = CashileApplication.getInstance();
        mActivity = (CashileActivity) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d(LOG_TAG, "onCreateView");
        View mFragmentView = inflater.inflate(R.layout.fragment_share, container, false);
        // Binding must happen before initViews, which uses mCountryCodes, and before any click
        // handler can run.
        mUnbinder = ButterKnife.bind(this, mFragmentView);
        /**
         * Setting TopBar title to Share
         */
        mActivity.getToolbarTitle().setText("Share");
        // Records "home" as the open fragment, the same path that a sent invite's message screen
        // exits to.
        mApp.setFragmentOpen("home");
        initViews();
        // The callback manager is created here, before any login can start, because
        // onActivityResult forwards every result to it.
        registerFacebookCallback();
        return mFragmentView;
    }

    /**
     * Links a fresh CallbackManager to the shared LoginManager, so the login started in
     * clickFacebook reports back to the anonymous callback below.
     */
    private void registerFacebookCallback() {
        Log.d(LOG_TAG, "registerFacebookCallback");
        mCallbackManager = CallbackManager.Factory.create();
        LoginManager.getInstance().registerCallback(mCallbackManager,
                new FacebookCallback<LoginResult>() {
                    @Override
                    public void onSuccess(LoginResult loginResult) {
                        Log.d(LOG_TAG, "registerFacebookCallback - registerCallback - onSuccess");

                        SharedPreferences.Editor facebookPrefs;
                        // Mode 0 opens the private "SHARE_PREF" file; checkSocialShare reads the
                        // same key to choose between the login button and the confirm layout.
                        facebookPrefs = mActivity.getSharedPreferences("SHARE_PREF", 0).edit();
                        Intent browserIntent;

                        // Open the page in the Facebook app, falling back to the browser
                        try {
                            // The flag is written before the page opens, so when the user returns
                            // and onResume runs checkSocialShare, the confirm layout shows in
                            // place of the login button.
                            facebookPrefs.putInt("SHARE_FACEBOOK", 1).apply();
                            browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("fb://page/1000000000000000"));
                            startActivity(browserIntent);
                        } catch (ActivityNotFoundException e) {
                            facebookPrefs.putInt("SHARE_FACEBOOK", 1).apply();
                            browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/1000000000000000"));
                            startActivity(browserIntent);
                        }
                    }

                    @Override
                    public void onCancel() {
                        Log.d(LOG_TAG, "registerFacebookCallback - registerCallback - onCancel");
                    }

                    @Override
                    public void onError(FacebookException exception) {
                        Log.d(LOG_TAG, "registerFacebookCallback - registerCallback - onError");
                    }
                });
    }

    @Override
    public void onDestroyView() {
        Log.d(LOG_TAG, "onDestroyView");
        // Clears the ButterKnife bindings; the view fields are null afterwards, so no bound view
        // may be touched once the view is destroyed.
        mUnbinder.unbind();
        super.onDestroyView();
    }

    @OnClick(R.id.facebook_btn)
    public void clickFacebook() {
        Log.d(LOG_TAG, "clickFacebook");
        List<String> permissions = new ArrayList<>();
        permissions.add("public_profile");
        permissions.add("email");
        LoginManager.getInstance()
                .logInWithReadPermissions(this, permissions);
    }

    @OnCheckedChanged(R.id.facebook_like_checkbox)
    public void facebookChecked(boolean isChecked) {
        Log.d(LOG_TAG, "facebookChecked");
        if (isChecked) {
            mFacebookCreditBtn.setVisibility(View.VISIBLE);
        } else {
            mFacebookCreditBtn.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.facebook_confirm_btn)
    public void actionConfirmFacebook() {
        Log.d(LOG_TAG, "actionConfirmFacebook");
        // The progress dialog is shown and dismissed only when Utils.dialogCheck passes for this
        // activity and fragment, so both calls use the same check.
        if (Utils.dialogCheck(mActivity, this)) {
            mActivity.showProgressDialog();
        }

        CashileAPI.ShareApi shareApi =
                MainServiceGenerator.createService(CashileAPI.ShareApi.class, getContext());

        Observable<ResponseBody> checkNetworkObservable = shareApi.setNetworkUsabilityStatus(mApp.getToken(),
                new NetworkModel(1, 0));
        checkNetworkSub = checkNetworkObservable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        responseBody -> {
                            Log.d(LOG_TAG, "actionConfirmFacebook - onNext");
                            // Unsubscribes inside the callback to release the request after its
                            // single response.
                            checkNetworkSub.unsubscribe();
                            if (Utils.dialogCheck(mActivity, this)) {
                                mActivity.dismissProgressDialog();
                            }
                            mSocialLayout.setVisibility(View.GONE);
                            dialog = new SuccessShareDialog(mActivity, R.style.CashileDialogue);
                            dialog.show();

                        },
                        throwable -> {
                            Log.d(LOG_TAG, "actionConfirmFacebook - onError");
                            checkNetworkSub.unsubscribe();
                            if (Utils.dialogCheck(mActivity, this)) {
                                mActivity.dismissProgressDialog();
                            }
                        },
                        () -> {
                            Log.d(LOG_TAG, "actionConfirmFacebook - onCompleted");
                        });
    }

    @OnClick(R.id.more_offers_icon)
    public void actionOffersTab() {
        Log.d(LOG_TAG, "actionOffersTab");
        mActivity.replaceFragment(new MoreOffersFragment());
    }

    @OnClick(R.id.surveys_icon)
    public void actionSurveysTab() {
        Log.d(LOG_TAG, "actionSurveysTab");
        mActivity.replaceFragment(new SurveysFragment());
    }

    @OnClick(R.id.videos_icon)
    public void actionVideosTab() {
        Log.d(LOG_TAG, "actionVideosTab");
        mActivity.replaceFragment(new VideosFragmentNew());
    }

    @OnClick(R.id.installs_icon)
    public void actionInstallsTab() {
        Log.d(LOG_TAG, "actionInstallsTab");
        mActivity.replaceFragment(new InstallsFragment());
    }

    @OnClick(R.id.invite_button)
    public void actionInvite() {
        Log.d(LOG_TAG, " actionInvite");
        String name = mNameEditText.getText().toString();
        String phone = mPhoneEditText.getText().toString();
        String email = mEmailEditText.getText().toString();

        if (name.isEmpty() || phone.isEmpty() || email.isEmpty()) {
            Snackbar snackbar = Snackbar.make(mActivity.getDrawerLayout(), getString(R.string.contact_empty_field_message), Snackbar.LENGTH_LONG);
            snackbar.show();
            return;
        }
        if (!Utils.mailChecker(email)) {
            Snackbar snackbar = Snackbar.make(mActivity.getDrawerLayout(), getString(R.string.sign_up_wrong_email_type_message), Snackbar.LENGTH_LONG);
            snackbar.show();
            return;
        }
        if (!Utils.phoneChecker(phone)) {
            Snackbar snackbar = Snackbar.make(mActivity.getDrawerLayout(), getString(R.string.sign_up_wrong_phone_type_message), Snackbar.LENGTH_LONG);
            snackbar.show();
            return;
        }

        // Prefix the phone with the selected country code, dropping its leading character
        String[] codes = mCountryCodes.getSelectedItem().toString().split(" ");
        StringBuilder stringBuilder;

        stringBuilder = new StringBuilder(codes[0]);
        stringBuilder.append(phone);
        stringBuilder.deleteCharAt(0);
        phone = stringBuilder.toString().replace(" ", "").trim();

        // The combined number must be 8 to 14 characters long, and the item must not be the
        // "Select" placeholder. With the example above, 11 characters passes. Any failure,
        // including a bad length, shows the same country-code message.
        if ((phone.length() >= 8 & !mCountryCodes.getSelectedItem().toString().contains("Select")) && phone.length() <= 14) {
            inviteUser(name, email, phone);
        } else {
            Snackbar snackbar = Snackbar.make(mActivity.getDrawerLayout(), "Please select the country code", Snackbar.LENGTH_LONG);
            snackbar.show();
        }
    }

    /**
     * Login results must reach mCallbackManager here, or the callback registered in
     * registerFacebookCallback never fires.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        mCallbackManager.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Fills the country-code spinner from the app's country list, built by
     * Utils.generateCodesArray with the current country passed in.
     */
    private void initViews() {
        Log.d(LOG_TAG, "initViews");
        // Tag 0 is the position countrySelected compares against. Nothing in this class changes
        // the tag, so selecting any position other than 0 triggers a reorder.
        mCountryCodes.setTag(0);

        List<CountryDataItem> countryDataItemList = mApp.getCountryDataList().getCountriesData();
        String[] codes = Utils.generateCodesArray(countryDataItemList, mApp.getCountry());

        ArrayAdapter<String> codesAdapter = new ArrayAdapter<>(mActivity, android.R.layout.simple_spinner_dropdown_item, codes);
        codesAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mCountryCodes.setAdapter(codesAdapter);
    }

    /**
     * Runs checkSocialShare on every resume, including the return from the Facebook page opened
     * after login, so the controls match the latest server flag and saved preference.
     */
    @Override
    public void onResume() {
        Log.d(LOG_TAG, "onResume");
        checkSocialShare();
        super.onResume();
    }

    /**
     * Asks the server whether Facebook credit is already used and sets the social views from the
     * answer and from the SHARE_FACEBOOK preference.
     */
    private void checkSocialShare() {
        Log.d(LOG_TAG, "checkSocialShare");

        if (Utils.dialogCheck(mActivity, this)) {
            mActivity.showProgressDialog();
        }

        CashileAPI.ShareApi shareApi = MainServiceGenerator.createService(CashileAPI.ShareApi.class, getContext());
        Observable<NetworkModel> checkNetworkObservable = shareApi.checkNetworkUsabilityStatus(mApp.getToken());
        checkNetworkSub = checkNetworkObservable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        networkModel -> {
                            Log.d(LOG_TAG, "checkSocialShare - onNext");
                            checkNetworkSub.unsubscribe();
                            if (Utils.dialogCheck(mActivity, this)) {
                                mActivity.dismissProgressDialog();
                            }
                            int facebookUsed = networkModel.getFacebook();
                            int facebookStatus = mActivity.getSharedPreferences("SHARE_PREF", 0).
                                    getInt("SHARE_FACEBOOK", 0);

                            // facebookUsed 1 hides the section. facebookUsed 0 shows it, with the
                            // login button when the preference is 0 or the confirm layout when it
                            // is 1. Any other value leaves visibility unchanged, and so does a
                            // preference value other than 0 or 1.
                            switch (facebookUsed) {
                                case 0:
                                    mSocialLayout.setVisibility(View.VISIBLE);
                                    switch (facebookStatus) {
                                        // Only the login button is made visible here; the confirm
                                        // layout is not hidden in this branch.
                                        case 0:
                                            mFacebookBtn.setVisibility(View.VISIBLE);
                                            break;
                                        case 1:
                                            mFacebookBtn.setVisibility(View.GONE);
                                            mConfirmLayout.setVisibility(View.VISIBLE);
                                    }
                                    break;
                                case 1:
                                    mSocialLayout.setVisibility(View.GONE);
                            }
                        },
                        throwable -> {
                            Log.d(LOG_TAG, "checkSocialShare - onError");
                            checkNetworkSub.unsubscribe();
                            if (Utils.dialogCheck(mActivity, this)) {
                                mActivity.dismissProgressDialog();
                            }
                        },
                        () -> {
                            Log.d(LOG_TAG, "checkSocialShare - onCompleted");
                        });
    }

    @OnTouch(R.id.country_codes)
    public boolean countrySpinnerTouched(MotionEvent event) {
        Log.d(LOG_TAG, "countrySpinnerTouched");
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                SpinnerAdapter spinnerAdapter = mCountryCodes.getAdapter();
                // The adapter's items are copied into an array because the Utils helpers take and
                // return plain String arrays.
                String[] codes = new String[spinnerAdapter.getCount()];
                for (int i = 0; i < spinnerAdapter.getCount(); i++)
                    codes[i] = (String) spinnerAdapter.getItem(i);
                codes = Utils.generateCodesArraySpinnerDroped(codes);
                ArrayAdapter<String> codesAdapter = new ArrayAdapter<>(mActivity, android.R.layout.simple_spinner_dropdown_item, codes);
                codesAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                mCountryCodes.setAdapter(codesAdapter);
                break;
            default:
                break;
        }

        return false;
    }

    @OnItemSelected(R.id.country_codes)
    public void countrySelected(int position) {
        Log.d(LOG_TAG, "countrySelected");
        if ((int) mCountryCodes.getTag() != position) {
            SpinnerAdapter spinnerAdapter = mCountryCodes.getAdapter();
            String[] codes = new String[spinnerAdapter.getCount()];
            for (int i = 0; i < spinnerAdapter.getCount(); i++)
                codes[i] = (String) spinnerAdapter.getItem(i);
            codes = Utils.generateCodesArraySpinnerItemSelected(codes, position);
            ArrayAdapter<String> codesAdapter = new ArrayAdapter<>(mActivity, android.R.layout.simple_spinner_dropdown_item, codes);
            codesAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            mCountryCodes.setAdapter(codesAdapter);
            // ButterKnife installs a single listener for both item-selected callbacks, so clearing
            // it stops this method and countryNotSelected from running on later selections,
            // including any triggered by the new adapter.
            mCountryCodes.setOnItemSelectedListener(null);
        }
    }

    @OnItemSelected(value = R.id.country_codes,
            callback = OnItemSelected.Callback.NOTHING_SELECTED)
    public void countryNotSelected() {
        Log.d(LOG_TAG, "countryNotSelected");
        SpinnerAdapter spinnerAdapter = mCountryCodes.getAdapter();
        String[] codes = new String[spinnerAdapter.getCount()];
        for (int i = 0; i < spinnerAdapter.getCount(); i++)
            codes[i] = (String) spinnerAdapter.getItem(i);
        codes = Utils.generateCodesArraySpinnerNothingSelected(codes);
        ArrayAdapter<String> codesAdapter = new ArrayAdapter<>(mActivity, android.R.layout.simple_spinner_dropdown_item, codes);
        codesAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mCountryCodes.setAdapter(codesAdapter);
        mCountryCodes.setOnItemSelectedListener(null);
    }

    /**
     * Posts a ReferralRequest built from the phone, email and name, and reacts to the plain-text
     * body the server returns.
     */
    private void inviteUser(final String name, final String email, final String phone) {
        Log.d(LOG_TAG, "inviteUser");
        if (Utils.dialogCheck(mActivity, this)) {
            mActivity.showProgressDialog();
        }
        // This service is built with the activity as context, while the share requests use
        // getContext().
        CashileAPI.Referral referral = MainServiceGenerator
                .createService(CashileAPI.Referral.class, mActivity);
        Observable<ResponseBody> referralObservable = referral.inviteFriend(mApp.getToken(), new ReferralRequest(phone, email, name));
        referralSub = referralObservable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        responseBody -> {
                            Log.d(LOG_TAG, "inviteUser - onNext");
                            referralSub.unsubscribe();
                            String message = null;
                            try {
                                // If reading the body fails, message stays null and neither branch
                                // below runs, so no dismissal or message follows.
                                message = responseBody.string();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }

                            if (message != null) {
                                // Success is recognised only by this exact text. Any other body is
                                // shown to the user as-is in a snackbar.
                                if (message.equals("Request successfully created.")) {
                                    if (Utils.dialogCheck(mActivity, this)) {
                                        mActivity.dismissProgressDialog();
                                        // MessageFragment reads these keys for its title, its text
                                        // and the path to leave by, here "home".
                                        Bundle extras = new Bundle();
                                        extras.putString("message_title_key", getString(R.string.invite_sent_title));
                                        extras.putString("message_key", getString(R.string.invite_sent_message));
                                        extras.putString("exit_path_key", "home");
                                        MessageFragment messageFragment = new MessageFragment();
                                        messageFragment.setArguments(extras);
                                        mActivity.replaceFragment(messageFragment);
                                    }
                                } else {
                                    if (Utils.dialogCheck(mActivity, this)) {
                                        mActivity.dismissProgressDialog();
                                        Snackbar snackbar = Snackbar.make(mActivity.getDrawerLayout(), message, Snackbar.LENGTH_LONG);
                                        snackbar.show();
                                    }
                                }
                            }
                        },
                        throwable -> {
                            // Network or HTTP failures close the progress dialog and show the
                            // generic request-failure message.
                            Log.d(LOG_TAG, "inviteUser - onError");
                            referralSub.unsubscribe();
                            if (Utils.dialogCheck(mActivity, this)) {
                                mActivity.dismissProgressDialog();
                                Snackbar snackbar = Snackbar.make(mActivity.getDrawerLayout(), getString(R.string.request_failure_message), Snackbar.LENGTH_LONG);
                                snackbar.show();
                            }
                        },
                        () -> {
                            Log.d(LOG_TAG, "inviteUser - onCompleted");
                        });
    }

}
