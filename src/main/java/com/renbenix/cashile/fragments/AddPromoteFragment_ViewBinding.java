/*
 * Connects AddPromoteFragment's fields to the views in its inflated layout, routes three button
 * clicks to fragment methods, and loads the install-amount choices from resources. The constructor
 * fills every field before the fragment can use them, and keeps the three clickable views so
 * unbind can detach their listeners. unbind must run at most once: it clears every field and
 * listener and then refuses a second call.
 */
package com.renbenix.cashile.fragments;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.MultiAutoCompleteTextView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renbenix.cashile.R;

public class AddPromoteFragment_ViewBinding implements Unbinder {
  private AddPromoteFragment target;

  /**
   * The clickable views for the calendar, next and banner buttons are kept in this field and the
   * two below so unbind can remove their listeners after the fragment fields are nulled.
   */
  private View view4101;

  private View view4102;

  private View view4104;

  @UiThread
  public AddPromoteFragment_ViewBinding(final AddPromoteFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is absent from the layout or the view has another
    // type, so a layout change fails here rather than later.
    target.mCampaignName = Utils.findRequiredViewAsType(source, R.id.campaign_name, "field 'mCampaignName'", EditText.class);
    target.mPlayStoreUrl = Utils.findRequiredViewAsType(source, R.id.campaign_google, "field 'mPlayStoreUrl'", EditText.class);
    target.mAmountInstalls = Utils.findRequiredViewAsType(source, R.id.amount_spinner, "field 'mAmountInstalls'", Spinner.class);
    // One lookup serves both the field and the click handler, so the view is found once and then
    // cast.
    view = Utils.findRequiredView(source, R.id.calendar_button, "field 'mCalendarSet' and method 'openCalendar'");
    target.mCalendarSet = Utils.castView(view, R.id.calendar_button, "field 'mCalendarSet'", ImageButton.class);
    view4101 = view;
    // ButterKnife's debouncing listener ignores a repeat click until the main thread re-enables
    // clicks, so a fast double tap calls openCalendar once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openCalendar();
      }
    });
    target.mCalendarDate = Utils.findRequiredViewAsType(source, R.id.date_text, "field 'mCalendarDate'", TextView.class);
    target.mAppName = Utils.findRequiredViewAsType(source, R.id.select_app_name, "field 'mAppName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.promote_next_btn, "field 'mNextBtn' and method 'actionNext'");
    target.mNextBtn = Utils.castView(view, R.id.promote_next_btn, "field 'mNextBtn'", Button.class);
    view4102 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.actionNext();
      }
    });
    target.mBannerView = Utils.findRequiredViewAsType(source, R.id.banner_preview, "field 'mBannerView'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.promote_add_banner, "field 'mAddBanner' and method 'actionGetBanner'");
    target.mAddBanner = Utils.castView(view, R.id.promote_add_banner, "field 'mAddBanner'", ImageButton.class);
    view4104 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.actionGetBanner();
      }
    });
    target.mTransactionCheckBox = Utils.findRequiredViewAsType(source, R.id.transaction_agree_checkbox, "field 'mTransactionCheckBox'", CheckBox.class);
    target.mCountriesView = Utils.findRequiredViewAsType(source, R.id.campaign_countries, "field 'mCountriesView'", MultiAutoCompleteTextView.class);

    // The array is read through the source view's context, so it follows that context's current
    // configuration such as locale.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.arrayAmount = res.getStringArray(R.array.installs_amount);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddPromoteFragment target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the fragment from holding views that belong to a destroyed layout.
    target.mCampaignName = null;
    target.mPlayStoreUrl = null;
    target.mAmountInstalls = null;
    target.mCalendarSet = null;
    target.mCalendarDate = null;
    target.mAppName = null;
    target.mNextBtn = null;
    target.mBannerView = null;
    target.mAddBanner = null;
    target.mTransactionCheckBox = null;
    target.mCountriesView = null;

    // Listeners are cleared because each anonymous listener holds the fragment, so a view left
    // alive would keep it reachable.
    view4101.setOnClickListener(null);
    view4101 = null;
    view4102.setOnClickListener(null);
    view4102 = null;
    view4104.setOnClickListener(null);
    view4104 = null;
  }
}
