/*
 * Draws the bell image and, when the current NotificationAlert's count is above zero, a filled
 * badge with that count in its top-right corner. setAnimatedIcon swaps the alert and invalidates
 * the view so the badge is redrawn, and startAnimation swings the view around its top centre.
 */
package com.elrinix.monitoring.view.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.animation.CycleInterpolator;
import android.view.animation.RotateAnimation;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;

import com.elrinix.monitoring.R;

/**
 * The notification bell: draws its icon with a badge holding the alert's count, and shakes on
 * startAnimation().
 */
public class AnimatedIconView extends AppCompatImageView {

    private NotificationAlert notificationAlert = new NotificationAlert();
    private final Paint badgePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public AnimatedIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
        badgePaint.setColor(ContextCompat.getColor(context, R.color.badgeColor));
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        // 10sp is turned into pixels with the screen's scaledDensity, so the digits follow the
        // user's font scale.
        textPaint.setTextSize(10 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setAnimatedIcon(NotificationAlert notificationAlert) {
        this.notificationAlert = notificationAlert;
        invalidate();
    }

    public NotificationAlert getAnimatedIcon() {
        return notificationAlert;
    }

    public void startAnimation() {
        // The pivot sits at the top centre, so the view swings from its top edge.
        RotateAnimation shake = new RotateAnimation(-15, 15, getWidth() / 2f, 0);
        shake.setDuration(600);
        // CycleInterpolator(3) repeats the swing three times within the 600 ms.
        shake.setInterpolator(new CycleInterpolator(3));
        startAnimation(shake);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = notificationAlert.getNotificationCount();
        if (count > 0) {
            // With a width of 100 px the radius is 20 and the centre is (80, 20), so the circle
            // touches the top and right edges.
            float radius = getWidth() / 5f;
            float cx = getWidth() - radius;
            canvas.drawCircle(cx, radius, radius, badgePaint);
            // ascent is negative, so subtracting half of ascent plus descent lowers the baseline
            // just enough to centre the digits on the circle's centre.
            canvas.drawText(String.valueOf(count), cx, radius - (textPaint.ascent() + textPaint.descent()) / 2, textPaint);
        }
    }
}
