/*
 * Routes a goods-list response for HomeFragment, and on failure shows the no-network dialog first
 * so that its reload button can take the listener.
 */
package com.velroza.ui;

import net.tsz.afinal.http.AjaxCallBack;

class ProductListCallBack extends AjaxCallBack<Object> {
    final HomeFragment owner;

    ProductListCallBack(HomeFragment owner) {
        this.owner = owner;
    }

    /**
     * Failure reuses the shared reload listener. Success hands the response string to
     * parseGoodsList.
     */
    @Override
    public void onFailure(Throwable throwable, int i, String s) {
        super.onFailure(throwable, i, s);
        owner.showNoNetDialog();
        owner.reloadButton.setOnClickListener(owner.reloadListener);
    }

    @Override
    public void onSuccess(Object o) {
        super.onSuccess(o);
        // The goods list is not cleared here, unlike BrandListCallback, which resets brands before
        // parsing.
        owner.parseGoodsList(o.toString());
    }
}
