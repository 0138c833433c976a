package com.renbenix.cashile.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renbenix.cashile.R;
import com.renbenix.cashile.activities.CashileActivity;
import com.renbenix.cashile.interfaces.CashileAPI;
import com.renbenix.cashile.utils.MainServiceGenerator;
import com.renbenix.cashile.utils.Utils;

import java.io.IOException;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Asks the user to confirm deleting the account. Yes deletes it on the server (GET auth/delete/)
 * and logs out with the server's reply; no goes back.
 */
public class DeleteAccountFragment extends Fragment {

    private static final String LOG_TAG = "DeleteAccountFragment";

    private CashileActivity mActivity;
    private Subscription mSub;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Log.d(LOG_TAG, "onAttach");
        mActivity = (CashileActivity) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d(LOG_TAG, "onCreateView");
        View mFragmentView = inflater.inflate(R.layout.fragment_delete_account, container, false);
        mFragmentView.findViewById(R.id.delete_yes_button).setOnClickListener(v -> actionDelete());
        mFragmentView.findViewById(R.id.delete_no_button).setOnClickListener(v -> mActivity.onBackPressed());
        return mFragmentView;
    }

    private void actionDelete() {
        Log.d(LOG_TAG, "actionDelete");
        if (Utils.dialogCheck(mActivity, this)) {
            mActivity.showProgressDialog();
        }
        mSub = MainServiceGenerator.createService(CashileAPI.Authentication.class, mActivity).deleteAccount()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(responseBody -> {
                    mActivity.dismissProgressDialog();
                    String message = "";
                    try {
                        message = responseBody.string();
                    } catch (IOException e) {
                        Log.d(LOG_TAG, e.getMessage());
                    }
                    mActivity.logOut(message);
                }, throwable -> {
                    if (Utils.dialogCheck(mActivity, this)) {
                        mActivity.dismissProgressDialog();
                    }
                    Snackbar.make(mActivity.getDrawerLayout(), getString(R.string.request_error_message), Snackbar.LENGTH_LONG).show();
                });
    }

    @Override
    public void onDestroyView() {
        if (mSub != null) {
            mSub.unsubscribe();
        }
        super.onDestroyView();
    }
}
