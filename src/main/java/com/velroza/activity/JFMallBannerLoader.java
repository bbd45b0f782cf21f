package com.velroza.activity;

/**
 * c and e give the slide the img_loading_big drawable, and d leaves it untouched.
 */
class JFMallBannerLoader implements cn.lightsky.infiniteindicator.b.e {
	final JFMallActivity activity;

	JFMallBannerLoader(JFMallActivity activity) {
		this.activity = activity;
	}

	@Override
	public void c(cn.lightsky.infiniteindicator.b.a_2 slide) {
		slide.a(R.drawable.img_loading_big);
	}

	@Override
	public void d(cn.lightsky.infiniteindicator.b.a_2 slide) {
	}

	@Override
	public void e(cn.lightsky.infiniteindicator.b.a_2 slide) {
		slide.a(R.drawable.img_loading_big);
	}
}
