package com.velroza.ui;

import com.velroza.activity.R;

/**
 * Methods c and e both pass img_loading_big to the slider; d leaves it unchanged.
 */
class IndicatorListener implements cn.lightsky.infiniteindicator.b.e {

	final HomeFragment host;

	IndicatorListener(HomeFragment host) {
		this.host = host;
	}
	
	@Override
	public void c(cn.lightsky.infiniteindicator.b.a_2 defaultSlider) {
		defaultSlider.a(R.drawable.img_loading_big);
	}

	@Override
	public void d(cn.lightsky.infiniteindicator.b.a_2 defaultSlider) {
	}

	@Override
	public void e(cn.lightsky.infiniteindicator.b.a_2 defaultSlider) {
		defaultSlider.a(R.drawable.img_loading_big);
	}

}
