/*
 * Connects AddVendorFragment's fields to its layout views and routes radio, spinner and button
 * events to the fragment's handlers. The constructor finds each required view, stores it in the
 * matching field and keeps each view that gets a listener so unbind can detach it later. The two
 * action buttons are looked up twice, once for their click handlers and again to fill the
 * fragment's button list. unbind clears every field and listener and throws if called again.
 */
package com.renbenix.cashile.fragments;

import android.annotation.SuppressLint;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renbenix.cashile.R;
import com.renbenix.cashile.views.NoDefaultSpinner;

public class AddVendorFragment_ViewBinding implements Unbinder {
  private AddVendorFragment target;

  /**
   * This field and the four below keep the radios, the country spinner and the two buttons so
   * unbind can clear their listeners after the fragment's fields are set to null.
   */
  private View view4132;

  private View view4133;

  private View view4196;

  private View view4167;

  private View view4168;

  /**
   * The touch listener never calls performClick, so the accessibility lint warning is silenced for
   * this constructor.
   */
  @SuppressLint("ClickableViewAccessibility")
  @UiThread
  public AddVendorFragment_ViewBinding(final AddVendorFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.add_radio, "field 'mAddRadio' and method 'onCheckedAdd'");
    target.mAddRadio = Utils.castView(view, R.id.add_radio, "field 'mAddRadio'", RadioButton.class);
    view4132 = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onCheckedAdd(p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.refer_radio, "field 'mReferRadio' and method 'onCheckedRefer'");
    target.mReferRadio = Utils.castView(view, R.id.refer_radio, "field 'mReferRadio'", RadioButton.class);
    view4133 = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onCheckedRefer(p1);
      }
    });
    target.mMainLabel = Utils.findRequiredViewAsType(source, R.id.vendor_label, "field 'mMainLabel'", TextView.class);
    target.mVendorNameEditText = Utils.findRequiredViewAsType(source, R.id.vendor_name, "field 'mVendorNameEditText'", EditText.class);
    target.mAccountNumberEditText = Utils.findRequiredViewAsType(source, R.id.account_number, "field 'mAccountNumberEditText'", EditText.class);
    target.mOtherInformationEditText = Utils.findRequiredViewAsType(source, R.id.other_information, "field 'mOtherInformationEditText'", EditText.class);
    target.mEmailEditText = Utils.findRequiredViewAsType(source, R.id.vendor_email, "field 'mEmailEditText'", EditText.class);
    target.mWebsiteEditText = Utils.findRequiredViewAsType(source, R.id.website, "field 'mWebsiteEditText'", EditText.class);
    target.mContactNameEditText = Utils.findRequiredViewAsType(source, R.id.contact_name, "field 'mContactNameEditText'", EditText.class);
    target.mVendorSpinner = Utils.findRequiredViewAsType(source, R.id.vendor_spinner, "field 'mVendorSpinner'", NoDefaultSpinner.class);
    target.mSpinnerLayout = Utils.findRequiredViewAsType(source, R.id.spinner_layout, "field 'mSpinnerLayout'", LinearLayout.class);
    // One view serves the field and three handlers, so it is looked up once and cast for each
    // listener type.
    view = Utils.findRequiredView(source, R.id.country_codes, "field 'mCountryCodes', method 'onCountrySelected', method 'onCountryNotSelected', and method 'onCountrySpinnerTouch'");
    target.mCountryCodes = Utils.castView(view, R.id.country_codes, "field 'mCountryCodes'", Spinner.class);
    view4196 = view;
    ((AdapterView<?>) view).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
      @Override
      public void onItemSelected(AdapterView<?> p0, View p1, int p2, long p3) {
        // The third argument is the selected position, which the fragment compares with the
        // spinner's tag.
        target.onCountrySelected(p2);
      }

      @Override
      public void onNothingSelected(AdapterView<?> p0) {
        target.onCountryNotSelected();
      }
    });
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        // The fragment's return value decides whether the touch is consumed; it returns false so
        // the spinner still gets it.
        return target.onCountrySpinnerTouch(p1);
      }
    });
    target.mVendorPhoneNumber = Utils.findRequiredViewAsType(source, R.id.add_vendor_phone, "field 'mVendorPhoneNumber'", EditText.class);
    // Found without a field here because the button is also listed under mListButtons below.
    view = Utils.findRequiredView(source, R.id.add_vendor_button, "method 'actionAddVendor'");
    view4167 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.actionAddVendor();
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel_vendor_button, "method 'actionCancelVendor'");
    view4168 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.actionCancelVendor();
      }
    });
    // Both buttons are found again by id so the list holds the same views that received the click
    // listeners.
    target.mListButtons = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.add_vendor_button, "field 'mListButtons'", ImageButton.class), 
        Utils.findRequiredViewAsType(source, R.id.cancel_vendor_button, "field 'mListButtons'", ImageButton.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    AddVendorFragment target = this.target;
    // A second unbind fails loudly instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields stops the fragment from keeping views of a destroyed layout.
    target.mAddRadio = null;
    target.mReferRadio = null;
    target.mMainLabel = null;
    target.mVendorNameEditText = null;
    target.mAccountNumberEditText = null;
    target.mOtherInformationEditText = null;
    target.mEmailEditText = null;
    target.mWebsiteEditText = null;
    target.mContactNameEditText = null;
    target.mVendorSpinner = null;
    target.mSpinnerLayout = null;
    target.mCountryCodes = null;
    target.mVendorPhoneNumber = null;
    target.mListButtons = null;

    ((CompoundButton) view4132).setOnCheckedChangeListener(null);
    view4132 = null;
    ((CompoundButton) view4133).setOnCheckedChangeListener(null);
    view4133 = null;
    ((AdapterView<?>) view4196).setOnItemSelectedListener(null);
    // The spinner had two listeners, so both are cleared before its reference is dropped.
    view4196.setOnTouchListener(null);
    view4196 = null;
    view4167.setOnClickListener(null);
    view4167 = null;
    view4168.setOnClickListener(null);
    view4168 = null;
  }
}
