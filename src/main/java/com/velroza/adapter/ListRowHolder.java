package com.velroza.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holds one row's ImageView and five TextViews (title, subtitle, detail, value and badge) together
 * with the GoodsListAdapter given to its constructor.
 */
class ListRowHolder {
    final GoodsListAdapter owner;
    ImageView image;
    TextView title;
    TextView subtitle;
    TextView detail;
    TextView value;
    TextView badge;

    ListRowHolder(GoodsListAdapter ownerObj) {
        this.owner = ownerObj;
    }
}
