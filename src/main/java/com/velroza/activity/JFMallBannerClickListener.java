package com.velroza.activity;

class JFMallBannerClickListener implements cn.lightsky.infiniteindicator.b.f {
	final JFMallActivity activity;

	JFMallBannerClickListener(JFMallActivity activity) {
		this.activity = activity;
	}

	@Override
	public void a(cn.lightsky.infiniteindicator.b.a_2 slide) {
		// Forwards the slide's "extra" int to handleBannerClick as the id.
		int id = slide.f().getInt("extra");
		activity.handleBannerClick(id);
	}
}
