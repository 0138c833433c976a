/*
 * Connects DeletePaymentMethodFragment to its inflated layout. The constructor finds the delete
 * and cancel buttons in the source view, routes their clicks to actionDelete and actionCancel
 * through debouncing listeners, and fills the fragment's button list; unbind undoes all three.
 */
package com.renbenix.cashile.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renbenix.cashile.R;

public class DeletePaymentMethodFragment_ViewBinding implements Unbinder {
  private DeletePaymentMethodFragment target;

  private View view2131821289;

  private View view2131821288;

  @UiThread
  public DeletePaymentMethodFragment_ViewBinding(final DeletePaymentMethodFragment target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout lacks this id, naming the method in the message.
    view = Utils.findRequiredView(source, R.id.delete_button, "method 'actionDelete'");
    view2131821289 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.actionDelete();
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel_button, "method 'actionCancel'");
    view2131821288 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.actionCancel();
      }
    });
    // List order follows the @BindViews declaration: delete button first, cancel button second.
    target.mListButtons = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.delete_button, "field 'mListButtons'", ImageButton.class), 
        Utils.findRequiredViewAsType(source, R.id.cancel_button, "field 'mListButtons'", ImageButton.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    DeletePaymentMethodFragment target = this.target;
    // A second unbind throws, so the fragment must call it once for each bind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListButtons = null;

    // Clearing the listeners drops their references to the fragment.
    view2131821289.setOnClickListener(null);
    view2131821289 = null;
    view2131821288.setOnClickListener(null);
    view2131821288 = null;
  }
}
