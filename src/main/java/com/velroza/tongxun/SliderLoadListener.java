package com.velroza.tongxun;

import com.velroza.activity.R;

import cn.lightsky.infiniteindicator.b.a_2;
import cn.lightsky.infiniteindicator.b.e;

/**
 * c and e set the same loading drawable, so the two cases look alike on screen; d changes nothing.
 */
class SliderLoadListener implements e {
    final TongXunActivity activity;

    SliderLoadListener(TongXunActivity activity) {
        this.activity = activity;
    }

    @Override
    public void c(a_2 slider) {
        slider.a(R.drawable.img_loading_big);
    }

    @Override
    public void d(a_2 slider) {
    }

    @Override
    public void e(a_2 slider) {
        slider.a(R.drawable.img_loading_big);
    }
}
