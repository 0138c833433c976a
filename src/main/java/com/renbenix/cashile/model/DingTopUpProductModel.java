/*
 * Describes a top-up product: an sku, currencies, USD and receive-value bounds as boxed Doubles, a
 * provider code and name, and a message. Six fields are public and can be read or written
 * directly, bypassing the getters; the other four are private.
 */
package com.renbenix.cashile.model;

public class DingTopUpProductModel {
    public String skuCode;
    public String sendCurrencyIso;
    public Double maxUSD;
    public Double minUSD;
    public String codeProvider;
    public String nameProvider;
    private String receiveCurrencyIso;
    private Double maxReceiveValue;
    private Double minReceiveValue;
    private String message;

    public String getSkuCode() {
        return skuCode;
    }

    public String getSendCurrencyIso() {
        return sendCurrencyIso;
    }

    public Double getMaxUSD() {
        return maxUSD;
    }

    public Double getMinUSD() {
        return minUSD;
    }

    public String getCodeProvider() {
        return codeProvider;
    }

    public String getNameProvider() {
        return nameProvider;
    }

    public String getReceiveCurrencyIso() {
        return receiveCurrencyIso;
    }

    public Double getMaxReceiveValue() {
        return maxReceiveValue;
    }

    public Double getMinReceiveValue() {
        return minReceiveValue;
    }

    public String getMessage() {
        // A null message is replaced by an empty string and stored, so callers never get null
        // here.
        if (message == null) {
            setMessage("");
        }
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
