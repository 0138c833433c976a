package com.renbenix.cashile.model;

/**
 * The IP lookup's answer; only the ISO country code is read.
 */
public class IpApiResponse {
    private String countryCode;

    public String getCountryCode() {
        return countryCode;
    }
}
