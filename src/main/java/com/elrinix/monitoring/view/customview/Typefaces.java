/*
 * Caches Typeface objects by asset name in one static Hashtable, so the custom TextViews share
 * each font instead of loading it for every view.
 */
package com.elrinix.monitoring.view.customview;

import android.content.Context;
import android.graphics.Typeface;

import java.util.Hashtable;

public class Typefaces {
    private static final Hashtable<String, Typeface> cache = new Hashtable<String, Typeface>();

    // Loads "<name>.ttf" from assets once and reuses it afterwards.
    public static Typeface get(Context c, String name) {

        // Holding the lock across check and put stops two threads from loading the same name
        // twice.
        synchronized (cache) {
            if (!cache.containsKey(name)) {
                Typeface t = Typeface.createFromAsset(c.getAssets(), name + ".ttf");
                cache.put(name, t);
            }
            return cache.get(name);
        }
    }
}
