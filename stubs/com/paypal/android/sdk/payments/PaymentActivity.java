package com.paypal.android.sdk.payments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

/**
 * Stand-in for PayPal's payment screen, a billing service that can't be had here. It shows the
 * payment asked for and answers unpaid (RESULT_CANCELED) however the user leaves it. Only a test's
 * own call to setPaymentsApprovedForTests(true) makes a tap on it pay: the result is then
 * RESULT_OK with a confirmation under EXTRA_RESULT_CONFIRMATION. Without a payment in the intent
 * the result is RESULT_PAYMENT_INVALID.
 */
public class PaymentActivity extends Activity {

    public static final String EXTRA_PAYMENT = "com.paypal.android.sdk.payment";
    public static final String EXTRA_RESULT_CONFIRMATION = "com.paypal.android.sdk.paymentConfirmation";
    public static final int RESULT_PAYMENT_INVALID = 2;

    private static boolean approvedForTests;
    private static final Set<String> issued = Collections.synchronizedSet(new HashSet<String>());

    /** Whether this stand-in issued the payment id, as PayPal would confirm a payment it made. */
    public static boolean isIssued(String paymentId) {
        return issued.contains(paymentId);
    }

    /** For tests only: whether a tap on the payment screen pays. */
    public static void setPaymentsApprovedForTests(boolean approved) {
        approvedForTests = approved;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final PayPalPayment payment = (PayPalPayment) getIntent().getSerializableExtra(EXTRA_PAYMENT);
        if (payment == null) {
            setResult(RESULT_PAYMENT_INVALID);
            finish();
            return;
        }
        setResult(RESULT_CANCELED);
        TextView text = new TextView(this);
        text.setTextSize(20);
        text.setPadding(32, 32, 32, 32);
        text.setText("PayPal stand-in: pay " + payment.amount.toPlainString() + " " + payment.currency
                + " for " + payment.description + "\n(no real payment can be made here)");
        text.setOnClickListener(view -> {
            if (approvedForTests) {
                String paymentId = "PAY-" + UUID.randomUUID();
                issued.add(paymentId);
                setResult(RESULT_OK, new Intent().putExtra(EXTRA_RESULT_CONFIRMATION,
                        new PaymentConfirmation(paymentId, payment)));
            }
            finish();
        });
        setContentView(text);
    }
}
