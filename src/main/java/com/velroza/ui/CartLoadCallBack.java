/*
 * Handles the cart fetch from loadCartFromServer: success starts a new empty list and parses into
 * it; failure hides loading, shows the no-network dialog and arms the reload button to fetch
 * again.
 */
package com.velroza.ui;

import com.velroza.bean.ProductInfo;

import java.util.ArrayList;

import net.tsz.afinal.http.AjaxCallBack;

class CartLoadCallBack extends AjaxCallBack<Object>  {
    final CartFragment cartFragment;

    CartLoadCallBack(CartFragment cartFragment) {
        this.cartFragment =cartFragment;
    }

    @Override
    public void onFailure(Throwable t, int errorNo, String strMsg) {
        super.onFailure(t, errorNo, strMsg);
        cartFragment.dismissLoading();
        // stopRefresh is called on both outcomes so the pull-to-refresh header closes.
        cartFragment.carListView.stopRefresh();
        cartFragment.showNoNetDialog();
        cartFragment.reloadButton.setOnClickListener(new CartLoadRetryListener(this));
    }

    @Override
    public void onSuccess(Object t) {
        super.onSuccess(t);
        cartFragment.carListView.stopRefresh();
        cartFragment.goodsList = new ArrayList<ProductInfo>(); //重新加载之前清空dataSource
        cartFragment.parseCartItems(t.toString());
    }
}
