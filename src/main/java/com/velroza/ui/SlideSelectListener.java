package com.velroza.ui;

class SlideSelectListener implements cn.lightsky.infiniteindicator.b.f {

	final HomeFragment host;

	SlideSelectListener(HomeFragment host) {
		this.host = host;
	}
	
	@Override
	public void a(cn.lightsky.infiniteindicator.b.a_2 slider) {
		// Reads the int stored under "extra" and passes it to host.openBannerTarget.
		host.openBannerTarget(slider.f().getInt("extra"));
	}
	
}
