/*
 * Holds a max and a min USD bound as boxed Doubles; either may be null, and unboxing a null throws
 * NullPointerException.
 */
package com.renbenix.cashile.model;

public class DingMaxMinValue {
    private Double maxUSD;

    private Double minUSD;

    public Double getMaxUSD() {
        return maxUSD;
    }

    public Double getMinUSD() {
        return minUSD;
    }

    public void setMaxUSD(Double maxUSD) {
        this.maxUSD = maxUSD;
    }

    public void setMinUSD(Double minUSD) {
        this.minUSD = minUSD;
    }
}
