/*
 * Reads the integer stored under "extra" in the clicked slide's bundle and hands it to the
 * activity's banner click handling.
 */
package com.velroza.activity;

class JFMallBannerClickListener implements cn.lightsky.infiniteindicator.slideview.OnSliderClickListener {
	final JFMallActivity activity;

	JFMallBannerClickListener(JFMallActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSliderClick(cn.lightsky.infiniteindicator.slideview.BaseSliderView slide) {
		// Bundle.getInt returns 0 when the key is absent.
		int id = slide.getBundle().getInt("extra");
		activity.handleBannerClick(id);
	}
}
