/*
 * Wraps a list of CountryDataItem that starts empty rather than null.
 */
package com.renbenix.cashile.model;

import java.util.ArrayList;
import java.util.List;

public class CountryData {

    private List<CountryDataItem> countriesData = new ArrayList<>();

    public CountryData() {
    }

    /**
     * This is a shallow copy into a new list, so adding or removing entries leaves the source
     * untouched while the items themselves are shared. A null source list throws
     * NullPointerException.
     */
    public CountryData(CountryData countryData) {
        countriesData = new ArrayList<>(countryData.countriesData);
    }

    public List<CountryDataItem> getCountriesData() {
        return countriesData;
    }

    public void setCountriesData(List<CountryDataItem> countriesData) {
        this.countriesData = countriesData;
    }

}
