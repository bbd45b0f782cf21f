package com.velroza.activity;

class GoodsListSlidingMenuListener implements com.jeremyfeinstein.slidingmenu.lib.SlidingMenu.OnOpenListener {

    final YLGoodsListActivity activity;

    GoodsListSlidingMenuListener(YLGoodsListActivity activity) {
        this.activity = activity;
    }

    /**
     * Left empty; nothing happens when this callback fires.
     */
    @Override
    public void onOpen() {
    }
}
