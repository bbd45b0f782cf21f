/*
 * Reports a selected position, or a toggled position with a change flag.
 */
package com.velroza.callback;

public interface IntSelectionCallback {
    public void onPositionSelected(int position);

    public void onPositionToggled(int position, boolean isChanged);
}
