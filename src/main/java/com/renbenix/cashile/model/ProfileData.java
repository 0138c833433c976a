/*
 * Holds a user's profile answers: twenty-five int fields, a long lastUpdate, a String message and
 * an int locale, each with its own getter and setter pair. No method checks, converts or links
 * fields. Any int, including a negative one, is stored as given, so whatever range a field has
 * must be enforced by the code that fills it. The implicit no-argument constructor lets the object
 * be built empty and filled one field at a time; a fresh instance holds zero in every numeric
 * field and null in message.
 */
package com.renbenix.cashile.model;

/**
 * No constructor is declared, so Java supplies the public no-argument one. equals, hashCode and
 * toString are not overridden, so two instances holding identical values are still unequal under
 * equals.
 */
public class ProfileData {
    /**
     * Every profile field from here through workIndustry is a primitive int, so an unset field
     * reads back as 0, not null. Code that must tell an unanswered field from a real 0 cannot do
     * so from this object alone.
     */
    private int gender;
    private int ageGroup;
    private int maritalStatus;
    private int parent;
    private int bankAccount;
    private int debitCard;
    private int phoneAccount;
    private int ownTransport;
    private int outdoorHobbies;
    private int indoorHobbies;
    private int financialStatus;
    private int lifeViews;
    private int live;
    private int shopOnline;
    private int useCoupons;
    private int goShopping;
    private int loveFashion;
    private int smoker;
    private int eatOut;
    private int favoriteFood;
    private int travelOut;
    private int liveIn;
    private int socialize;
    private int employmentStatus;
    private int workIndustry;
    /**
     * lastUpdate is a long, unlike the int profile fields. The class gives it no unit and never
     * sets it itself, so it stays 0 until setLastUpdate is called.
     */
    private long lastUpdate;
    /**
     * message is the only reference field, so getMessage returns null on a fresh instance until a
     * value is set.
     */
    private String message;
    /**
     * locale defaults to 0 like the other ints; nothing here turns it into a java.util.Locale.
     */
    private int locale;

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public int getAgeGroup() {
        return ageGroup;
    }

    public void setAgeGroup(int ageGroup) {
        this.ageGroup = ageGroup;
    }

    public int getMaritalStatus() {
        return maritalStatus;
    }

    public void setMaritalStatus(int maritalStatus) {
        this.maritalStatus = maritalStatus;
    }

    public int getParent() {
        return parent;
    }

    public void setParent(int parent) {
        this.parent = parent;
    }

    public int getBankAccount() {
        return bankAccount;
    }

    public void setBankAccount(int bankAccount) {
        this.bankAccount = bankAccount;
    }

    public int getDebitCard() {
        return debitCard;
    }

    public void setDebitCard(int debitCard) {
        this.debitCard = debitCard;
    }

    public int getPhoneAccount() {
        return phoneAccount;
    }

    public void setPhoneAccount(int phoneAccount) {
        this.phoneAccount = phoneAccount;
    }

    public int getOwnTransport() {
        return ownTransport;
    }

    public void setOwnTransport(int ownTransport) {
        this.ownTransport = ownTransport;
    }

    /**
     * Written on one line, unlike the other accessors, but it behaves the same way: it returns the
     * stored value with no default applied.
     */
    public int getOutdoorHobbies() { return outdoorHobbies; }

    public void setOutdoorHobbies(int outdoorHobbies) {
        this.outdoorHobbies = outdoorHobbies;
    }

    public int getIndoorHobbies() {
        return indoorHobbies;
    }

    public void setIndoorHobbies(int indoorHobbies) {
        this.indoorHobbies = indoorHobbies;
    }

    public int getFinancialStatus() {
        return financialStatus;
    }

    public void setFinancialStatus(int financialStatus) {
        this.financialStatus = financialStatus;
    }

    public int getLifeViews() {
        return lifeViews;
    }

    public void setLifeViews(int lifeViews) {
        this.lifeViews = lifeViews;
    }

    public int getLive() {
        return live;
    }

    public void setLive(int live) {
        this.live = live;
    }

    public int getShopOnline() {
        return shopOnline;
    }

    public void setShopOnline(int shopOnline) {
        this.shopOnline = shopOnline;
    }

    public int getUseCoupons() {
        return useCoupons;
    }

    public void setUseCoupons(int useCoupons) {
        this.useCoupons = useCoupons;
    }

    public int getGoShopping() {
        return goShopping;
    }

    public void setGoShopping(int goShopping) {
        this.goShopping = goShopping;
    }

    public int getLoveFashion() {
        return loveFashion;
    }

    public void setLoveFashion(int loveFashion) {
        this.loveFashion = loveFashion;
    }

    public int getSmoker() {
        return smoker;
    }

    public void setSmoker(int smoker) {
        this.smoker = smoker;
    }

    public int getEatOut() {
        return eatOut;
    }

    public void setEatOut(int eatOut) {
        this.eatOut = eatOut;
    }

    public int getFavoriteFood() {
        return favoriteFood;
    }

    public void setFavoriteFood(int favoriteFood) {
        this.favoriteFood = favoriteFood;
    }

    public int getTravelOut() {
        return travelOut;
    }

    public void setTravelOut(int travelOut) {
        this.travelOut = travelOut;
    }

    public int getLiveIn() {
        return liveIn;
    }

    public void setLiveIn(int liveIn) {
        this.liveIn = liveIn;
    }

    public int getSocialize() {
        return socialize;
    }

    public void setSocialize(int socialize) {
        this.socialize = socialize;
    }

    public int getEmploymentStatus() {
        return employmentStatus;
    }

    public void setEmploymentStatus(int employmentStatus) {
        this.employmentStatus = employmentStatus;
    }

    public int getWorkIndustry() {
        return workIndustry;
    }

    public void setWorkIndustry(int workIndustry) {
        this.workIndustry = workIndustry;
    }

    public long getLastUpdate() {
        return lastUpdate;
    }

    public void setLastUpdate(long lastUpdate) {
        this.lastUpdate = lastUpdate;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getLocale() {
        return locale;
    }

    public void setLocale(int locale) {
        this.locale = locale;
    }
}
