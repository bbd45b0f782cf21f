/*
 * Handles load events for each banner slide's image so that a slide is given a drawable before its
 * image arrives and after a failed load.
 */
package com.velroza.activity;

/**
 * onLoadStart and onLoadFail give the slide the img_loading_big drawable, and onLoadComplete leaves
 * it untouched.
 */
class JFMallBannerLoader implements cn.lightsky.infiniteindicator.slideview.ImageLoadListener {
	final JFMallActivity activity;

	JFMallBannerLoader(JFMallActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoadStart(cn.lightsky.infiniteindicator.slideview.BaseSliderView slide) {
		slide.setImageResource(R.drawable.img_loading_big);
	}

	@Override
	public void onLoadComplete(cn.lightsky.infiniteindicator.slideview.BaseSliderView slide) {
	}

	@Override
	public void onLoadFail(cn.lightsky.infiniteindicator.slideview.BaseSliderView slide) {
		// Failing slides get the same drawable as loading ones, so a failed slide still shows an
		// image rather than nothing.
		slide.setImageResource(R.drawable.img_loading_big);
	}
}
