/*
 * Holds twenty string attributes of a country: a name in two forms, a set of country codes, a dial
 * value, currency details and an independence flag. Every field is a String with a plain getter,
 * and nothing inside the class assigns them, so unset values read as null.
 */
package com.renbenix.cashile.model;

public class Country {
    private String name;
    /**
     * name_fr is separate from name with no fallback between them, so getName_fr returns null when
     * only name is present.
     */
    private String name_fr;
    private String ISO2;
    private String ISO3;
    private String ISO_numeric;
    private String ITU;
    private String MARC;
    private String WMO;
    private String DS;
    private String Dial;
    private String FIFA;
    private String FIPS;
    private String GAUL;
    private String IOC;
    private String currency_alphabetic_code;
    private String currency_country_name;
    /**
     * currency_minor_unit, currency_numeric_code and ISO_numeric are stored as text, so any
     * arithmetic on them needs parsing first.
     */
    private String currency_minor_unit;
    private String currency_name;
    private String currency_numeric_code;
    private String is_independent;

    public String getName() {
        return name;
    }

    public String getName_fr() {
        return name_fr;
    }

    public String getISO2() {
        return ISO2;
    }

    public String getISO3() {
        return ISO3;
    }

    public String getISO_numeric() {
        return ISO_numeric;
    }

    public String getITU() {
        return ITU;
    }

    public String getMARC() {
        return MARC;
    }

    public String getWMO() {
        return WMO;
    }

    public String getDS() {
        return DS;
    }

    public String getDial() {
        return Dial;
    }

    public String getFIFA() {
        return FIFA;
    }

    public String getFIPS() {
        return FIPS;
    }

    public String getGAUL() {
        return GAUL;
    }

    public String getIOC() {
        return IOC;
    }

    public String getCurrency_alphabetic_code() {
        return currency_alphabetic_code;
    }

    public String getCurrency_country_name() {
        return currency_country_name;
    }

    public String getCurrency_minor_unit() {
        return currency_minor_unit;
    }

    public String getCurrency_name() {
        return currency_name;
    }

    public String getCurrency_numeric_code() {
        return currency_numeric_code;
    }

    /**
     * Returns the raw text; it is not converted to a boolean here.
     */
    public String getIs_independent() {
        return is_independent;
    }
}
