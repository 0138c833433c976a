/*
 * Asks the user whether an already-registered phone number belongs to them. The number comes in
 * the "EXIST_NUMBER" argument and is shown with a leading plus. Next with "yes" stores the number
 * in the application object and moves on to SignInFragment. With "no" it calls the authentication
 * service's deleteUser with the stored token and the number, and on success opens
 * SignUpFinishFragment with blank sign-up fields; Cancel defers to the activity's back handling.
 * Views are bound in onCreateView and released in onDestroyView, and the delete subscription is
 * cancelled in onDestroy.
 */
package com.renbenix.cashile.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.renbenix.cashile.CashileApplication;
import com.renbenix.cashile.R;
import com.renbenix.cashile.activities.MainActivity;
import com.renbenix.cashile.interfaces.CashileAPI;
import com.renbenix.cashile.utils.AuthServiceGenerator;
import com.renbenix.cashile.utils.CheckNull;

import okhttp3.ResponseBody;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PhoneExistFragment extends Fragment {
    public static final String LOG_TAG = "PhoneExistFragment";
    /**
     * Set only when the arguments contain "EXIST_NUMBER"; otherwise it stays null and actionNext
     * passes null on to setPhone or deleteUser.
     */
    private String userNumber;
    private MainActivity mActivity;
    private CashileApplication mApp;
    private Subscription deleteSub;
    private Unbinder mUnbinder;

    @BindView(R.id.yes_my_phone_radio) RadioButton radioYesBtn;
    @BindView(R.id.not_my_phone_radio) RadioButton radioNoBtn;
    @BindView(R.id.exists_number) TextView existsNumber;

    @Override
    public void onAttach(Context context) {
        // The host activity is taken from getActivity rather than the context argument, and the
        // cast to MainActivity throws ClassCastException for any other host.
        Log.v(LOG_TAG, "onAttach");
        // save reference to the host activity
        mActivity = (MainActivity) getActivity();
        mApp = CashileApplication.getInstance();
        super.onAttach(context);
    }

    @SuppressWarnings("ConstantConditions")
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        Log.v(LOG_TAG, "onCreateView");
        View mFragmentView = inflater.inflate(R.layout.fragment_phone_exist, container, false);
        mUnbinder = ButterKnife.bind(this, mFragmentView);

        // getArguments() is dereferenced directly, so callers must set arguments before the
        // fragment creates its view.
        if (getArguments().containsKey("EXIST_NUMBER")) {
            userNumber = getArguments().getString("EXIST_NUMBER");
            // Only the displayed text gets the plus sign; userNumber keeps the number as passed
            // in, and that form is what is stored or sent later.
            CheckNull.check(userNumber, PhoneNum -> existsNumber.setText("+".concat(PhoneNum)));
        }

        return mFragmentView;
    }

    @OnClick(R.id.exist_cancel_btn)
    public void actionCancel() {
        Log.v(LOG_TAG, "actionCancel");
        mActivity.onBackPressed();
    }

    @OnClick(R.id.exist_next_btn)
    public void actionNext() {
        Log.v(LOG_TAG, "actionNext");
        // If neither radio button is checked, Next does nothing.
        if (radioYesBtn.isChecked()) {
            mApp.setPhone(userNumber);
            mActivity.replaceFragmentSecondary(new SignInFragment());
        } else if (radioNoBtn.isChecked()) {
            // The service is built on each click with the activity as context; the request is only
            // sent once the observable is subscribed below.
            CashileAPI.Authentication auth = AuthServiceGenerator.createService(CashileAPI.Authentication.class, mActivity);
            Observable<ResponseBody> deleteAccount = auth.deleteUser(mApp.getToken(), userNumber);
            // The network call runs on the io scheduler and its result is delivered on the main
            // thread, where the fragment replacement in onNext has to happen.
            deleteSub = deleteAccount.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(Void -> {
                        Log.d(LOG_TAG, "actionNext - onNext");
                            // Each sign-up field is passed as an empty string, so the next screen
                            // starts with a blank form.
                            Bundle newUserInfo = new Bundle();
                            newUserInfo.putString("email_key", "");
                            newUserInfo.putString("network_key", "");
                            newUserInfo.putString("first_name_key", "");
                            newUserInfo.putString("last_name_key", "");
                            newUserInfo.putString("phone_key", "");

                            SignUpFinishFragment frag = new SignUpFinishFragment();
                            frag.setArguments(newUserInfo);
                            mActivity.replaceFragmentSecondary(frag);
                    }, onDeleteError -> Log.d(LOG_TAG, "deleteUser - onError " + onDeleteError.getMessage()));
        }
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
        // deleteSub is null unless "no" was chosen; otherwise unsubscribing stops a pending
        // callback from replacing fragments after this fragment is destroyed.
        CheckNull.check(deleteSub, subd -> subd.unsubscribe());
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
        // Clears the bound view fields and click listeners before the view hierarchy is dropped;
        // the next onCreateView binds them again.
        mUnbinder.unbind();
        super.onDestroyView();
    }
}
