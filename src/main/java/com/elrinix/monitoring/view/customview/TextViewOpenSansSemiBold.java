/*
 * Makes a TextView always draw with the semibold Open Sans font. Each constructor sets the
 * typeface from the shared Typefaces cache once TextView's own setup has run.
 */
package com.elrinix.monitoring.view.customview;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class TextViewOpenSansSemiBold extends TextView {

    public TextViewOpenSansSemiBold(Context context) {
        super(context);
        Typeface typeface = Typefaces.get(context, "open_sans_semibold");
        this.setTypeface(typeface);
    }

    public TextViewOpenSansSemiBold(Context context, AttributeSet attrs) {
        super(context, attrs);
        Typeface typeface = Typefaces.get(context, "open_sans_semibold");
        this.setTypeface(typeface);
    }

    public TextViewOpenSansSemiBold(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        Typeface typeface = Typefaces.get(context, "open_sans_semibold");
        // Because this comes after super, a font given by the defStyle style or by XML attributes
        // is overwritten.
        this.setTypeface(typeface);
    }

}
