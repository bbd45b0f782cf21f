/*
 * Receives the credits response for GoodsDetailActivity and passes its text to updateCredits. A
 * failure shows the no-network dialog.
 */
package com.velroza.activity;

import net.tsz.afinal.http.AjaxCallBack;

class GoodsDetailCreditsCallBack extends AjaxCallBack<Object> {
    final GoodsDetailActivity activity;

    GoodsDetailCreditsCallBack(GoodsDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Throwable t, int errorNo, String msg) {
        super.onFailure(t, errorNo, msg);
        activity.showNoNetDialog();
        // A new GoodsDetailCreditsRetryListener per failure makes the retry reload only the
        // credits.
        activity.reloadButton.setOnClickListener(new GoodsDetailCreditsRetryListener(this));
    }

    @Override
    public void onSuccess(Object response) {
        super.onSuccess(response);
        activity.updateCredits(response.toString());
    }
}
