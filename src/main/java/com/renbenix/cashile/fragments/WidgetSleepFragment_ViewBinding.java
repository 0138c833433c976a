/*
 * Binds a WidgetSleepFragment's two duration inputs and its sleep button, and makes a tap on the
 * button call actionSleep. unbind clears those three fields and the button's listener; a second
 * call throws.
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

public class WidgetSleepFragment_ViewBinding implements Unbinder {

    /**
     * Null once unbind has run, which is how a repeated unbind is detected.
     */
    private WidgetSleepFragment target;

    private View view2131821658;

    @UiThread
    public WidgetSleepFragment_ViewBinding(final WidgetSleepFragment target, View source) {
        this.target = target;

        View view;
        // Field-only bindings: both text fields must exist in source as EditText, or binding
        // throws.
        target.mHoursEditText = Utils.findRequiredViewAsType(source, R.id.hours, "field 'mHoursEditText'", EditText.class);
        target.mMinutesEditText = Utils.findRequiredViewAsType(source, R.id.minutes, "field 'mMinutesEditText'", EditText.class);
        view = Utils.findRequiredView(source, R.id.sleep_button, "field 'mSleepButton' and method 'actionSleep'");
        target.mSleepButton = Utils.castView(view, R.id.sleep_button, "field 'mSleepButton'", ImageButton.class);
        // Kept only so unbind can remove this listener from the same view.
        view2131821658 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.actionSleep();
            }
        });
    }

    /**
     * Nulls target before clearing the fields, so any later call throws IllegalStateException.
     */
    @Override
    @CallSuper
    public void unbind() {
        WidgetSleepFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mHoursEditText = null;
        target.mMinutesEditText = null;
        target.mSleepButton = null;

        view2131821658.setOnClickListener(null);
        view2131821658 = null;
    }
}
