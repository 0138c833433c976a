package com.renbenix.cashile.utils;

/**
 * Runs an action with a value when it is not null, and an optional fallback when it is.
 */
public class CheckNull {

    public interface OnAction<T> {
        void onAction(T value);
    }

    public interface OnNull {
        void onNull();
    }

    public static <T> void check(T value, OnAction<T> ifNotNull) {
        check(value, ifNotNull, null);
    }

    public static <T> void check(T value, OnAction<T> ifNotNull, OnNull ifNull) {
        if (value != null) {
            ifNotNull.onAction(value);
        } else if (ifNull != null) {
            ifNull.onNull();
        }
    }
}
