package com.velroza.ui;

import net.tsz.afinal.http.AjaxCallBack;

class CategoryListCallBack extends AjaxCallBack<Object> {
    final HomeFragment owner;

    CategoryListCallBack(HomeFragment owner) {
        this.owner = owner;
    }

    /**
     * Unlike CouponCallBack, a failure here leaves the loading indicator as it is. Only the
     * reload dialog appears.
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
        owner.parseCategoryList(o.toString());
    }
}
