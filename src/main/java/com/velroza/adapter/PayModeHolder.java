package com.velroza.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Caches the icon, name, tips and radio views of one payment-mode row, plus its owning adapter.
 */
class PayModeHolder {
    final PayModeAdapter owner;
    ImageView icon;
    TextView name;
    TextView tips;
    ImageView radio;

    PayModeHolder(PayModeAdapter ownerObj) {
        this.owner = ownerObj;
    }
}
