package com.renbenix.cashile.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A payout method as GET payment/ lists it and POST payment/update takes it. paymentType is
 * "paypal" or "bank". It travels between screens as a Parcelable.
 */
public class PaymentUpdateModel implements Parcelable {
    private long id;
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

    public PaymentUpdateModel() {
    }

    protected PaymentUpdateModel(Parcel in) {
        id = in.readLong();
        accountName = in.readString();
        accountNumber = in.readString();
        fullBankName = in.readString();
        sortCode = in.readString();
        swiftCode = in.readString();
        branchName = in.readString();
        email = in.readString();
        currency = in.readString();
        country = in.readString();
        accountCurrency = in.readString();
        paymentType = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(accountName);
        dest.writeString(accountNumber);
        dest.writeString(fullBankName);
        dest.writeString(sortCode);
        dest.writeString(swiftCode);
        dest.writeString(branchName);
        dest.writeString(email);
        dest.writeString(currency);
        dest.writeString(country);
        dest.writeString(accountCurrency);
        dest.writeString(paymentType);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PaymentUpdateModel> CREATOR = new Creator<PaymentUpdateModel>() {
        @Override
        public PaymentUpdateModel createFromParcel(Parcel in) {
            return new PaymentUpdateModel(in);
        }

        @Override
        public PaymentUpdateModel[] newArray(int size) {
            return new PaymentUpdateModel[size];
        }
    };

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getAccountName() {
        return accountName;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public String getAccountNumber() {
        return accountNumber;
    }

    public void setAccountNumber(String accountNumber) {
        this.accountNumber = accountNumber;
    }

    public String getFullBankName() {
        return fullBankName;
    }

    public void setFullBankName(String fullBankName) {
        this.fullBankName = fullBankName;
    }

    public String getSortCode() {
        return sortCode;
    }

    public void setSortCode(String sortCode) {
        this.sortCode = sortCode;
    }

    public String getSwiftCode() {
        return swiftCode;
    }

    public void setSwiftCode(String swiftCode) {
        this.swiftCode = swiftCode;
    }

    public String getBranchName() {
        return branchName;
    }

    public void setBranchName(String branchName) {
        this.branchName = branchName;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setAccountCurrency(String accountCurrency) {
        this.accountCurrency = accountCurrency;
    }

    public String getPaymentType() {
        return paymentType;
    }

    public void setPaymentType(String paymentType) {
        this.paymentType = paymentType;
    }
}
