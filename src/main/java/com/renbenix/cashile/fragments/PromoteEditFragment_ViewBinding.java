/*
 * Binds PromoteEditFragment to its campaign-editing layout. The constructor finds the text inputs,
 * date display, banner preview, countries field and agreement checkbox. For the calendar, update
 * and banner buttons it both stores the view and attaches a debounced click listener that calls
 * openCalendar, actionUpdate or actionGetBanner. It also loads the installs_amount string array
 * from resources into the fragment. unbind clears the view fields and the three listeners, and
 * throws if called a second time.
 */
package com.renbenix.cashile.fragments;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.MultiAutoCompleteTextView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renbenix.cashile.R;

public class PromoteEditFragment_ViewBinding implements Unbinder {
  private PromoteEditFragment target;

  /**
   * These three hold the clickable views separately from the fragment's fields, so unbind can
   * detach the listeners after those fields are nulled.
   */
  private View calendarButton;
  private View updateBtn;
  private View updateBannerButton;

  @UiThread
  public PromoteEditFragment_ViewBinding(final PromoteEditFragment target, View source) {
    this.target = target;

    target.mCampaignName = Utils.findRequiredViewAsType(source, R.id.campaign_name_update, "field 'mCampaignName'", EditText.class);
    target.mPlayStoreUrl = Utils.findRequiredViewAsType(source, R.id.campaign_google_update, "field 'mPlayStoreUrl'", EditText.class);
    // A single lookup fills mCalendarSet as an ImageButton and also receives the listener;
    // castView fails if the view has a different type.
    View view = Utils.findRequiredView(source, R.id.calendar_button_update, "field 'mCalendarSet' and method 'openCalendar'");
    target.mCalendarSet = Utils.castView(view, R.id.calendar_button_update, "field 'mCalendarSet'", ImageButton.class);
    calendarButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openCalendar();
      }
    });
    target.mCalendarDate = Utils.findRequiredViewAsType(source, R.id.date_text_update, "field 'mCalendarDate'", TextView.class);
    target.mAppName = Utils.findRequiredViewAsType(source, R.id.select_app_name_update, "field 'mAppName'", EditText.class);
    // The shared view variable is overwritten here, which is safe because the calendar view was
    // already saved in calendarButton.
    view = Utils.findRequiredView(source, R.id.promote_btn_update, "field 'mUpdateBtn' and method 'actionUpdate'");
    target.mUpdateBtn = Utils.castView(view, R.id.promote_btn_update, "field 'mUpdateBtn'", Button.class);
    updateBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.actionUpdate();
      }
    });
    target.mBannerView = Utils.findRequiredViewAsType(source, R.id.banner_preview_update, "field 'mBannerView'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.promote_add_banner_update, "field 'mUpdateBanner' and method 'actionGetBanner'");
    target.mUpdateBanner = Utils.castView(view, R.id.promote_add_banner_update, "field 'mUpdateBanner'", ImageButton.class);
    updateBannerButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.actionGetBanner();
      }
    });
    target.mCountriesView = Utils.findRequiredViewAsType(source, R.id.campaign_countries_update, "field 'mCountriesView'", MultiAutoCompleteTextView.class);
    target.mTransactionCheckBox = Utils.findRequiredViewAsType(source, R.id.transaction_agree_checkbox, "field 'mTransactionCheckBox'", CheckBox.class);
    // The array is read through the layout root's context, so it follows that context's resource
    // configuration, such as locale.
    Context context = source.getContext();
    // arrayAmount is not a view, so unbind leaves it in place.
    target.arrayAmount = context.getResources().getStringArray(R.array.installs_amount);
  }

  @Override
  @CallSuper
  public void unbind() {
    PromoteEditFragment target = this.target;
    // A second call fails here rather than on the null button references further down.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCampaignName = null;
    target.mPlayStoreUrl = null;
    target.mCalendarSet = null;
    target.mCalendarDate = null;
    target.mAppName = null;
    target.mUpdateBtn = null;
    target.mBannerView = null;
    target.mUpdateBanner = null;
    target.mCountriesView = null;
    target.mTransactionCheckBox = null;

    // This runs after the fragment fields are nulled, which works because these saved references
    // are separate from those fields.
    calendarButton.setOnClickListener(null);
    calendarButton = null;
    updateBtn.setOnClickListener(null);
    updateBtn = null;
    updateBannerButton.setOnClickListener(null);
    updateBannerButton = null;
  }
}
