/*
 * Holds earnings figures as boxed Doubles and three payment dates as boxed Longs, read-only. Any
 * of them may be null, and unboxing a null into a double or long throws NullPointerException.
 */
package com.renbenix.cashile.model;

public class EarningsResponseModel {
    private Double availableBalance;
    private Double earnings;
    private Double activityBonus;
    private Double currentBalance;
    private Long nextPaymentDate;
    private Long startPaymentDate;
    private Long paymentDate;

    public Double getAvailableBalance() {
        return availableBalance;
    }

    public Double getEarnings() {
        return earnings;
    }

    public Double getActivityBonus() {
        return activityBonus;
    }

    public Double getCurrentBalance() {
        return currentBalance;
    }

    public Long getNextPaymentDate() {
        return nextPaymentDate;
    }

    public Long getStartPaymentDate() {
        return startPaymentDate;
    }

    public Long getPaymentDate() {
        return paymentDate;
    }
}
