/*
 * Connects AppsListFragment's annotated fields and handlers to views in its inflated layout. The
 * constructor finds each view by id, casts it to the field's type and stores it on the fragment.
 * It also attaches listeners that forward checkbox changes and clicks to the fragment's action
 * methods. Views that carry a listener are kept so that unbind can detach the listeners. unbind
 * clears everything once, and a second call throws.
 */
package com.renbenix.cashile.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renbenix.cashile.R;

public class AppsListFragment_ViewBinding implements Unbinder {
  /**
   * Non-null while bound. It becomes null in unbind, which marks the bindings as cleared.
   */
  private AppsListFragment target;

  /**
   * These references exist only so that unbind can remove the listeners set on these views.
   */
  private View alertCheckboxView;
  private View myProfileIconView;
  private View paymentIconView;
  private View openInstalledAppInfoView;

  @UiThread
  public AppsListFragment_ViewBinding(final AppsListFragment target, View source) {
    this.target = target;

    View view;
    // If the id is missing or the view has the wrong type, this throws with the quoted field
    // description in the message.
    target.mAppsRecycler = Utils.findRequiredViewAsType(source, R.id.apps_recycler, "field 'mAppsRecycler'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.alert_checkbox, "field 'mLockscreenCheckBox' and method 'actionLockScreenOn'");
    target.mLockscreenCheckBox = Utils.castView(view, R.id.alert_checkbox, "field 'mLockscreenCheckBox'", CheckBox.class);
    alertCheckboxView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        // p1 is the new checked state, passed straight through as isChecked.
        target.actionLockScreenOn(p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_profile_icon, "field 'mProfileTab' and method 'actionProfileOpen'");
    target.mProfileTab = Utils.castView(view, R.id.my_profile_icon, "field 'mProfileTab'", ImageView.class);
    myProfileIconView = view;
    // The debouncing listener suppresses rapid repeat clicks, so a quick double tap calls
    // actionProfileOpen only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.actionProfileOpen();
      }
    });
    view = Utils.findRequiredView(source, R.id.payment_icon, "field 'mPaymentTab' and method 'actionPaymentOpen'");
    target.mPaymentTab = Utils.castView(view, R.id.payment_icon, "field 'mPaymentTab'", ImageView.class);
    paymentIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.actionPaymentOpen();
      }
    });
    view = Utils.findRequiredView(source, R.id.open_installed_app_info, "field 'mInfoButton' and method 'actionOpenInfo'");
    target.mInfoButton = Utils.castView(view, R.id.open_installed_app_info, "field 'mInfoButton'", Button.class);
    openInstalledAppInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.actionOpenInfo();
      }
    });
    // Plain field binding with no listener, so no view reference is kept for it.
    target.mCheckLayout = Utils.findRequiredViewAsType(source, R.id.checkbox_layout, "field 'mCheckLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // target is read and nulled first, so a repeated unbind throws instead of running the clearing
    // a second time.
    AppsListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAppsRecycler = null;
    target.mLockscreenCheckBox = null;
    target.mProfileTab = null;
    target.mPaymentTab = null;
    target.mInfoButton = null;
    target.mCheckLayout = null;

    ((CompoundButton) alertCheckboxView).setOnCheckedChangeListener(null);
    alertCheckboxView = null;
    // Removing each listener stops later clicks from calling into the fragment once it is unbound.
    myProfileIconView.setOnClickListener(null);
    myProfileIconView = null;
    paymentIconView.setOnClickListener(null);
    paymentIconView = null;
    openInstalledAppInfoView.setOnClickListener(null);
    openInstalledAppInfoView = null;
  }
}
