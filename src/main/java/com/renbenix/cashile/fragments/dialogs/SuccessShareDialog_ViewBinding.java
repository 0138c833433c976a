/*
 * Routes clicks on positive_btn_dialog to SuccessShareDialog.clickDialogBtn; no dialog field is
 * bound. unbind detaches the listener so the view no longer refers to the dialog.
 */
package com.renbenix.cashile.fragments.dialogs;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renbenix.cashile.R;

public class SuccessShareDialog_ViewBinding implements Unbinder {
  private SuccessShareDialog target;

  private View clickDialogBtnView;

  @UiThread
  public SuccessShareDialog_ViewBinding(SuccessShareDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SuccessShareDialog_ViewBinding(final SuccessShareDialog target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing; the string names the bound method in that error.
    view = Utils.findRequiredView(source, R.id.positive_btn_dialog, "method 'clickDialogBtn'");
    // Held only so unbind can remove the listener.
    clickDialogBtnView = view;
    // Debounced, so quick repeated taps call clickDialogBtn once until the reset posted to the
    // main thread runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickDialogBtn();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SuccessShareDialog target = this.target;
    // A second unbind throws, since target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    clickDialogBtnView.setOnClickListener(null);
    clickDialogBtnView = null;
  }
}
