package com.velroza.activity;

/**
 * Drives banner auto-scrolling by posting message 1 to the activity's handler every five seconds
 * until isStopped is set.
 */
class GoodsListAutoScrollRunnable implements Runnable {
    final YLGoodsListActivity activity;

    GoodsListAutoScrollRunnable(YLGoodsListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The flag is checked only before each sleep, so one more message can follow a stop. An
        // interrupt is only logged and the posting goes on.
        while (!activity.isStopped) {
            try {
                Thread.sleep(5000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            activity.handler.sendEmptyMessage(1);
        }

    }
}
