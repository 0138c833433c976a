package com.paypal.android.sdk.payments;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

/** Stand-in for PayPal's confirmation of a payment made: the payment and its id. */
public class PaymentConfirmation implements Parcelable {

    private final String paymentId;
    private final String amount;
    private final String currency;
    private final String description;
    private final String intent;

    PaymentConfirmation(String paymentId, PayPalPayment payment) {
        this(paymentId, payment.amount.toPlainString(), payment.currency, payment.description, payment.intent);
    }

    private PaymentConfirmation(String paymentId, String amount, String currency, String description, String intent) {
        this.paymentId = paymentId;
        this.amount = amount;
        this.currency = currency;
        this.description = description;
        this.intent = intent;
    }

    public ProofOfPayment getProofOfPayment() {
        return new ProofOfPayment(paymentId);
    }

    public JSONObject toJSONObject() {
        try {
            return new JSONObject().put("id", paymentId).put("state", "approved").put("intent", intent)
                    .put("amount", amount).put("currency_code", currency).put("short_description", description);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(paymentId);
        out.writeString(amount);
        out.writeString(currency);
        out.writeString(description);
        out.writeString(intent);
    }

    public static final Creator<PaymentConfirmation> CREATOR = new Creator<PaymentConfirmation>() {
        @Override
        public PaymentConfirmation createFromParcel(Parcel in) {
            return new PaymentConfirmation(in.readString(), in.readString(), in.readString(), in.readString(), in.readString());
        }

        @Override
        public PaymentConfirmation[] newArray(int size) {
            return new PaymentConfirmation[size];
        }
    };
}
