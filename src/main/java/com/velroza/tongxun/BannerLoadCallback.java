/*
 * Async result of the TongXunActivity banner request: failure shows the no-network dialog and
 * points the reload button at the activity's clickListener, while success gives the activity a new
 * bannerList before parseBanners reads the response text.
 */
package com.velroza.tongxun;

import java.util.ArrayList;

import net.tsz.afinal.http.AjaxCallBack;

class BannerLoadCallback extends AjaxCallBack<Object> {
    final TongXunActivity activity;

    BannerLoadCallback(TongXunActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Throwable t, int errorNo, String strMsg) {
        super.onFailure(t, errorNo, strMsg);
        activity.showNoNetDialog();
        activity.reloadButton.setOnClickListener(activity.clickListener);
    }

    @Override
    public void onSuccess(Object t) {
        super.onSuccess(t);
        activity.bannerList = new ArrayList<>();
        activity.parseBanners(t.toString());
    }
}
