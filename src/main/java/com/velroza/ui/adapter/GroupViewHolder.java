/*
 * Caches one order header row's id text, status text and check box between recycled binds.
 */
package com.velroza.ui.adapter;

import android.widget.CheckBox;
import android.widget.TextView;

class GroupViewHolder {
    TextView orderIdText;
    TextView statusText;
    CheckBox checkBox;

    final OrdersAdapter adapter;

    GroupViewHolder(OrdersAdapter adapter) {
        this.adapter = adapter;
    }
}
