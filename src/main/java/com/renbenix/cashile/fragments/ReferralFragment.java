/*
 * Shows a referral screen where the user enters a friend's phone number and picks a country code,
 * then sends the combined number to the referral API. onAttach stores the application and the host
 * MainActivity. onCreateView then binds the views and calls initView, which fills the country-code
 * spinner. A touch on the spinner rebuilds its list and attaches a selection listener, and that
 * listener removes itself after one rebuild. actionCredit checks the input, prefixes the country
 * code and calls approveUser. approveUser runs the request off the main thread and keeps its
 * subscription so that onDestroy can cancel it.
 */
package com.renbenix.cashile.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.renbenix.cashile.CashileApplication;
import com.renbenix.cashile.R;
import com.renbenix.cashile.activities.MainActivity;
import com.renbenix.cashile.fragments.dialogs.RateDialog;
import com.renbenix.cashile.interfaces.CashileAPI;
import com.renbenix.cashile.model.ApproveRequest;
import com.renbenix.cashile.model.CountryDataItem;
import com.renbenix.cashile.utils.AuthServiceGenerator;
import com.renbenix.cashile.utils.CheckNull;
import com.renbenix.cashile.utils.Utils;
import com.renbenix.cashile.views.CustomInputEditText;

import java.io.IOException;
import java.util.List;

import okhttp3.ResponseBody;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ReferralFragment extends Fragment {
    public static final String LOG_TAG = "ReferralFragment";
    @BindView(R.id.referral_phone_edit)
    CustomInputEditText referralPhone;
    @BindView(R.id.referral_friends_phone_edit)
    TextInputLayout mPhoneLayout;
    @BindView(R.id.country_codes)
    Spinner friendCountryCodes;
    private Unbinder mUnbinder;
    /**
     * The cast requires the fragment to be attached to a MainActivity; any other host makes it
     * throw ClassCastException.
     */
    private MainActivity mActivity;
    private RateDialog rateDialog;
    private CashileApplication mApp;
    /**
     * Subscription of the last referral request sent by approveUser; it stays null until the first
     * request and is cancelled in onDestroy.
     */
    private Subscription rewardReferralSub;
    /**
     * Holds the raw text from referralPhone first, then is rewritten with the country code before
     * approveUser reads it.
     */
    String mFriendPhoneNumber;

    @Override
    public void onAttach(Context context) {
        Log.v(LOG_TAG, "onAttach");
        // Both fields are set before any view work because initView and every click handler read
        // mApp and mActivity.
        mApp = CashileApplication.getInstance();
        mActivity = (MainActivity) getActivity();
        super.onAttach(context);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        Log.v(LOG_TAG, "onCreateView");

        View fragmentView = inflater.inflate(R.layout.fragment_referral, container, false);

        // Binding must come before initView, which uses friendCountryCodes straight away.
        mUnbinder = ButterKnife.bind(this, fragmentView);

        initView();

        return fragmentView;
    }

    private void initView() {
        // The tag holds position 0 as the reference for onItemSelected; no other line changes it,
        // so every selection except position 0 triggers a rebuild.
        friendCountryCodes.setTag(0);
        List<CountryDataItem> countryDataItemList = mApp.getCountryDataList().getCountriesData();
        // The first list is built from the application's country data and its current country.
        String[] codes = Utils.generateCodesArray(countryDataItemList, mApp.getCountry());
        ArrayAdapter<String> codesAdapter = new ArrayAdapter<>(mActivity, R.layout.spinner_item, codes);
        codesAdapter.setDropDownViewResource(R.layout.spinner_item);
        friendCountryCodes.setAdapter(codesAdapter);

        // This listener is not attached here; only the touch handler below installs it, so
        // selections caused by setting adapters in code are not handled.
        AdapterView.OnItemSelectedListener spinnerFriendListener = new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // For example, choosing position 3 rebuilds the list, while choosing position 0
                // leaves the adapter untouched.
                if ((Integer) friendCountryCodes.getTag() != position) {
                    // SpinnerAdapter exposes items only by index, so the current entries are
                    // copied into an array before Utils transforms them.
                    SpinnerAdapter spinnerAdapter = friendCountryCodes.getAdapter();
                    String[] codes = new String[spinnerAdapter.getCount()];
                    for (int i = 0; i < spinnerAdapter.getCount(); i++) {
                        codes[i] = (String) spinnerAdapter.getItem(i);
                    }
                    codes = Utils.generateCodesArraySpinnerItemSelected(codes, position);

                    ArrayAdapter<String> codesAdapter = new ArrayAdapter<>(mActivity, R.layout.spinner_item, codes);
                    codesAdapter.setDropDownViewResource(R.layout.spinner_item);
                    // After the new adapter is set, the listener is removed, so later selection
                    // events (including any the new adapter causes) are ignored until the next
                    // touch attaches it again.
                    friendCountryCodes.setAdapter(codesAdapter);
                    friendCountryCodes.setOnItemSelectedListener(null);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                // The same copy-transform-reset steps as onItemSelected, but through
                // generateCodesArraySpinnerNothingSelected and without the position check.
                SpinnerAdapter spinnerAdapter = friendCountryCodes.getAdapter();
                String[] codes = new String[spinnerAdapter.getCount()];
                for (int i = 0; i < spinnerAdapter.getCount(); i++) {
                    codes[i] = (String) spinnerAdapter.getItem(i);
                }
                codes = Utils.generateCodesArraySpinnerNothingSelected(codes);

                ArrayAdapter<String> codesAdapter = new ArrayAdapter<>(mActivity, R.layout.spinner_item, codes);
                codesAdapter.setDropDownViewResource(R.layout.spinner_item);
                friendCountryCodes.setAdapter(codesAdapter);
                friendCountryCodes.setOnItemSelectedListener(null);
            }
        };

        // Rebuild the dropdown list on touch and only then listen for the selection
        friendCountryCodes.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    // Only a finger lift rebuilds the list; ACTION_DOWN and moves fall through
                    // with no change.
                    case MotionEvent.ACTION_UP:
                        SpinnerAdapter spinnerAdapter = friendCountryCodes.getAdapter();
                        String[] codes = new String[spinnerAdapter.getCount()];
                        for (int i = 0; i < spinnerAdapter.getCount(); i++) {
                            codes[i] = (String) spinnerAdapter.getItem(i);
                        }
                        codes = Utils.generateCodesArraySpinnerDroped(codes);

                        ArrayAdapter<String> codesAdapter = new ArrayAdapter<>(mActivity, R.layout.spinner_item, codes);
                        codesAdapter.setDropDownViewResource(R.layout.spinner_item);
                        friendCountryCodes.setAdapter(codesAdapter);
                        // The listener is attached just before the dropdown opens, so the user's
                        // next pick reaches onItemSelected.
                        friendCountryCodes.setOnItemSelectedListener(spinnerFriendListener);
                        break;
                }
                // Returning false leaves the event unconsumed, so the Spinner still handles the
                // touch and opens its dropdown.
                return false;
            }
        });


    }

    @OnClick(R.id.toolbar_back_referral)
    public void actionBack() {
        mActivity.onBackPressed();
    }

    @OnClick(R.id.credit_button)
    public void actionCredit() {
        // validatePhone is called with the layout, but its result does not gate sending; the
        // checks below decide that.
        referralPhone.validatePhone(mPhoneLayout);

        this.mFriendPhoneNumber = referralPhone.getText().toString();

        if (TextUtils.isEmpty(mFriendPhoneNumber)) {
            Snackbar snackbar = Snackbar.make(mActivity.getMainLayout(), getString(R.string.set_friend_phone), Snackbar.LENGTH_LONG);
            // setDuration replaces the LENGTH_LONG preset with 10000 ms, that is 10 seconds.
            snackbar.setDuration(10000);
            snackbar.show();
        } else {
            // The request is refused if Utils.phoneChecker rejects the number or the selected
            // spinner entry still contains the text "Select".
            if (!Utils.phoneChecker(mFriendPhoneNumber) || friendCountryCodes.getSelectedItem().toString().contains("Select")) {
                Snackbar snackbar = Snackbar.make(mActivity.getMainLayout(), getString(R.string.referal_phone_wrong), Snackbar.LENGTH_LONG);
                snackbar.setDuration(10000);
                snackbar.show();
            } else {

                    // Only the first space-separated token of the selected entry is used as the
                    // code.
                    String[] split = friendCountryCodes.getSelectedItem().toString().split(" ");

                    StringBuilder stringBuilder = new StringBuilder(split[0]);

                    // Prefix the number with the selected country code, dropping its first character
                    stringBuilder.append(mFriendPhoneNumber);
                    // Example: code token "+44" and input "7700 900123" give "+447700 900123";
                    // deleting index 0 gives "447700 900123", and removing spaces gives
                    // "447700900123".
                    stringBuilder.deleteCharAt(0);

                    mFriendPhoneNumber = stringBuilder.toString();
                    mFriendPhoneNumber = mFriendPhoneNumber.replace(" ","").trim();

                    // approveUser takes the number from mFriendPhoneNumber, so the field must be
                    // rewritten before this call.
                    approveUser();
                }

        }
    }

    private void approveUser () {
        Log.d(LOG_TAG, "approveUser");

        // The progress dialog is shown only when Utils.dialogCheck passes for the activity and
        // this fragment; the same check guards each dismissal below.
        if (Utils.dialogCheck(mActivity, this)) {
            mActivity.showProgressDialog();
        }

        CashileAPI.Referral referral = AuthServiceGenerator.createService(CashileAPI.Referral.class, getContext());
        // The request carries the application's token and wraps the rewritten phone number in an
        // ApproveRequest.
        Observable<ResponseBody> referralObservable = referral.approveInvite(mApp.getToken(), new ApproveRequest(mFriendPhoneNumber));
        // The network call runs on the io scheduler and both callbacks run on the main thread,
        // where snackbars and dialogs may be shown.
        rewardReferralSub = referralObservable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                            if (Utils.dialogCheck(mActivity, this)) {
                                mActivity.dismissProgressDialog();
                            }
                            Log.d(LOG_TAG, "approveUser - onNext");
                            String responseString = null;
                            try {
                                // If reading the body fails, the failure snackbar is shown and
                                // responseString stays null before it is handed to
                                // CheckNull.check.
                                responseString = response.string();
                            } catch (IOException e) {
                                e.printStackTrace();
                                Snackbar snackbar = Snackbar.make(mActivity.getMainLayout(), getString(R.string.request_failure_message), Snackbar.LENGTH_LONG);
                                snackbar.setDuration(10000);
                                snackbar.show();
                            }
                            CheckNull.check(responseString, s -> {

                                Snackbar snackbar = Snackbar.make(mActivity.getMainLayout(), getString(R.string.thanks_for_join_us), Snackbar.LENGTH_LONG);
                                // Unlike the other snackbars, this one keeps the plain LENGTH_LONG
                                // duration.
                                snackbar.show();
                                // The dialog is kept in rateDialog, which actionNext also
                                // overwrites.
                                rateDialog = new RateDialog(mActivity, R.style.CashileDialogue);
                                rateDialog.show();
                            });
                        },
                        error -> {
                            Log.d(LOG_TAG, "approveUser - onError " + error.getMessage());
                            // On error the dialog is dismissed under the same check, and the
                            // generic failure message is shown.
                            if (Utils.dialogCheck(mActivity, this)) {
                                mActivity.dismissProgressDialog();
                            }
                            Snackbar snackbar = Snackbar.make(mActivity.getMainLayout(), getString(R.string.request_failure_message), Snackbar.LENGTH_LONG);
                            snackbar.setDuration(10000);
                            snackbar.show();
                        });
    }

    @OnClick(R.id.next_button)
    public void actionNext () {
        // Next opens the rating dialog directly and sends no referral.
        rateDialog = new RateDialog(mActivity, R.style.CashileDialogue);
        rateDialog.show();
    }


    @Override
    public void onStart() {
        Log.v(LOG_TAG, "onStart");
        super.onStart();
    }

    @Override
    public void onResume() {
        Log.v(LOG_TAG, "onResume");
        super.onResume();
    }

    @Override
    public void onPause() {
        Log.v(LOG_TAG, "onPause");
        super.onPause();
    }

    @Override
    public void onStop() {
        Log.v(LOG_TAG, "onStop");
        super.onStop();
    }

    @Override
    public void onDestroy() {
        Log.v(LOG_TAG, "onDestroy");
        // Cancelling the pending request stops its callbacks from touching mActivity after the
        // fragment is destroyed; rewardReferralSub is null if no request was ever sent.
        CheckNull.check(rewardReferralSub, subscription -> subscription.unsubscribe());
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        Log.v(LOG_TAG, "onDetach");

        super.onDetach();
    }

    @Override
    public void onDestroyView() {
        Log.v(LOG_TAG, "onAttach");
        // unbind clears the bound views and click listeners, and a second call throws, so it must
        // run once per created view.
        mUnbinder.unbind();
        super.onDestroyView();
    }
}
