package com.renbenix.cashile.model.offers;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class Offer {

    /**
     * Gson uses this no-arg constructor when it exists, so field initializers run and categoryId
     * stays an empty list when "category_id" is absent.
     */
    public Offer() {
    }

    @SerializedName("offer_id")
    @Expose
    private Integer offerId;

    @SerializedName("name")
    @Expose
    private String name;

    @SerializedName("description")
    @Expose
    private String description;

    @SerializedName("requirements")
    @Expose
    private String requirements;

    @SerializedName("image_url")
    @Expose
    private String imageUrl;

    @SerializedName("mobile_app")
    @Expose
    private MobileApp mobileApp;

    /**
     * Kept as the raw integer from the JSON. Its values are not mapped to anything in this class.
     */
    @SerializedName("target_system")
    @Expose
    private Integer targetSystem;

    @SerializedName("click_url")
    @Expose
    private String clickUrl;

    @SerializedName("payout")
    @Expose
    private Double payout;

    @SerializedName("currency_count")
    @Expose
    private Integer currencyCount;

    @SerializedName("featured_global")
    @Expose
    private Integer featuredGlobal;

    @SerializedName("featured_profile")
    @Expose
    private Integer featuredProfile;

    @SerializedName("epc")
    @Expose
    private Double epc;

    /**
     * Sent as a string, not a number, so it must be parsed before any arithmetic.
     */
    @SerializedName("credit_delay")
    @Expose
    private String creditDelay;

    /**
     * Also a string, so it must be parsed before comparing or computing with it.
     */
    @SerializedName("conversion_rate")
    @Expose
    private String conversionRate;

    /**
     * Starts as an empty list, so it is non-null unless the JSON or setCategoryId supplies null.
     */
    @SerializedName("category_id")
    @Expose
    private List<Integer> categoryId = new ArrayList<Integer>();

    @SerializedName("creative_id")
    @Expose
    private Integer creativeId;

    @SerializedName("creative_filename")
    @Expose
    private String creativeFilename;

    /**
     * A Boolean, not a boolean: null means the key was absent, which differs from false.
     */
    @SerializedName("matches_target_system_detected")
    @Expose
    private Boolean matchesTargetSystemDetected;

    /**
     * 
     * @return
     *     The offerId
     */
    public Integer getOfferId() {
        return offerId;
    }

    /**
     * 
     * @param offerId
     *     The offer_id
     */
    public void setOfferId(Integer offerId) {
        this.offerId = offerId;
    }

    /**
     * 
     * @return
     *     The name
     */
    public String getName() {
        return name;
    }

    /**
     * 
     * @param name
     *     The name
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * 
     * @return
     *     The description
     */
    public String getDescription() {
        return description;
    }

    /**
     * 
     * @param description
     *     The description
     */
    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * 
     * @return
     *     The requirements
     */
    public String getRequirements() {
        return requirements;
    }

    /**
     * 
     * @param requirements
     *     The requirements
     */
    public void setRequirements(String requirements) {
        this.requirements = requirements;
    }

    /**
     * 
     * @return
     *     The creditDelay
     */
    public String getCreditDelay() {
        return creditDelay;
    }

    /**
     * 
     * @param creditDelay
     *     The credit_delay
     */
    public void setCreditDelay(String creditDelay) {
        this.creditDelay = creditDelay;
    }

    /**
     * 
     * @return
     *     The imageUrl
     */
    public String getImageUrl() {
        return imageUrl;
    }

    /**
     * 
     * @param imageUrl
     *     The image_url
     */
    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    /**
     * 
     * @return
     *     The clickUrl
     */
    public String getClickUrl() {
        return clickUrl;
    }

    /**
     * 
     * @param clickUrl
     *     The click_url
     */
    public void setClickUrl(String clickUrl) {
        this.clickUrl = clickUrl;
    }

    /**
     * 
     * @return
     *     The payout
     */
    public Double getPayout() {
        return payout;
    }

    /**
     * 
     * @param payout
     *     The payout
     */
    public void setPayout(Double payout) {
        this.payout = payout;
    }

    /**
     * 
     * @return
     *     The currencyCount
     */
    public Integer getCurrencyCount() {
        return currencyCount;
    }

    /**
     * 
     * @param currencyCount
     *     The currency_count
     */
    public void setCurrencyCount(Integer currencyCount) {
        this.currencyCount = currencyCount;
    }

    /**
     * 
     * @return
     *     The featuredGlobal
     */
    public Integer getFeaturedGlobal() {
        return featuredGlobal;
    }

    /**
     * 
     * @param featuredGlobal
     *     The featured_global
     */
    public void setFeaturedGlobal(Integer featuredGlobal) {
        this.featuredGlobal = featuredGlobal;
    }

    /**
     * 
     * @return
     *     The featuredProfile
     */
    public Integer getFeaturedProfile() {
        return featuredProfile;
    }

    /**
     * 
     * @param featuredProfile
     *     The featured_profile
     */
    public void setFeaturedProfile(Integer featuredProfile) {
        this.featuredProfile = featuredProfile;
    }

    /**
     * 
     * @return
     *     The epc
     */
    public Double getEpc() {
        return epc;
    }

    /**
     * 
     * @param epc
     *     The epc
     */
    public void setEpc(Double epc) {
        this.epc = epc;
    }

    /**
     * 
     * @return
     *     The conversionRate
     */
    public String getConversionRate() {
        return conversionRate;
    }

    /**
     * 
     * @param conversionRate
     *     The conversion_rate
     */
    public void setConversionRate(String conversionRate) {
        this.conversionRate = conversionRate;
    }

    /**
     * 
     * @return
     *     The categoryId
     */
    public List<Integer> getCategoryId() {
        // Returns the offer's own list, not a copy, so changes made by the caller change this
        // offer.
        return categoryId;
    }

    /**
     * 
     * @param categoryId
     *     The category_id
     */
    public void setCategoryId(List<Integer> categoryId) {
        // Stores the given reference as is, so passing null makes getCategoryId return null.
        this.categoryId = categoryId;
    }

    /**
     * 
     * @return
     *     The creativeId
     */
    public Integer getCreativeId() {
        return creativeId;
    }

    /**
     * 
     * @param creativeId
     *     The creative_id
     */
    public void setCreativeId(Integer creativeId) {
        this.creativeId = creativeId;
    }

    /**
     * 
     * @return
     *     The creativeFilename
     */
    public String getCreativeFilename() {
        return creativeFilename;
    }

    /**
     * 
     * @param creativeFilename
     *     The creative_filename
     */
    public void setCreativeFilename(String creativeFilename) {
        this.creativeFilename = creativeFilename;
    }

    /**
     * 
     * @return
     *     The mobileApp
     */
    public MobileApp getMobileApp() {
        return mobileApp;
    }

    /**
     * 
     * @param mobileApp
     *     The mobile_app
     */
    public void setMobileApp(MobileApp mobileApp) {
        this.mobileApp = mobileApp;
    }

    /**
     * 
     * @return
     *     The targetSystem
     */
    public Integer getTargetSystem() {
        return targetSystem;
    }

    /**
     * 
     * @param targetSystem
     *     The target_system
     */
    public void setTargetSystem(Integer targetSystem) {
        this.targetSystem = targetSystem;
    }

    /**
     * 
     * @return
     *     The matchesTargetSystemDetected
     */
    public Boolean getMatchesTargetSystemDetected() {
        return matchesTargetSystemDetected;
    }

    /**
     * 
     * @param matchesTargetSystemDetected
     *     The matches_target_system_detected
     */
    public void setMatchesTargetSystemDetected(Boolean matchesTargetSystemDetected) {
        this.matchesTargetSystemDetected = matchesTargetSystemDetected;
    }
}
