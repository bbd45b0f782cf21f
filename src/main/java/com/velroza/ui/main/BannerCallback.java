/*
 * Delivers the banner response to HomeActivity.parseBannerImage; on failure it shows the
 * no-network dialog and sets the activity's clickListener on that dialog's reload button, as
 * ui.BannerCallback does for HomeFragment.
 */
package com.velroza.ui.main;

import net.tsz.afinal.http.AjaxCallBack;

/**
 * AJAX callback for homepage banner config.
 */
class BannerCallback extends AjaxCallBack<Object> {
    final HomeActivity activity;

    BannerCallback(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Throwable t, int errorNo, String strMsg) {
        super.onFailure(t, errorNo, strMsg);
        activity.showNoNetDialog();
        activity.reloadButton.setOnClickListener(activity.clickListener);
    }

    @Override
    public void onSuccess(Object response) {
        super.onSuccess(response);
        activity.parseBannerImage(response.toString());
    }
}
