/*
 * Binds a VideosFragmentNew layout to its fragment. The constructor finds each required view in
 * the inflated root, stores it in the matching fragment field, and for most of them attaches a
 * click listener that calls one of the fragment's action methods. Each view that gets a listener
 * is also kept in a private field here, so that unbind can detach the listener later. unbind
 * clears the fragment's fields and those listeners, and it works only once: a second call throws.
 */
package com.renbenix.cashile.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renbenix.cashile.R;

/**
 * Keeps the link between the fragment and its views from construction until unbind; a null target
 * marks an instance that has already been unbound.
 */
public class VideosFragmentNew_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared first in unbind, so it doubles as the already-unbound flag
   * checked there.
   */
  private VideosFragmentNew target;

  /**
   * This field and the twelve like it each hold one view that has a click listener; they exist
   * only so unbind can call setOnClickListener(null) on the same views.
   */
  private View view2131821341;

  private View view2131821340;

  private View view2131821339;

  private View view2131821342;

  private View view2131821643;

  private View view2131821649;

  private View view2131821642;

  private View view2131821644;

  private View view2131821645;

  private View view2131821648;

  private View view2131821646;

  private View view2131821647;

  private View view2131821638;

  /**
   * Must run on the UI thread with source already inflated. Every id below must exist in source,
   * or findRequiredView throws IllegalStateException and binding stops partway.
   */
  @UiThread
  public VideosFragmentNew_ViewBinding(final VideosFragmentNew target, View source) {
    this.target = target;

    View view;
    // The description string is used only in the error message if the id is missing or the view
    // has the wrong type; castView throws when the view is not the requested class.
    view = Utils.findRequiredView(source, R.id.surveys_icon, "field 'mSurveysTab' and method 'actionSurveys'");
    target.mSurveysTab = Utils.castView(view, R.id.surveys_icon, "field 'mSurveysTab'", ImageView.class);
    view2131821341 = view;
    // The debouncing listener filters out taps that arrive before the previous one has been
    // handled, so a fast double tap calls actionSurveys once instead of twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.actionSurveys();
      }
    });
    view = Utils.findRequiredView(source, R.id.more_offers_icon, "field 'mMoreOffersTab' and method 'actionMoreOffers'");
    target.mMoreOffersTab = Utils.castView(view, R.id.more_offers_icon, "field 'mMoreOffersTab'", ImageView.class);
    view2131821340 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.actionMoreOffers();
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
    view = Utils.findRequiredView(source, R.id.adscend_video_button, "field 'buttonAdscend' and method 'actionAdscend'");
    target.buttonAdscend = Utils.castView(view, R.id.adscend_video_button, "field 'buttonAdscend'", ImageView.class);
    view2131821643 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.actionAdscend();
      }
    });
    view = Utils.findRequiredView(source, R.id.appnext_video_button, "field 'buttonAppnext' and method 'actionAppnext'");
    target.buttonAppnext = Utils.castView(view, R.id.appnext_video_button, "field 'buttonAppnext'", ImageView.class);
    view2131821649 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.actionAppnext();
      }
    });
    // These two views are bound as fields only, with no click method, so neither is stored in a
    // private field here nor touched by the listener cleanup in unbind.
    target.buttonAppnextR = Utils.findRequiredViewAsType(source, R.id.appnext_rewarded_button, "field 'buttonAppnextR'", Button.class);
    target.buttonApplovin = Utils.findRequiredViewAsType(source, R.id.applovin_video_button, "field 'buttonApplovin'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.smaato_video_button, "field 'buttonSmaato' and method 'actionSmaato'");
    target.buttonSmaato = Utils.castView(view, R.id.smaato_video_button, "field 'buttonSmaato'", ImageView.class);
    view2131821642 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.actionSmaato();
      }
    });
    // Also field-only bindings with no listener, like buttonAppnextR and buttonApplovin above.
    target.buttonNativeX = Utils.findRequiredViewAsType(source, R.id.native_video_button, "field 'buttonNativeX'", ImageView.class);
    target.buttonAppodeal = Utils.findRequiredViewAsType(source, R.id.appodeal_video_button, "field 'buttonAppodeal'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.lantano_video_button, "field 'buttonLantano' and method 'actionLantano'");
    target.buttonLantano = Utils.castView(view, R.id.lantano_video_button, "field 'buttonLantano'", ImageView.class);
    view2131821644 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.actionLantano();
      }
    });
    view = Utils.findRequiredView(source, R.id.revmob_video_button, "field 'buttonRevmob' and method 'actionRevmob'");
    target.buttonRevmob = Utils.castView(view, R.id.revmob_video_button, "field 'buttonRevmob'", ImageView.class);
    view2131821645 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.actionRevmob();
      }
    });
    view = Utils.findRequiredView(source, R.id.vungle_videos_button, "field 'buttonVungle' and method 'actionVungle'");
    target.buttonVungle = Utils.castView(view, R.id.vungle_videos_button, "field 'buttonVungle'", ImageView.class);
    view2131821648 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.actionVungle();
      }
    });
    view = Utils.findRequiredView(source, R.id.startapp_videos_button, "field 'buttonStartApp' and method 'actionStartApp'");
    // Unlike the other offer buttons, this id is cast to RelativeLayout, so the layout must place
    // a RelativeLayout (or subclass) there, or castView throws.
    target.buttonStartApp = Utils.castView(view, R.id.startapp_videos_button, "field 'buttonStartApp'", RelativeLayout.class);
    view2131821646 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.actionStartApp();
      }
    });
    view = Utils.findRequiredView(source, R.id.adxmi_videos_button, "field 'buttonAdxmi' and method 'actionAdxmi'");
    target.buttonAdxmi = Utils.castView(view, R.id.adxmi_videos_button, "field 'buttonAdxmi'", ImageView.class);
    view2131821647 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.actionAdxmi();
      }
    });
    // A field-only binding: the text view gets no listener of its own.
    target.mVideoText = Utils.findRequiredViewAsType(source, R.id.video_text, "field 'mVideoText'", TextView.class);
    // The view at open_video_info is bound as mShoHideText and also calls actionShowTextInfo on
    // each tap.
    view = Utils.findRequiredView(source, R.id.open_video_info, "field 'mShoHideText' and method 'actionShowTextInfo'");
    target.mShoHideText = Utils.castView(view, R.id.open_video_info, "field 'mShoHideText'", ImageView.class);
    view2131821638 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.actionShowTextInfo();
      }
    });
  }

  /**
   * The fragment is read into a local before this.target is nulled, so the fields can still be
   * cleared after the flag is set; a second call finds null and throws IllegalStateException.
   */
  @Override
  @CallSuper
  public void unbind() {
    VideosFragmentNew target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these fields stops the fragment from holding views that belong to a destroyed view
    // hierarchy.
    target.mSurveysTab = null;
    target.mMoreOffersTab = null;
    target.mInstallsTab = null;
    target.mShareTab = null;
    target.buttonAdscend = null;
    target.buttonAppnext = null;
    target.buttonAppnextR = null;
    target.buttonApplovin = null;
    target.buttonSmaato = null;
    target.buttonNativeX = null;
    target.buttonAppodeal = null;
    target.buttonLantano = null;
    target.buttonRevmob = null;
    target.buttonVungle = null;
    target.buttonStartApp = null;
    target.buttonAdxmi = null;
    target.mVideoText = null;
    target.mShoHideText = null;

    // Each listener captures target, so detaching it lets the views drop that reference. All
    // thirteen fields were set in the constructor, so none is null here unless binding failed
    // midway.
    view2131821341.setOnClickListener(null);
    view2131821341 = null;
    view2131821340.setOnClickListener(null);
    view2131821340 = null;
    view2131821339.setOnClickListener(null);
    view2131821339 = null;
    view2131821342.setOnClickListener(null);
    view2131821342 = null;
    view2131821643.setOnClickListener(null);
    view2131821643 = null;
    view2131821649.setOnClickListener(null);
    view2131821649 = null;
    view2131821642.setOnClickListener(null);
    view2131821642 = null;
    view2131821644.setOnClickListener(null);
    view2131821644 = null;
    view2131821645.setOnClickListener(null);
    view2131821645 = null;
    view2131821648.setOnClickListener(null);
    view2131821648 = null;
    view2131821646.setOnClickListener(null);
    view2131821646 = null;
    view2131821647.setOnClickListener(null);
    view2131821647 = null;
    view2131821638.setOnClickListener(null);
    view2131821638 = null;
  }
}
