/*
 * Binds a WidgetSleepMessageFragment: the yes and no buttons each call their action method when
 * tapped, and both are also collected into the fragment's button list. unbind clears the list and
 * both listeners, and can run only once.
 */
package com.renbenix.cashile.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renbenix.cashile.R;

public class WidgetSleepMessageFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind, so a repeated unbind throws instead of acting twice.
   */
  private WidgetSleepMessageFragment target;

  private View view2131821659;

  private View view2131821660;

  @UiThread
  public WidgetSleepMessageFragment_ViewBinding(final WidgetSleepMessageFragment target,
      View source) {
    this.target = target;

    View view;
    // The description names only the method, since this lookup is used just to attach the
    // listener.
    view = Utils.findRequiredView(source, R.id.sleep_yes_button, "method 'actionYes'");
    view2131821659 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.actionYes();
      }
    });
    view = Utils.findRequiredView(source, R.id.sleep_no_button, "method 'actionNo'");
    view2131821660 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.actionNo();
      }
    });
    // The same two ids are looked up again, this time checked as Button, to build the list in
    // yes-then-no order.
    target.mListButtons = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.sleep_yes_button, "field 'mListButtons'", Button.class),
        Utils.findRequiredViewAsType(source, R.id.sleep_no_button, "field 'mListButtons'", Button.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    WidgetSleepMessageFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the list is cleared here, because the yes and no buttons are not bound to separate
    // fragment fields.
    target.mListButtons = null;

    view2131821659.setOnClickListener(null);
    view2131821659 = null;
    view2131821660.setOnClickListener(null);
    view2131821660 = null;
  }
}
