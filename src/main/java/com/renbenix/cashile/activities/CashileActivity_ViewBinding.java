/*
 * Connects CashileActivity's fields and click handlers to the views of its layout, then detaches
 * them again. The constructor looks up each required view under a root view, stores it into the
 * activity's field, and for clickable views attaches a debounced listener that calls the matching
 * activity method. Each clickable view is also kept in a private field so that unbind can remove
 * its listener later. Nine menu layouts are both click targets and members of mMenuTabsList.
 * unbind may run once per instance, after construction.
 */
package com.renbenix.cashile.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renbenix.cashile.R;
import com.renbenix.cashile.views.ARTextView;

public class CashileActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled in; set to null by unbind, which is how a second unbind call
   * is detected.
   */
  private CashileActivity target;

  /**
   * These eleven fields hold every view that received a click listener, so unbind can clear the
   * listener and drop the reference.
   */
  private View view2131296532;

  private View view2131296540;

  private View view2131296531;

  private View view2131296533;

  private View view2131296536;

  private View view2131296534;

  private View view2131296539;

  private View view2131296537;

  private View view2131296530;

  private View view2131296538;

  private View view2131296535;

  @UiThread
  public CashileActivity_ViewBinding(CashileActivity target) {
    // With no explicit root, lookups search the whole window through its decor view, so the
    // activity's content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CashileActivity_ViewBinding(final CashileActivity target, View source) {
    // Stored first so unbind can reach the same activity later.
    this.target = target;

    View view;
    // Each required lookup fails, reporting the quoted description, if the view is absent or not
    // of the given class, so a layout change surfaces here rather than as a later null.
    target.mDrawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'mDrawerLayout'", DrawerLayout.class);
    target.mNavigationView = Utils.findRequiredViewAsType(source, R.id.nav_view, "field 'mNavigationView'", NavigationView.class);
    target.mUpdateMarker = Utils.findRequiredViewAsType(source, R.id.update_marker, "field 'mUpdateMarker'", ImageView.class);
    target.mUpdateToolbarMarker = Utils.findRequiredViewAsType(source, R.id.update_marker_toolbar, "field 'mUpdateToolbarMarker'", ImageView.class);
    // The back button is looked up once as a plain View, then cast for the field, so the same
    // instance also carries the listener and is remembered for unbind.
    view = Utils.findRequiredView(source, R.id.toolbar_back, "field 'mBackButton' and method 'actionBack'");
    target.mBackButton = Utils.castView(view, R.id.toolbar_back, "field 'mBackButton'", ImageView.class);
    view2131296540 = view;
    // DebouncingOnClickListener drops a tap that arrives while a previous tap is still being
    // handled, so rapid double taps call actionBack once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.actionBack();
      }
    });
    // The toolbar title doubles as a home button: it fills mHomeButton as an ARTextView and calls
    // actionHome when tapped.
    view = Utils.findRequiredView(source, R.id.toolbar_title, "field 'mHomeButton' and method 'actionHome'");
    target.mHomeButton = Utils.castView(view, R.id.toolbar_title, "field 'mHomeButton'", ARTextView.class);
    view2131296539 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.actionHome();
      }
    });
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.title_label, "field 'mToolbarTitle'", TextView.class);
    target.mNotificationBtn = Utils.findRequiredViewAsType(source, R.id.toolbar_notification, "field 'mNotificationBtn'", ImageView.class);
    target.nativeIcon = Utils.findRequiredViewAsType(source, R.id.banner_full_icon, "field 'nativeIcon'", ImageView.class);
    target.mFetchingLabel = Utils.findRequiredViewAsType(source, R.id.fetching_layout, "field 'mFetchingLabel'", RelativeLayout.class);
    target.mBannerReadyLayout = Utils.findRequiredViewAsType(source, R.id.banner_full_layout, "field 'mBannerReadyLayout'", RelativeLayout.class);
    target.headline = Utils.findRequiredViewAsType(source, R.id.banner_full_headline, "field 'headline'", TextView.class);
    // The menu layouts below get only a listener here; their fields come later through
    // mMenuTabsList.
    view = Utils.findRequiredView(source, R.id.menu_home_layout, "method 'openMenu'");
    view2131296531 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openMenu();
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_promote_layout, "method 'openPromote'");
    view2131296536 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openPromote();
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_earn_more_layout, "method 'openEarnMore'");
    view2131296533 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openEarnMore();
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_earnings_layout, "method 'openStatistic'");
    view2131296534 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openStatistic();
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_contacts_layout, "method 'openContacts'");
    view2131296530 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openContacts();
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_sleep_layout, "method 'openHibernation'");
    view2131296537 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openHibernation();
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_settings_layout, "method 'openSettings'");
    view2131296535 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openSettings();
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_support_layout, "method 'openSupport'");
    view2131296538 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openSupport();
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_update_layout, "method 'openUpdate'");
    view2131296532 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openUpdate();
      }
    });
    // The list order differs from the listener order above: home is index 0 and promote is last,
    // at index 8, so code that indexes mMenuTabsList depends on this sequence. The same layouts
    // are looked up again, this time checked to be LinearLayouts.
    target.mMenuTabsList = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.menu_home_layout, "field 'mMenuTabsList'", LinearLayout.class), 
        Utils.findRequiredViewAsType(source, R.id.menu_earn_more_layout, "field 'mMenuTabsList'", LinearLayout.class), 
        Utils.findRequiredViewAsType(source, R.id.menu_earnings_layout, "field 'mMenuTabsList'", LinearLayout.class), 
        Utils.findRequiredViewAsType(source, R.id.menu_contacts_layout, "field 'mMenuTabsList'", LinearLayout.class), 
        Utils.findRequiredViewAsType(source, R.id.menu_sleep_layout, "field 'mMenuTabsList'", LinearLayout.class), 
        Utils.findRequiredViewAsType(source, R.id.menu_settings_layout, "field 'mMenuTabsList'", LinearLayout.class), 
        Utils.findRequiredViewAsType(source, R.id.menu_support_layout, "field 'mMenuTabsList'", LinearLayout.class), 
        Utils.findRequiredViewAsType(source, R.id.menu_update_layout, "field 'mMenuTabsList'", LinearLayout.class), 
        Utils.findRequiredViewAsType(source, R.id.menu_promote_layout, "field 'mMenuTabsList'", LinearLayout.class));
  }

  /**
   * Subclasses that override unbind must call this version, or the listeners here stay attached.
   */
  @Override
  @CallSuper
  public void unbind() {
    CashileActivity target = this.target;
    // A second call throws, because the first cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The activity's view fields are nulled so it holds no views after unbinding.
    target.mDrawerLayout = null;
    target.mNavigationView = null;
    target.mUpdateMarker = null;
    target.mUpdateToolbarMarker = null;
    target.mBackButton = null;
    target.mHomeButton = null;
    target.mToolbarTitle = null;
    target.mNotificationBtn = null;
    target.nativeIcon = null;
    target.mFetchingLabel = null;
    target.mBannerReadyLayout = null;
    target.headline = null;
    target.mMenuTabsList = null;

    // Each clickable view loses its listener before the reference is dropped; the anonymous
    // listeners capture the activity, so leaving them attached would keep the activity reachable
    // from the views.
    view2131296540.setOnClickListener(null);
    view2131296540 = null;
    view2131296539.setOnClickListener(null);
    view2131296539 = null;
    view2131296531.setOnClickListener(null);
    view2131296531 = null;
    view2131296536.setOnClickListener(null);
    view2131296536 = null;
    view2131296533.setOnClickListener(null);
    view2131296533 = null;
    view2131296534.setOnClickListener(null);
    view2131296534 = null;
    view2131296530.setOnClickListener(null);
    view2131296530 = null;
    view2131296537.setOnClickListener(null);
    view2131296537 = null;
    view2131296535.setOnClickListener(null);
    view2131296535 = null;
    view2131296538.setOnClickListener(null);
    view2131296538 = null;
    view2131296532.setOnClickListener(null);
    view2131296532 = null;
  }
}
