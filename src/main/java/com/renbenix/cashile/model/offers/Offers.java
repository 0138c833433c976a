package com.renbenix.cashile.model.offers;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * An offer wall's list of offers.
 */
public class Offers {

    @SerializedName("offers")
    private List<Offer> offers = new ArrayList<>();

    public List<Offer> getOffers() {
        return offers;
    }
}
