/*
 * Connects TutorialDialog's annotated view fields and click handlers to views found under a given
 * root view. The constructor looks up each view by id, casts it to the field's type and assigns it
 * into the target. It also attaches click listeners that call target.skip() and target.next(). It
 * keeps the two clickable views so that unbind can detach their listeners, and unbind can succeed
 * only once per instance.
 */
package com.renbenix.cashile.fragments.dialogs;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renbenix.cashile.R;

public class TutorialDialog_ViewBinding implements Unbinder {
  /**
   * Acts as the once-only guard for unbind: a null value means the bindings were already cleared.
   */
  private TutorialDialog target;

  /**
   * Holds the skip view so that unbind can remove its click listener.
   */
  private View view2131821789;

  /**
   * Holds the next view so that unbind can remove its click listener.
   */
  private View view2131821790;

  @UiThread
  public TutorialDialog_ViewBinding(final TutorialDialog target, View source) {
    this.target = target;

    View view;
    // A required lookup fails with an exception whose message includes the quoted description if
    // the id is missing or the view has the wrong type.
    target.circleOne = Utils.findRequiredViewAsType(source, R.id.circle_one, "field 'circleOne'", ImageView.class);
    target.circleTwo = Utils.findRequiredViewAsType(source, R.id.circle_two, "field 'circleTwo'", ImageView.class);
    target.circleThree = Utils.findRequiredViewAsType(source, R.id.circle_three, "field 'circleThree'", ImageView.class);
    target.circleFour = Utils.findRequiredViewAsType(source, R.id.circle_four, "field 'circleFour'", ImageView.class);
    // One view serves both as the btnSkip field and as the click source for skip, so it is looked
    // up once and then cast.
    view = Utils.findRequiredView(source, R.id.tutorial_skip, "field 'btnSkip' and method 'skip'");
    target.btnSkip = Utils.castView(view, R.id.tutorial_skip, "field 'btnSkip'", RelativeLayout.class);
    view2131821789 = view;
    // The debouncing listener ignores a repeat click that arrives before clicks are re-enabled on
    // the main thread, so a quick double tap calls skip once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.skip();
      }
    });
    view = Utils.findRequiredView(source, R.id.tutorial_next, "field 'btnNext' and method 'next'");
    target.btnNext = Utils.castView(view, R.id.tutorial_next, "field 'btnNext'", RelativeLayout.class);
    view2131821790 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.next();
      }
    });
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.tutorial_pager, "field 'viewPager'", ViewPager.class);
    target.nextIcon = Utils.findRequiredViewAsType(source, R.id.icon_next, "field 'nextIcon'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TutorialDialog target = this.target;
    // Rejects a second unbind before touching any fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.circleOne = null;
    target.circleTwo = null;
    target.circleThree = null;
    target.circleFour = null;
    target.btnSkip = null;
    target.btnNext = null;
    target.viewPager = null;
    target.nextIcon = null;

    // Removing the listeners drops the views' references to the anonymous listeners, and through
    // them to the dialog.
    view2131821789.setOnClickListener(null);
    view2131821789 = null;
    view2131821790.setOnClickListener(null);
    view2131821790 = null;
  }
}
