/*
 * Makes a TextView always draw with the bold Open Sans font from assets. Each of the three
 * constructors lets TextView apply its attributes first, then sets the typeface from
 * Typefaces.get.
 */
package com.elrinix.monitoring.view.customview;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class TextViewOpenSansBold extends TextView {

    public TextViewOpenSansBold(Context context) {
        super(context);
        // This runs after super, so this font replaces any typeface the base constructor set from
        // attributes or style.
        Typeface typeface = Typefaces.get(context, "open_sans_bold");
        this.setTypeface(typeface);
    }

    public TextViewOpenSansBold(Context context, AttributeSet attrs) {
        super(context, attrs);
        Typeface typeface = Typefaces.get(context, "open_sans_bold");
        this.setTypeface(typeface);
    }

    public TextViewOpenSansBold(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        Typeface typeface = Typefaces.get(context, "open_sans_bold");
        this.setTypeface(typeface);
    }

}
