/*
 * Connects a sharing screen's layout to a ShareFragment by looking up each required view under the
 * root view, storing it in the fragment's fields, and routing clicks, spinner selection and
 * touches, and a toggle's checked state to the fragment's methods. The constructor does all the
 * wiring and unbind undoes it. Between the two calls the binding keeps the fragment and every view
 * that has a listener, so that unbind can clear both. The tab icons are bound twice: each gets its
 * own click listener, and all of them are also gathered into a single list field.
 */
package com.renbenix.cashile.fragments;

import android.annotation.SuppressLint;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renbenix.cashile.R;

public class ShareFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which sets it to null; a null value is how a second
   * unbind call is detected.
   */
  private ShareFragment target;

  /**
   * Each view field here is kept only so that unbind can remove the listener attached in the
   * constructor.
   */
  private View inviteButtonView;

  private View countryCodesView;

  private View facebookButtonView;

  private View facebookCreditButtonView;

  private View facebookToggleView;

  private View moreOffersIconView;

  private View surveysIconView;

  private View videosIconView;

  private View installsIconView;

  /**
   * Must run on the main thread. Every id used below must exist under source, or ButterKnife's
   * Utils throws IllegalStateException; the quoted description strings go into that error message.
   */
  @UiThread
  @SuppressLint("ClickableViewAccessibility")
  public ShareFragment_ViewBinding(final ShareFragment target, View source) {
    this.target = target;

    View view;
    target.mNameEditText = Utils.findRequiredViewAsType(source, R.id.friend_name, "field 'mNameEditText'", EditText.class);
    target.mEmailEditText = Utils.findRequiredViewAsType(source, R.id.friend_email, "field 'mEmailEditText'", EditText.class);
    target.mPhoneEditText = Utils.findRequiredViewAsType(source, R.id.friend_phone, "field 'mPhoneEditText'", EditText.class);
    view = Utils.findRequiredView(source, R.id.invite_button, "field 'mInviteButton' and method 'actionInvite'");
    // The view is looked up once and then cast, because the uncast View is still needed to attach
    // the listener and to remember it for unbind.
    target.mInviteButton = Utils.castView(view, R.id.invite_button, "field 'mInviteButton'", ImageButton.class);
    inviteButtonView = view;
    // DebouncingOnClickListener suppresses repeated clicks that arrive in quick succession and
    // calls doClick for the rest, so actionInvite is not run twice by a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.actionInvite();
      }
    });
    // One spinner gets a field, an item-selection listener and a touch listener.
    view = Utils.findRequiredView(source, R.id.country_codes, "field 'mCountryCodes', method 'countrySelected', method 'countryNotSelected', and method 'countrySpinnerTouched'");
    target.mCountryCodes = Utils.castView(view, R.id.country_codes, "field 'mCountryCodes'", Spinner.class);
    countryCodesView = view;
    ((AdapterView<?>) view).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
      @Override
      public void onItemSelected(AdapterView<?> p0, View p1, int p2, long p3) {
        // Only the position is passed on; the row view and id are dropped. Choosing the third
        // entry, for example, calls countrySelected(2).
        target.countrySelected(p2);
      }

      @Override
      public void onNothingSelected(AdapterView<?> p0) {
        target.countryNotSelected();
      }
    });
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        // The fragment's return value is the touch listener's result: true consumes the event, so
        // the spinner's own touch handling does not run, and false lets it through.
        return target.countrySpinnerTouched(p1);
      }
    });
    target.mSocialLayout = Utils.findRequiredViewAsType(source, R.id.social_layout, "field 'mSocialLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.facebook_btn, "field 'mFacebookBtn' and method 'clickFacebook'");
    target.mFacebookBtn = Utils.castView(view, R.id.facebook_btn, "field 'mFacebookBtn'", Button.class);
    facebookButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickFacebook();
      }
    });
    target.mConfirmLayout = Utils.findRequiredViewAsType(source, R.id.confirm_facebook_layout, "field 'mConfirmLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.facebook_confirm_btn, "field 'mFacebookCreditBtn' and method 'actionConfirmFacebook'");
    target.mFacebookCreditBtn = Utils.castView(view, R.id.facebook_confirm_btn, "field 'mFacebookCreditBtn'", Button.class);
    facebookCreditButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.actionConfirmFacebook();
      }
    });
    // The toggle gets no field, only a listener. The view must be a CompoundButton, or the cast on
    // the next line fails with ClassCastException.
    view = Utils.findRequiredView(source, R.id.facebook_toggle, "method 'facebookChecked'");
    facebookToggleView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        // p1 is the new checked state, so facebookChecked gets true when the toggle is switched on
        // and false when it is switched off.
        target.facebookChecked(p1);
      }
    });
    // The four tab icons each get their own click handler here and are looked up again below to
    // build mListTabs.
    view = Utils.findRequiredView(source, R.id.more_offers_icon, "method 'actionOffersTab'");
    moreOffersIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.actionOffersTab();
      }
    });
    view = Utils.findRequiredView(source, R.id.surveys_icon, "method 'actionSurveysTab'");
    surveysIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.actionSurveysTab();
      }
    });
    view = Utils.findRequiredView(source, R.id.videos_icon, "method 'actionVideosTab'");
    videosIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.actionVideosTab();
      }
    });
    view = Utils.findRequiredView(source, R.id.installs_icon, "method 'actionInstallsTab'");
    installsIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.actionInstallsTab();
      }
    });
    // The list order is fixed: index 0 is the offers icon, then surveys, videos, and index 3 is
    // installs. The fragment can address tabs by position.
    target.mListTabs = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.more_offers_icon, "field 'mListTabs'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.surveys_icon, "field 'mListTabs'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.videos_icon, "field 'mListTabs'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.installs_icon, "field 'mListTabs'", ImageView.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    ShareFragment target = this.target;
    // A second unbind call fails here, because the target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before anything else, so any later unbind call is rejected even if
    // the steps below throw.
    this.target = null;

    // Setting the fragment's view fields to null lets the destroyed view hierarchy be collected
    // while the fragment object lives on.
    target.mNameEditText = null;
    target.mEmailEditText = null;
    target.mPhoneEditText = null;
    target.mInviteButton = null;
    target.mCountryCodes = null;
    target.mSocialLayout = null;
    target.mFacebookBtn = null;
    target.mConfirmLayout = null;
    target.mFacebookCreditBtn = null;
    target.mListTabs = null;

    // The anonymous listeners capture target, so each one is removed from its view before the
    // stored reference is dropped. Otherwise the views would keep the fragment reachable.
    inviteButtonView.setOnClickListener(null);
    inviteButtonView = null;
    ((AdapterView<?>) countryCodesView).setOnItemSelectedListener(null);
    // The spinner had two listeners; the item-selection listener was removed on the line above,
    // and this removes the touch listener.
    countryCodesView.setOnTouchListener(null);
    countryCodesView = null;
    facebookButtonView.setOnClickListener(null);
    facebookButtonView = null;
    facebookCreditButtonView.setOnClickListener(null);
    facebookCreditButtonView = null;
    ((CompoundButton) facebookToggleView).setOnCheckedChangeListener(null);
    facebookToggleView = null;
    moreOffersIconView.setOnClickListener(null);
    moreOffersIconView = null;
    surveysIconView.setOnClickListener(null);
    surveysIconView = null;
    videosIconView.setOnClickListener(null);
    videosIconView = null;
    installsIconView.setOnClickListener(null);
    installsIconView = null;
  }
}
