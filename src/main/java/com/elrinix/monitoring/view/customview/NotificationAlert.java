package com.elrinix.monitoring.view.customview;

/**
 * What the bell shows: the number of new notifications, none when 0.
 */
public class NotificationAlert {

    private int notificationCount;

    /**
     * Returns this, so the count can be set in the same expression that builds the alert.
     */
    public NotificationAlert setNotificationCount(int notificationCount) {
        this.notificationCount = notificationCount;
        return this;
    }

    public int getNotificationCount() {
        return notificationCount;
    }
}
