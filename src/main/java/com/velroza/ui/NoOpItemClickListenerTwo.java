/*
 * A second item click listener bound to the order detail screen; its onItemClick body is empty, so
 * taps on its list cause no action.
 */
package com.velroza.ui;

import android.view.View;
import android.widget.AdapterView;

class NoOpItemClickListenerTwo implements AdapterView.OnItemClickListener {
    final OrderDetailActivity activity;

    NoOpItemClickListenerTwo(OrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
    }
}
