/*
 * Binds CheckUpdateDialog's three TextView fields by id and clears them again. ButterKnife.bind on
 * the dialog builds it, and unbind resets the fields.
 */
package com.renbenix.cashile.fragments.dialogs;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renbenix.cashile.R;

public class CheckUpdateDialog_ViewBinding implements Unbinder {
  private CheckUpdateDialog target;

  @UiThread
  public CheckUpdateDialog_ViewBinding(CheckUpdateDialog target) {
    // Looks views up under the dialog window's decor view, so the content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CheckUpdateDialog_ViewBinding(CheckUpdateDialog target, View source) {
    this.target = target;

    // Throws if the id is missing or the view is not a TextView; the string names the field in
    // that error.
    target.mMessageTextview = Utils.findRequiredViewAsType(source, R.id.dialog_message, "field 'mMessageTextview'", TextView.class);
    target.positiveBtn = Utils.findRequiredViewAsType(source, R.id.positive_btn_dialog, "field 'positiveBtn'", TextView.class);
    target.negativeBtn = Utils.findRequiredViewAsType(source, R.id.negative_btn_dialog, "field 'negativeBtn'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CheckUpdateDialog target = this.target;
    // A second unbind throws, since target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMessageTextview = null;
    target.positiveBtn = null;
    target.negativeBtn = null;
  }
}
