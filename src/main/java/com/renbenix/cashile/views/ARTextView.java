/*
 * Makes a text view use the shared typeface from ArFont in all three constructors. The font is
 * therefore applied whether the view is created in code or inflated from XML with attributes or a
 * style. Only the first lookup in the process loads the font file.
 */
package com.renbenix.cashile.views;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

public class ARTextView extends AppCompatTextView {


    public ARTextView(Context context) {
        super(context);
        ArFont arFont = ArFont.getINSTANCE(context);
        setTypeface(arFont.getTypeface());
    }

    public ARTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ArFont arFont = ArFont.getINSTANCE(context);
        setTypeface(arFont.getTypeface());
    }

    public ARTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ArFont arFont = ArFont.getINSTANCE(context);
        setTypeface(arFont.getTypeface());
    }


}
