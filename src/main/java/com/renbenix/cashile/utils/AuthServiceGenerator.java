package com.renbenix.cashile.utils;

import android.content.Context;

/**
 * Services of the main Cashile API before sign-in: each call passes its own auth-token.
 */
public class AuthServiceGenerator {

    public static <S> S createService(Class<S> serviceClass, Context context) {
        return MainServiceGenerator.build(MainServiceGenerator.API_BASE_URL, serviceClass, null);
    }
}
