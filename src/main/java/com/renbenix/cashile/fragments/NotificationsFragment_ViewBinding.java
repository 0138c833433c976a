package com.renbenix.cashile.fragments;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renbenix.cashile.R;

/**
 * Binds NotificationsFragment's list and its title string to one root view.
 */
public class NotificationsFragment_ViewBinding implements Unbinder {
  private NotificationsFragment target;

  @UiThread
  public NotificationsFragment_ViewBinding(NotificationsFragment target, View source) {
    this.target = target;

    target.mListRecycler = Utils.findRequiredViewAsType(source, R.id.notifications_recycler, "field 'mListRecycler'", RecyclerView.class);

    Context context = source.getContext();
    Resources res = context.getResources();
    target.mNotifications = res.getString(R.string.notifications);
  }

  @Override
  @CallSuper
  public void unbind() {
    NotificationsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListRecycler = null;
  }
}
