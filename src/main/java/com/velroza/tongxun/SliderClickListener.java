/*
 * Forwards a tap on a banner slide to the activity's onBannerClick, using the integer carried in
 * that slide's bundle.
 */
package com.velroza.tongxun;

import android.os.Bundle;

import cn.lightsky.infiniteindicator.slideview.BaseSliderView;
import cn.lightsky.infiniteindicator.slideview.OnSliderClickListener;

class SliderClickListener implements OnSliderClickListener {
    final TongXunActivity activity;

    SliderClickListener(TongXunActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSliderClick(BaseSliderView baseSlider) {
        Bundle bundle = baseSlider.getBundle();
        // Each slider's bundle carries the id for onBannerClick under the key "extra".
        int browsId = bundle.getInt("extra");
        // If the bundle has no "extra" key, getInt yields 0, and onBannerClick receives that.
        activity.onBannerClick(browsId);
    }

}
