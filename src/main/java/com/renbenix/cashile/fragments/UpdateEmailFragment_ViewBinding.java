/*
 * Connects UpdateEmailFragment to its layout. The constructor finds the email field and the two
 * buttons, assigns them to the fragment's fields, and sends taps on the update and cancel buttons
 * to actionUpdateMail and actionCancel. unbind undoes this once, clearing those fields and the
 * click listeners; a second call throws IllegalStateException.
 */
package com.renbenix.cashile.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renbenix.cashile.R;

public class UpdateEmailFragment_ViewBinding implements Unbinder
{
    private UpdateEmailFragment target;
    private View view2131821458;
    private View view2131821288;

    @UiThread
    public UpdateEmailFragment_ViewBinding(final UpdateEmailFragment target, View source)
    {
        this.target = target;

        View view;
        target.mEmailEditText = Utils.findRequiredViewAsType(source, R.id.update_email, "field 'mEmailEditText'", EditText.class);
        view = Utils.findRequiredView(source, R.id.update_email_button, "method 'actionUpdateMail'");
        // The button is kept here too, because unbind clears the fragment's fields before it
        // removes the listeners.
        view2131821458 = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.actionUpdateMail();

            }
        });
        view = Utils.findRequiredView(source, R.id.cancel_button, "method 'actionCancel'");
        view2131821288 = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.actionCancel();

            }
        });
        // The same two buttons are looked up again as ImageButton and stored in mButtonsList in a
        // fixed order: update first, then cancel.
        target.mButtonsList = Utils.listOf(Utils.findRequiredViewAsType(source, R.id.update_email_button, "field 'mButtonsList'", ImageButton.class), Utils.findRequiredViewAsType(source, R.id.cancel_button, "field 'mButtonsList'", ImageButton.class));
    }

    @Override
    @CallSuper
    public void unbind()
    {
        UpdateEmailFragment target = this.target;
        // Once target has been cleared, any repeat unbind fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mEmailEditText = null;
        target.mButtonsList = null;

        view2131821458.setOnClickListener(null);
        view2131821458 = null;
        view2131821288.setOnClickListener(null);
        view2131821288 = null;
    }
}
