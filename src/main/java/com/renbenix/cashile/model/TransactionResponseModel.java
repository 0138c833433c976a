/*
 * Holds one transaction record. Its getters replace a null String field with an empty string and a
 * null amount with 0.0, writing that default back through the setter before returning it. Getter
 * callers therefore never see null, but the first get on a null field also changes the object's
 * state.
 */
package com.renbenix.cashile.model;

public class TransactionResponseModel {
    private long transactionTime;
    private String transactionType;
    private String transactionAppointment;
    private String transactionId;
    private String transactionStatus;
    /**
     * A boxed Double, unlike the primitive time, so it can be null until set; the getter turns
     * null into 0.0.
     */
    private Double transactionAmount;
    private String imageUrl;

    /**
     * transactionTime is primitive, so it needs no null default and reads 0 if never set.
     */
    public long getTransactionTime() {
        return transactionTime;
    }

    /**
     * If transactionType is null, the setter stores "", so this call and every later one return
     * the same empty string.
     */
    public String getTransactionType() {
        if (transactionType == null)
            setTransactionType("");

        return transactionType;
    }

    public String getTransactionAppointment() {
        if (transactionAppointment == null)
            setTransactionAppointment("");

        return transactionAppointment;
    }

    public String getTransactionId() {
        if (transactionId == null)
            setTransactionId("");

        return transactionId;
    }

    public String getTransactionStatus() {
        if (transactionStatus == null)
            setTransactionStatus("");

        return transactionStatus;
    }

    /**
     * A null amount becomes 0.0 and is stored. After the first call the field no longer shows that
     * the value was missing, until setTransactionAmount(null) clears it again.
     */
    public Double getTransactionAmount() {
        if (transactionAmount == null)
            setTransactionAmount(0.0);

        return transactionAmount;
    }

    public String getImageUrl() {
        if (imageUrl == null)
            setImageUrl("");

        return imageUrl;
    }

    public void setTransactionTime(long transactionTime) {
        this.transactionTime = transactionTime;
    }

    public void setTransactionType(String transactionType) {
        this.transactionType = transactionType;
    }

    public void setTransactionAppointment(String transactionAppointment) {
        this.transactionAppointment = transactionAppointment;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    public void setTransactionStatus(String transactionStatus) {
        this.transactionStatus = transactionStatus;
    }

    public void setTransactionAmount(Double transactionAmount) {
        this.transactionAmount = transactionAmount;
    }

    /**
     * Accepts null like the other setters; getImageUrl swaps it for "" on the next read.
     */
    public void setImageUrl(String iamgeUrl) {
        this.imageUrl = iamgeUrl;
    }
}
