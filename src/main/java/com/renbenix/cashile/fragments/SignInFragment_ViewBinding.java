/*
 * Binds a sign-in layout to a SignInFragment: it stores the phone and password inputs, their
 * TextInputLayout wrappers, the back button and the country spinner, and it routes clicks on the
 * back, sign-in and forgot-password controls to the fragment. The constructor looks up and
 * attaches everything, and unbind clears the fragment's fields and then the three click listeners.
 */
package com.renbenix.cashile.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.ImageButton;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renbenix.cashile.R;
import com.renbenix.cashile.views.CustomInputEditText;

public class SignInFragment_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and unbind; it is null once unbind has run.
   */
  private SignInFragment target;

  private View toolbarBackView;

  private View signInButtonView;

  private View forgotPasswordView;

  /**
   * Must run on the main thread. Any missing id, or a view of the wrong type, makes ButterKnife's
   * Utils throw IllegalStateException with the quoted description.
   */
  @UiThread
  public SignInFragment_ViewBinding(final SignInFragment target, View source) {
    this.target = target;

    View view;
    target.phoneEditText = Utils.findRequiredViewAsType(source, R.id.phone_edit, "field 'phoneEditText'", CustomInputEditText.class);
    target.passwordEditText = Utils.findRequiredViewAsType(source, R.id.password_edit, "field 'passwordEditText'", CustomInputEditText.class);
    target.mPhoneInputLayout = Utils.findRequiredViewAsType(source, R.id.input_layout_phone, "field 'mPhoneInputLayout'", TextInputLayout.class);
    target.mPassInputLayout = Utils.findRequiredViewAsType(source, R.id.input_layout_password, "field 'mPassInputLayout'", TextInputLayout.class);
    view = Utils.findRequiredView(source, R.id.toolbar_back, "field 'mToolbarBack' and method 'onBackPressed'");
    target.mToolbarBack = Utils.castView(view, R.id.toolbar_back, "field 'mToolbarBack'", ImageButton.class);
    toolbarBackView = view;
    // The debouncing wrapper drops repeated taps in quick succession, so onBackPressed is not
    // triggered twice by one double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackPressed();
      }
    });
    // The country spinner is only stored; no listener is attached to it here.
    target.countryCodes = Utils.findRequiredViewAsType(source, R.id.country_codes_phone, "field 'countryCodes'", Spinner.class);
    // The sign-in button has no field; it is kept only so that unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.sign_in_button, "method 'signInButtonClick'");
    signInButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.signInButtonClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.forgot_password, "method 'forgetPasswordClick'");
    forgotPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.forgetPasswordClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SignInFragment target = this.target;
    // Calling unbind twice throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.phoneEditText = null;
    target.passwordEditText = null;
    target.mPhoneInputLayout = null;
    target.mPassInputLayout = null;
    target.mToolbarBack = null;
    target.countryCodes = null;

    // The listeners capture the fragment, so they are removed before the views are released.
    toolbarBackView.setOnClickListener(null);
    toolbarBackView = null;
    signInButtonView.setOnClickListener(null);
    signInButtonView = null;
    forgotPasswordView.setOnClickListener(null);
    forgotPasswordView = null;
  }
}
