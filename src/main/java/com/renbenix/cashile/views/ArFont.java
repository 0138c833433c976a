/*
 * Lazily loads one typeface from "ARBONNIE.ttf" through FontCache and shares it process-wide.
 */
package com.renbenix.cashile.views;

import android.content.Context;
import android.graphics.Typeface;

public class ArFont {

    private static ArFont INSTANCE;
    private static Typeface typeface;

    /**
     * The context is used only on the first call. Later calls ignore it and return the same
     * instance and typeface.
     */
    public static ArFont getINSTANCE(Context context) {

        synchronized (ArFont.class) {
            if (INSTANCE == null) {
                INSTANCE = new ArFont();
                typeface = FontCache.get("ARBONNIE.ttf", context);
            }
        }

        return INSTANCE;
    }

    public Typeface getTypeface(){
        return typeface;
    }


}
