/*
 * Connects MessageFragment's text view and OK button to the inflated layout and routes OK taps to
 * actionOk. unbind undoes both, and a second unbind throws IllegalStateException.
 */
package com.renbenix.cashile.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renbenix.cashile.R;

public class MessageFragment_ViewBinding implements Unbinder {
  private MessageFragment target;

  private View view2131821347;

  @UiThread
  public MessageFragment_ViewBinding(final MessageFragment target, View source) {
    this.target = target;

    View view;
    // Throws if the layout lacks the id, and the type check rejects a view of the wrong class. A
    // mismatched layout therefore fails here, not on first use.
    target.mMessageTextView = Utils.findRequiredViewAsType(source, R.id.message_text, "field 'mMessageTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ok_button, "field 'mOkButton' and method 'actionOk'");
    target.mOkButton = Utils.castView(view, R.id.ok_button, "field 'mOkButton'", ImageButton.class);
    view2131821347 = view;
    // The debouncing listener filters rapid repeated taps, so one quick burst does not run
    // actionOk several times.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.actionOk();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first marks this binding as used up, which is exactly what the null check
    // above detects.
    this.target = null;

    target.mMessageTextView = null;
    target.mOkButton = null;

    view2131821347.setOnClickListener(null);
    view2131821347 = null;
  }
}
