/*
 * Callback for list item taps, passed the tapped item's position.
 */
package com.elrinix.monitoring.contract;

public interface AdapterOnClick {
    void onItemClick(int position);
}
