/*
 * Connects an InstallsFragment to the views of its inflated layout through ButterKnife. The
 * constructor assigns required views to the fragment's fields. It also attaches click handlers
 * that call the fragment's info toggle and its four tab methods. The five clickable views are kept
 * here so unbind can remove their listeners after clearing the fragment's fields. Unbind may run
 * only once per binding.
 */
package com.renbenix.cashile.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renbenix.cashile.R;

public class InstallsFragment_ViewBinding implements Unbinder {
  /**
   * Non-null while bound. Unbind sets it to null, and a second call fails on that check.
   */
  private InstallsFragment target;

  /**
   * These five fields exist only so unbind can reach the views whose click listeners it must
   * remove.
   */
  private View view2131821328;

  private View view2131821340;

  private View view2131821341;

  private View view2131821338;

  private View view2131821342;

  @UiThread
  public InstallsFragment_ViewBinding(final InstallsFragment target, View source) {
    this.target = target;

    View view;
    target.mPersonaButton = Utils.findRequiredViewAsType(source, R.id.persona_button, "field 'mPersonaButton'", ImageView.class);
    target.mInstallsText = Utils.findRequiredViewAsType(source, R.id.installs_text, "field 'mInstallsText'", TextView.class);
    // The info icon is both a field and a click target, so one lookup serves both and castView
    // confirms it is an ImageView.
    view = Utils.findRequiredView(source, R.id.open_installs_info, "field 'mShoHideText' and method 'hideText'");
    target.mShoHideText = Utils.castView(view, R.id.open_installs_info, "field 'mShoHideText'", ImageView.class);
    view2131821328 = view;
    // Debouncing drops repeated taps in quick succession, which keeps hideText from toggling twice
    // on a single double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.hideText();
      }
    });
    target.mRecyclerPromote = Utils.findRequiredViewAsType(source, R.id.promote_apps_layer, "field 'mRecyclerPromote'", RecyclerView.class);
    target.mNoCampaigns = Utils.findRequiredViewAsType(source, R.id.no_campaigns, "field 'mNoCampaigns'", TextView.class);
    // The four tab icons get only click handlers here. They are looked up again below to fill
    // mListButtons.
    view = Utils.findRequiredView(source, R.id.more_offers_icon, "method 'setMoreOffersTab'");
    view2131821340 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setMoreOffersTab();
      }
    });
    view = Utils.findRequiredView(source, R.id.surveys_icon, "method 'setSurveysTab'");
    view2131821341 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setSurveysTab();
      }
    });
    view = Utils.findRequiredView(source, R.id.videos_icon, "method 'setVideoTab'");
    view2131821338 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setVideoTab();
      }
    });
    view = Utils.findRequiredView(source, R.id.share_icon, "method 'setShareTab'");
    view2131821342 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setShareTab();
      }
    });
    // mListButtons keeps the order more offers, surveys, videos, share, so code that indexes it
    // depends on this order.
    target.mListButtons = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.more_offers_icon, "field 'mListButtons'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.surveys_icon, "field 'mListButtons'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.videos_icon, "field 'mListButtons'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.share_icon, "field 'mListButtons'", ImageView.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    InstallsFragment target = this.target;
    // Rejects a repeated unbind before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPersonaButton = null;
    target.mInstallsText = null;
    target.mShoHideText = null;
    target.mRecyclerPromote = null;
    target.mNoCampaigns = null;
    target.mListButtons = null;

    // Removing the listeners stops the retained views from calling the fragment's handlers after
    // its view fields are nulled.
    view2131821328.setOnClickListener(null);
    view2131821328 = null;
    view2131821340.setOnClickListener(null);
    view2131821340 = null;
    view2131821341.setOnClickListener(null);
    view2131821341 = null;
    view2131821338.setOnClickListener(null);
    view2131821338 = null;
    view2131821342.setOnClickListener(null);
    view2131821342 = null;
  }
}
