/*
 * Holds a currency code, a double rate and a long lastUpdated value, with a copy constructor.
 * Sorting by code goes through the static CurrencyComparator.
 */
package com.renbenix.cashile.model;

import java.util.Comparator;

public class CurrencyData implements Comparable<CurrencyData> {

    private String currency;
    private double rate;
    private long lastUpdated;

    public CurrencyData() {
    }

    /**
     * Copies the three fields one by one; since they are a String and primitives, the copy shares
     * no mutable state with the source.
     */
    public CurrencyData(CurrencyData currencyData) {
        currency = currencyData.currency;
        rate = currencyData.rate;
        lastUpdated = currencyData.lastUpdated;
    }

    public String getCurrency() {
        return currency;
    }

    public double getRate() {
        return rate;
    }

    public long getLastUpdated() {
        return lastUpdated;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setRate(double rate) {
        this.rate = rate;
    }

    public void setLastUpdated(long lastUpdated) {
        this.lastUpdated = lastUpdated;
    }

    @Override
    public int compareTo(CurrencyData another) {
        return 0;
    }

    /**
     * Orders by currency code, ignoring case.
     */
    public static Comparator<CurrencyData> CurrencyComparator = new Comparator<CurrencyData>() {

        @Override
        public int compare(CurrencyData lhs, CurrencyData rhs) {

            // Both codes are upper-cased before comparing, so "usd" and "USD" tie and "eur" sorts
            // before "USD". A null currency on either side throws NullPointerException here.
            String currency1 = lhs.getCurrency().toUpperCase();
            String currency2 = rhs.getCurrency().toUpperCase();

            return currency1.compareTo(currency2);
        }
    };
}
