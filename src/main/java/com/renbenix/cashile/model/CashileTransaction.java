/*
 * Describes one transaction: a long time, a string id, type, status and appointment, a double
 * amount and an image URL. It is built either empty or with all seven values in field order, and
 * apart from the image URL nothing changes after construction.
 */
package com.renbenix.cashile.model;

public class CashileTransaction {
    private long transactionTime;
    private String transactionId;
    private String transactionType;
    private String transactionStatus;
    private String transactionAppointment;
    private double transactionAmount;
    private String imageUrl;

    public CashileTransaction() {
    }

    /**
     * Arguments are positional, and the four middle strings share a type, so swapped arguments
     * still compile and are stored in the wrong fields.
     */
    public CashileTransaction(long transactionTime,
                              String transactionId,
                              String transactionType,
                              String transactionStatus,
                              String transactionAppointment,
                              double transactionAmount,
                              String imageUrl) {
        this.transactionTime = transactionTime;
        this.transactionId = transactionId;
        this.transactionType = transactionType;
        this.transactionStatus = transactionStatus;
        this.transactionAppointment = transactionAppointment;
        this.transactionAmount = transactionAmount;
        this.imageUrl = imageUrl;
    }

    public long getTransactionTime() {
        return transactionTime;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public String getTransactionType() {
        return transactionType;
    }

    public String getTransactionStatus() {
        return transactionStatus;
    }

    public String getTransactionAppointment() {
        return transactionAppointment;
    }

    public double getTransactionAmount() {
        return transactionAmount;
    }

    public String getImageUrl() {
        // A null URL is replaced by an empty string and stored, so this getter never returns null
        // and later calls skip the write.
        if (imageUrl == null) {
            setImageUrl("");
        }
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
