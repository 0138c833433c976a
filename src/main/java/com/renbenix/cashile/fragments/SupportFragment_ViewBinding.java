/*
 * Finds the bottom navigation view in the inflated layout and stores it in SupportFragment. unbind
 * clears that field and the stored target, and a second unbind throws IllegalStateException.
 */
package com.renbenix.cashile.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.BottomNavigationView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renbenix.cashile.R;

public class SupportFragment_ViewBinding implements Unbinder {
  private SupportFragment target;

  @UiThread
  public SupportFragment_ViewBinding(SupportFragment target, View source) {
    this.target = target;

    // Throws if the layout has no bottom_navigation view of this type.
    target.mSupportNavigation = Utils.findRequiredViewAsType(source, R.id.bottom_navigation, "field 'mSupportNavigation'", BottomNavigationView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SupportFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSupportNavigation = null;
  }
}
