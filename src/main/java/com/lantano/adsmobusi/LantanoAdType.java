package com.lantano.adsmobusi;

/**
 * Kind of a Lantano ad, as the ad server names it.
 */

public enum LantanoAdType {
    VIDEO
}
