/*
 * Holds a balance snapshot: an accumulated date as a long, four double amounts split into
 * available and accumulated balance and bonus, and token and currency strings. The class has only
 * getters and assigns nothing itself, so unset numbers read as 0 and unset strings as null.
 */
package com.renbenix.cashile.model;

public class BalanceData {
    private long accumulatedDate;
    private double userAvailableBalance;
    private double userAccumulatedBalance;
    private double userAvailableBonus;
    private double userAccumulatedBonus;
    private String token;
    private String currency;

    public long getAccumulatedDate() {
        return accumulatedDate;
    }

    public double getUserAvailableBalance() {
        return userAvailableBalance;
    }

    public double getUserAccumulatedBalance() {
        return userAccumulatedBalance;
    }

    public double getUserAvailableBonus() {
        return userAvailableBonus;
    }

    public double getUserAccumulatedBonus() {
        return userAccumulatedBonus;
    }

    public String getToken() {
        return token;
    }

    public String getCurrency() {
        return currency;
    }
}
