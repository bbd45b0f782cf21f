/*
 * An item click listener for the order detail screen whose handler has an empty body, so a tapped
 * row triggers nothing.
 */
package com.velroza.ui;

import android.view.View;
import android.widget.AdapterView;

class NoOpItemClickListener implements AdapterView.OnItemClickListener {
    final OrderDetailActivity activity;

    NoOpItemClickListener(OrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
    }
}
