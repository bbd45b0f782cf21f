/*
 * Receives the sliding menu's open event for the goods list activity and takes no action.
 */
package com.velroza.activity;

class GoodsListSlidingMenuOpenListener implements com.jeremyfeinstein.slidingmenu.lib.SlidingMenu.OnOpenListener {

    final YLGoodsListActivity activity;

    GoodsListSlidingMenuOpenListener(YLGoodsListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOpen() {
    }
}
