/*
 * Receives the sliding menu's open event for the brand goods list activity and takes no action.
 */
package com.velroza.activity;

class BrandGoodsSlidingMenuOpenListener implements com.jeremyfeinstein.slidingmenu.lib.SlidingMenu.OnOpenListener {

    final YLBrandGoodsListActivity activity;

    BrandGoodsSlidingMenuOpenListener(YLBrandGoodsListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOpen() {
    }
}
