package com.velroza.tongxun;

import android.os.Bundle;

import cn.lightsky.infiniteindicator.b.a_2;
import cn.lightsky.infiniteindicator.b.f;

class SliderClickListener implements f {
    final TongXunActivity activity;

    SliderClickListener(TongXunActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(a_2 baseSlider) {
        Bundle bundle = baseSlider.f();
        // Each slider's bundle carries the id for onBannerClick under the key "extra".
        int browsId = bundle.getInt("extra");
        activity.onBannerClick(browsId);
    }

}
