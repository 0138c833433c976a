package com.renbenix.cashile.utils;

/**
 * Services of the IP-country lookup. The base address is the setting cashile.ipapi.url.
 */
public class RXIpApiServiceGenerator {

    static final String IP_API_BASE_URL = System.getProperty("cashile.ipapi.url", "https://ipapi.example/");

    public static <S> S createService(Class<S> serviceClass) {
        return MainServiceGenerator.build(IP_API_BASE_URL, serviceClass, null);
    }
}
