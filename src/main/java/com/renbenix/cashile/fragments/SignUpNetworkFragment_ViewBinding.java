/*
 * Binds a sign-up form to a SignUpNetworkFragment. The form has first name, last name, email and
 * phone inputs, each with its TextInputLayout, plus a country spinner. Clicks on the sign-up and
 * back buttons are sent to signUp and actionBack. The constructor does all lookups and attaches
 * both listeners, and unbind clears the fragment's fields before removing the listeners.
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

public class SignUpNetworkFragment_ViewBinding implements Unbinder {
  /**
   * Non-null until unbind runs; afterwards it marks the binding as cleared.
   */
  private SignUpNetworkFragment target;

  private View signUpButtonView;

  private View toolbarBackView;

  /**
   * Must run on the main thread; a missing id or a wrong view type makes ButterKnife's Utils throw
   * IllegalStateException with the quoted description.
   */
  @UiThread
  public SignUpNetworkFragment_ViewBinding(final SignUpNetworkFragment target, View source) {
    this.target = target;

    View view;
    // Inputs and their wrapping layouts are bound in pairs, so error display can target the
    // matching layout.
    target.firstNameEditText = Utils.findRequiredViewAsType(source, R.id.first_name_edit, "field 'firstNameEditText'", CustomInputEditText.class);
    target.mInputNameLayout = Utils.findRequiredViewAsType(source, R.id.input_layout_first_name, "field 'mInputNameLayout'", TextInputLayout.class);
    target.lastNameEditText = Utils.findRequiredViewAsType(source, R.id.last_name_edit, "field 'lastNameEditText'", CustomInputEditText.class);
    target.mInputLastNameLayout = Utils.findRequiredViewAsType(source, R.id.input_layout_last_name, "field 'mInputLastNameLayout'", TextInputLayout.class);
    target.emailEditText = Utils.findRequiredViewAsType(source, R.id.email_edit, "field 'emailEditText'", CustomInputEditText.class);
    target.mEmailLayout = Utils.findRequiredViewAsType(source, R.id.input_layout_email, "field 'mEmailLayout'", TextInputLayout.class);
    target.phoneNumberEditText = Utils.findRequiredViewAsType(source, R.id.phone_edit, "field 'phoneNumberEditText'", CustomInputEditText.class);
    target.mInputPhoneLayout = Utils.findRequiredViewAsType(source, R.id.input_layout_phone, "field 'mInputPhoneLayout'", TextInputLayout.class);
    // Stored without a listener; reading the selection is up to the fragment.
    target.countryCodes = Utils.findRequiredViewAsType(source, R.id.country_codes_phone, "field 'countryCodes'", Spinner.class);
    // The raw View is kept for unbind, while the fragment receives it cast to ImageButton.
    view = Utils.findRequiredView(source, R.id.sign_up_button, "field 'signUpButton' and method 'signUp'");
    target.signUpButton = Utils.castView(view, R.id.sign_up_button, "field 'signUpButton'", ImageButton.class);
    signUpButtonView = view;
    // The debouncing listener suppresses repeated rapid taps, so signUp does not run twice for one
    // double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.signUp();
      }
    });
    view = Utils.findRequiredView(source, R.id.toolbar_back, "field 'toolbarBackButton' and method 'actionBack'");
    target.toolbarBackButton = Utils.castView(view, R.id.toolbar_back, "field 'toolbarBackButton'", ImageButton.class);
    toolbarBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.actionBack();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SignUpNetworkFragment target = this.target;
    // unbind may be called only once; the second call throws because target was set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.firstNameEditText = null;
    target.mInputNameLayout = null;
    target.lastNameEditText = null;
    target.mInputLastNameLayout = null;
    target.emailEditText = null;
    target.mEmailLayout = null;
    target.phoneNumberEditText = null;
    target.mInputPhoneLayout = null;
    target.countryCodes = null;
    target.signUpButton = null;
    target.toolbarBackButton = null;

    // The anonymous listeners hold the fragment, so each is removed before its view reference is
    // dropped.
    signUpButtonView.setOnClickListener(null);
    signUpButtonView = null;
    toolbarBackView.setOnClickListener(null);
    toolbarBackView = null;
  }
}
