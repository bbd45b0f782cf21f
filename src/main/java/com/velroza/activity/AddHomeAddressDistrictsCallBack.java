package com.velroza.activity;

import net.tsz.afinal.http.AjaxCallBack;

/**
 * Callback for the district list request. On failure, the reload button is rebound so that
 * AddHomeAddressDistrictsRetryListener calls loadDistricts.
 */
class AddHomeAddressDistrictsCallBack extends AjaxCallBack<Object> {
	final AddHomeAddressActivity activity;

	AddHomeAddressDistrictsCallBack(AddHomeAddressActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onFailure(Throwable t, int errorNo, String strMsg) {
		super.onFailure(t, errorNo, strMsg);
		activity.dismissLoadingDialog();
		activity.showNoNetDialog();
		activity.reloadButton.setOnClickListener(new AddHomeAddressDistrictsRetryListener(this));
	}

	@Override
	public void onSuccess(Object t) {
		super.onSuccess(t);
		activity.parseDistrictList(t.toString());
	}
}
