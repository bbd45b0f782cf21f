package com.velroza.ui;

class SlideSelectListener implements cn.lightsky.infiniteindicator.slideview.OnSliderClickListener {

	final HomeFragment host;

	SlideSelectListener(HomeFragment host) {
		this.host = host;
	}
	
	@Override
	public void onSliderClick(cn.lightsky.infiniteindicator.slideview.BaseSliderView slider) {
		// Reads the int stored under "extra" and passes it to host.openBannerTarget.
		host.openBannerTarget(slider.getBundle().getInt("extra"));
	}
	
}
