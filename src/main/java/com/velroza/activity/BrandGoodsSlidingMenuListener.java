package com.velroza.activity;

class BrandGoodsSlidingMenuListener implements com.jeremyfeinstein.slidingmenu.lib.SlidingMenu.OnOpenListener {

    final YLBrandGoodsListActivity activity;

    BrandGoodsSlidingMenuListener(YLBrandGoodsListActivity activity) {
        this.activity = activity;
    }

    /**
     * Left empty; nothing happens when this callback fires.
     */
    @Override
    public void onOpen() {
    }
}
