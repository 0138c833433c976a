/*
 * Binds PhoneExistFragment to its layout. The constructor finds the number text view and the two
 * radio buttons, and attaches debounced click listeners that call actionCancel and actionNext for
 * the cancel and next buttons. unbind clears those fields and listeners and may run only once per
 * binding.
 */
package com.renbenix.cashile.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renbenix.cashile.R;

public class PhoneExistFragment_ViewBinding implements Unbinder {
  private PhoneExistFragment target;

  /**
   * The two buttons are held only here, since the fragment has no fields for them, and unbind
   * needs them to remove the listeners.
   */
  private View existCancelBtn;
  private View existNextBtn;

  @UiThread
  public PhoneExistFragment_ViewBinding(final PhoneExistFragment target, View source) {
    this.target = target;

    target.existsNumber = Utils.findRequiredViewAsType(source, R.id.exists_number, "field 'existsNumber'", TextView.class);
    target.radioYesBtn = Utils.findRequiredViewAsType(source, R.id.yes_my_phone_radio, "field 'radioYesBtn'", RadioButton.class);
    target.radioNoBtn = Utils.findRequiredViewAsType(source, R.id.not_my_phone_radio, "field 'radioNoBtn'", RadioButton.class);
    View view = Utils.findRequiredView(source, R.id.exist_cancel_btn, "method 'actionCancel'");
    existCancelBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.actionCancel();
      }
    });
    // The view variable is reused for the second button after the first has been saved in
    // existCancelBtn.
    view = Utils.findRequiredView(source, R.id.exist_next_btn, "method 'actionNext'");
    existNextBtn = view;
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
    PhoneExistFragment target = this.target;
    // A null target means unbind already ran; throwing here avoids dereferencing the cleared
    // button references below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.existsNumber = null;
    target.radioYesBtn = null;
    target.radioNoBtn = null;

    existCancelBtn.setOnClickListener(null);
    existCancelBtn = null;
    existNextBtn.setOnClickListener(null);
    existNextBtn = null;
  }
}
