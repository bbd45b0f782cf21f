/*
 * Keeps the banner's indicator dots in step with the ViewPager. Each selected page index is stored
 * in pageIndex and only that dot is shown as selected; the scroll callbacks do nothing.
 */
package com.velroza.activity;

import android.support.v4.view.ViewPager;

class BrandGoodsPageChangeListener implements ViewPager.OnPageChangeListener {

    final YLBrandGoodsListActivity activity;

    BrandGoodsPageChangeListener(YLBrandGoodsListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int arg0) {
        // 当viewpager被滑动
        activity.pageIndex = arg0;
        // arg0 must be a valid index into pointViews. For example, with three dots and page 1,
        // every pass re-marks dot 1 and the other dots are reset to normal.
        for (int i = 0; i < activity.pointViews.length; i++) {
            // 将当前点设置为选中，其余点设置为普通
            activity.pointViews[arg0].setImageResource(R.drawable.point_selected);
            if (arg0 != i) {
                activity.pointViews[i].setImageResource(R.drawable.point_normal);
            }

        }


    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }
}
