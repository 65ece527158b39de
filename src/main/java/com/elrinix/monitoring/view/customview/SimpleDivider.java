/*
 * Draws a one-pixel line in the divider color under every row the RecyclerView currently has
 * attached, running from the list's left padding to its right padding.
 */
package com.elrinix.monitoring.view.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.elrinix.monitoring.R;

/**
 * A one-pixel line under each row of a list.
 */
public class SimpleDivider extends RecyclerView.ItemDecoration {

    private final Paint paint = new Paint();

    public SimpleDivider(Context context) {
        paint.setColor(ContextCompat.getColor(context, R.color.dividerColor));
    }

    @Override
    public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // The line covers the row's own bottom pixel, from getBottom() - 1 to getBottom(),
            // since no item offset reserves space for it.
            canvas.drawRect(parent.getPaddingLeft(), child.getBottom() - 1, parent.getWidth() - parent.getPaddingRight(), child.getBottom(), paint);
        }
    }
}
