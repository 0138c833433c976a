/*
 * Lets the user change their email address. onCreate reads the current address from the
 * "email_key" argument, and onCreateView binds the views and fills the field with it. A tap on the
 * update button sends the new address together with the name, username and phone held by the
 * application object. The call runs on an IO thread and its result is handled on the main thread.
 * On success the profile data is marked stale and a message screen replaces this one; on failure a
 * snackbar appears and the screen stays. Views are bound in onCreateView and released in
 * onDestroyView, so taps are handled only between the two.
 */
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
import android.widget.EditText;
import android.widget.ImageButton;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.renbenix.cashile.CashileApplication;
import com.renbenix.cashile.R;
import com.renbenix.cashile.activities.CashileActivity;
import com.renbenix.cashile.interfaces.CashileAPI;
import com.renbenix.cashile.model.DeleteContactResponse;
import com.renbenix.cashile.model.UserUpdateInfo;
import com.renbenix.cashile.utils.MainServiceGenerator;
import com.renbenix.cashile.utils.Utils;

import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class UpdateEmailFragment extends Fragment
{
	private static final String LOG_TAG = "UpdateEmailFragment";

	/**
	 * Holds the running update request. Each result callback unsubscribes it as soon as it fires.
	 */
	private Subscription deleteContactSub;

	private Unbinder mUnbinder;

	private CashileActivity mActivity;

	private CashileApplication mApp;

	@BindView(R.id.update_email)
	EditText mEmailEditText;

	@BindViews({R.id.update_email_button, R.id.cancel_button})
	List<ImageButton> mButtonsList;

	private String mEmail;

	/*
     * Public constructor
     */
	public UpdateEmailFragment()
	{
		//Required empty constructor
	}

    /*
     * Lifecycle Callbacks
     */
	@Override
	public void onAttach(Context context)
	{
		super.onAttach(context);
		Log.d(LOG_TAG,"onAttach");
		mApp = CashileApplication.getInstance();
		// The host must be a CashileActivity; any other host makes this cast throw
		// ClassCastException.
		mActivity = (CashileActivity)getActivity();
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		Log.d(LOG_TAG,"onCreate");
		// The creator must set an arguments bundle, or this line throws NullPointerException. A
		// bundle without the key leaves mEmail null.
		mEmail = getArguments().getString("email_key");
	}

	@Override
    public View onCreateView (LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
        Log.d(LOG_TAG,"onCreateView");
        View mFragmentView =  inflater.inflate(R.layout.fragment_update_email, container, false);
        // Binding must happen before mEmailEditText is used below. The returned Unbinder is kept
        // for onDestroyView.
        mUnbinder = ButterKnife.bind(this, mFragmentView);

        // mActivity is already set, because onAttach runs before onCreateView.
        mActivity.getToolbarTitle().setText(getString(R.string.update_mail));

        mEmailEditText.setText(mEmail);

        return mFragmentView;
    }
	
	/*
     * On Click listener
     */
	@OnClick(R.id.update_email_button)
	public void actionUpdateMail()
	{
        Log.d(LOG_TAG,"actionUpdateMail");
        // TextUtils.isEmpty only rejects null or zero length. Text such as "  " passes and is sent
        // as the email.
        if(TextUtils.isEmpty(mEmailEditText.getText().toString()))
        {
            Snackbar snackbar = Snackbar.make(mActivity.getDrawerLayout(), getString(R.string.contact_empty_field_message), Snackbar.LENGTH_LONG);
            snackbar.show();
        }
        else
        {
            updateUserEmail(mEmailEditText.getText().toString());
        }
	}
	
	@OnClick(R.id.cancel_button)
	public void actionCancel()
	{
        Log.d(LOG_TAG,"actionCancel");
        // Cancel hands control to the activity's back handling, so leaving works the same as
        // pressing the back key.
        mActivity.onBackPressed();
	}

	@Override
    public void onDestroyView()
	{
		Log.d(LOG_TAG,"onDestroyView");
        // Clears the bound fields and click listeners. This must run once per onCreateView, since
        // a second unbind throws.
        mUnbinder.unbind();
        super.onDestroyView();
    }

    /*
     * Private methods
     */

    private void updateUserEmail(String email)
    {
        Log.d(LOG_TAG,"updateUserEmail");

        // The same dialogCheck on mActivity and this fragment also guards the dialog and UI work
        // in both callbacks below.
        if (Utils.dialogCheck(mActivity, this))
        {
            mActivity.showProgressDialog();
        }

        CashileAPI.UserInfo service = MainServiceGenerator.createService(CashileAPI.UserInfo.class, mActivity);
        // Only the email comes from the screen. First name, last name and username come from the
        // stored user info, and the phone and token come from mApp.
        Observable<DeleteContactResponse> deleteContactObservable =  service.updateUserInfo(mApp.getToken(), new UserUpdateInfo(
                email, mApp.getUserInfo().getFirstName(), mApp.getUserInfo().getLastName(), mApp.getUserInfo().getUserName(), mApp.getPhone()));
        // The network call runs on the IO scheduler. The callbacks are delivered on the main
        // thread, where the dialog, snackbar and fragment replacement below can touch views.
        deleteContactSub = deleteContactObservable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe
                        (
                                deleteContactResponse ->
                                {
                                    Log.d(LOG_TAG,"updateUserEmail - onNext");
                                    deleteContactSub.unsubscribe();
                                    // This flag is reset before the dialogCheck, so it changes
                                    // even when this fragment can no longer show the result.
                                    MyProfileFragment.isDataRefreshed = false;
                                    if (Utils.dialogCheck(mActivity,this))
                                    {
                                        mActivity.dismissProgressDialog();
                                        // The message screen gets a title, a text and the exit
                                        // path value "settings_profile".
                                        Bundle bundle = new Bundle();
                                        bundle.putString("message_title_key", getString(R.string.contact_added_title));
                                        bundle.putString("message_key", getString(R.string.email_updated_message));
                                        bundle.putString("exit_path_key", "settings_profile");
                                        MessageFragment fragment = new MessageFragment();
                                        fragment.setArguments(bundle);
                                        mActivity.replaceFragmentSecondary(fragment);
                                    }
                                },
                                throwable ->
                                {
                                    Log.d(LOG_TAG,"updateUserEmail - onError");
                                    deleteContactSub.unsubscribe();
                                    // On error this fragment stays in place and the typed address
                                    // remains in the field, so the user can tap update again.
                                    if (Utils.dialogCheck(mActivity,this))
                                    {
                                        mActivity.dismissProgressDialog();
                                        Snackbar snackbar = Snackbar.make(mActivity.getDrawerLayout(), getString(R.string.request_error_message), Snackbar.LENGTH_LONG);
                                        snackbar.show();
                                    }
                                },
                                () -> Log.d(LOG_TAG,"updateUserEmail - onCompleted")
                        );

    }
}
