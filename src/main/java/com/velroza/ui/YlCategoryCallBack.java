/*
 * Routes a second-level category response for HomeFragment; its failure handling is the same as
 * ProductListCallBack's, showing the dialog before setting the listener.
 */
package com.velroza.ui;

import net.tsz.afinal.http.AjaxCallBack;

class YlCategoryCallBack extends AjaxCallBack<Object> {
    final HomeFragment owner;

    YlCategoryCallBack(HomeFragment owner) {
        this.owner = owner;
    }

    /**
     * Same failure path as CategoryListCallBack. Success hands the raw response text to
     * parseSecondCategoryList.
     */
    @Override
    public void onFailure(Throwable throwable, int i, String s) {
        super.onFailure(throwable, i, s);
        owner.showNoNetDialog();
        // Retry goes through the shared listener, not through a request-specific one such as the
        // listener HomeNextPageCallBack installs.
        owner.reloadButton.setOnClickListener(owner.reloadListener);
    }

    @Override
    public void onSuccess(Object o) {
        super.onSuccess(o);
        owner.parseSecondCategoryList(o.toString());
    }
}
