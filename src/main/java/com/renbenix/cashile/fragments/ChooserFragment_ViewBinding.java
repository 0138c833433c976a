/*
 * Connects the sign-in chooser fragment's views to its fields and click methods, and unbind later
 * reverses that. The constructor finds each view under source, casts it to its field's type, and
 * stores every view that received a click listener in a private field. unbind nulls the fragment's
 * fields first and then clears those listeners, so neither side keeps the other alive.
 */
package com.renbenix.cashile.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renbenix.cashile.R;

public class ChooserFragment_ViewBinding implements Unbinder {
  private ChooserFragment target;

  private View view2131821268;

  private View view2131821269;

  private View view2131821271;

  private View view2131821270;

  private View view2131821264;

  private View view2131821265;

  private View view2131821266;

  private View view2131821267;

  /**
   * Main thread only. A missing id or wrong view type throws IllegalStateException with the
   * description text. For example, removing acccount_exist from the layout fails here with a
   * message naming 'switchText' and 'switchSignInUP'.
   */
  @UiThread
  public ChooserFragment_ViewBinding(final ChooserFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.country_flag, "field 'countryLanguageFlag' and method 'changeLanguage'");
    target.countryLanguageFlag = Utils.castView(view, R.id.country_flag, "field 'countryLanguageFlag'", ImageView.class);
    view2131821268 = view;
    // This is the same shared debouncing listener as every other bound click, so a second click on
    // any of them before the next main-loop pass is ignored.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeLanguage();
      }
    });
    view = Utils.findRequiredView(source, R.id.acccount_exist, "field 'switchText' and method 'switchSignInUP'");
    target.switchText = Utils.castView(view, R.id.acccount_exist, "field 'switchText'", TextView.class);
    view2131821269 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.switchSignInUP();
      }
    });
    view = Utils.findRequiredView(source, R.id.auto_login_btn, "field 'autoLogin' and method 'actionFastSignIn'");
    target.autoLogin = Utils.castView(view, R.id.auto_login_btn, "field 'autoLogin'", ImageView.class);
    view2131821271 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.actionFastSignIn();
      }
    });
    // socialLayouts is bound as a field only and gets no listener of its own.
    target.socialLayouts = Utils.findRequiredViewAsType(source, R.id.social_networks, "field 'socialLayouts'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.permissions_required_text, "field 'mPermissionText' and method 'openPermissionsSettings'");
    target.mPermissionText = Utils.castView(view, R.id.permissions_required_text, "field 'mPermissionText'", TextView.class);
    view2131821270 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openPermissionsSettings();
      }
    });
    // These four buttons get click methods but no single fields; the fragment reaches them through
    // imageViews, so each id is looked up twice.
    view = Utils.findRequiredView(source, R.id.sign_up_button, "method 'signUpAppButtonClick'");
    view2131821264 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.signUpAppButtonClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.facebook_button, "method 'facebookButtonClick'");
    view2131821265 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.facebookButtonClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.google_button, "method 'googleButtonClick'");
    view2131821266 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.googleButtonClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.twitter_button, "method 'twitterButtonClick'");
    view2131821267 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.twitterButtonClick();
      }
    });
    // The list order is sign-up, Facebook, Google, Twitter, and code indexing imageViews relies on
    // it.
    target.imageViews = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.sign_up_button, "field 'imageViews'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.facebook_button, "field 'imageViews'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.google_button, "field 'imageViews'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.twitter_button, "field 'imageViews'", ImageView.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    ChooserFragment target = this.target;
    // Throws on a second call because target is cleared first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulled so the fragment cannot touch views from a destroyed layout.
    target.countryLanguageFlag = null;
    target.switchText = null;
    target.autoLogin = null;
    target.socialLayouts = null;
    target.mPermissionText = null;
    target.imageViews = null;

    // Eight click listeners were set, one per stored view. Each captured target, so removing them
    // breaks the references from the views to the fragment.
    view2131821268.setOnClickListener(null);
    view2131821268 = null;
    view2131821269.setOnClickListener(null);
    view2131821269 = null;
    view2131821271.setOnClickListener(null);
    view2131821271 = null;
    view2131821270.setOnClickListener(null);
    view2131821270 = null;
    view2131821264.setOnClickListener(null);
    view2131821264 = null;
    view2131821265.setOnClickListener(null);
    view2131821265 = null;
    view2131821266.setOnClickListener(null);
    view2131821266 = null;
    view2131821267.setOnClickListener(null);
    view2131821267 = null;
  }
}
