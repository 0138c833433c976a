/*
 * Connects PromoteListFragment to its inflated layout. The constructor looks up the four views by
 * id and casts each to its field type, attaches a click listener to the add button that calls
 * actionAddPromote, and loads the my_promo string. unbind reverses this by nulling the view fields
 * and removing the listener. Because it clears target, a second unbind call throws
 * IllegalStateException.
 */
package com.renbenix.cashile.fragments;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renbenix.cashile.R;

public class PromoteListFragment_ViewBinding implements Unbinder {
  private PromoteListFragment target;

  /**
   * Kept so unbind can detach the click listener after the fragment's fields are cleared.
   */
  private View addPromoteView;

  @UiThread
  public PromoteListFragment_ViewBinding(final PromoteListFragment target, View source) {
    this.target = target;

    View view;
    // Fails with a message naming the field if the layout has no view with this id or the view is
    // of the wrong type.
    target.mListRecycler = Utils.findRequiredViewAsType(source, R.id.promotions_recycler, "field 'mListRecycler'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.add_promote, "field 'mAddPromote' and method 'actionAddPromote'");
    target.mAddPromote = Utils.castView(view, R.id.add_promote, "field 'mAddPromote'", ImageButton.class);
    addPromoteView = view;
    // Debounced, so several taps in quick succession do not each call actionAddPromote.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.actionAddPromote();
      }
    });
    target.mNoCampaigns = Utils.findRequiredViewAsType(source, R.id.no_campaigns, "field 'mNoCampaigns'", TextView.class);
    target.mSwipePromotion = Utils.findRequiredViewAsType(source, R.id.promote_swipe_refresh, "field 'mSwipePromotion'", SwipeRefreshLayout.class);
    Context context = source.getContext();
    target.mMyPromo = context.getResources().getString(R.string.my_promo);
  }

  @Override
  @CallSuper
  public void unbind() {
    PromoteListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that a repeated call is caught by the check above.
    this.target = null;

    target.mListRecycler = null;
    target.mAddPromote = null;
    target.mNoCampaigns = null;
    target.mSwipePromotion = null;

    addPromoteView.setOnClickListener(null);
    addPromoteView = null;
  }
}
