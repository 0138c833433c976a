package com.paypal.android.sdk.payments;

/** Stand-in for PayPal's proof of a payment made: its id. */
public class ProofOfPayment {

    private final String paymentId;

    ProofOfPayment(String paymentId) {
        this.paymentId = paymentId;
    }

    public String getPaymentId() {
        return paymentId;
    }
}
