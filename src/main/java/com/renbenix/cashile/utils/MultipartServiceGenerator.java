package com.renbenix.cashile.utils;

import android.content.Context;

/**
 * Services of the main Cashile API for multipart uploads (the avatar), with the user's token.
 */
public class MultipartServiceGenerator {

    public static <S> S createService(Class<S> serviceClass, Context context) {
        return MainServiceGenerator.build(MainServiceGenerator.API_BASE_URL, serviceClass, context);
    }
}
