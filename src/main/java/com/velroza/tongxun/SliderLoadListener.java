package com.velroza.tongxun;

import com.velroza.activity.R;

import cn.lightsky.infiniteindicator.slideview.BaseSliderView;
import cn.lightsky.infiniteindicator.slideview.ImageLoadListener;

/**
 * onLoadStart and onLoadFail set the same loading drawable, so the two cases look alike on screen;
 * onLoadComplete changes nothing.
 */
class SliderLoadListener implements ImageLoadListener {
    final TongXunActivity activity;

    SliderLoadListener(TongXunActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadStart(BaseSliderView slider) {
        slider.setImageResource(R.drawable.img_loading_big);
    }

    @Override
    public void onLoadComplete(BaseSliderView slider) {
    }

    @Override
    public void onLoadFail(BaseSliderView slider) {
        slider.setImageResource(R.drawable.img_loading_big);
    }
}
