package com.velroza.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Caches the icon, text and arrow views of one parent-list row, plus the adapter passed to the
 * constructor.
 */
class PopFatherHolder {
    final PopFatherAdapter owner;
    ImageView icon;
    TextView text;
    ImageView arrow;

    PopFatherHolder(PopFatherAdapter ownerObj) {
        this.owner = ownerObj;
    }
}
