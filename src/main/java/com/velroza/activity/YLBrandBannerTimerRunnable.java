/*
 * Drives the brand banner: every five seconds it sends message 1 to the activity's handler until
 * isStopped is set.
 */
package com.velroza.activity;

class YLBrandBannerTimerRunnable implements Runnable {

    final YLBrandGoodsListActivity activity;

    YLBrandBannerTimerRunnable(YLBrandGoodsListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // 每5秒切换一次轮播图，直到停止
        while (!activity.isStopped) {
            // isStopped is checked before the sleep, so one more message can follow after it is
            // set.
            try {
                Thread.sleep(5000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            activity.handler.sendEmptyMessage(1);
        }
    }
}
