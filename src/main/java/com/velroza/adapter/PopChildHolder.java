package com.velroza.adapter;

import android.widget.TextView;

/**
 * Caches the TextView of one child-list row with its adapter.
 */
class PopChildHolder {
    final PopChildAdapter owner;
    TextView text;

    PopChildHolder(PopChildAdapter ownerObj) {
        this.owner = ownerObj;
    }
}
