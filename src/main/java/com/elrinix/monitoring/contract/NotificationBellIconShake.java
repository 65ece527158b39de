/*
 * Callback given the number of alarms to show on the bell icon.
 */
package com.elrinix.monitoring.contract;

public interface NotificationBellIconShake {
    void shakeBellIcon(int numberOfAlarms);
}
