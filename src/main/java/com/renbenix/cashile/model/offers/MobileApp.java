package com.renbenix.cashile.model.offers;

/**
 * The mobile_app object of an offer; no member of it is read.
 */
public class MobileApp {
}
