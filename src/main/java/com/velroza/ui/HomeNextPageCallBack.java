/*
 * Async result of HomeFragment's next-page goods request: success feeds the response text to
 * parseGoodsList, while failure shows the no-network dialog and sets a HomeNextPageRetryListener
 * holding this callback.
 */
package com.velroza.ui;

import net.tsz.afinal.http.AjaxCallBack;

class HomeNextPageCallBack extends AjaxCallBack<Object> {
    final HomeFragment owner;

    HomeNextPageCallBack(HomeFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onFailure(Throwable throwable, int i, String s) {
        super.onFailure(throwable, i, s);
        owner.showNoNetDialog();
        owner.reloadButton.setOnClickListener(new HomeNextPageRetryListener(this));
    }

    @Override
    public void onSuccess(Object o) {
        super.onSuccess(o);
        owner.parseGoodsList(o.toString());
    }
}
