/*
 * Network callback for the car market product load. Failure shows the no-network dialog and wires
 * its reload button to a retry listener holding this callback. Success resets the product list and
 * hands the reply text to the activity's parser.
 */
package com.velroza.carmanger;

import java.util.ArrayList;

import net.tsz.afinal.http.AjaxCallBack;

class CarMarketLoadCallback extends AjaxCallBack<Object> {

    final CarMarketActivity activity;

    CarMarketLoadCallback(CarMarketActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Throwable t, int errorNo, String strMsg) {
        super.onFailure(t, errorNo, strMsg);
        activity.showNoNetDialog();
        activity.reloadButton.setOnClickListener(new CarMarketRetryClickListener(this));
    }

    @Override
    public void onSuccess(Object response) {
        super.onSuccess(response);
        // Replacing the list before parsing drops items kept from any earlier load.
        activity.products = new ArrayList<>();
        activity.parseProducts(response.toString());
    }
}
