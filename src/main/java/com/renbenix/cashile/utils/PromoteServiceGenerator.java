package com.renbenix.cashile.utils;

import android.content.Context;

/**
 * Services of the promote service; the user's token tells it whose campaigns are meant. The base
 * address is the setting cashile.promote.url.
 */
public class PromoteServiceGenerator {

    static final String PROMOTE_BASE_URL = System.getProperty("cashile.promote.url", "https://promote.cashile.example/");

    public static <S> S createService(Class<S> serviceClass, Context context) {
        return MainServiceGenerator.build(PROMOTE_BASE_URL, serviceClass, context);
    }
}
