package com.renbenix.cashile.model.promote;

/**
 * No getters or setters. price is a String, not a number.
 */
public class TransactionDto {
        private Long campaignId;
        private Long userId;
        private String payPallId;
        private String price;

    public TransactionDto(Long campaignId, Long userId, String payPallId, String price) {
        this.campaignId = campaignId;
        this.userId = userId;
        this.payPallId = payPallId;
        this.price = price;
    }
}
