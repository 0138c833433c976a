/*
 * An input field for a TextInputLayout-based form, with one validator per field kind. Each
 * validator tests only whether the text is empty: it puts that field's blank-error string on the
 * given layout, or clears the layout's error. All five work the same way and differ only in the
 * message resource.
 */
package com.renbenix.cashile.views;

import android.content.Context;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.text.Editable;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.renbenix.cashile.R;

public class CustomInputEditText extends TextInputEditText {
    public CustomInputEditText(Context context) {
        super(context);
    }

    public CustomInputEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomInputEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Only delegates to the parent, so it adds no behaviour.
     */
    @Override
    public Editable getText() {
        return super.getText();
    }

    public void validateName(TextInputLayout tv) {

        // TextUtils.isEmpty tests length only, so text of just spaces counts as filled in.
        if (TextUtils.isEmpty(getText().toString())) {
            tv.setError(getContext().getString(R.string.name_blank));
        } else {
            // Passing null clears any error left by an earlier failed check.
            tv.setError(null);
        }
    }

    public void validateLastName(TextInputLayout tv) {

        if (TextUtils.isEmpty(getText().toString())) {
            tv.setError(getContext().getString(R.string.surr_blank));
        } else {
            tv.setError(null);
        }
    }


    /**
     * No address format is checked; any non-empty text passes.
     */
    public void validateMail(TextInputLayout tv) {

        if (TextUtils.isEmpty(getText().toString())) {
            tv.setError(getContext().getString(R.string.mail_blank));
        } else {
            tv.setError(null);
        }
    }


    /**
     * No length or strength rule is applied; any non-empty text passes.
     */
    public void validatePass(TextInputLayout tv) {

        if (TextUtils.isEmpty(getText().toString())) {
            tv.setError(getContext().getString(R.string.pass_blank));
        } else {
            tv.setError(null);
        }
    }

    /**
     * No digit or format check; any non-empty text passes.
     */
    public void validatePhone(TextInputLayout tv) {

        if (TextUtils.isEmpty(getText().toString())) {
            tv.setError(getContext().getString(R.string.phone_blank));
        } else {
            tv.setError(null);
        }
    }


}
