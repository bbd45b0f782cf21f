/*
 * Drives the coupon list on the main thread through five message codes. Codes 0 and 1 bind the
 * coupons list with one of two adapters and tap listeners, or refresh the existing adapter, and
 * show an empty state when nothing loaded. Codes 2 and 3 replace the coupon at pendingCount with a
 * copy carrying status "2" or "3", block taps and schedule code 4 one second later. Code 4 removes
 * that coupon, shows the empty state if none remain and restores the tap listener.
 */
package com.velroza.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.velroza.adapter.CouponAdapter;
import com.velroza.adapter.VoucherAdapter;
import com.velroza.beans.YHQBean;

class UseYHQHandler extends Handler {
    final UseYHQActivity useYHQActivity;

    UseYHQHandler(UseYHQActivity activity) {
        useYHQActivity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                // Code 0 pairs itemClickListener with a VoucherAdapter; code 1 pairs
                // secondItemClickListener with a CouponAdapter, both over the same coupons list.
                useYHQActivity.yhqList.setOnItemClickListener(useYHQActivity.itemClickListener);
                useYHQActivity.yhqList.setXListViewListener(useYHQActivity);
                // The adapter is created and bound once; later loads only notify it, which relies
                // on coupons still being the list object the adapter was given.
                if (useYHQActivity.adapter == null) {
                    useYHQActivity.adapter = new VoucherAdapter(useYHQActivity, useYHQActivity.coupons,
                            "unused", true);
                    useYHQActivity.yhqList.setAdapter(useYHQActivity.adapter);
                } else {
                    useYHQActivity.adapter.notifyDataSetChanged();
                }
                // An empty list turns off pull-to-load-more and shows emptyLayout; a non-empty
                // list leaves both as they were.
                if (useYHQActivity.coupons.isEmpty()) {
                    useYHQActivity.yhqList.setPullLoadEnable(false);
                    useYHQActivity.emptyLayout.setVisibility(View.VISIBLE);
                }
                useYHQActivity.dismissLoadingDialog();
                break;
            // 领取优惠券
            case 1:
                useYHQActivity.yhqList.setOnItemClickListener(useYHQActivity.secondItemClickListener);
                useYHQActivity.yhqList.setXListViewListener(useYHQActivity);
                if (useYHQActivity.couponAdapter == null) {
                    useYHQActivity.couponAdapter = new CouponAdapter(useYHQActivity, useYHQActivity.coupons, "unused");
                    useYHQActivity.yhqList.setAdapter(useYHQActivity.couponAdapter);
                } else {
                    useYHQActivity.couponAdapter.notifyDataSetChanged();
                }
                // Unlike code 0, this empty state also swaps in the sold-out image and text and
                // shows lookMyYhqButton.
                if (useYHQActivity.coupons.isEmpty()) {
                    useYHQActivity.yhqList.setPullLoadEnable(false);
                    useYHQActivity.emptyLayout.setVisibility(View.VISIBLE);
                    useYHQActivity.emptyImage.setImageResource(R.drawable.icon_yhq_over);
                    useYHQActivity.emptyText.setText("一大波优惠券被抢光了...");
                    useYHQActivity.lookMyYhqButton.setVisibility(View.VISIBLE);
                }
                useYHQActivity.dismissLoadingDialog();
                break;
            //将所选优惠券状态置为2，稍后从列表中移除
            case 2:
                // pendingCount must be a valid index into coupons here, since each get reads the
                // coupon at that index.
                if (!useYHQActivity.coupons.isEmpty()) {
                    YHQBean yhqBean = new YHQBean();
                    // Fields are copied into a new YHQBean rather than changing the stored one, so
                    // the list slot gets a distinct object with a new status.
                    yhqBean.setid(useYHQActivity.coupons.get(useYHQActivity.pendingCount).getid());
                    yhqBean.settitle(useYHQActivity.coupons.get(useYHQActivity.pendingCount).gettitle());
                    yhqBean.setcredit_price(useYHQActivity.coupons.get(useYHQActivity.pendingCount).getcredit_price());
                    yhqBean.setstartTime(useYHQActivity.coupons.get(useYHQActivity.pendingCount).getstartTime());
                    yhqBean.setexpireTime(useYHQActivity.coupons.get(useYHQActivity.pendingCount).getexpireTime());
                    yhqBean.setexpireday(useYHQActivity.coupons.get(useYHQActivity.pendingCount).getexpireday());
                    yhqBean.setachieve(useYHQActivity.coupons.get(useYHQActivity.pendingCount).getachieve());
                    yhqBean.setreduction(useYHQActivity.coupons.get(useYHQActivity.pendingCount).getreduction());
                    yhqBean
                            .setis_on_sale(useYHQActivity.coupons.get(useYHQActivity.pendingCount).getis_on_sale());
                    yhqBean.setsort(useYHQActivity.coupons.get(useYHQActivity.pendingCount).getsort());
                    yhqBean.setdateline(useYHQActivity.coupons.get(useYHQActivity.pendingCount).getdateline());
                    yhqBean
                            .setlast_update_time(useYHQActivity.coupons.get(useYHQActivity.pendingCount).getlast_update_time());
                    yhqBean.setsource(useYHQActivity.coupons.get(useYHQActivity.pendingCount).getsource());
                    yhqBean.setnum(useYHQActivity.coupons.get(useYHQActivity.pendingCount).getnum());
                    yhqBean.setreceivedNum(useYHQActivity.coupons.get(useYHQActivity.pendingCount)
                            .getreceivedNum());
                    // couponAdapter is used here and in code 4 without a null check, so these
                    // codes expect code 1 to have created it.
                    yhqBean.setstatus("2");
                    useYHQActivity.coupons.set(useYHQActivity.pendingCount, yhqBean);
                    useYHQActivity.couponAdapter.notifyDataSetChanged();
                    // With no item listener, taps do nothing until code 4 has removed the row and
                    // put secondItemClickListener back.
                    useYHQActivity.yhqList.setOnItemClickListener(null);
                    // The removal is posted after 1000 ms through the activity's handler field, so
                    // code 4 arrives here only if that field is this handler.
                    useYHQActivity.handler.sendEmptyMessageDelayed(4, 1000);
                }
                break;
            //将所选优惠券状态置为3，稍后从列表中移除
            case 3:
                // Same copy-and-replace as code 2 with status "3"; both lead to the same delayed
                // removal.
                if (!useYHQActivity.coupons.isEmpty()) {
                    YHQBean yhqBean = new YHQBean();
                    yhqBean.setid(useYHQActivity.coupons.get(useYHQActivity.pendingCount).getid());
                    yhqBean.settitle(useYHQActivity.coupons.get(useYHQActivity.pendingCount).gettitle());
                    yhqBean.setcredit_price(useYHQActivity.coupons.get(useYHQActivity.pendingCount).getcredit_price());
                    yhqBean.setstartTime(useYHQActivity.coupons.get(useYHQActivity.pendingCount).getstartTime());
                    yhqBean.setexpireTime(useYHQActivity.coupons.get(useYHQActivity.pendingCount).getexpireTime());
                    yhqBean.setexpireday(useYHQActivity.coupons.get(useYHQActivity.pendingCount).getexpireday());
                    yhqBean.setachieve(useYHQActivity.coupons.get(useYHQActivity.pendingCount).getachieve());
                    yhqBean.setreduction(useYHQActivity.coupons.get(useYHQActivity.pendingCount).getreduction());
                    yhqBean
                            .setis_on_sale(useYHQActivity.coupons.get(useYHQActivity.pendingCount).getis_on_sale());
                    yhqBean.setsort(useYHQActivity.coupons.get(useYHQActivity.pendingCount).getsort());
                    yhqBean.setdateline(useYHQActivity.coupons.get(useYHQActivity.pendingCount).getdateline());
                    yhqBean
                            .setlast_update_time(useYHQActivity.coupons.get(useYHQActivity.pendingCount).getlast_update_time());
                    yhqBean.setsource(useYHQActivity.coupons.get(useYHQActivity.pendingCount).getsource());
                    yhqBean.setnum(useYHQActivity.coupons.get(useYHQActivity.pendingCount).getnum());
                    yhqBean.setreceivedNum(useYHQActivity.coupons.get(useYHQActivity.pendingCount)
                            .getreceivedNum());
                    yhqBean.setstatus("3");
                    useYHQActivity.coupons.set(useYHQActivity.pendingCount, yhqBean);
                    useYHQActivity.couponAdapter.notifyDataSetChanged();
                    useYHQActivity.yhqList.setOnItemClickListener(null);
                    useYHQActivity.handler.sendEmptyMessageDelayed(4, 1000);
                }
                break;
            case 4:
                if (!useYHQActivity.coupons.isEmpty()) {
                    // Removal is by index: with three coupons and pendingCount 1 the middle one
                    // goes and the former index 2 shifts to 1.
                    useYHQActivity.coupons.remove(useYHQActivity.pendingCount);
                    useYHQActivity.couponAdapter.notifyDataSetChanged();
                    // Emptying the list by removal shows the same sold-out state as an empty load
                    // in code 1.
                    if (useYHQActivity.coupons.isEmpty()) {
                        useYHQActivity.yhqList.setPullLoadEnable(false);
                        useYHQActivity.emptyLayout.setVisibility(View.VISIBLE);
                        useYHQActivity.emptyImage.setImageResource(R.drawable.icon_yhq_over);
                        useYHQActivity.emptyText.setText("一大波优惠券被抢光了...");
                        useYHQActivity.lookMyYhqButton.setVisibility(View.VISIBLE);
                    }
                }
                // The listener is restored even when the list was already empty, undoing the null
                // set by codes 2 and 3.
                useYHQActivity.yhqList.setOnItemClickListener(useYHQActivity.secondItemClickListener);
                break;
        }
    }
}
