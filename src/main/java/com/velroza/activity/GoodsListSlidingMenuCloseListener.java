/*
 * Close listener for YLGoodsListActivity's sliding menu; onClose is empty, so closing the menu
 * triggers nothing.
 */
package com.velroza.activity;

class GoodsListSlidingMenuCloseListener implements com.jeremyfeinstein.slidingmenu.lib.SlidingMenu.OnCloseListener {
    final YLGoodsListActivity activity;

    GoodsListSlidingMenuCloseListener(YLGoodsListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClose() {
    }
}
