/*
 * Binds the cashile_close ImageView to PromoteReviewDialog.mCloseButton and routes its clicks to
 * actionCloseDialog. unbind clears the field and removes the listener.
 */
package com.renbenix.cashile.fragments.dialogs;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renbenix.cashile.R;

public class PromoteReviewDialog_ViewBinding implements Unbinder {
  private PromoteReviewDialog target;

  private View closeButtonView;

  @UiThread
  public PromoteReviewDialog_ViewBinding(PromoteReviewDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PromoteReviewDialog_ViewBinding(final PromoteReviewDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, and castView throws if the view is not an
    // ImageView.
    view = Utils.findRequiredView(source, R.id.cashile_close, "field 'mCloseButton' and method 'actionCloseDialog'");
    target.mCloseButton = Utils.castView(view, R.id.cashile_close, "field 'mCloseButton'", ImageView.class);
    // The view is kept here so unbind can remove its listener after the target field is cleared.
    closeButtonView = view;
    // DebouncingOnClickListener drops clicks until its reset posted to the main thread runs, so a
    // fast double tap calls actionCloseDialog once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.actionCloseDialog();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PromoteReviewDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCloseButton = null;

    // Removing the listener drops its captured reference to the dialog.
    closeButtonView.setOnClickListener(null);
    closeButtonView = null;
  }
}
