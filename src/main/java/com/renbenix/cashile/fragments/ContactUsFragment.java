package com.renbenix.cashile.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.renbenix.cashile.CashileApplication;
import com.renbenix.cashile.R;
import com.renbenix.cashile.activities.CashileActivity;
import com.renbenix.cashile.interfaces.CashileAPI;
import com.renbenix.cashile.utils.MainServiceGenerator;
import com.renbenix.cashile.utils.Utils;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The support contact form: subject, e-mail and message go as a ticket to the support web form,
 * with the user's phone as the name. The form's address is the setting cashile.crm.url.
 */
public class ContactUsFragment extends Fragment {

    private static final String LOG_TAG = "ContactUsFragment";

    static final String CRM_BASE_URL = System.getProperty("cashile.crm.url", "https://support.cashile.example/");

    private CashileActivity mActivity;
    private CashileApplication mApp;

    private EditText mSubject;
    private EditText mEmail;
    private EditText mMessage;

    private Subscription mSub;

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
        View mFragmentView = inflater.inflate(R.layout.fragment_contact_us, container, false);
        mSubject = (EditText) mFragmentView.findViewById(R.id.contact_subject);
        mEmail = (EditText) mFragmentView.findViewById(R.id.contact_email);
        mMessage = (EditText) mFragmentView.findViewById(R.id.contact_message);
        mEmail.setText(mApp.getEmail());
        ((Button) mFragmentView.findViewById(R.id.contact_send_button)).setOnClickListener(v -> actionSend());
        return mFragmentView;
    }

    private void actionSend() {
        Log.d(LOG_TAG, "actionSend");
        String subject = mSubject.getText().toString();
        String email = mEmail.getText().toString();
        String message = mMessage.getText().toString();
        if (TextUtils.isEmpty(subject) || TextUtils.isEmpty(email) || TextUtils.isEmpty(message)) {
            Snackbar.make(mActivity.getDrawerLayout(), getString(R.string.sign_in_empty_field_message), Snackbar.LENGTH_LONG).show();
            return;
        }
        if (Utils.dialogCheck(mActivity, this)) {
            mActivity.showProgressDialog();
        }
        CashileAPI.ContactUs contactUs = MainServiceGenerator.build(CRM_BASE_URL, CashileAPI.ContactUs.class, null);
        mSub = contactUs.contactUs(part(""), part("cashile-support"), part("1"), part(mApp.getPhone()), part(subject),
                part("Normal"), part(email), part(message), part("Android"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(responseBody -> {
                    if (Utils.dialogCheck(mActivity, this)) {
                        mActivity.dismissProgressDialog();
                    }
                    mSubject.setText("");
                    mMessage.setText("");
                    Snackbar.make(mActivity.getDrawerLayout(), getString(R.string.contact_us_sent_message), Snackbar.LENGTH_LONG).show();
                }, throwable -> {
                    if (Utils.dialogCheck(mActivity, this)) {
                        mActivity.dismissProgressDialog();
                    }
                    Snackbar.make(mActivity.getDrawerLayout(), getString(R.string.request_error_message), Snackbar.LENGTH_LONG).show();
                });
    }

    private static RequestBody part(String value) {
        return RequestBody.create(MediaType.parse("multipart/form-data"), value == null ? "" : value);
    }

    @Override
    public void onDestroyView() {
        if (mSub != null) {
            mSub.unsubscribe();
        }
        super.onDestroyView();
    }
}
