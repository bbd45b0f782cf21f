/*
 * Watches the guide pager and wires the enter button once the last guide image is shown; scroll
 * callbacks do nothing.
 */
package com.velroza.activity;

import android.support.v4.view.ViewPager;

class GuidePageChangeListener implements ViewPager.OnPageChangeListener {

    final ViewPaperActivity activity;


    GuidePageChangeListener(ViewPaperActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageSelected(int position) {
        // With four images only position 3 matches, and an empty list gives -1, which no page
        // reaches; the button keeps its listener if the user swipes back.
        if (position == activity.imageIds.size() - 1) {
            // 为立即体验按钮添加监听事件，当点击后跳转到主页面
            activity.goAppButton.setOnClickListener(new GuideEnterClickListener(this));
        }

    }

}
