/*
 * Routes taps on the home page's coupon image and its five fixed category images.
 * HomeMessageHandler attaches this listener to the category images on message 4. The coupon image
 * opens the login screen when the current user has no name, and otherwise opens UseYHQActivity
 * with the getYHQ flag set. Each category image opens YLGoodsListActivity for one fixed index into
 * the activity's subCategoryList. It passes that entry's getName() and getPhone() values plus the
 * index itself, so subCategoryList must hold at least five entries before a category image is
 * tapped.
 */
package com.velroza.ui.main;

import android.content.Intent;
import android.view.View;

import com.velroza.activity.LoginActivity;
import com.velroza.activity.R;
import com.velroza.activity.UseYHQActivity;
import com.velroza.activity.YLGoodsListActivity;

/**
 * 点击监听器
 */
class HomeClickListener implements View.OnClickListener {
    final HomeActivity activity;

    HomeClickListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.getYhqImg:
                // A null name counts as not logged in, so a coupon request goes through
                // LoginActivity first.
                if (activity.getUserInfo().getName() == null) {
                    activity.openActivity(LoginActivity.class);
                } else {
                    Intent intent = new Intent(activity, UseYHQActivity.class);
                    intent.putExtra("getYHQ", true);
                    activity.startActivity(intent);
                }
                break;
            // The image ids map to fixed list positions: iv_yl_xianguo 0, iv_yl_xianrou 1,
            // iv_yl_pincha 2, iv_yl_dannai 3, iv_yl_you 4. The same number is also sent under
            // ylPositionKey.
            case R.id.iv_yl_you:
                Intent ylyouintent = new Intent(activity, YLGoodsListActivity.class);
                ylyouintent.putExtra(HomeActivity.ylCateIdKey, activity.subCategoryList.get(4)
                        .getName());
                ylyouintent.putExtra(HomeActivity.ylCateNameKey, activity.subCategoryList.get(4)
                        .getPhone());
                ylyouintent.putExtra(HomeActivity.ylPositionKey, 4);
                activity.startActivity(ylyouintent);
                break;
            // Position 2 of subCategoryList, built the same way as the case above.
            case R.id.iv_yl_pincha:
                Intent ylpinchaintent = new Intent(activity, YLGoodsListActivity.class);
                ylpinchaintent.putExtra(HomeActivity.ylCateIdKey, activity.subCategoryList.get(2)
                        .getName());
                ylpinchaintent.putExtra(HomeActivity.ylCateNameKey, activity.subCategoryList.get(2)
                        .getPhone());
                ylpinchaintent.putExtra(HomeActivity.ylPositionKey, 2);
                activity.startActivity(ylpinchaintent);
                break;
            // Position 1 of subCategoryList, built the same way.
            case R.id.iv_yl_xianrou:
                Intent ylxianrouintent = new Intent(activity, YLGoodsListActivity.class);
                ylxianrouintent.putExtra(HomeActivity.ylCateIdKey, activity.subCategoryList.get(1)
                        .getName());
                ylxianrouintent.putExtra(HomeActivity.ylCateNameKey,
                        activity.subCategoryList.get(1).getPhone());
                ylxianrouintent.putExtra(HomeActivity.ylPositionKey, 1);
                activity.startActivity(ylxianrouintent);
                break;
            // Position 3 of subCategoryList, built the same way.
            case R.id.iv_yl_dannai:
                Intent yldannaiintent = new Intent(activity, YLGoodsListActivity.class);
                yldannaiintent.putExtra(HomeActivity.ylCateIdKey, activity.subCategoryList.get(3)
                        .getName());
                yldannaiintent.putExtra(HomeActivity.ylCateNameKey, activity.subCategoryList.get(3)
                        .getPhone());
                yldannaiintent.putExtra(HomeActivity.ylPositionKey, 3);
                activity.startActivity(yldannaiintent);
                break;
            // Position 0 of subCategoryList, built the same way.
            case R.id.iv_yl_xianguo:
                Intent ylxianguointent = new Intent(activity, YLGoodsListActivity.class);
                ylxianguointent.putExtra(HomeActivity.ylCateIdKey, activity.subCategoryList.get(0)
                        .getName());
                ylxianguointent.putExtra(HomeActivity.ylCateNameKey, activity.subCategoryList.get(0)
                        .getPhone());
                ylxianguointent.putExtra(HomeActivity.ylPositionKey, 0);
                activity.startActivity(ylxianguointent);
                break;
        }
    }
}
