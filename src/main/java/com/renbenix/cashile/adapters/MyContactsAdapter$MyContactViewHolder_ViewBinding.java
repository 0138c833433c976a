/*
 * Wires the seven views of a contact card row into a MyContactsAdapter.MyContactViewHolder and
 * later releases them. The constructor looks up each view by its id in the source view and stores
 * it in the holder field named in its message. unbind nulls those same fields and drops the
 * holder, and it may run only once per binding.
 */
package com.renbenix.cashile.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renbenix.cashile.R;

public class MyContactsAdapter$MyContactViewHolder_ViewBinding implements Unbinder {
  private MyContactsAdapter.MyContactViewHolder target;

  /**
   * Each lookup fails at once if the id is missing from the source view or the view is not of the
   * given class, and the quoted field name goes into that error.
   */
  @UiThread
  public MyContactsAdapter$MyContactViewHolder_ViewBinding(MyContactsAdapter.MyContactViewHolder target,
      View source) {
    this.target = target;

    target.contactItem = Utils.findRequiredViewAsType(source, R.id.contact_layout, "field 'contactItem'", RelativeLayout.class);
    target.contactPhoto = Utils.findRequiredViewAsType(source, R.id.contact_photo, "field 'contactPhoto'", ImageView.class);
    target.contactName = Utils.findRequiredViewAsType(source, R.id.contact_name, "field 'contactName'", TextView.class);
    target.contactPhone = Utils.findRequiredViewAsType(source, R.id.contact_phone, "field 'contactPhone'", TextView.class);
    target.contactMail = Utils.findRequiredViewAsType(source, R.id.contact_email, "field 'contactMail'", TextView.class);
    target.contactStatus = Utils.findRequiredViewAsType(source, R.id.contact_status, "field 'contactStatus'", Button.class);
    target.contactAdd = Utils.findRequiredViewAsType(source, R.id.contact_add, "field 'contactAdd'", ImageButton.class);
  }

  /**
   * The target is cleared before the fields, so a second call finds null and throws instead of
   * clearing again.
   */
  @Override
  @CallSuper
  public void unbind() {
    MyContactsAdapter.MyContactViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contactItem = null;
    target.contactPhoto = null;
    target.contactName = null;
    target.contactPhone = null;
    target.contactMail = null;
    target.contactStatus = null;
    target.contactAdd = null;
  }
}
