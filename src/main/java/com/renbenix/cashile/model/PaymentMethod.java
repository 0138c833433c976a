package com.renbenix.cashile.model;

/**
 * Body of POST payment/add: a bank account or a PayPal account.
 */
public class PaymentMethod {
    private String accountName;
    private String accountNumber;
    private String fullBankName;
    private String sortCode;
    private String swiftCode;
    private String branchName;
    private String email;
    private String currency;
    private String country;
    private String accountCurrency;
    private String paymentType;

    public PaymentMethod(String accountName, String accountNumber, String fullBankName, String sortCode,
                         String swiftCode, String branchName, String currency, String country,
                         String accountCurrency, String paymentType) {
        this.accountName = accountName;
        this.accountNumber = accountNumber;
        this.fullBankName = fullBankName;
        this.sortCode = sortCode;
        this.swiftCode = swiftCode;
        this.branchName = branchName;
        this.currency = currency;
        this.country = country;
        this.accountCurrency = accountCurrency;
        this.paymentType = paymentType;
    }

    public PaymentMethod(String accountName, String accountNumber, String email, String currency,
                         String country, String accountCurrency, String paymentType) {
        this.accountName = accountName;
        this.accountNumber = accountNumber;
        this.email = email;
        this.currency = currency;
        this.country = country;
        this.accountCurrency = accountCurrency;
        this.paymentType = paymentType;
    }
}
