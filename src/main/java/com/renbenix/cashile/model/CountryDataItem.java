package com.renbenix.cashile.model;

/**
 * One country of assets/countries_data.json: ISO code, name, dial code with its leading "+" and
 * ISO currency code.
 */
public class CountryDataItem {
    private String code;
    private String name;
    private String dialCode;
    private String currency;

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public String getDialCode() {
        return dialCode;
    }

    public String getCurrency() {
        return currency;
    }
}
