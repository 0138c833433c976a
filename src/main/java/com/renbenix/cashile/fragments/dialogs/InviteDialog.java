/*
 * Offers to invite a contact by SMS or by email with fixed invitation text. The SMS path requests
 * SEND_SMS through RxPermissions and, once it is granted, opens an SMS compose intent addressed to
 * the phone and then dismisses. The email path opens a plain-text send intent addressed to the
 * given email. When email is null the email button is dimmed and made non-clickable.
 */
package com.renbenix.cashile.fragments.dialogs;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.TextView;

import com.renbenix.cashile.R;
import com.renbenix.cashile.activities.CashileActivity;
import com.tbruyelle.rxpermissions.RxPermissions;

public class InviteDialog extends Dialog {
    private CashileActivity activity;
    private String phone;
    private String email;

    public InviteDialog(CashileActivity activity, int themeResId, String phone, String email) {
        super(activity, themeResId);
        this.activity = activity;
        this.phone = phone;
        this.email = email;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.fragment_invite_dialog);
        TextView smsButton = (TextView) findViewById(R.id.sms_dialog);
        TextView emailButton = (TextView) findViewById(R.id.email_dialog);
        smsButton.setOnClickListener(v -> {
            // A new RxPermissions is built on each tap; request emits one boolean, and on denial
            // nothing happens and the dialog stays open.
            RxPermissions rxPermissions = new RxPermissions(activity);
            rxPermissions
                    .request(Manifest.permission.SEND_SMS)
                    .subscribe(granted -> {
                        if (granted) {
                            String smsBody = "I am inviting u to Download Cashile Wallet & earn real cash now at\n"
                                    + "https://play.google.com/store/apps/details?id=com.renbenix.cashile.\nPls add me as Referrer :)";
                            // Uri.encode keeps characters such as '+' or spaces inside the smsto
                            // address, so "+1 555" becomes "smsto:%2B1%20555".
                            Uri uri = Uri.parse("smsto:" + Uri.encode(phone));
                            Intent smsIntent = new Intent(
                                    android.content.Intent.ACTION_SENDTO, uri);
                            // "sms_body" carries the prefilled text to the messaging app.
                            smsIntent.putExtra("sms_body", smsBody);
                            activity.startActivity(smsIntent);
                            dismiss();
                        }
                    });
        });

        emailButton.setOnClickListener(v -> {
            Intent emailIntent = new Intent(Intent.ACTION_SEND);
            emailIntent.setType("text/plain");

            // EXTRA_EMAIL takes a String array of recipients, here a single one.
            String[] aEmailList = {email};
            emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, aEmailList);
            emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "You have been invited to use Cashile Wallet");
            emailIntent.putExtra(android.content.Intent.EXTRA_TEXT,
                    "You have been invited to use Cashile Wallet! Download it from GooglePlay https://play.google.com/store/apps/details?id=com.renbenix.cashile&hl=en");
            // Unlike the SMS path, the dialog stays open after the email intent starts.
            activity.startActivity(emailIntent);
        });

        // Must come after setOnClickListener, which makes a view clickable again and would undo
        // setClickable(false).
        if (email == null) {
            emailButton.setClickable(false);
            emailButton.setAlpha(0.5f);
        }

    }
}
