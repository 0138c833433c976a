/*
 * ButterKnife binding for PromoteFragment: the constructor finds each view of the inflated layout
 * by ID, casts it and stores it in the fragment's field. It also routes every checked change of
 * the status toggle to changeStatus. unbind reverses this by nulling the fields and removing the
 * listener, and can be called only once.
 */
package com.renbenix.cashile.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renbenix.cashile.R;
import com.github.mikephil.charting.charts.PieChart;

public class PromoteFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the bindings as cleared.
   */
  private PromoteFragment target;

  /**
   * Kept so unbind can remove the listener it attached.
   */
  private View statusUpdateView;

  @UiThread
  public PromoteFragment_ViewBinding(final PromoteFragment target, View source) {
    this.target = target;

    View view;
    target.mCampaignLabel = Utils.findRequiredViewAsType(source, R.id.campaign_amount, "field 'mCampaignLabel'", TextView.class);
    target.mStatusIcon = Utils.findRequiredViewAsType(source, R.id.status_promo, "field 'mStatusIcon'", ImageView.class);
    target.mStatusText = Utils.findRequiredViewAsType(source, R.id.status_info, "field 'mStatusText'", TextView.class);
    target.mCampaignSince = Utils.findRequiredViewAsType(source, R.id.campaign_since, "field 'mCampaignSince'", TextView.class);
    target.mPercentText = Utils.findRequiredViewAsType(source, R.id.percent_complete, "field 'mPercentText'", TextView.class);
    target.mPercentageDiagram = Utils.findRequiredViewAsType(source, R.id.pie_chart_promo, "field 'mPercentageDiagram'", PieChart.class);
    // Fails with a message naming both the field and the method when the layout has no view with
    // this ID.
    view = Utils.findRequiredView(source, R.id.status_update, "field 'mStatusUpdate' and method 'changeStatus'");
    target.mStatusUpdate = Utils.castView(view, R.id.status_update, "field 'mStatusUpdate'", ToggleButton.class);
    statusUpdateView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.changeStatus(p1);
      }
    });
    target.mCountries = Utils.findRequiredViewAsType(source, R.id.campaign_countries_available, "field 'mCountries'", TextView.class);
    target.mCurrentInstalls = Utils.findRequiredViewAsType(source, R.id.installs_have, "field 'mCurrentInstalls'", TextView.class);
    target.mInstallsLeft = Utils.findRequiredViewAsType(source, R.id.installs_left, "field 'mInstallsLeft'", TextView.class);
    target.mStatusLayout = Utils.findRequiredViewAsType(source, R.id.group_status_layout, "field 'mStatusLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PromoteFragment target = this.target;
    // A second call throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCampaignLabel = null;
    target.mStatusIcon = null;
    target.mStatusText = null;
    target.mCampaignSince = null;
    target.mPercentText = null;
    target.mPercentageDiagram = null;
    target.mStatusUpdate = null;
    target.mCountries = null;
    target.mCurrentInstalls = null;
    target.mInstallsLeft = null;
    target.mStatusLayout = null;

    ((CompoundButton) statusUpdateView).setOnCheckedChangeListener(null);
    statusUpdateView = null;
  }
}
