/*
 * Connects a ReferralFragment to its inflated view. The constructor finds the phone field, the
 * phone layout and the country spinner by id and stores them in the fragment's fields. It also
 * attaches click listeners that call actionBack, actionCredit and actionNext. The three clickable
 * views are kept so that unbind can detach their listeners. unbind clears every reference and may
 * run only once.
 */
package com.renbenix.cashile.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renbenix.cashile.R;
import com.renbenix.cashile.views.CustomInputEditText;

public class ReferralFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the bindings as already cleared.
   */
  private ReferralFragment target;

  /**
   * Each of these fields keeps a clicked view only so that unbind can remove its listener.
   */
  private View view2131821537;

  private View view2131821543;

  private View view2131821544;

  @UiThread
  public ReferralFragment_ViewBinding(final ReferralFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has another type; the quoted
    // text names the field in that error.
    target.referralPhone = Utils.findRequiredViewAsType(source, R.id.referral_phone_edit, "field 'referralPhone'", CustomInputEditText.class);
    target.mPhoneLayout = Utils.findRequiredViewAsType(source, R.id.referral_friends_phone_edit, "field 'mPhoneLayout'", TextInputLayout.class);
    target.friendCountryCodes = Utils.findRequiredViewAsType(source, R.id.country_codes, "field 'friendCountryCodes'", Spinner.class);
    view = Utils.findRequiredView(source, R.id.toolbar_back_referral, "method 'actionBack'");
    view2131821537 = view;
    // DebouncingOnClickListener drops rapid repeated clicks, so a double tap does not run an
    // action twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.actionBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.credit_button, "method 'actionCredit'");
    view2131821543 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.actionCredit();
      }
    });
    view = Utils.findRequiredView(source, R.id.next_button, "method 'actionNext'");
    view2131821544 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.actionNext();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ReferralFragment target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.referralPhone = null;
    target.mPhoneLayout = null;
    target.friendCountryCodes = null;

    // Removing the listeners stops the views from holding the fragment through their anonymous
    // listeners.
    view2131821537.setOnClickListener(null);
    view2131821537 = null;
    view2131821543.setOnClickListener(null);
    view2131821543 = null;
    view2131821544.setOnClickListener(null);
    view2131821544 = null;
  }
}
