/*
 * Immutable request holding phone, skuCode, sendCurrencyIso and amount, all set once by the
 * constructor. amount is a boxed Double, so null is accepted and stored; the three strings are
 * positional and interchangeable at compile time.
 */
package com.renbenix.cashile.model;

public class DingRequestModel {
    private String phone;
    private String skuCode;
    private String sendCurrencyIso;
    private Double amount;

    public DingRequestModel(String phone, String skuCode, String sendCurrencyIso, Double amount) {
        this.phone = phone;
        this.skuCode = skuCode;
        this.sendCurrencyIso = sendCurrencyIso;
        this.amount = amount;
    }

    public String getPhone() {
        return phone;
    }

    public String getSkuCode() {
        return skuCode;
    }

    public String getSendCurrencyIso() {
        return sendCurrencyIso;
    }

    public Double getAmount() {
        return amount;
    }
}
