/*
 * Binds a sign-up form to a SignUpFinishFragment. The form has name, email, email-confirmation,
 * phone, password and password-confirmation inputs, each paired with its TextInputLayout, plus a
 * country spinner. Clicks on the sign-up and back buttons are forwarded to signUp and actionBack.
 * The constructor stores every view on the fragment and keeps the two clickable views for unbind,
 * which clears the fragment's fields and then detaches the listeners.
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

public class SignUpFinishFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; later calls use that null to refuse a second unbind.
   */
  private SignUpFinishFragment target;

  private View signUpButtonView;

  private View toolbarBackView;

  /**
   * Must run on the main thread; every id must be present under source, or ButterKnife's Utils
   * throws IllegalStateException naming the field.
   */
  @UiThread
  public SignUpFinishFragment_ViewBinding(final SignUpFinishFragment target, View source) {
    this.target = target;

    View view;
    // Each input is followed by the TextInputLayout that wraps it, so the fragment can set errors
    // on the layout that matches the field it checks.
    target.firstNameEditText = Utils.findRequiredViewAsType(source, R.id.first_name_edit, "field 'firstNameEditText'", CustomInputEditText.class);
    target.mInputNameLayout = Utils.findRequiredViewAsType(source, R.id.input_layout_first_name, "field 'mInputNameLayout'", TextInputLayout.class);
    target.lastNameEditText = Utils.findRequiredViewAsType(source, R.id.last_name_edit, "field 'lastNameEditText'", CustomInputEditText.class);
    target.mInputLastNameLayout = Utils.findRequiredViewAsType(source, R.id.input_layout_last_name, "field 'mInputLastNameLayout'", TextInputLayout.class);
    target.emailEditText = Utils.findRequiredViewAsType(source, R.id.email_edit, "field 'emailEditText'", CustomInputEditText.class);
    target.mEmailLayout = Utils.findRequiredViewAsType(source, R.id.input_layout_email, "field 'mEmailLayout'", TextInputLayout.class);
    // The confirmation inputs are plain fields; this binding does no comparison between them.
    target.emailConfirmEditText = Utils.findRequiredViewAsType(source, R.id.email_confirm_edit, "field 'emailConfirmEditText'", CustomInputEditText.class);
    target.mEmailConfirmLayout = Utils.findRequiredViewAsType(source, R.id.input_layout_email_confirm, "field 'mEmailConfirmLayout'", TextInputLayout.class);
    target.phoneNumberEditText = Utils.findRequiredViewAsType(source, R.id.phone_edit, "field 'phoneNumberEditText'", CustomInputEditText.class);
    target.mInputPhoneLayout = Utils.findRequiredViewAsType(source, R.id.input_layout_phone, "field 'mInputPhoneLayout'", TextInputLayout.class);
    // The spinner is only stored, and no selection listener is set here.
    target.countryCodes = Utils.findRequiredViewAsType(source, R.id.country_codes_phone, "field 'countryCodes'", Spinner.class);
    target.passwordEditText = Utils.findRequiredViewAsType(source, R.id.password_edit, "field 'passwordEditText'", CustomInputEditText.class);
    target.mPassLayout = Utils.findRequiredViewAsType(source, R.id.input_layout_password, "field 'mPassLayout'", TextInputLayout.class);
    target.passwordConfirmEditText = Utils.findRequiredViewAsType(source, R.id.password_confirm_edit, "field 'passwordConfirmEditText'", CustomInputEditText.class);
    target.mPassConfirmLayout = Utils.findRequiredViewAsType(source, R.id.input_layout_password_confirm, "field 'mPassConfirmLayout'", TextInputLayout.class);
    // The button is looked up once as a View and then cast to ImageButton. The uncast reference is
    // kept for unbind, and a wrong view type throws IllegalStateException.
    view = Utils.findRequiredView(source, R.id.sign_up_button, "field 'signUpButton' and method 'signUp'");
    target.signUpButton = Utils.castView(view, R.id.sign_up_button, "field 'signUpButton'", ImageButton.class);
    signUpButtonView = view;
    // Repeated taps in quick succession are suppressed by the debouncing listener, so signUp is
    // not called twice for one double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.signUp();
      }
    });
    // The same pattern applies to the back button: it gets a typed field for the fragment and an
    // untyped reference for detaching the listener.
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
    SignUpFinishFragment target = this.target;
    // A second call fails with IllegalStateException because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All seventeen view fields on the fragment are set to null, so it no longer holds the
    // released layout.
    target.firstNameEditText = null;
    target.mInputNameLayout = null;
    target.lastNameEditText = null;
    target.mInputLastNameLayout = null;
    target.emailEditText = null;
    target.mEmailLayout = null;
    target.emailConfirmEditText = null;
    target.mEmailConfirmLayout = null;
    target.phoneNumberEditText = null;
    target.mInputPhoneLayout = null;
    target.countryCodes = null;
    target.passwordEditText = null;
    target.mPassLayout = null;
    target.passwordConfirmEditText = null;
    target.mPassConfirmLayout = null;
    target.signUpButton = null;
    target.toolbarBackButton = null;

    // Each listener captures target, so it is removed from its view to drop that reference.
    signUpButtonView.setOnClickListener(null);
    signUpButtonView = null;
    toolbarBackView.setOnClickListener(null);
    toolbarBackView = null;
  }
}
