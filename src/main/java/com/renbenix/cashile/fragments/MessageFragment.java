/*
 * Shows one message screen inside CashileActivity and decides where to go when its OK button is
 * tapped. onAttach caches the hosting activity, and onCreate reads the message, title and exit
 * path from the arguments bundle. onCreateView then inflates the layout, binds its views with
 * ButterKnife and shows the text. actionOk uses the stored exit path to choose between going back
 * and swapping in another fragment, and onDestroyView releases the bindings.
 */
package com.renbenix.cashile.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.renbenix.cashile.CashileApplication;
import com.renbenix.cashile.R;
import com.renbenix.cashile.activities.CashileActivity;

public class MessageFragment extends Fragment {
  private static final String LOG_TAG = "MessageFragment";
  /**
   * Set from the arguments bundle. A null value, or any value other than "home" or
   * "payment_methods", leads to a plain back navigation in actionOk.
   */
  private String mExitPath = null;
  private String mMessage;
  private CashileApplication mApp;
  private CashileActivity mActivity;
  private Unbinder mUnbinder;
  private String mMessageTitle;
  @BindView (R.id.message_text)
  TextView mMessageTextView;
  @BindView (R.id.ok_button)
  ImageButton mOkButton;

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    Log.d(LOG_TAG, "onAttach");
    mApp = CashileApplication.getInstance();
    // The cast throws ClassCastException if the fragment is attached to any other activity type.
    // onCreateView and actionOk rely on this reference already being set.
    mActivity = (CashileActivity)getActivity();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // getArguments() returns null when the fragment was created without a bundle, so one must
    // always be supplied. A missing key only yields a null string.
    mMessage = getArguments().getString("message_key");
    mMessageTitle = getArguments().getString("message_title_key");
    mExitPath = getArguments().getString("exit_path_key");
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    Log.d(LOG_TAG, "onCreateView");
    View mFragmentView = inflater.inflate(R.layout.fragment_message, container, false);
    mUnbinder = ButterKnife.bind(this, mFragmentView);

    // Blanks the toolbar title so no heading from the previous screen stays visible above the
    // message.
    mActivity.getToolbarTitle().setText("");
    mMessageTextView.setText(mMessage);

    return mFragmentView;
  }

  @OnClick(R.id.ok_button)
  public void actionOk() {
    Log.d(LOG_TAG, "actionOk");
    if (mExitPath != null) {
      if (mExitPath.equals("home")) {
        mActivity.replaceFragment(new MyAccountFragment());
      } else if (mExitPath.equals("payment_methods")) {
        mActivity.onBackPressed();
        mActivity.replaceFragment(new PaymentFragment());
      } else {
        mActivity.onBackPressed();
      }
    } else {
      mActivity.onBackPressed();
    }
  }

  @Override
  public void onDestroyView() {
    Log.d(LOG_TAG, "onDestroyView");
    // Unbinds before calling super so that the view references do not outlive the view. It must
    // run once per onCreateView, because a second unbind on the same binding throws
    // IllegalStateException.
    mUnbinder.unbind();
    super.onDestroyView();
  }
}
