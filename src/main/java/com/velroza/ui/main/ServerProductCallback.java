/*
 * Handles the first-page service product request for LiAnServerActivity: success parses the
 * response into a fresh list, and failure shows the no-network dialog with a retry that calls
 * loadProducts.
 */
package com.velroza.ui.main;

import java.util.ArrayList;

import com.velroza.bean.ProductInfo;

import net.tsz.afinal.http.AjaxCallBack;

class ServerProductCallback extends AjaxCallBack<Object> {

    final LiAnServerActivity activity;

    ServerProductCallback(LiAnServerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Throwable t, int errorNo, String strMsg) {
        super.onFailure(t, errorNo, strMsg);
        activity.showNoNetDialog();
        activity.reloadButton
                .setOnClickListener(new ServerListRetryClickListener(this));

    }

    @Override
    public void onSuccess(Object o) {
        super.onSuccess(o);
        // productList is replaced by a new empty list before parsing, so the parse starts with no
        // products; ServerMoreProductCallback skips this reset.
        activity.productList = new ArrayList<ProductInfo>();
        activity.parseServiceProducts(o.toString());
    }
}
