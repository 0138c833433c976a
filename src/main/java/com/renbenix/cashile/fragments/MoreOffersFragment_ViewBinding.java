/*
 * Wires MoreOffersFragment's tab icons, offer buttons, banner and native-ad views to the inflated
 * layout and sends their clicks to the fragment's action methods. The constructor looks up each
 * view by id and stores it in the fragment's field. For clickable views it also keeps the view in
 * a private field and attaches a debouncing listener that calls one target method. unbind reverses
 * this by nulling every fragment field and then detaching each stored listener, and it may run
 * only once.
 */
package com.renbenix.cashile.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renbenix.cashile.R;

public class MoreOffersFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound. unbind sets it to null so that a second call is detected.
   */
  private MoreOffersFragment target;

  /**
   * Each private View field keeps one clicked view so that unbind can still reach it and remove
   * its listener after the fragment's own fields are nulled.
   */
  private View view2131821341;

  private View view2131821338;

  private View view2131821339;

  private View view2131821342;

  private View view2131821363;

  private View view2131821354;

  private View view2131821355;

  private View view2131821356;

  private View view2131821357;

  private View view2131821358;

  private View view2131821360;

  private View view2131821372;

  private View view2131821373;

  private View view2131821348;

  /**
   * Touches views and sets listeners, so it runs on the main thread. Every lookup is required, so
   * a missing or mistyped view aborts binding with an exception.
   */
  @UiThread
  public MoreOffersFragment_ViewBinding(final MoreOffersFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException when the id is absent, and the description
    // string names the field and method in that message. castView then checks that the view is an
    // ImageView.
    view = Utils.findRequiredView(source, R.id.surveys_icon, "field 'mSurveysTab' and method 'actionSurveys'");
    target.mSurveysTab = Utils.castView(view, R.id.surveys_icon, "field 'mSurveysTab'", ImageView.class);
    view2131821341 = view;
    // Taps on the surveys icon go to actionSurveys. The debouncing listener filters rapid repeated
    // taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.actionSurveys();
      }
    });
    // The videos, installs and share icons follow the same steps (find, cast, remember, listen),
    // each calling its own action method.
    view = Utils.findRequiredView(source, R.id.videos_icon, "field 'mVideosTab' and method 'actionVideos'");
    target.mVideosTab = Utils.castView(view, R.id.videos_icon, "field 'mVideosTab'", ImageView.class);
    view2131821338 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.actionVideos();
      }
    });
    view = Utils.findRequiredView(source, R.id.installs_icon, "field 'mInstallsTab' and method 'actionInstalls'");
    target.mInstallsTab = Utils.castView(view, R.id.installs_icon, "field 'mInstallsTab'", ImageView.class);
    view2131821339 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.actionInstalls();
      }
    });
    view = Utils.findRequiredView(source, R.id.share_icon, "field 'mShareTab' and method 'actionShare'");
    target.mShareTab = Utils.castView(view, R.id.share_icon, "field 'mShareTab'", ImageView.class);
    view2131821342 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.actionShare();
      }
    });
    // This view is bound as a Button, unlike the image-based buttons around it. Its taps go to
    // actionInterstitial, and the field name mShowIntersitial is used as declared.
    view = Utils.findRequiredView(source, R.id.superrewards_button, "field 'mShowIntersitial' and method 'actionInterstitial'");
    target.mShowIntersitial = Utils.castView(view, R.id.superrewards_button, "field 'mShowIntersitial'", Button.class);
    view2131821363 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.actionInterstitial();
      }
    });
    // The offer buttons from here on are ImageViews, each routed to its own action method.
    view = Utils.findRequiredView(source, R.id.adscend_offers_button, "field 'buttonAdscend' and method 'actionAdscend'");
    target.buttonAdscend = Utils.castView(view, R.id.adscend_offers_button, "field 'buttonAdscend'", ImageView.class);
    view2131821354 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.actionAdscend();
      }
    });
    view = Utils.findRequiredView(source, R.id.adcash_offers_button, "field 'buttonAdcash' and method 'actionAdcash'");
    target.buttonAdcash = Utils.castView(view, R.id.adcash_offers_button, "field 'buttonAdcash'", ImageView.class);
    view2131821355 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.actionAdcash();
      }
    });
    view = Utils.findRequiredView(source, R.id.smaato_offers_button, "field 'buttonSmaato' and method 'actionSmaato'");
    target.buttonSmaato = Utils.castView(view, R.id.smaato_offers_button, "field 'buttonSmaato'", ImageView.class);
    view2131821356 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.actionSmaato();
      }
    });
    // buttonNativeX gets only a field binding. No click listener is attached to it here.
    target.buttonNativeX = Utils.findRequiredViewAsType(source, R.id.native_offers_button, "field 'buttonNativeX'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.revmob_offers_button, "field 'buttonRevmob' and method 'actionRevmob'");
    target.buttonRevmob = Utils.castView(view, R.id.revmob_offers_button, "field 'buttonRevmob'", ImageView.class);
    view2131821357 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.actionRevmob();
      }
    });
    view = Utils.findRequiredView(source, R.id.dorvinor_offers_button, "field 'buttonDorviNor' and method 'actionDorviNor'");
    target.buttonDorviNor = Utils.castView(view, R.id.dorvinor_offers_button, "field 'buttonDorviNor'", ImageView.class);
    view2131821358 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.actionDorviNor();
      }
    });
    view = Utils.findRequiredView(source, R.id.offertoro_offers_button, "field 'buttonOfferToro' and method 'actionOfferToro'");
    target.buttonOfferToro = Utils.castView(view, R.id.offertoro_offers_button, "field 'buttonOfferToro'", ImageView.class);
    view2131821360 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.actionOfferToro();
      }
    });
    // buttonAdxmi and the banner views are field-only bindings. mBannerWebViewOne must be a
    // WebView, or the type check throws.
    target.buttonAdxmi = Utils.findRequiredViewAsType(source, R.id.adxmi_offers_button, "field 'buttonAdxmi'", ImageView.class);
    target.mBannerLayoutOne = Utils.findRequiredViewAsType(source, R.id.banner_layout_one, "field 'mBannerLayoutOne'", RelativeLayout.class);
    target.mBannerWebViewOne = Utils.findRequiredViewAsType(source, R.id.banner_webview_one, "field 'mBannerWebViewOne'", WebView.class);
    target.mBannerLayoutTwo = Utils.findRequiredViewAsType(source, R.id.banner_layout_two, "field 'mBannerLayoutTwo'", RelativeLayout.class);
    target.headlineTwo = Utils.findRequiredViewAsType(source, R.id.native_headline_two, "field 'headlineTwo'", TextView.class);
    // In the second native block, both the icon and the main image are clickable, and they call
    // separate methods.
    view = Utils.findRequiredView(source, R.id.native_icon_two, "field 'nativeIconTwo' and method 'actionShowNativeIconTwo'");
    target.nativeIconTwo = Utils.castView(view, R.id.native_icon_two, "field 'nativeIconTwo'", ImageView.class);
    view2131821372 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.actionShowNativeIconTwo();
      }
    });
    view = Utils.findRequiredView(source, R.id.native_main_img_two, "field 'nativeMainImgTwo' and method 'actionShowNativeTwo'");
    target.nativeMainImgTwo = Utils.castView(view, R.id.native_main_img_two, "field 'nativeMainImgTwo'", ImageView.class);
    view2131821373 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.actionShowNativeTwo();
      }
    });
    target.layoutNativeTwo = Utils.findRequiredViewAsType(source, R.id.native_layout_two, "field 'layoutNativeTwo'", RelativeLayout.class);
    // The third and fourth native blocks are bound only as fields, with no click handlers here.
    target.mBannerLayoutThree = Utils.findRequiredViewAsType(source, R.id.banner_layout_three, "field 'mBannerLayoutThree'", RelativeLayout.class);
    target.headlineThree = Utils.findRequiredViewAsType(source, R.id.native_headline_three, "field 'headlineThree'", TextView.class);
    target.nativeIconThree = Utils.findRequiredViewAsType(source, R.id.native_icon_three, "field 'nativeIconThree'", ImageView.class);
    target.nativeMainImgThree = Utils.findRequiredViewAsType(source, R.id.native_main_img_three, "field 'nativeMainImgThree'", ImageView.class);
    target.layoutNativeThree = Utils.findRequiredViewAsType(source, R.id.native_layout_three, "field 'layoutNativeThree'", RelativeLayout.class);
    target.mBannerLayoutFour = Utils.findRequiredViewAsType(source, R.id.banner_layout_four, "field 'mBannerLayoutFour'", RelativeLayout.class);
    target.headlineFour = Utils.findRequiredViewAsType(source, R.id.native_headline_four, "field 'headlineFour'", TextView.class);
    target.nativeIconFour = Utils.findRequiredViewAsType(source, R.id.native_icon_four, "field 'nativeIconFour'", ImageView.class);
    target.nativeMainImgFour = Utils.findRequiredViewAsType(source, R.id.native_main_img_four, "field 'nativeMainImgFour'", ImageView.class);
    target.layoutNativeFour = Utils.findRequiredViewAsType(source, R.id.native_layout_four, "field 'layoutNativeFour'", RelativeLayout.class);
    // The info icon is an ImageView stored in the field mShoHideText. Its taps call
    // actionShowInfoText.
    view = Utils.findRequiredView(source, R.id.open_walls_info, "field 'mShoHideText' and method 'actionShowInfoText'");
    target.mShoHideText = Utils.castView(view, R.id.open_walls_info, "field 'mShoHideText'", ImageView.class);
    view2131821348 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.actionShowInfoText();
      }
    });
    // This is the last lookup. If an earlier required view is missing, the constructor throws
    // before reaching it, leaving the fragment with only some fields set.
    target.mMoreOffersText = Utils.findRequiredViewAsType(source, R.id.more_offers_text, "field 'mMoreOffersText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MoreOffersFragment target = this.target;
    // Throws if unbind already ran, since the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All 32 fragment fields bound above are nulled, so the fragment keeps no references into the
    // destroyed layout.
    target.mSurveysTab = null;
    target.mVideosTab = null;
    target.mInstallsTab = null;
    target.mShareTab = null;
    target.mShowIntersitial = null;
    target.buttonAdscend = null;
    target.buttonAdcash = null;
    target.buttonSmaato = null;
    target.buttonNativeX = null;
    target.buttonRevmob = null;
    target.buttonDorviNor = null;
    target.buttonOfferToro = null;
    target.buttonAdxmi = null;
    target.mBannerLayoutOne = null;
    target.mBannerWebViewOne = null;
    target.mBannerLayoutTwo = null;
    target.headlineTwo = null;
    target.nativeIconTwo = null;
    target.nativeMainImgTwo = null;
    target.layoutNativeTwo = null;
    target.mBannerLayoutThree = null;
    target.headlineThree = null;
    target.nativeIconThree = null;
    target.nativeMainImgThree = null;
    target.layoutNativeThree = null;
    target.mBannerLayoutFour = null;
    target.headlineFour = null;
    target.nativeIconFour = null;
    target.nativeMainImgFour = null;
    target.layoutNativeFour = null;
    target.mShoHideText = null;
    target.mMoreOffersText = null;

    // Each of the 14 remembered views drops its listener, which ends the listener's captured
    // reference to the fragment. The stored view is then released.
    view2131821341.setOnClickListener(null);
    view2131821341 = null;
    view2131821338.setOnClickListener(null);
    view2131821338 = null;
    view2131821339.setOnClickListener(null);
    view2131821339 = null;
    view2131821342.setOnClickListener(null);
    view2131821342 = null;
    view2131821363.setOnClickListener(null);
    view2131821363 = null;
    view2131821354.setOnClickListener(null);
    view2131821354 = null;
    view2131821355.setOnClickListener(null);
    view2131821355 = null;
    view2131821356.setOnClickListener(null);
    view2131821356 = null;
    view2131821357.setOnClickListener(null);
    view2131821357 = null;
    view2131821358.setOnClickListener(null);
    view2131821358 = null;
    view2131821360.setOnClickListener(null);
    view2131821360 = null;
    view2131821372.setOnClickListener(null);
    view2131821372 = null;
    view2131821373.setOnClickListener(null);
    view2131821373 = null;
    view2131821348.setOnClickListener(null);
    view2131821348 = null;
  }
}
