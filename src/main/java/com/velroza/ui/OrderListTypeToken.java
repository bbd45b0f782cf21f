/*
 * A Gson type token that captures List<Orders>, so JSON can be parsed into a typed order list.
 */
package com.velroza.ui;

import com.google.gson.reflect.TypeToken;
import com.velroza.model.Orders;

import java.util.List;

class OrderListTypeToken extends TypeToken<List<Orders>> {
    final OrderListActivity activity;

    OrderListTypeToken(OrderListActivity activity) {
        this.activity = activity;
    }
}
