/*
 * Binds SurveysFragment to its inflated layout. The constructor finds the survey button and the
 * four tab icons, stores them in the fragment's fields, and attaches a debouncing click listener
 * to each one that calls the matching fragment method. Each listened view is also kept in a field
 * of this class so that unbind can remove its listener. unbind clears the fragment's fields,
 * detaches all five listeners, and throws if run a second time.
 */
package com.renbenix.cashile.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renbenix.cashile.R;

public class SurveysFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which marks the bindings as cleared.
   */
  private SurveysFragment target;

  /**
   * The survey button, kept so unbind can detach its listener.
   */
  private View view2131821594;

  /**
   * The offers icon here, then the videos, installs and share icons in the next three fields, kept
   * so unbind can detach their listeners.
   */
  private View view2131821340;

  private View view2131821338;

  private View view2131821339;

  private View view2131821342;

  @UiThread
  public SurveysFragment_ViewBinding(final SurveysFragment target, View source) {
    this.target = target;

    View view;
    // Throws if the layout lacks this id; the string names the field and method in that error.
    view = Utils.findRequiredView(source, R.id.adscend_survey_button, "field 'buttonAdscend' and method 'actionAdscend'");
    target.buttonAdscend = Utils.castView(view, R.id.adscend_survey_button, "field 'buttonAdscend'", Button.class);
    view2131821594 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.actionAdscend();
      }
    });
    view = Utils.findRequiredView(source, R.id.more_offers_icon, "method 'actionOffersTab'");
    view2131821340 = view;
    // The debouncing listener filters repeated rapid clicks before calling actionOffersTab.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.actionOffersTab();
      }
    });
    view = Utils.findRequiredView(source, R.id.videos_icon, "method 'actionVideoTab'");
    view2131821338 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.actionVideoTab();
      }
    });
    view = Utils.findRequiredView(source, R.id.installs_icon, "method 'actionInstallsTab'");
    view2131821339 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.actionInstallsTab();
      }
    });
    view = Utils.findRequiredView(source, R.id.share_icon, "method 'actionShareTab'");
    view2131821342 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.actionShareTab();
      }
    });
    // The icons are looked up again for the list, which holds the same views that received click
    // listeners above.
    target.mListTabs = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.more_offers_icon, "field 'mListTabs'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.videos_icon, "field 'mListTabs'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.installs_icon, "field 'mListTabs'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.share_icon, "field 'mListTabs'", ImageView.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    SurveysFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.buttonAdscend = null;
    target.mListTabs = null;

    // Removing the listeners stops the views from calling into the fragment after unbinding.
    view2131821594.setOnClickListener(null);
    view2131821594 = null;
    view2131821340.setOnClickListener(null);
    view2131821340 = null;
    view2131821338.setOnClickListener(null);
    view2131821338 = null;
    view2131821339.setOnClickListener(null);
    view2131821339 = null;
    view2131821342.setOnClickListener(null);
    view2131821342 = null;
  }
}
