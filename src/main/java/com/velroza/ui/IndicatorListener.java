/*
 * Image-load callbacks for an infinite-indicator banner slider, built with a HomeFragment; they
 * act only on the slide passed in and never touch the host.
 */
package com.velroza.ui;

import com.velroza.activity.R;

/**
 * onLoadStart and onLoadFail both pass img_loading_big to the slider; onLoadComplete leaves it
 * unchanged.
 */
class IndicatorListener implements cn.lightsky.infiniteindicator.slideview.ImageLoadListener {

	final HomeFragment host;

	IndicatorListener(HomeFragment host) {
		this.host = host;
	}
	
	@Override
	public void onLoadStart(cn.lightsky.infiniteindicator.slideview.BaseSliderView defaultSlider) {
		defaultSlider.setImageResource(R.drawable.img_loading_big);
	}

	@Override
	public void onLoadComplete(cn.lightsky.infiniteindicator.slideview.BaseSliderView defaultSlider) {
	}

	@Override
	public void onLoadFail(cn.lightsky.infiniteindicator.slideview.BaseSliderView defaultSlider) {
		defaultSlider.setImageResource(R.drawable.img_loading_big);
	}

}
