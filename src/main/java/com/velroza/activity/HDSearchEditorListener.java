/*
 * Runs the search on any editor action, including Enter key events.
 */
package com.velroza.activity;

import android.view.KeyEvent;
import android.widget.TextView;

class HDSearchEditorListener implements TextView.OnEditorActionListener {
    final HDActivity activity;

    HDSearchEditorListener(HDActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        activity.onSearchSubmit();
        // Returning false leaves the action unconsumed, so the system's default handling still
        // runs.
        return false;
    }
}
