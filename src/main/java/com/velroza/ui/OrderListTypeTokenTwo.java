/*
 * Another Gson type token for List<Orders>; its generic supertype keeps the element type available
 * at runtime for parsing.
 */
package com.velroza.ui;

import com.google.gson.reflect.TypeToken;
import com.velroza.model.Orders;

import java.util.List;

class OrderListTypeTokenTwo extends TypeToken<List<Orders>> {
    final OrderListActivity activity;

    OrderListTypeTokenTwo(OrderListActivity activity) {
        this.activity = activity;
    }
}
