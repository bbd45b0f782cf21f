/*
 * Applies home page updates on this Handler's looper, keyed by msg.what. Code 1 refreshes the
 * product list, 2 the category grid, 3 runs the update check, 4 wires the category images, 6 shows
 * the banner and 7 starts the button animation. Cases 1 and 2 create their adapter on the first
 * message, then on later messages pass in the activity's current lists and notify. The activity
 * must therefore fill productList or categoryList before sending either code. Codes with no case,
 * such as 5, are ignored.
 */
package com.velroza.ui.main;

import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;

import com.velroza.adapter.GoodsListAdapter;
import com.velroza.adapter.ImageTextAdapter;
import com.velroza.activity.R;
import com.velroza.bean.UpdateManager;

import java.util.ArrayList;

/**
 * Handler for home page UI messages.
 */
class HomeMessageHandler extends Handler {
    final HomeActivity activity;

    HomeMessageHandler(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:// 列表数据
                // Only the first list message builds the adapter, handing it the shared
                // bitmapCache. Later messages reuse that adapter with the new productList.
                if (activity.productAdapter == null) {
                    activity.productAdapter = new GoodsListAdapter(activity, activity.productList,
                            activity.bitmapCache);
                    activity.listView.setAdapter(activity.productAdapter);
                } else {
                    activity.productAdapter.setGoods(activity.productList);
                    activity.productAdapter.notifyDataSetChanged();
                }
                // The refresh listener is set again on every list message. Both the refresh and
                // load-more indicators are stopped, whichever of the two started the request.
                activity.listView.setXListViewListener(activity);
                activity.listView.stopRefresh();
                activity.listView.stopLoadMore();
                break;
            case 2:// 分类数据
                if (activity.categoryAdapter == null) {
                    // These six icons must line up with categoryList by position, because
                    // ImageTextAdapter receives both lists. The else branch reuses this same
                    // iconIds list, so it is built only once.
                    activity.iconIds = new ArrayList<Integer>();
                    activity.iconIds.add(R.drawable.icon_sxsp);
                    activity.iconIds.add(R.drawable.icon_lyys);
                    activity.iconIds.add(R.drawable.icon_xxsp);
                    activity.iconIds.add(R.drawable.icon_zwmj);
                    activity.iconIds.add(R.drawable.icon_ylct);
                    activity.iconIds.add(R.drawable.icon_myyp);
                    activity.categoryAdapter = new ImageTextAdapter(activity, activity.iconIds,
                            activity.categoryList);
                    activity.categoryGrid.setAdapter(activity.categoryAdapter);
                } else {
                    activity.categoryAdapter.updateData(activity.iconIds, activity.categoryList);
                    activity.categoryAdapter.notifyDataSetChanged();
                }
                break;
            case 3:// 更新检测

                // An update is offered only when the installed version code is lower than
                // latestVersionCode. For example, installed 12 and latest 13 starts the check,
                // while 13 and 13 does nothing beyond recording the installed version name.
                int newVersionNum = HomeActivity.latestVersionCode;
                activity.updateManager = new UpdateManager(activity, activity.latestVersionName);
                int oldVersionNum = UpdateManager.getVersionCode(activity);
                activity.installedVersionName = UpdateManager.getVersionName(activity);
                if (oldVersionNum < newVersionNum) {
                    // Before the update check runs, isFirst is set to true in the firstStart
                    // preferences. commit() writes it synchronously on this thread.
                    SharedPreferences sp = activity.getSharedPreferences("firstStart",
                            activity.MODE_PRIVATE);
                    SharedPreferences.Editor edit = sp.edit();
                    edit.putBoolean("isFirst", true);
                    edit.commit();
                    activity.updateManager.checkUpdate();
                }
                break;
            // msg.obj must be non-null here. Its string form is the banner image location given to
            // bitmapCache.display.
            case 6:
                // 显示横幅图片
                activity.bitmapCache.display(activity.bannerImage, msg.obj.toString());
                break;
            // The five category images get buttonClickListener only when this message arrives.
            // Send it only after subCategoryList holds positions 0 to 4, because that listener
            // reads them.
            case 4:
                // 添加按钮点击监听器
                activity.ylYouImage.setOnClickListener(activity.buttonClickListener);
                activity.ylPinchaImage.setOnClickListener(activity.buttonClickListener);
                activity.ylXianrouImage.setOnClickListener(activity.buttonClickListener);
                activity.ylDannaiImage.setOnClickListener(activity.buttonClickListener);
                activity.ylXianguoImage.setOnClickListener(activity.buttonClickListener);
                break;
            // Delegates to the activity to run the button animation.
            case 7:
                // 开始按钮动画
                activity.startButtonAnimation();
                break;

        }
    }
}
