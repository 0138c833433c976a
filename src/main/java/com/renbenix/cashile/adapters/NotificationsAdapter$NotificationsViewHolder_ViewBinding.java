/*
 * Connects the four views of a notification card to a NotificationsAdapter.NotificationsViewHolder
 * and clears them again on unbind. The constructor finds each view by id in the source view and
 * fails if a view is absent or of the wrong class. unbind nulls the same fields.
 */
package com.renbenix.cashile.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renbenix.cashile.R;

public class NotificationsAdapter$NotificationsViewHolder_ViewBinding implements Unbinder {
  private NotificationsAdapter.NotificationsViewHolder target;

  @UiThread
  public NotificationsAdapter$NotificationsViewHolder_ViewBinding(NotificationsAdapter.NotificationsViewHolder target,
      View source) {
    this.target = target;

    target.mTitle = Utils.findRequiredViewAsType(source, R.id.notification_title, "field 'mTitle'", TextView.class);
    target.mDate = Utils.findRequiredViewAsType(source, R.id.notification_date, "field 'mDate'", TextView.class);
    target.mAvatar = Utils.findRequiredViewAsType(source, R.id.notification_image, "field 'mAvatar'", ImageView.class);
    target.mNotificationsLayout = Utils.findRequiredViewAsType(source, R.id.notifications_layer, "field 'mNotificationsLayout'", RelativeLayout.class);
  }

  /**
   * Throws if called twice, since the first call sets the target to null before clearing the
   * fields.
   */
  @Override
  @CallSuper
  public void unbind() {
    NotificationsAdapter.NotificationsViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mDate = null;
    target.mAvatar = null;
    target.mNotificationsLayout = null;
  }
}
