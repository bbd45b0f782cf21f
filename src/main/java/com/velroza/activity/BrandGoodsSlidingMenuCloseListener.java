/*
 * Close listener for YLBrandGoodsListActivity's sliding menu; onClose is empty, so closing the
 * menu triggers nothing.
 */
package com.velroza.activity;

class BrandGoodsSlidingMenuCloseListener implements com.jeremyfeinstein.slidingmenu.lib.SlidingMenu.OnCloseListener {
    final YLBrandGoodsListActivity activity;

    BrandGoodsSlidingMenuCloseListener(YLBrandGoodsListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClose() {
    }
}
